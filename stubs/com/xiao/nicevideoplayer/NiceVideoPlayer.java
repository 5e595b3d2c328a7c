// Stand-in for nicevideoplayer's NiceVideoPlayer. It plays nothing (no media device or renderer
// here) but keeps the player's state machine: start asks its listener for the address when it has
// none, setUp then opens it, pause/restart/release, full screen and the controller's display.
package com.xiao.nicevideoplayer;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.Map;

public class NiceVideoPlayer extends FrameLayout {
    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_BUFFERING_PLAYING = 5;
    public static final int STATE_BUFFERING_PAUSED = 6;
    public static final int STATE_COMPLETED = 7;

    public int mCurrentState = STATE_IDLE;
    public TxVideoPlayerController mController;
    private boolean fullScreen;
    private ViewGroup normalParent;
    private int normalIndex;
    private ViewGroup.LayoutParams normalParams;
    private String url;
    private Map<String, String> headers;
    private INiceVideoPlayerListener listener;

    public NiceVideoPlayer(Context context) {
        this(context, null);
    }

    public NiceVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setController(TxVideoPlayerController controller) {
        removeView(mController);
        mController = controller;
        controller.setNiceVideoPlayer(this);
        addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        controller.onPlayStateChanged(mCurrentState);
    }

    public void setNiceVideoPlayerListener(INiceVideoPlayerListener listener) {
        this.listener = listener;
    }

    /** Gives the address to play; a start that was waiting for it goes on. */
    public void setUp(String url, Map<String, String> headers) {
        this.url = url;
        this.headers = headers;
        if (mCurrentState == STATE_PREPARING) {
            open();
        }
    }

    public void start() {
        if (mCurrentState != STATE_IDLE) {
            return;
        }
        NiceVideoPlayerManager.instance().setCurrentNiceVideoPlayer(this);
        setState(STATE_PREPARING);
        if (url == null) {
            if (listener != null) {
                listener.onPlayerStart();
            }
        } else {
            open();
        }
    }

    /**
     * Jumps straight to playing in this stub, with no media or network. The library prepares the
     * media in the background and moves on only when that ends: to STATE_PREPARED on success, or
     * STATE_ERROR on failure.
     */
    private void open() {
        setState(STATE_PREPARED);
        setState(STATE_PLAYING);
    }

    public void pause() {
        if (mCurrentState == STATE_PLAYING) {
            setState(STATE_PAUSED);
        } else if (mCurrentState == STATE_BUFFERING_PLAYING) {
            setState(STATE_BUFFERING_PAUSED);
        } else {
            return;
        }
        if (listener != null) {
            listener.onPlayerPause();
        }
    }

    public void restart() {
        if (mCurrentState == STATE_PAUSED) {
            setState(STATE_PLAYING);
        } else if (mCurrentState == STATE_BUFFERING_PAUSED) {
            setState(STATE_BUFFERING_PLAYING);
        }
    }

    /** Back to idle: the address is dropped, so the next start asks for it again. */
    public void release() {
        if (fullScreen) {
            exitFullScreen();
        }
        url = null;
        headers = null;
        setState(STATE_IDLE);
    }

    private void setState(int state) {
        mCurrentState = state;
        if (mController != null) {
            mController.onPlayStateChanged(state);
        }
    }

    public boolean isIdle() {
        return mCurrentState == STATE_IDLE;
    }

    public boolean isPlaying() {
        return mCurrentState == STATE_PLAYING;
    }

    public boolean isBufferingPlaying() {
        return mCurrentState == STATE_BUFFERING_PLAYING;
    }

    public boolean isPaused() {
        return mCurrentState == STATE_PAUSED;
    }

    public boolean isBufferingPaused() {
        return mCurrentState == STATE_BUFFERING_PAUSED;
    }

    public boolean isError() {
        return mCurrentState == STATE_ERROR;
    }

    public boolean isCompleted() {
        return mCurrentState == STATE_COMPLETED;
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    /** Moves the player over the activity's content. */
    public void enterFullScreen() {
        // This stub only moves the view. The library's full screen also hides the action bar and
        // turns the activity to landscape.
        Activity activity = findActivity(getContext());
        if (fullScreen || activity == null || !(getParent() instanceof ViewGroup)) {
            return;
        }
        normalParent = (ViewGroup) getParent();
        normalIndex = normalParent.indexOfChild(this);
        normalParams = getLayoutParams();
        normalParent.removeView(this);
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        content.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        fullScreen = true;
    }

    /** Puts the player back where it was; true if it was in full screen. */
    public boolean exitFullScreen() {
        if (!fullScreen) {
            return false;
        }
        ((ViewGroup) getParent()).removeView(this);
        normalParent.addView(this, normalIndex, normalParams);
        fullScreen = false;
        return true;
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
