/*
 * Draws a pill-shaped footer whose coloured outline traces clockwise over a grey border in
 * proportion to a progress fraction, with an icon near the right end and single-line centred text.
 * The refresh layout drives it through the IBottomView callbacks: onPullingUp and onPullReleasing
 * turn the pull fraction into progressValue and redraw, and onPullReleasing notifies the OnFinish
 * listener once the fraction reaches the height ratio. isFinished stops repeat notifications until
 * setIsFinish(false) re-arms it. Size, layout params and the outline path are fixed once in the
 * constructor from dimension resources.
 */
package com.dordefen.gentlyread.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.dordefen.gentlyread.R;
import com.lcodecore.tkrefreshlayout.IBottomView;
import com.lcodecore.tkrefreshlayout.utils.DensityUtil;

public class RippleView extends AppCompatTextView implements IBottomView {
    private static final String logTag = "RippleView";

    private RectF rect;
    private Path rectPath;
    private PathMeasure pathMeasure;
    private float pathLength;
    private Path progressPath;
    private Paint progressPaint;
    private Paint borderPaint;
    private int viewWidth;
    private int viewHeight;
    private float iconY;
    private float iconX;
    private Bitmap icon;

    /**
     * Fraction of the outline perimeter to stroke; 1 covers the whole outline, and getSegment pins
     * larger stop distances to the path length.
     */
    private float progressValue;

    /**
     * Set after the listener fires so later releases past the threshold stay silent; nothing here
     * clears it except setIsFinish.
     */
    private boolean isFinished = false;

    public void setProgress(float progress) {
        progressValue = progress;
        invalidate();
    }

    public RippleView(Context context) {
        this(context, null);
    }

    public RippleView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public RippleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(5);
        progressPaint.setColor(getResources().getColor(R.color.color_ffdd00));

        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(getResources().getColor(R.color.color_f3f3f3));

        viewWidth = getResources().getDimensionPixelOffset(R.dimen.ripple_view_width);
        viewHeight = getResources().getDimensionPixelOffset(R.dimen.ripple_view_height);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(viewWidth, viewHeight);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        layoutParams.topMargin = DensityUtil.dp2px(context, 20);
        layoutParams.bottomMargin = DensityUtil.dp2px(context, 60);
        setLayoutParams(layoutParams);

        // Inset 10 px on every side so the 5 px progress stroke isn't clipped at the edges; a
        // corner radius of half the height makes both ends semicircular. Built from the resource
        // size, so it doesn't follow later size changes.
        rect = new RectF(10, 10, viewWidth - 10, viewHeight - 10);
        rectPath = new Path();
        rectPath.addRoundRect(rect, viewHeight / 2, viewHeight / 2, Path.Direction.CW);
        pathMeasure = new PathMeasure();
        // forceClosed true counts the closing edge, so pathLength is the full perimeter that
        // progressValue scales.
        pathMeasure.setPath(rectPath, true);
        pathLength = pathMeasure.getLength();
        progressPath = new Path();

        setTextColor(getResources().getColor(R.color.color_333333));
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        setGravity(Gravity.CENTER);
        setMaxLines(1);
        setEllipsize(TextUtils.TruncateAt.END);

        icon = BitmapFactory.decodeResource(getResources(), R.drawable.icon_ripple_view_drawable);
        // Centres the icon vertically (integer division, then stored as float) and puts its left
        // edge three icon widths from the right edge, e.g. width 300 and a 20 px icon give iconX
        // 240.
        iconY = (viewHeight - icon.getHeight()) / 2;
        iconX = viewWidth - icon.getWidth() * 3;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRoundRect(rect, viewHeight / 2, viewHeight / 2, borderPaint);
        progressPath.reset();
        progressPath.lineTo(0, 0);
        float stop = pathLength * progressValue;

        // Copies the outline from its start up to stop into progressPath, beginning with a moveTo;
        // e.g. a perimeter of 600 at progress 0.25 strokes the first 150 units.
        pathMeasure.getSegment(0, stop, progressPath, true);
        canvas.drawPath(progressPath, progressPaint);

        canvas.drawBitmap(icon, iconX, iconY, progressPaint);
    }

    // Called while pulling up
    @Override
    public void onPullingUp(float fraction, float maxBottomHeight, float bottomHeight) {
        Log.d(logTag, "onPullingUp: fraction: " + fraction + " maxBottomHeight： " + maxBottomHeight + " bottomHeight: " + bottomHeight);
        // total is the smaller height over the larger, so progress is |fraction| scaled up by
        // their ratio: heights 200 and 100 give total 0.5, and fraction 0.25 gives progress 0.5.
        float max = Math.max(maxBottomHeight, bottomHeight);
        float min = Math.min(maxBottomHeight, bottomHeight);
        float total = min / max;
        progressValue = Math.abs(fraction) / total;
        Log.d(logTag, "onPullingUp: mProgressValue: " + progressValue);
        invalidate();
    }

    // Called while the pull is released; notifies the listener once the threshold is reached
    @Override
    public void onPullReleasing(float fraction, float maxBottomHeight, float bottomHeight) {
        Log.d(logTag, "onPullReleasing: fraction: " + fraction + " maxBottomHeight： " + maxBottomHeight + " bottomHeight: " + bottomHeight);
        float max = Math.max(maxBottomHeight, bottomHeight);
        float min = Math.min(maxBottomHeight, bottomHeight);
        float total = min / max;
        progressValue = Math.abs(fraction) / total;
        // Threshold is progress reaching 1, a full outline; the comparison uses the signed
        // fraction while progress uses its absolute value. This branch doesn't invalidate, so the
        // last drawn frame stays.
        if (fraction >= total) {
            Log.d(logTag, "onFinish: onFinish");
            // Returning before the callback keeps the listener to one call per arming.
            if (isFinished) {
                return;
            }
            if (onFinishListener != null) {
                onFinishListener.onFinish();
            }
            isFinished = true;
        } else {
            Log.d(logTag, "onPullReleasing: mProgressValue: " + progressValue);
            invalidate();
        }
    }

    @Override
    public void startLoadingMore(float maxBottomHeight, float bottomHeight) {
    }

    @Override
    public void onFinish() {
        Log.d(logTag, "onFinish:");
    }

    /**
     * Only logs; neither progress nor isFinished is reset here, so callers re-arm through
     * setIsFinish.
     */
    @Override
    public void reset() {
        Log.d(logTag, "reset:");
    }

    @Override
    public View getView() {
        return this;
    }

    private OnFinish onFinishListener;

    public void setOnFinish(OnFinish listener) {
        this.onFinishListener = listener;
    }

    /**
     * Passing false lets the next release past the threshold notify the listener again.
     */
    public void setIsFinish(boolean isFinish) {
        this.isFinished = isFinish;
    }

    public interface OnFinish {
        void onFinish();
    }
}
