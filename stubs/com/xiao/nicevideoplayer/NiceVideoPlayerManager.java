// Stand-in for nicevideoplayer's NiceVideoPlayerManager: keeps the one current player, pauses or
// releases it, and lets it take the back press.
package com.xiao.nicevideoplayer;

public class NiceVideoPlayerManager {
    private static NiceVideoPlayerManager instance;
    private NiceVideoPlayer currentPlayer;

    public static synchronized NiceVideoPlayerManager instance() {
        if (instance == null) {
            instance = new NiceVideoPlayerManager();
        }
        return instance;
    }

    public NiceVideoPlayer getCurrentNiceVideoPlayer() {
        return currentPlayer;
    }

    /** A new current player releases the one before it. */
    public void setCurrentNiceVideoPlayer(NiceVideoPlayer player) {
        if (currentPlayer != player) {
            releaseNiceVideoPlayer();
            currentPlayer = player;
        }
    }

    public void suspendNiceVideoPlayer() {
        if (currentPlayer != null && (currentPlayer.isPlaying() || currentPlayer.isBufferingPlaying())) {
            currentPlayer.pause();
        }
    }

    public void releaseNiceVideoPlayer() {
        if (currentPlayer != null) {
            currentPlayer.release();
            currentPlayer = null;
        }
    }

    /** True when the current player used the back press to leave full screen. */
    public boolean onBackPressed() {
        if (currentPlayer != null && currentPlayer.isFullScreen()) {
            return currentPlayer.exitFullScreen();
        }
        return false;
    }
}
