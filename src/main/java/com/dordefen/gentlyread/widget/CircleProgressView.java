/*
 * Draws a square circular progress gauge. It strokes a ring, then a blue arc swept clockwise from
 * the top in proportion to progress over maxProgress. The progress number and its suffix are
 * centred inside, with up to two smaller hint lines above and below. Only the two progress setters
 * request a redraw, so changes to the max, the suffix or the hints show up at the next redraw. The
 * smaller of width and height is used as the side, so on a non-square view the gauge sits in the
 * top-left square.
 */
package com.dordefen.gentlyread.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

public class CircleProgressView extends View {

    private static final String TAG = "CircleProgressBar";
    private final Context context;

    private final RectF arcBounds;
    private final Paint paint;

    private final int arcStrokeWidth = 8;
    private final int textStrokeWidth = 2;

    /**
     * This is the divisor for the arc's sweep. For example, progress 30 with the default 120
     * sweeps 90 degrees, a quarter of the ring.
     */
    private int maxProgress = 120;
    private int progress = 0;

    private String progressSuffix;
    private String hint1;
    private String hint2;

    public CircleProgressView(Context context) {
        this(context, null);
    }

    public CircleProgressView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The one Paint and RectF are created once here and reconfigured on every draw rather than
     * allocated inside onDraw.
     */
    public CircleProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        arcBounds = new RectF();
        paint = new Paint();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        // Clamps both sides to the shorter one so the oval bounds below form a circle instead of
        // an ellipse.
        if (width != height) {
            int min = Math.min(width, height);
            width = min;
            height = min;
        }
        paint.setAntiAlias(true);
        paint.setColor(Color.TRANSPARENT);
        canvas.drawColor(Color.TRANSPARENT);
        paint.setStrokeWidth(arcStrokeWidth);
        paint.setStyle(Paint.Style.STROKE);
        // A stroke is centred on its path, so the oval is inset by half the stroke width to keep
        // the ring inside the view. With stroke 8 on a 200 px side, the oval runs from 4 to 196.
        arcBounds.left = arcStrokeWidth / 2f;
        arcBounds.top = arcStrokeWidth / 2f;
        arcBounds.right = width - arcStrokeWidth / 2f;
        arcBounds.bottom = height - arcStrokeWidth / 2f;

        // full ring first, then the progress arc, both starting at the top
        canvas.drawArc(arcBounds, -90, 360, false, paint);
        paint.setColor(Color.parseColor("#2F60F0"));
        // The float cast makes the division fractional: 45 of 120 gives 0.375 × 360 = 135 degrees.
        canvas.drawArc(arcBounds, -90, (float) progress / maxProgress * 360f, false, paint);
        paint.setStrokeWidth(textStrokeWidth);
        String figure = progress + progressSuffix;
        // The number is a quarter of the side. On a 200 px side the size is 50, and the baseline
        // at 100 + 25 = 125 roughly centres the digits vertically.
        int TextSize = height/4;
        paint.setTextSize(TextSize);
        int textwidth = (int)paint.measureText(figure, 0, figure.length());
        paint.setStyle(Paint.Style.FILL);
        // Horizontal centring subtracts half the measured text width from the centre, all in
        // integer pixels.
        canvas.drawText(figure, width/2 - textwidth/2, height/2 + TextSize/2, paint);
        if (!TextUtils.isEmpty(hint1)) {
            paint.setStrokeWidth(textStrokeWidth);
            String operator = hint1;
            // The first hint is an eighth of the side and grey. Its baseline sits at TextSize +
            // operatorSize/2, so on a 200 px side it is 50 + 12 = 62, above the number.
            int operatorSize = height/8;
            paint.setTextSize(operatorSize);
            paint.setColor(Color.rgb(153, 153, 153));
            int operatorwidth = (int)paint.measureText(operator, 0, operator.length());
            paint.setStyle(Paint.Style.FILL);
            //first line
            canvas.drawText(operator, width/2 - operatorwidth/2,   TextSize  + operatorSize/2, paint);
        }
        // This block sets no colour of its own, so it keeps the grey from the first hint, or the
        // blue of the number when the first hint is empty.
        if (!TextUtils.isEmpty(hint2)) {
            paint.setStrokeWidth(textStrokeWidth);
            String offscreen = hint2;
            int offscreenSize = height/8;
            paint.setTextSize(offscreenSize);
            int offscreenwidth = (int)paint.measureText(offscreen, 0, offscreen.length());
            paint.setStyle(Paint.Style.FILL);
            // The baseline at three quarters of the side puts the second hint below the number:
            // 150 + 12 = 162 on a 200 px side.
            canvas.drawText(offscreen, width/2 - offscreenwidth/2,   height*3/4 + offscreenSize/2, paint);
        }
    }

    public int getMaxProgress() {
        return maxProgress;
    }

    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
    }

    /**
     * invalidate must be called on the UI thread.
     */
    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }
    /**
     * postInvalidate schedules the redraw on the UI thread, so this setter can be called from a
     * worker thread.
     */
    public void setProgressNotInUiThread(int progress) {
        this.progress = progress;
        this.postInvalidate();
    }

    public void setProgressSuffix(String progressSuffix) {
        this.progressSuffix = progressSuffix;
    }


    public String getmTxtHint1() {
        return hint1;
    }

    public void setmTxtHint1(String hint1) {
        this.hint1 = hint1;
    }

    public String getmTxtHint2() {
        return hint2;
    }

    public void setmTxtHint2(String hint2) {
        this.hint2 = hint2;
    }

}
