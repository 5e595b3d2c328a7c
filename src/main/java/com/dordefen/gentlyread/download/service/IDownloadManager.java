/*
 * Declares download operations on chapters, each addressed either by a DBChapters record or by a
 * long chapter id.
 */
package com.dordefen.gentlyread.download.service;

import com.dordefen.module.greendao.DBChapters;

/**
 * 下载事件
 */
public interface IDownloadManager {
    /**
     * Besides the chapter id, this takes the chapter URL and an auto flag.
     */
    void addUrlTask(long chapterId, String chapterUrl, boolean isAuto);

    void cancelTask(DBChapters chapter);

    void pauseTask(DBChapters chapter);

    void resumeTask(DBChapters chapter);

    void retryTask(DBChapters chapter);

    void deleteTask(DBChapters chapter);

    void addChapterTask(long chapterId, DBChapters chapter);

    void finishTask(DBChapters chapter);

    void startTaskById(long chapterId);

    void startTask(DBChapters chapter);

    void pauseTaskById(long chapterId);

    void stopTask(DBChapters chapter);

    void resumeTaskById(long chapterId);

    void cancelTaskById(long chapterId);

    void deleteTaskById(long chapterId);
}
