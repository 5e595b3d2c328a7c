package com.dordefen.gentlyread.audio;

/**
 * Playback contract. A paused track can be resumed; a stopped one needs play() again.
 */
public abstract class Player {
    /**
     * 开始播放
     *
     * @param filePath 播放文件地址
     */
    public abstract void play(String filePath);

    /**
     * 暂停播放，可恢复
     */
    public abstract void pause();

    /**
     * 恢复播放
     */
    public abstract void resume();

    /**
     * 停止播放
     */
    public abstract void stop();
}
