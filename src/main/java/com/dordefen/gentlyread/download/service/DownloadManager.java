package com.dordefen.gentlyread.download.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.RemoteException;

import com.dordefen.module.greendao.DBChapters;
import com.dordefen.module.greendao.DatabaseManImp;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 下载服务: one DownloadTaskQueue per series, and one queue downloading at a time. Started with
 * the extra "extra_series_id", it queues that series' stored chapters and starts them.
 */
public class DownloadManager extends Service {
    public static final String EXTRA_SERIES_ID = "extra_series_id";
    /**
     * getQueueState for a series that has no queue.
     */
    public static final int STATE_NO_QUEUE = 4;

    private final DownloadBinder binder = new DownloadBinder();
    private final Map<Long, DownloadTaskQueue> queues = new LinkedHashMap<>();
    private DownloadTaskQueue currentQueue;
    onTaskListener taskListener;
    OnQueueListener queueListener;

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.hasExtra(EXTRA_SERIES_ID)) {
            long seriesId = intent.getLongExtra(EXTRA_SERIES_ID, -1L);
            if (seriesId > 0) {
                startQueue(seriesId);
            }
        }
        return START_NOT_STICKY;
    }

    /**
     * 1 waiting for another queue, 2 downloading, 3 paused, 4 no queue.
     */
    public int getQueueState(long seriesId) {
        DownloadTaskQueue queue = queues.get(seriesId);
        return queue == null ? STATE_NO_QUEUE : queue.getState();
    }

    /**
     * The queue downloading now, or null.
     */
    public DownloadTaskQueue getCurrentQueue() {
        return currentQueue;
    }

    public boolean hasQueue(long seriesId) {
        return queues.containsKey(seriesId);
    }

    public DownloadTaskQueue getQueue(long seriesId) {
        return queues.get(seriesId);
    }

    /**
     * Makes a paused queue of the series' stored chapters that are not completed, or returns the
     * existing one with any newly stored chapters added.
     */
    public DownloadTaskQueue createQueue(long seriesId) {
        DownloadTaskQueue queue = queues.get(seriesId);
        if (queue == null) {
            queue = new DownloadTaskQueue(this, seriesId);
            queues.put(seriesId, queue);
        }
        queue.load(DatabaseManImp.getInstance().queryDBChaptersList(seriesId));
        return queue;
    }

    /**
     * Starts every unfinished chapter of the series, or makes the queue wait while another series
     * downloads.
     */
    public void startQueue(long seriesId) {
        DownloadTaskQueue queue = createQueue(seriesId);
        if (currentQueue == null || currentQueue == queue) {
            currentQueue = queue;
            queue.startAll();
        } else {
            queue.setWaiting();
        }
    }

    private void resumeQueue(DownloadTaskQueue queue) {
        if (queue.getState() == DownloadTaskQueue.STATE_DOWNLOADING)
            return;
        if (currentQueue == null || currentQueue == queue) {
            currentQueue = queue;
            queue.resumeAll();
        } else {
            queue.setWaiting();
        }
    }

    // Gives the turn to the first waiting queue.
    private void startNextQueue() {
        currentQueue = null;
        for (DownloadTaskQueue queue : new ArrayList<>(queues.values())) {
            if (queue.getState() == DownloadTaskQueue.STATE_WAITING) {
                currentQueue = queue;
                queue.resumeAll();
                return;
            }
        }
    }

    void removeQueue(DownloadTaskQueue queue) {
        queues.remove(queue.getSeriesId());
        if (currentQueue == queue) {
            startNextQueue();
        }
    }

    /**
     * Called by a queue with nothing left to start: an empty queue is dropped, one with paused or
     * failed chapters stays paused.
     */
    void onQueueFinished(DownloadTaskQueue queue) {
        long seriesId = queue.getSeriesId();
        // Started again or dropped since it finished.
        if (queue.getState() == DownloadTaskQueue.STATE_DOWNLOADING || queues.get(seriesId) != queue)
            return;
        if (queue.isEmpty()) {
            queues.remove(seriesId);
            if (taskListener != null) taskListener.onQueueEmpty(seriesId);
            if (queueListener != null) queueListener.onQueueEmpty(seriesId);
        } else {
            if (taskListener != null) taskListener.onQueuePause(seriesId);
            if (queueListener != null) queueListener.onQueuePause(seriesId);
        }
        if (currentQueue == queue) {
            startNextQueue();
        }
    }

    public void setOnTaskListener(onTaskListener listener) {
        taskListener = listener;
    }

    public void removeOnTaskListener() {
        taskListener = null;
    }

    public void setOnQueueListener(OnQueueListener listener) {
        queueListener = listener;
    }

    public void removeOnQueueListener() {
        queueListener = null;
    }

    public class DownloadBinder extends Binder {
        public DownloadManager getDownloadManager() {
            return DownloadManager.this;
        }

        public DownloadManager getService() {
            return DownloadManager.this;
        }

        public void pauseQueue(long seriesId) throws RemoteException {
            DownloadTaskQueue queue = queues.get(seriesId);
            if (queue == null)
                return;
            queue.pauseAll();
            if (currentQueue == queue) {
                startNextQueue();
            }
        }

        /**
         * Resumes the series' queue, making it first if there is none.
         */
        public void resumeQueue(long seriesId) throws RemoteException {
            DownloadManager.this.resumeQueue(createQueue(seriesId));
        }

        public void stopQueue(long seriesId) throws RemoteException {
            DownloadTaskQueue queue = queues.get(seriesId);
            if (queue != null) {
                queue.cancel();
            }
        }

        public void pauseTask(DBChapters chapter) throws RemoteException {
            DownloadTaskQueue queue = queues.get(chapter.getSeriesId());
            if (queue != null) {
                queue.pauseTask(chapter);
            }
        }

        /**
         * Queues the chapter again; a queue that is not downloading is resumed for it.
         */
        public void resumeTask(DBChapters chapter) throws RemoteException {
            DownloadTaskQueue queue = createQueue(chapter.getSeriesId());
            queue.resumeTask(chapter);
            DownloadManager.this.resumeQueue(queue);
        }

        public void stopTask(DBChapters chapter) throws RemoteException {
            DownloadTaskQueue queue = queues.get(chapter.getSeriesId());
            if (queue != null) {
                queue.deleteTask(chapter);
            }
        }
    }

    /**
     * Chapter and queue events for one series' detail screen, on the main thread.
     */
    public interface onTaskListener {
        void onTaskFinish(DBChapters chapter);

        void onTaskWait(DBChapters chapter);

        void onTaskStart(DBChapters chapter);

        void onTaskPause(DBChapters chapter);

        void onTaskResume(DBChapters chapter);

        void onTaskCancel(DBChapters chapter);

        void onTaskDelete(DBChapters chapter);

        void onTaskRestart(DBChapters chapter);

        void onTaskFail(DBChapters chapter);

        void onQueueEmpty(long seriesId);

        void onQueueWait(long seriesId);

        void onQueueStart(long seriesId);

        void onQueuePause(long seriesId);

        void onQueueResume(long seriesId);
    }

    /**
     * Queue events for the download list, on the main thread.
     */
    public interface OnQueueListener {
        void onQueueEmpty(long seriesId);

        void onQueueWait(long seriesId);

        void onQueueProgress(long seriesId, DBChapters chapter);

        void onQueuePause(long seriesId);

        void onQueueStandby(long seriesId);

        void onQueueAllWaiting(long seriesId);

        void onQueueFail(long seriesId);

        void onChapterFinish(DBChapters chapter);
    }
}
