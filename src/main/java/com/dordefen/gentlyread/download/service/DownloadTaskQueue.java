package com.dordefen.gentlyread.download.service;

import android.os.Handler;
import android.os.Looper;

import com.dordefen.module.greendao.DBChapters;

import java.util.ArrayList;
import java.util.List;

/**
 * 一部漫画的下载队列
 */
public class DownloadTaskQueue implements IDownloadTaskQueue {
    /**
     * Queue states as DownloadManager.getQueueState reports them.
     */
    public static final int STATE_WAITING = 1;
    public static final int STATE_DOWNLOADING = 2;
    public static final int STATE_PAUSED = 3;

    private DownloadManager manager;
    private long seriesId;
    private String seriesName;
    private List<DownloadTask> tasks = new ArrayList<>();
    // The one task downloading now; tasks run one after another.
    private DownloadTask current;
    private int state = STATE_PAUSED;
    // Task callbacks come from OkHttp threads; they are handled on the main thread.
    private Handler handler = new Handler(Looper.getMainLooper());

    public DownloadTaskQueue(DownloadManager manager, long seriesId) {
        this.manager = manager;
        this.seriesId = seriesId;
    }

    public long getSeriesId() {
        return seriesId;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public int getState() {
        return state;
    }

    public boolean isEmpty() {
        return tasks.isEmpty();
    }

    /**
     * Adds a task for every stored chapter of the series that is not completed and not queued yet.
     */
    public void load(List<DBChapters> chapters) {
        if (chapters == null)
            return;
        for (DBChapters chapter : chapters) {
            if (chapter.getState() == null || chapter.getState() != 3) {
                addTask(chapter);
            }
        }
    }

    /**
     * Waits for another series' queue to finish.
     */
    public void setWaiting() {
        state = STATE_WAITING;
        post(() -> {
            if (manager.taskListener != null) manager.taskListener.onQueueWait(seriesId);
            if (manager.queueListener != null) manager.queueListener.onQueueWait(seriesId);
        });
    }

    /**
     * Stops every task and leaves the queue; the manager forgets it.
     */
    public void cancel() {
        cancelAll();
        tasks.clear();
        manager.removeQueue(this);
    }

    private DownloadTask findTask(DBChapters chapter) {
        for (DownloadTask task : tasks) {
            if (task.getChapter().getChapterId() == chapter.getChapterId()) {
                return task;
            }
        }
        return null;
    }

    private void post(Runnable runnable) {
        handler.post(runnable);
    }

    /**
     * Starts the first waiting or idle task when the queue is downloading and no task runs. A queue
     * with no such task is handed back to the manager.
     */
    private void next() {
        if (state != STATE_DOWNLOADING || current != null)
            return;
        for (DownloadTask task : tasks) {
            Integer taskState = task.getChapter().getState();
            if (taskState == null || taskState == 0 || taskState == 1) {
                current = task;
                task.download();
                return;
            }
        }
        state = STATE_PAUSED;
        post(() -> manager.onQueueFinished(this));
    }

    // Drops the running task if it is this chapter's.
    private boolean releaseCurrent(DBChapters chapter) {
        if (current != null && current.getChapter().getChapterId() == chapter.getChapterId()) {
            current = null;
            return true;
        }
        return false;
    }

    private void run(boolean all) {
        state = STATE_DOWNLOADING;
        for (DownloadTask task : tasks) {
            Integer taskState = task.getChapter().getState();
            if (task != current && (all ? taskState == null || taskState != 3
                    : taskState == null || taskState == 0 || taskState == 4)) {
                task.markWaiting();
            }
        }
        post(() -> {
            if (manager.taskListener != null) manager.taskListener.onQueueStart(seriesId);
            if (manager.queueListener != null) manager.queueListener.onQueueStandby(seriesId);
        });
        next();
    }

    /**
     * Marks every unfinished task waiting, failed and cancelled ones too, and starts the first.
     */
    @Override
    public void startAll() {
        run(true);
        post(() -> {
            if (manager.queueListener != null) manager.queueListener.onQueueAllWaiting(seriesId);
        });
    }

    @Override
    public void addTask(DBChapters chapter) {
        if (findTask(chapter) != null)
            return;
        if (seriesName == null) {
            seriesName = chapter.getSeriesName();
        }
        DownloadTask task = new DownloadTask(this, chapter);
        tasks.add(task);
        if (state == STATE_DOWNLOADING) {
            task.markWaiting();
            next();
        }
    }

    /**
     * Pauses every unfinished task; the running one stops after its current image.
     */
    @Override
    public void pauseAll() {
        state = STATE_PAUSED;
        current = null;
        for (DownloadTask task : tasks) {
            Integer taskState = task.getChapter().getState();
            if (taskState == null || taskState == 0 || taskState == 1) {
                task.pauseQuietly();
                DBChapters chapter = task.getChapter();
                post(() -> {
                    if (manager.taskListener != null) manager.taskListener.onTaskPause(chapter);
                });
            }
        }
        post(() -> {
            if (manager.taskListener != null) manager.taskListener.onQueuePause(seriesId);
            if (manager.queueListener != null) manager.queueListener.onQueuePause(seriesId);
        });
    }

    /**
     * A chapter paused by the user is cancelled (state 2), which a later resumeTask undoes.
     */
    @Override
    public void pauseTask(DBChapters chapter) {
        cancelTask(chapter);
    }

    /**
     * Continues the tasks that pauseAll paused; chapters the user paused one by one stay paused.
     */
    @Override
    public void resumeAll() {
        run(false);
        post(() -> {
            if (manager.taskListener != null) manager.taskListener.onQueueResume(seriesId);
        });
    }

    @Override
    public void resumeTask(DBChapters chapter) {
        DownloadTask task = findTask(chapter);
        if (task == null) {
            addTask(chapter);
            task = findTask(chapter);
        }
        if (task != current) {
            task.markWaiting();
            next();
        }
    }

    @Override
    public void cancelAll() {
        current = null;
        for (DownloadTask task : tasks) {
            task.cancelQuietly();
        }
        state = STATE_PAUSED;
    }

    @Override
    public void cancelTask(DBChapters chapter) {
        DownloadTask task = findTask(chapter);
        if (task != null) {
            task.cancel();
        }
    }

    @Override
    public void clearAll() {
        cancelAll();
        tasks.clear();
    }

    @Override
    public void deleteTask(DBChapters chapter) {
        DownloadTask task = findTask(chapter);
        if (task == null)
            return;
        // Reset moves the task off state 1, so an image still in flight starts no next one.
        task.reset();
        tasks.remove(task);
        boolean wasCurrent = releaseCurrent(chapter);
        post(() -> {
            if (manager.taskListener != null) manager.taskListener.onTaskDelete(task.getChapter());
        });
        if (wasCurrent)
            next();
    }

    /**
     * A completed chapter leaves the queue.
     */
    @Override
    public void finishTask(DBChapters chapter) {
        DownloadTask task = findTask(chapter);
        if (task != null) {
            tasks.remove(task);
        }
        releaseCurrent(chapter);
    }

    /**
     * Called by DownloadTask.start(): the chapter is queued again from its saved position.
     */
    @Override
    public void startTask(DBChapters chapter) {
        DownloadTask task = findTask(chapter);
        if (task == null)
            return;
        task.markWaiting();
        post(() -> {
            if (manager.taskListener != null) manager.taskListener.onTaskRestart(chapter);
        });
        next();
    }

    /**
     * Called by DownloadTask.stop(): the chapter no longer runs and the next one starts.
     */
    @Override
    public void stopTask(DBChapters chapter) {
        if (releaseCurrent(chapter))
            next();
    }

    @Override
    public void onTaskStarted(DBChapters chapter) {
        post(() -> {
            if (manager.taskListener != null) manager.taskListener.onTaskStart(chapter);
            if (manager.queueListener != null) manager.queueListener.onQueueProgress(seriesId, chapter);
        });
    }

    @Override
    public void onTaskCancelled(DBChapters chapter) {
        post(() -> {
            if (manager.taskListener != null) manager.taskListener.onTaskCancel(chapter);
            if (releaseCurrent(chapter))
                next();
        });
    }

    @Override
    public void onTaskResumed(DBChapters chapter) {
        post(() -> {
            if (manager.taskListener != null) manager.taskListener.onTaskResume(chapter);
        });
    }

    @Override
    public void onTaskPaused(DBChapters chapter) {
        post(() -> {
            if (manager.taskListener != null) manager.taskListener.onTaskPause(chapter);
            if (releaseCurrent(chapter))
                next();
        });
    }

    @Override
    public void onTaskWaiting(DBChapters chapter) {
        post(() -> {
            if (manager.taskListener != null) manager.taskListener.onTaskWait(chapter);
        });
    }

    @Override
    public void onTaskCompleted(DBChapters chapter) {
        post(() -> {
            finishTask(chapter);
            if (manager.taskListener != null) manager.taskListener.onTaskFinish(chapter);
            if (manager.queueListener != null) manager.queueListener.onChapterFinish(chapter);
            next();
        });
    }

    @Override
    public void onTaskFailed(DBChapters chapter) {
        post(() -> {
            if (manager.taskListener != null) manager.taskListener.onTaskFail(chapter);
            if (manager.queueListener != null) manager.queueListener.onQueueFail(seriesId);
            if (releaseCurrent(chapter))
                next();
        });
    }
}
