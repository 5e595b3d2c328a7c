package com.dordefen.gentlyread.mixtribes.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * A cover image that marks GIF images with a "GIF" tag in its bottom-right corner. The image
 * itself is loaded by the caller; setImageInfo tells the view the url (and size) of what it shows.
 */
public class GifImageView extends ImageView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean gif;

    public GifImageView(Context context) {
        this(context, null);
    }

    public GifImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GifImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setTextSize(10 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public void setImageInfo(Context context, int width, int height, String url) {
        boolean isGif = url != null && url.toLowerCase().endsWith(".gif");
        if (isGif != gif) {
            gif = isGif;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!gif) {
            return;
        }
        String tag = "GIF";
        float pad = paint.getTextSize() / 3;
        float textWidth = paint.measureText(tag);
        float right = getWidth() - pad;
        float bottom = getHeight() - pad;
        paint.setColor(Color.argb(128, 0, 0, 0));
        canvas.drawRect(right - textWidth - 2 * pad, bottom - paint.getTextSize() - pad, right, bottom, paint);
        paint.setColor(Color.WHITE);
        canvas.drawText(tag, right - textWidth - pad, bottom - pad, paint);
    }
}
