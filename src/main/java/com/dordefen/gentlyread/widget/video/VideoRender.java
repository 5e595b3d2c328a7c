/*
 * Adapts the platform VideoView to callers that use the IMediaPlayer listener types. Each
 * setOn...Listener overload wraps the caller's listener in the matching MediaPlayer listener.
 * Every callback then hands that listener a fresh wrapper around the MediaPlayer it was given.
 */
package com.dordefen.gentlyread.widget.video;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * The surface VideoView plays into. Playback runs on the platform player; its prepared,
 * completion and error events reach VideoView through the IMediaPlayer listener types.
 */
public class VideoRender extends android.widget.VideoView {

    public VideoRender(Context context) {
        super(context);
    }

    public VideoRender(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoRender(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * This is an overload, not an override: the argument type differs, so the platform setter that
     * takes a MediaPlayer listener still exists, and this method calls it.
     */
    public void setOnPreparedListener(final IMediaPlayer.OnPreparedListener listener) {
        setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                listener.onPrepared(wrap(mp));
            }
        });
    }

    public void setOnCompletionListener(final IMediaPlayer.OnCompletionListener listener) {
        setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                listener.onCompletion(wrap(mp));
            }
        });
    }

    public void setOnErrorListener(final IMediaPlayer.OnErrorListener listener) {
        setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // The listener's boolean goes straight back to the platform player, which treats
                // true as meaning the error was handled.
                return listener.onError(wrap(mp), what, extra);
            }
        });
    }

    /** Stops playback and frees the player. */
    public void release() {
        stopPlayback();
    }

    private static IMediaPlayer wrap(final MediaPlayer mp) {
        return new IMediaPlayer() {
            @Override
            public void seekTo(long msec) {
                // Narrows to int because MediaPlayer.seekTo takes int milliseconds, so msec must
                // fit in an int.
                mp.seekTo((int) msec);
            }
        };
    }
}
