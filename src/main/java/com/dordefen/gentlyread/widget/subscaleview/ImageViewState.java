package com.dordefen.gentlyread.widget.subscaleview;

import android.graphics.PointF;
import android.support.annotation.NonNull;

import java.io.Serializable;

/**
 * Serializable holder for the scale, center and orientation of the view.
 */
public class ImageViewState implements Serializable {

    private final float scale;

    private final float centerX;

    private final float centerY;

    private final int orientation;

    /**
     * Create a new instance of the state.
     *
     * @param scale       Current scale of the view.
     * @param center      The current center of the view.
     * @param orientation The orientation of the image.
     */
    public ImageViewState(float scale, @NonNull PointF center, int orientation) {
        this.scale = scale;
        this.centerX = center.x;
        this.centerY = center.y;
        this.orientation = orientation;
    }

    public float getScale() {
        return scale;
    }

    @NonNull
    public PointF getCenter() {
        return new PointF(centerX, centerY);
    }

    public int getOrientation() {
        return orientation;
    }

}
