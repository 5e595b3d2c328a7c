/*
 * Declares the operations a download task exposes: starting, stopping, resetting, downloading,
 * cancelling, pausing, resuming and marking as waiting.
 */
package com.dordefen.gentlyread.download.service;

/**
 * 下载任务事件
 */
public interface IDownloadTask {
    void start();

    void stop();

    void reset();

    void download();

    void cancel();

    void cancelQuietly();

    void resume();

    void pause();

    void pauseQuietly();

    void markWaiting();
}
