/*
 * Recorder contract with package-private start, stop and discard, a shared limit of 120000 ms, and
 * callbacks for elapsed milliseconds and for a decibel level.
 */
package com.dordefen.gentlyread.audio;

public abstract class Recorder {
    public final static int MAX_DURATION_MS = 2 * 60 * 1000;//2分钟最大

    abstract void start(String filePath);

    abstract long stop();

    abstract void discard();

    public interface OnProgressListener {
        /**
         * @param progress 当前已录制时长，单位为毫秒
         */
        void onProgress(long progress);
    }

    public interface OnUpdateAudioStatusListener {
        /**
         * @param amplitude 分贝值
         */
        void onAmplitude(double amplitude);
    }
}
