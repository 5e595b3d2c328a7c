package com.dordefen.gentlyread.widget.video;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Base of the views that lay playback controls over a video.
 */
public abstract class AbsMediaController extends FrameLayout {

    public AbsMediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
