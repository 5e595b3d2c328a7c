/*
 * Draws a segmented control: TabStrip builds the tabs into this horizontal LinearLayout with
 * weight 1 each, so they share the width equally. Taps come back through setCurrentTab, which
 * selects the tab in TabStrip and, when animation is on, runs a ValueAnimator from the old tab's
 * left edge to the new one, storing each value in animatedLeft. onDraw places the block at
 * animatedLeft while it is a number and at the current tab's left edge otherwise, then draws the
 * stroked frame with the same corner radius. The children are drawn after onDraw, so the titles
 * sit over the block.
 */
package com.dordefen.commonui.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.LinearLayout;

import com.dordefen.commonui.R;
import com.dordefen.commonui.widget.listener.OnTabSelectListener;

/**
 * A segmented control: equally wide title tabs in a rounded frame, the current one on a filled
 * rounded block that can slide (and bounce) to a newly selected tab, and a badge dot per tab.
 */
public class SegmentTabLayout extends LinearLayout implements TabStrip.Owner {

    private final TabStrip tabs;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float corner;
    private final RectF rect = new RectF();
    private boolean indicatorAnimEnable;
    private boolean indicatorBounceEnable = true;
    private ValueAnimator animator;
    /** Left edge of the indicator while it slides, or NaN to sit on the current tab. */
    private float animatedLeft = Float.NaN;

    public SegmentTabLayout(Context context) {
        this(context, null);
    }

    public SegmentTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        tabs = new TabStrip(this, this, true);
        tabs.selectColor = getResources().getColor(R.color.tab_segment_text_select);
        // Unselected titles take the indicator colour, the same colour as the frame and the block.
        tabs.unselectColor = getResources().getColor(R.color.tab_indicator);
        corner = getResources().getDimension(R.dimen.tab_indicator_corner);
        indicatorPaint.setColor(getResources().getColor(R.color.tab_indicator));
        barPaint.setStyle(Paint.Style.STROKE);
        // The frame's colour is set only here; setIndicatorColor changes the block's paint and
        // leaves the frame as it is.
        barPaint.setColor(getResources().getColor(R.color.tab_indicator));
        barPaint.setStrokeWidth(getResources().getDimension(R.dimen.tab_bar_stroke));
    }

    public void setTabData(String[] titles) {
        tabs.setTitles(titles);
        invalidate();
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        tabs.setListener(listener);
    }

    /** Selects the tab; the indicator slides there when animation is on and the view is laid out. */
    @Override
    public void setCurrentTab(int position) {
        // Both views are read before select, so from is still the tab that was current.
        View from = tabs.tab(tabs.getCurrent());
        View to = tabs.tab(position);
        tabs.select(position);
        if (animator != null) {
            // Stops a slide that is still running so it no longer writes animatedLeft; the new
            // slide, or the NaN in the else branch, replaces its value.
            animator.cancel();
        }
        // getWidth() > 0 skips the slide before layout, when every tab's left edge is still 0.
        // from != to skips it when the same tab is chosen again.
        if (indicatorAnimEnable && from != null && to != null && from != to && getWidth() > 0) {
            animator = ValueAnimator.ofFloat(from.getLeft(), to.getLeft());
            // OvershootInterpolator runs past the target tab and settles back, which gives the
            // bounce; DecelerateInterpolator stops without passing it.
            animator.setInterpolator(indicatorBounceEnable ? new OvershootInterpolator() : new DecelerateInterpolator());
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // At fraction 1 the value goes back to NaN, so the block rests on the tab's
                    // live left edge and follows later layouts. For a slide from left 0 to left
                    // 200, the middle frames give values in between.
                    animatedLeft = animation.getAnimatedFraction() != 1f ? (Float) animation.getAnimatedValue() : Float.NaN;
                    invalidate();
                }
            });
            animator.start();
        } else {
            animatedLeft = Float.NaN;
        }
        // Redraws even when there is no animation, so the block jumps straight to the new tab.
        invalidate();
    }

    public int getCurrentTab() {
        return tabs.getCurrent();
    }

    public void showDot(int position) {
        // A count of 0 makes MsgView show a dot without text.
        tabs.showMsg(position, 0);
    }

    public void hideMsg(int position) {
        tabs.hideMsg(position);
    }

    public void setIndicatorAnimEnable(boolean enable) {
        indicatorAnimEnable = enable;
    }

    public void setIndicatorBounceEnable(boolean enable) {
        indicatorBounceEnable = enable;
    }

    public void setIndicatorColor(int color) {
        indicatorPaint.setColor(color);
        invalidate();
    }

    public void setTextSelectColor(int color) {
        tabs.selectColor = color;
        // update recolours the existing titles without rebuilding the tabs.
        tabs.update();
    }

    public void setTextUnselectColor(int color) {
        tabs.unselectColor = color;
        tabs.update();
    }

    /** Width of the frame around the tabs in dp; 0 draws no frame. */
    public void setBarStrokeWidth(float dp) {
        // Converts dp to pixels: at density 2, 1.5dp gives a 3px stroke. A width of 0 makes onDraw
        // skip the frame.
        barPaint.setStrokeWidth(dp * getResources().getDisplayMetrics().density);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = tabs.tab(tabs.getCurrent());
        if (tab != null) {
            // The block keeps the current tab's width while it slides, which matches the target
            // because the weighted tabs are equally wide.
            float left = Float.isNaN(animatedLeft) ? tab.getLeft() : animatedLeft;
            // The block spans the full height of this view, not only the tab's bounds.
            rect.set(left, 0, left + tab.getWidth(), getHeight());
            canvas.drawRoundRect(rect, corner, corner, indicatorPaint);
        }
        float stroke = barPaint.getStrokeWidth();
        if (stroke > 0f) {
            // The stroke is centred on the rect edge, so the rect is inset by half the stroke to
            // keep the whole frame inside the view. For example, a 2px stroke on a 300px width
            // gives a rect from 1 to 299.
            rect.set(stroke / 2, stroke / 2, getWidth() - stroke / 2, getHeight() - stroke / 2);
            canvas.drawRoundRect(rect, corner, corner, barPaint);
        }
    }
}
