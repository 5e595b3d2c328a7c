/*
 * Sets up a CircleProgressView for percentages. Each constructor chains to the three-argument one,
 * which fixes the maximum at 100 and adds a percent suffix.
 */
package com.dordefen.gentlyread.mixtribes.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.dordefen.gentlyread.widget.CircleProgressView;

/**
 * The ring shown while the photo viewer downloads an image: progress is a percentage (0-100).
 */
public class CircleGlideProgressView extends CircleProgressView {

    public CircleGlideProgressView(Context context) {
        this(context, null);
    }

    public CircleGlideProgressView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleGlideProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Callers pass the percentage itself, for example 45 out of a maximum of 100.
        setMaxProgress(100);
        setProgressSuffix("%");
    }
}
