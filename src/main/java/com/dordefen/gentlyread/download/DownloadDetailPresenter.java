/*
 * Drives the chapter download screen for one series. It loads that series' chapters from the
 * database into the view, derives a coarse queue state from them, and forwards user actions to a
 * bound download service. bindDownloadService or startDownloadService binds a DownloadConnection;
 * once it is ready, onTaskReady stores the binder and registers task callbacks that feed
 * updateChapter, which patches the cached chapters list and the matching list row. The chapters
 * list is shared by loadChapters, updateChapter and the background delete, so loadChapters must
 * run before updates or deletes have anything to act on.
 */
package com.dordefen.gentlyread.download;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.RemoteException;
import android.support.v4.util.LongSparseArray;
import android.util.Log;

import com.dordefen.commonui.activity.BaseActivity;
import com.dordefen.gentlyread.activitys.ReaderActivity;
import com.dordefen.gentlyread.dialogs.CustomDialog;
import com.dordefen.gentlyread.download.service.DownloadConnection;
import com.dordefen.gentlyread.download.service.DownloadManager;
import com.dordefen.gentlyread.download.service.DownloadTaskQueue;
import com.dordefen.gentlyread.event.DownloadTaskEvent;
import com.dordefen.module.greendao.DBChapters;
import com.dordefen.module.greendao.DatabaseManImp;
import com.dordefen.module.greendao.IDatabaseManToCache;
import com.dordefen.utils.CommonUtils;
import com.dordefen.utils.DataTypeUtils;
import com.dordefen.utils.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DownloadDetailPresenter implements DownloadConnection.OnConnectedListener, DownloadConnection.setOnTaskListener {
    private static final String TAG = DownloadDetailPresenter.class.getName();
    /**
     * 当前状态、等待、下载中、暂停
     */
    private static final int CURRENT_WAITING = 1;
    private static final int CURRENT_DOWNLOADING = 2;
    private static final int CURRENT_PAUSE = 3;
    /**
     * 上下文对象
     */
    private Context context;
    private IDownloadlistView listView;
    private IDownloadView view;
    private List<DBChapters> chapters;
    private IDatabaseManToCache database;
    /**
     * 漫画Id
     */
    private Long seriesId;
    /**
     * 下载连接
     */
    private DownloadConnection connection;
    /**
     * 下载服务Binder
     */
    private DownloadManager.DownloadBinder binder;
    /**
     * Cached queue state: 1 waiting, 2 downloading, 3 paused. It is set from chapter states in
     * updateState, read from the service in toggleDownload, and assigned directly after pause or
     * resume calls.
     */
    private int state;

    public boolean isDownloading() {
        return state == CURRENT_DOWNLOADING;
    }

    /**
     * 构造函数
     */
    public DownloadDetailPresenter(IDownloadView view) {
        // Leaves context, listView and seriesId unset, so with this constructor only calls that
        // touch just view and database, such as loadChapters, can run.
        this.view = view;
        database = DatabaseManImp.getInstance();
    }

    public DownloadDetailPresenter(Context context, IDownloadlistView listView, IDownloadView view, long seriesId) {
        this.context = context;
        this.listView = listView;
        this.view = view;
        this.seriesId = seriesId;
        database = DatabaseManImp.getInstance();
    }

    /**
     * 加载目录数据
     */
    public void loadChapters(long seriesId) {
        // Nothing happens for a missing database or a non-positive id, and an empty query result
        // is not shown, so the view keeps whatever it already had.
        if (database != null && seriesId > 0) {
            chapters = database.queryDBChaptersList(seriesId);
            if (!DataTypeUtils.isEmpty(chapters)) {
                view.showChapters(chapters, false);
                //更新当前下载任务的状态
                updateState(chapters);
            }
        }
    }


    /**
     * The first chapter with state 1 or 2 decides the result; chapters in any other state only set
     * waiting. Example: states 0, 2, 1 give waiting, then paused at the second chapter, and the
     * loop stops before the downloading chapter. If no chapter has state 1 or 2, state ends as
     * waiting.
     */
    private void updateState(List<DBChapters> chapters) {
        for (DBChapters chapter : chapters) {
            if (chapter.getState() == 1) {
                state = CURRENT_DOWNLOADING;
                break;
            } else if (chapter.getState() == 2) {
                state = CURRENT_PAUSE;
                break;
            } else {
                state = CURRENT_WAITING;
            }
        }
    }

    /**
     * 获取当前章节id
     */
    public long getCurrentChapterId() {
        // Kept as a boxed Long so a stored comic with no chapter id, or a series not stored as a
        // comic, returns 0 instead of failing on unboxing.
        Long chapterId = null;
        if (database.loadIsComic(seriesId)) {
            chapterId = database.loadComicById(seriesId).getChapterId();
        }

        if (chapterId == null) {
            return 0;
        }

        return chapterId;
    }

    /**
     * 切换下载状态
     */
    public void toggleDownload() {
        // The network check comes first; with no connection the method shows a toast and returns,
        // which requires context to be a BaseActivity.
        if (!CommonUtils.isNetworkConnected(context)) {
            ((BaseActivity) context).showToast("当前无网络连接，请检查手机网络！");
            return;
        }

        try {
            // The service is started and bound only when neither a binder nor a connection exists;
            // otherwise the queue state is re-read from the service rather than taken from the
            // cached field.
            if (binder == null && connection == null) {
                // 创建下载任务队列
                startDownloadService();
            } else {
                //返回当前队列的状态
                state = connection.getDownloadManager().getQueueState(seriesId);
                // Waiting case: if the service has a current queue, the user is asked to pause
                // that queue, named by its own id and name. With no current queue, this series is
                // resumed and marked downloading.
                if (state == CURRENT_WAITING) {
                    //检查下载列表状态
                    DownloadTaskQueue taskQueue = connection.getDownloadManager().getCurrentQueue();
                    if (taskQueue != null) {
                        confirmPause(taskQueue.getSeriesId(), taskQueue.getSeriesName());
                    } else {
                        binder.resumeQueue(seriesId);
                        state = CURRENT_DOWNLOADING;
                    }
                } else if (state == CURRENT_DOWNLOADING) {
                    binder.pauseQueue(seriesId);
                    state = CURRENT_PAUSE;
                } else if (state == CURRENT_PAUSE) {
                    binder.resumeQueue(seriesId);
                    state = CURRENT_DOWNLOADING;
                } else if (state == 4) {
                    binder.resumeQueue(seriesId);
                    state = CURRENT_DOWNLOADING;
                }
            }
            // Edit mode follows the cached state: a pause sets 3 and turns edit mode off, while a
            // resume sets 2 and turns it on.
            listView.setEditMode(isDownloading());
        } catch (RemoteException e) {
            Log.e(TAG, e.getMessage());
        }
    }

    /**
     * 暂停下载章节
     */
    private void pauseChapter(DBChapters chapter) {
        // These per-chapter helpers call binder directly, so onTaskReady must have run first; a
        // RemoteException is only logged.
        try {
            Log.e(TAG, "暂停" + chapter.getChapterName() + "的下载");
            binder.pauseTask(chapter);
        } catch (RemoteException e) {
            Log.e(TAG, e.getMessage());
        }
    }

    /**
     * 继续下载章节
     */
    private void resumeChapter(DBChapters chapter) {
        try {
            Log.e(TAG, "继续" + chapter.getChapterName() + "的下载");
            binder.resumeTask(chapter);
        } catch (RemoteException e) {
            Log.e(TAG, e.getMessage());
        }
        // Edit mode is switched on even when resuming failed with a RemoteException.
        listView.setEditMode(true);
    }

    /**
     * 删除章节
     */
    private void stopChapter(DBChapters chapter) {
        try {
            Log.e(TAG, "删除" + chapter.getChapterName() + "的下载");
            binder.stopTask(chapter);
        } catch (RemoteException e) {
            Log.e(TAG, e.getMessage());
        }
    }

    /**
     * 删除所选择章节
     */
    public void deleteSelected(LongSparseArray<Boolean> array) {
        // Keeps only keys whose value is true. For example, {10:true, 11:false, 12:true} yields
        // ids 10 and 12, and an empty or all-false array only shows a toast.
        List<Long> ids = new ArrayList<>();

        for (int i = 0, l = array.size(); i < l; ++i) {
            long key = array.keyAt(i);
            if (array.get(key)) {
                ids.add(key);
            }
        }

        if (DataTypeUtils.isEmpty(ids)) {
            listView.showToast("请最少选择一条");
        } else {
            confirmDelete(ids);
        }
    }

    /**
     * 点击章节
     */
    public void onChapterClick(DBChapters chapter, int position) {
        // State 3 opens the downloaded chapter in the reader with no network check; every other
        // state needs a connection first.
        if (chapter.getState() == 3) {
            // 打开章节
            ReaderActivity.startDownloaded(context, chapter.getChapterId(), true);
        } else {
            if (!CommonUtils.isNetworkConnected(context)) {
                ((BaseActivity) context).showToast("当前无网络连接，请检查手机网络！");
                return;
            }
            // States 0 and 1 pause the chapter, 2 and 5 resume it, and any other state does
            // nothing.
            switch (chapter.getState()) {
                case 0:
                    pauseChapter(chapter);
                    break;
                case 1:
                    pauseChapter(chapter);
                    break;
                case 2:
                    resumeChapter(chapter);
                    break;
                case 5:
                    resumeChapter(chapter);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 绑定下载服务
     */
    public void bindDownloadService() {
        // Starting the service before binding lets it keep running after this presenter unbinds.
        // The bind happens only while connection is still null, and this presenter is registered
        // for both listener interfaces of the connection.
        Intent intent = new Intent(context, DownloadManager.class);
        context.startService(intent);
        if (connection == null) {
            connection = new DownloadConnection(8516, this, this);
            context.bindService(new Intent(context, DownloadManager.class), connection, Context.BIND_AUTO_CREATE);
        }
    }

    /**
     * 启动下载服务
     */
    private void startDownloadService() {
        // Unlike bindDownloadService, the start intent carries the series id as "extra_series_id"
        // and only one listener is registered. The cached state is set to downloading only when a
        // new connection is made.
        Intent intent = new Intent(context, DownloadManager.class);
        intent.putExtra("extra_series_id", seriesId);
        context.startService(intent);
        if (connection == null) {
            connection = new DownloadConnection(8516, this);
            context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
            state = CURRENT_DOWNLOADING;
        }
    }

    @Override
    public void onTaskReady() {
        // Runs once the connection is ready; from here on binder is non-null, so the pause, resume
        // and stop helpers can reach the service.
        binder = connection.getDownloadBinder();
        // Every per-task callback goes through updateChapter, so the matching row is refreshed for
        // whatever event arrives; the log call only records which event it was.
        connection.getDownloadManager().setOnTaskListener(new DownloadManager.onTaskListener() {
            @Override
            public void onTaskFinish(DBChapters chapter) {
                updateChapter(chapter);
                Log.e(TAG, chapter.getChapterName() + "任务完成");
            }

            @Override
            public void onTaskWait(DBChapters chapter) {
                Log.e(TAG, chapter.getChapterName() + "任务等待");
                updateChapter(chapter);
            }

            @Override
            public void onTaskStart(DBChapters chapter) {
                updateChapter(chapter);
                Log.e(TAG, chapter.getChapterName() + "任务开始");
            }

            @Override
            public void onTaskPause(DBChapters chapter) {
                updateChapter(chapter);
                Log.e(TAG, chapter.getChapterName() + "任务暂停");
            }

            @Override
            public void onTaskResume(DBChapters chapter) {
                updateChapter(chapter);
                Log.e(TAG, chapter.getChapterName() + "任务继续");
            }

            @Override
            public void onTaskCancel(DBChapters chapter) {
                updateChapter(chapter);
                Log.e(TAG, chapter.getChapterName() + "任务取消");
            }

            @Override
            public void onTaskDelete(DBChapters chapter) {
                updateChapter(chapter);
                Log.e(TAG, chapter.getChapterName() + "任务删除");
            }

            @Override
            public void onTaskRestart(DBChapters chapter) {
                updateChapter(chapter);
                Log.e(TAG, chapter.getChapterName() + "任务重启");
            }

            @Override
            public void onTaskFail(DBChapters chapter) {
                updateChapter(chapter);
                Log.e(TAG, chapter.getChapterName() + "任务失败");
            }

            // Queue-level events drive the list view: empty shows the empty view, wait and start
            // pass 0 and 2 to updateProgress, pause turns edit mode off, and resume changes
            // nothing.
            @Override
            public void onQueueEmpty(long seriesId) {
                listView.showEmptyView();
            }

            @Override
            public void onQueueWait(long seriesId) {
                listView.updateProgress(0, seriesId);
            }

            @Override
            public void onQueueStart(long seriesId) {
                listView.updateProgress(2, seriesId);
            }

            @Override
            public void onQueuePause(long seriesId) {
                listView.setEditMode(false);
            }

            @Override
            public void onQueueResume(long seriesId) {
            }
        });
    }

    /**
     * 更新章节数据
     */
    public void updateChapter(DBChapters chapter) {
        // The update is dropped when no chapters are loaded. Otherwise the first chapter with the
        // same id takes the new state and progress counts, and only that row index is redrawn.
        if (DataTypeUtils.isEmpty(chapters))
            return;

        for (int i = 0; i < chapters.size(); i++) {
            DBChapters pChapter = chapters.get(i);
            if (chapter.getChapterId() == pChapter.getChapterId()) {
                pChapter.setState(chapter.getState());
                pChapter.setCurrentNum(chapter.getCurrentNum());
                pChapter.setCurrentTotal(chapter.getCurrentTotal());
                listView.updateChapter(pChapter, i);
                break;
            }
        }
    }

    /**
     * 确定删除
     */
    private void confirmDelete(final List<Long> ids) {
        // Nothing is deleted until the user confirms; cancel only dismisses the dialog.
        final CustomDialog dialog = new CustomDialog(context, "提示", "确认删除选中的漫画章节？");
        dialog.setDialogClickListener(new CustomDialog.onClickListener() {
            @Override
            @SuppressLint("StaticFieldLeak")
            public void onConfirm() {
                if (dialog.isShowing())
                    dialog.dismiss();
                // Returns silently when there is no database or no loaded chapters to match
                // against.
                if (database == null || DataTypeUtils.isEmpty(chapters))
                    return;

                listView.hideLoading();
                new AsyncTask<Void, Void, Void>() {

                    @Override
                    protected Void doInBackground(Void... voids) {
                        boolean deleteAllSelected = false;
                        // When every loaded chapter is selected and the binder exists, the whole
                        // series queue is stopped once and the per-chapter stop calls are skipped.
                        // For example, selecting 5 of 5 stops the queue, while 2 of 5 calls
                        // stopChapter twice.
                        if (ids.size() == chapters.size() && binder != null) {
                            deleteAllSelected = true;
                            if (connection.getDownloadManager().hasQueue(seriesId)) {
                                try {
                                    binder.stopQueue(seriesId);
                                } catch (RemoteException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        Iterator<DBChapters> iterator = chapters.iterator();
                        while (iterator.hasNext()) {
                            DBChapters pChapter = iterator.next();

                            // Each selected chapter is deleted from the database and its folder
                            // under the download path, then removed through the iterator so the
                            // shared chapters list stays in step with the view. Before that, a
                            // finished chapter (state 3) posts a DownloadTaskEvent with code 4.
                            if (ids.contains(pChapter.getChapterId())) {
                                //先停止正在下载的章节
                                if (pChapter.getState() == 3)
                                    EventBus.getDefault().post(new DownloadTaskEvent(pChapter.getChapterId(), 4));
                                if (!deleteAllSelected)
                                    stopChapter(pChapter);
                                //然后删除数据库和存储的章节
                                database.deleteDBChapters(pChapter.getChapterId());
                                String path = FileUtils.getDownloadPath() + "/" + pChapter.getChapterId();
                                FileUtils.deleteFile(new File(path));
                                //移除当前列表中该章节
                                iterator.remove();
                            }
                        }
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void aVoid) {
                        // onPostExecute runs on the main thread after every deletion has finished,
                        // and only then is the view told which ids to drop.
                        listView.removeChapters(ids);
                    }
                }.execute();
            }

            @Override
            public void onCancel() {
                if (dialog.isShowing())
                    dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 确认暂停
     */
    private void confirmPause(final long id, final String name) {
        // Asks before pausing the series named in the prompt; confirming pauses the queue with
        // that id, not this presenter's seriesId.
        final CustomDialog dialog = new CustomDialog(context, "提示", "当前《" + name + "》正在下载，是否暂停下载该作品？");
        dialog.setDialogClickListener(new CustomDialog.onClickListener() {
            @Override
            public void onConfirm() {
                if (dialog.isShowing())
                    dialog.dismiss();
                try {
                    binder.pauseQueue(id);
                    state = CURRENT_DOWNLOADING;
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onCancel() {
                if (dialog.isShowing())
                    dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 解绑下载服务
     */
    public void unbindDownloadService() {
        // The task listener is removed before unbinding so no further callback reaches this
        // presenter; nothing happens if no connection was made.
        if (connection != null) {
            connection.getDownloadManager().removeOnTaskListener();
            context.unbindService(connection);
        }
    }

    @Override
    public void onConnected() {
        // Makes sure the service holds a queue for this series, creating one only if none exists,
        // so a repeated connect does not add a second queue.
        if (!connection.getDownloadManager().hasQueue(seriesId)) {
            connection.getDownloadManager().createQueue(seriesId);
        }
    }
}
