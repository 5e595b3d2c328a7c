/*
 * Stores the on/off state in toggleOn. toggle, the two notifying setters and setToggleOn all
 * change it and invalidate, and onDraw paints a track and a knob from it. The click listener set
 * in the constructor routes every click through toggle.
 */
package com.dordefen.commonui.view.togglebutton;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.dordefen.commonui.R;

/**
 * An on/off switch drawn as a rounded track with a round knob. A click flips it and tells the
 * listener; toggleOn/toggleOff set it and tell the listener; setToggleOn sets it silently.
 */
public class ToggleButton extends View {

    public interface OnToggleChanged {
        void onToggle(boolean on);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();
    private final int onColor;
    private final int offColor;
    private final int knobColor;
    private final int defaultWidth;
    private final int defaultHeight;
    private boolean toggleOn;
    private OnToggleChanged listener;

    public ToggleButton(Context context) {
        this(context, null);
    }

    public ToggleButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ToggleButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Resources res = getResources();
        onColor = res.getColor(R.color.toggle_on);
        offColor = res.getColor(R.color.toggle_off);
        knobColor = res.getColor(R.color.toggle_knob);
        defaultWidth = res.getDimensionPixelSize(R.dimen.toggle_width);
        defaultHeight = res.getDimensionPixelSize(R.dimen.toggle_height);
        // Clickable so that touches produce the clicks that the listener below turns into toggles.
        setClickable(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle();
            }
        });
    }

    private void toggle() {
        // Picks the notifying setter for the opposite state, so a click always reports the new
        // state.
        if (toggleOn) {
            toggleOff();
        } else {
            toggleOn();
        }
    }

    public void toggleOn() {
        setToggleOn();
        if (listener != null) {
            // Reports toggleOn after it has been set, so the listener gets true.
            listener.onToggle(toggleOn);
        }
    }

    public void toggleOff() {
        toggleOn = false;
        invalidate();
        if (listener != null) {
            listener.onToggle(toggleOn);
        }
    }

    /**
     * Changes the state without calling the listener, unlike toggleOn.
     */
    public void setToggleOn() {
        toggleOn = true;
        invalidate();
    }

    public void setOnToggleChanged(OnToggleChanged listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(defaultWidth, widthMeasureSpec),
                resolveSize(defaultHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        // The track is twice as wide as it is high and as large as fits: 100 by 40 content gives
        // an 80 by 40 track.
        float size = Math.min(height, width / 2);
        if (size <= 0) {
            return;
        }
        // Centres the track; in the same example, 10 px is left on each side.
        float left = getPaddingLeft() + (width - size * 2) / 2;
        float top = getPaddingTop() + (height - size) / 2;
        // Half the track height, so the ends are full half circles and the knob is centred in one
        // of them.
        float radius = size / 2;
        track.set(left, top, left + size * 2, top + size);
        paint.setColor(toggleOn ? onColor : offColor);
        canvas.drawRoundRect(track, radius, radius, paint);
        paint.setColor(knobColor);
        float knobX = toggleOn ? track.right - radius : track.left + radius;
        // The knob is 85% of the end's radius, leaving a ring of track colour around it: 20
        // becomes 17.
        canvas.drawCircle(knobX, track.centerY(), radius * 0.85f, paint);
    }
}
