/*
 * Declares four no-argument callbacks for player start, pause, completion and error.
 */
package com.xiao.nicevideoplayer;

/**
 * 视频播放相关的回调，回调播放的状态
 */

public interface INiceVideoPlayerListener {
    void onPlayerStart();
    void onPlayerPause();
    void onPlayerComplete();
    void onPlayerError();
}
