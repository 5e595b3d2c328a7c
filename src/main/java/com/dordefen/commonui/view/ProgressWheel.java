/*
 * Draws a fixed-width ring with a filled arc over it and a centred text. setProgress and setText
 * store clamped or non-null values and invalidate, and onDraw reads them on the next frame,
 * fitting the ring into the padded content area.
 */
package com.dordefen.commonui.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.dordefen.commonui.R;

/**
 * A ring that fills clockwise from the top as the progress grows (0 to 360 degrees), with a short
 * text, such as a percentage, in its middle.
 */
public class ProgressWheel extends View {

    private final Paint rimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    /**
     * Size in pixels that onMeasure asks for when the parent leaves the size open.
     */
    private final int defaultSize;
    private int progress;
    private String text = "";

    public ProgressWheel(Context context) {
        this(context, null);
    }

    public ProgressWheel(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressWheel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Resources res = getResources();
        float barWidth = res.getDimension(R.dimen.wheel_bar_width);
        defaultSize = res.getDimensionPixelSize(R.dimen.wheel_size);
        rimPaint.setStyle(Paint.Style.STROKE);
        rimPaint.setStrokeWidth(barWidth);
        rimPaint.setColor(res.getColor(R.color.wheel_rim));
        barPaint.setStyle(Paint.Style.STROKE);
        barPaint.setStrokeWidth(barWidth);
        barPaint.setColor(res.getColor(R.color.wheel_bar));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(res.getDimension(R.dimen.wheel_text_size));
        textPaint.setColor(res.getColor(R.color.wheel_text));
    }

    /**
     * Sets how much of the ring is filled, in degrees; values are kept within 0 to 360.
     */
    public void setProgress(int progress) {
        // Out-of-range values are clamped, not rejected: -5 becomes 0 and 400 becomes 360.
        this.progress = Math.max(0, Math.min(360, progress));
        invalidate();
    }

    public void setText(String text) {
        // Null is stored as an empty string, so onDraw always has a text to draw.
        this.text = text == null ? "" : text;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(defaultSize, widthMeasureSpec),
                resolveSize(defaultSize, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        // The stroke is centred on the arc's path, so the full stroke width is taken off to keep
        // its outer half inside the view: 200 by 150 content with a 10 px stroke gives a 140 px
        // circle.
        float diameter = Math.min(width, height) - rimPaint.getStrokeWidth();
        if (diameter <= 0) {
            return;
        }
        float cx = getPaddingLeft() + width / 2;
        float cy = getPaddingTop() + height / 2;
        bounds.set(cx - diameter / 2, cy - diameter / 2, cx + diameter / 2, cy + diameter / 2);
        canvas.drawArc(bounds, 0, 360, false, rimPaint);
        // The sweep starts at -90 degrees, which is the top, because angle 0 points right;
        // positive sweeps run clockwise.
        canvas.drawArc(bounds, -90, progress, false, barPaint);
        // This baseline puts the middle of the text on cy: with ascent -30 and descent 8 it is cy
        // + 11.
        float textY = cy - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText(text, cx, textY, textPaint);
    }
}
