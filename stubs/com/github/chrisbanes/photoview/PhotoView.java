// Stand-in for PhotoView's PhotoView: an ImageView that reports taps on the photo to an
// OnPhotoTapListener (no pinch zoom).
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * Unlike the real PhotoView, which also pinch-zooms, double-tap-zooms and pans, this stub only
 * reports single taps inside the drawn image as fractions of its size and forwards long presses as
 * long clicks.
 */
public class PhotoView extends ImageView {
    private OnPhotoTapListener photoTapListener;
    private final GestureDetector gestureDetector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return onTap(e.getX(), e.getY());
            }

            @Override
            public void onLongPress(MotionEvent e) {
                performLongClick();
            }
        });
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        this.photoTapListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    private boolean onTap(float x, float y) {
        Drawable d = getDrawable();
        if (photoTapListener == null || d == null) {
            return false;
        }
        RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        Matrix matrix = new Matrix(getImageMatrix());
        matrix.postTranslate(getPaddingLeft(), getPaddingTop());
        matrix.mapRect(rect);
        if (rect.contains(x, y)) {
            photoTapListener.onPhotoTap(this, (x - rect.left) / rect.width(), (y - rect.top) / rect.height());
            return true;
        }
        return false;
    }
}
