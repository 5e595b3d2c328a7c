/*
 * Declares queue-wide controls and per-chapter controls, followed by onTask notifications.
 */
package com.dordefen.gentlyread.download.service;

import com.dordefen.module.greendao.DBChapters;

/**
 * 下载队列相关事件
 */
public interface IDownloadTaskQueue {
    void startAll();

    void addTask(DBChapters chapter);

    void pauseAll();

    void pauseTask(DBChapters chapter);

    void resumeAll();

    void resumeTask(DBChapters chapter);

    void cancelAll();

    void cancelTask(DBChapters chapter);

    void clearAll();

    void deleteTask(DBChapters chapter);

    void finishTask(DBChapters chapter);

    /**
     * DownloadTask calls startTask from start() and stopTask from stop(), after saving state 0.
     */
    void startTask(DBChapters chapter);

    void stopTask(DBChapters chapter);

    /**
     * DownloadTask calls this after its first image starts and again after each finished image
     * while images remain.
     */
    void onTaskStarted(DBChapters chapter);

    void onTaskCancelled(DBChapters chapter);

    void onTaskResumed(DBChapters chapter);

    void onTaskPaused(DBChapters chapter);

    void onTaskWaiting(DBChapters chapter);

    void onTaskCompleted(DBChapters chapter);

    /**
     * Follows a chapter-detail request error or an image download failure, after state 5 is set.
     */
    void onTaskFailed(DBChapters chapter);

}
