/*
 * Drives the screen that lists every downloaded series. loadChapters reads all stored chapters,
 * and updateComics folds them into one DownloadComic per series with a combined status, a count
 * and the latest creation time; the sorted list is then shown. Clicks pause, resume or start a
 * series queue through the bound download service, and deletes remove chapters from the database,
 * disk and the cached list in the background. bindDownloadService must run first; onQueueReady
 * then stores the binder and maps queue events to status codes passed to the view's
 * updateChapterStatus.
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
import com.dordefen.configs.model.DownloadComic;
import com.dordefen.gentlyread.dialogs.CustomDialog;
import com.dordefen.gentlyread.download.service.DownloadConnection;
import com.dordefen.gentlyread.download.service.DownloadManager;
import com.dordefen.gentlyread.download.service.DownloadTaskQueue;
import com.dordefen.module.greendao.DBChapters;
import com.dordefen.module.greendao.DatabaseManImp;
import com.dordefen.module.greendao.IDatabaseManToCache;
import com.dordefen.utils.CommonUtils;
import com.dordefen.utils.DataTypeUtils;
import com.dordefen.utils.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class DownloadManagerPresenter implements DownloadConnection.setQueueListener {
    private final static String TAG = DownloadManagerPresenter.class.getName();
    /**
     * 漫画列表
     */
    private List<DownloadComic> comics;
    /**
     * 上下文对象
     */
    private Context context;
    private IDownloadManagerView view;
    /**
     * 章节数据
     */
    private List<DBChapters> chapters;
    private IDatabaseManToCache database;
    /**
     * 下载连接
     */
    private DownloadConnection connection;
    /**
     * 下载服务Binder
     */
    private DownloadManager.DownloadBinder binder;
    /**
     * 构造函数
     */
    public DownloadManagerPresenter(Context context, IDownloadManagerView view) {
        this.context = context;
        this.view = view;
        // comics starts non-null and is rebuilt in place by updateComics, so the same list object
        // reaches the view on every load.
        comics = new ArrayList<>();
        database = DatabaseManImp.getInstance();
    }

    public void loadChapters() {
        if (database != null) {
            chapters = database.queryDBChaptersListAll();
            updateComics(chapters);
            // An empty chapter list leaves comics empty, and the view shows its empty state.
            Collections.sort(comics);
            view.showComics(comics);
        }
    }

    /**
     * 确定列表中的漫画
     * @param chapters 下载队列章节列表
     */
    private void updateComics(List<DBChapters> chapters) {
        // Clearing first makes each call a full rebuild from the given chapters rather than an
        // addition to earlier results.
        if (comics == null) {
            comics = new ArrayList<>();
        } else {
            comics.clear();
        }

        if (DataTypeUtils.isEmpty(chapters))
            return;

        for (DBChapters chapter : chapters) {
            boolean isContains = false;
            for (DownloadComic comic : comics) {
                // Ids are compared by their string forms, so equal boxed values match even as
                // different objects, and two null ids also match.
                if (String.valueOf(comic.getSeriesId()).equals(String.valueOf(chapter.getSeriesId()))) {
                    isContains = true;
                    break;
                }
            }
            if (!isContains) {
                DownloadComic comic = new DownloadComic();
                comic.setSeriesId(chapter.getSeriesId());
                comic.setSeriesPic(chapter.getSeriesPic());
                comic.setSeriesName(chapter.getSeriesName());
                // The first chapter seen for a series supplies its picture, name and total; later
                // chapters of that series only change time, status and count.
                comic.setCurrentTotal(chapter.getSeriesCount());
                comics.add(comic);
            }

            for (DownloadComic comic : comics) {
                if (String.valueOf(comic.getSeriesId()).equals(String.valueOf(chapter.getSeriesId()))) {
                    long createTime = chapter.getCreateTime();
                    // Keeps the newest creation time among the series' chapters.
                    comic.setCreateTime(createTime > comic.getCreateTime() ? createTime
                            : comic.getCreateTime());
                    int currentStatus = comic.getStatus();
                    // The combined status has a precedence: 2 (a chapter in state 1) beats 1
                    // (state 0), which beats 3 (state 2), which beats 4 (state 3). Example:
                    // chapter states 3, 2, 0 set status 4, then 3, then 1; a later state-1 chapter
                    // sets 2, and nothing replaces it. Only state-3 chapters add to the count.
                    switch (chapter.getState()) {
                        case 0:
                            if (currentStatus != 2)
                                comic.setStatus(1);
                            break;
                        case 1:
                            comic.setStatus(2);
                            break;
                        case 2:
                            if (currentStatus != 2 &&
                                    currentStatus != 1)
                                comic.setStatus(3);
                            break;
                        case 3:
                            if (currentStatus != 2 &&
                                    currentStatus != 1 &&
                                    currentStatus != 3)
                                comic.setStatus(4);
                            comic.addCount();
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    }

    /**
     * 删除所选漫画
     */
    public void deleteSelected(LongSparseArray<Boolean> array) {
        // Collects keys set to true; for example, {7:true, 8:false} gives [7], and with nothing
        // set to true only a toast is shown.
        List<Long> ids = new ArrayList<>();

        for (int i = 0, l = array.size(); i < l; ++i) {
            long key = array.keyAt(i);
            if (array.get(key)) {
                ids.add(key);
            }
        }

        if (DataTypeUtils.isEmpty(ids)) {
            view.showToast("请最少选择一条");
        } else {
            confirmDelete(ids);
        }
    }

    /**
     * 确认删除
     */
    private void confirmDelete(final List<Long> ids) {
        final CustomDialog dialog = new CustomDialog(context, "提示", "确认删除选中的漫画？");
        dialog.setDialogClickListener(new CustomDialog.onClickListener() {
            @Override
            public void onConfirm() {
                if (dialog.isShowing())
                    dialog.dismiss();
                deleteSeries(ids);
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
     * 删除漫画
     */
    @SuppressLint("StaticFieldLeak")
    private void deleteSeries(final List<Long> ids) {
        // Returns without feedback when there is no database or no loaded chapters, and in that
        // case the loading indicator is never shown.
        if (database == null || DataTypeUtils.isEmpty(chapters))
            return;

        view.showLoading();
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... voids) {
                Iterator<DBChapters> iterator = chapters.iterator();
                while (iterator.hasNext()) {
                    DBChapters pChapter = iterator.next();

                    // Works chapter by chapter. For each chapter of a selected series, it cancels
                    // that series' queue if the service still holds one, deletes the database row
                    // and the chapter folder under the download path, and drops the chapter from
                    // the shared list through the iterator, so later loads and deletes no longer
                    // see it.
                    if (ids.contains(pChapter.getSeriesId())) {
                        DownloadTaskQueue taskQueue = binder.getService().getQueue(pChapter.getSeriesId());
                        if (taskQueue != null)
                            taskQueue.cancel();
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
                // Runs on the main thread after all deletions and removes the selected series ids
                // from the view.
                view.removeSeries(ids);
            }
        }.execute();
    }

    /**
     * 漫画点击
     */
    public void onComicClick(DownloadComic comic, int position) {
        // Needs bindDownloadService to have set connection; with no network it shows a toast and
        // returns, which requires context to be a BaseActivity.
        if (!CommonUtils.isNetworkConnected(context)) {
            ((BaseActivity) context).showToast("当前无网络连接，请检查手机网络！");
            return;
        }

        DownloadManager downloadManager = connection.getDownloadManager();
        boolean isDownloading = downloadManager.hasQueue(comic.getSeriesId());
        // If a queue exists, statuses 1, 2 and 6 pause it, 3 resumes it, and others such as 4 do
        // nothing. With no queue, the service is started and the series queue is started directly
        // on the manager.
        if (isDownloading) {
            if (comic.getStatus() == 2 ||
                    comic.getStatus() == 1 ||
                    comic.getStatus() == 6) {
                try {
                    binder.pauseQueue(comic.getSeriesId());
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            } else if (comic.getStatus() == 3) {
                try {
                    binder.resumeQueue(comic.getSeriesId());
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        } else {
            //开启下载服务
            Intent intent = new Intent(context, DownloadManager.class);
            context.startService(intent);
            //启动下载
            downloadManager.startQueue(comic.getSeriesId());
        }
    }

    /**
     * 绑定下载服务
     */
    public void bindDownloadService() {
        // Binds only once per presenter; binder stays null until onQueueReady runs.
        if (connection == null) {
            connection = new DownloadConnection(8515, this);
            context.bindService(new Intent(context, DownloadManager.class), connection, Context.BIND_AUTO_CREATE);
        }
    }

    @Override
    public void onQueueReady() {
        binder = connection.getDownloadBinder();
        // Each queue event becomes a status code for the view: 200 empty, 1 waiting, 2 in progress
        // with the current chapter, 3 paused, 6 standby, and 4 for a finished chapter. The
        // all-waiting event is ignored and failures are only logged. These are the same codes
        // onComicClick checks.
        connection.getDownloadManager().setOnQueueListener(new DownloadManager.OnQueueListener() {
            @Override
            public void onQueueEmpty(long seriesId) {
                view.updateChapterStatus(seriesId, 200, null);
            }

            @Override
            public void onQueueWait(long seriesId) {
                view.updateChapterStatus(seriesId, 1, null);
            }

            @Override
            public void onQueueProgress(long seriesId, DBChapters chapter) {
                //设置当前状态正在下载
                view.updateChapterStatus(seriesId, 2, chapter);
            }

            @Override
            public void onQueuePause(long seriesId) {
                view.updateChapterStatus(seriesId, 3, null);
            }

            @Override
            public void onQueueStandby(long seriesId) {
                view.updateChapterStatus(seriesId, 6, null);
            }

            @Override
            public void onQueueAllWaiting(long seriesId) {
            }

            @Override
            public void onQueueFail(long seriesId) {
                Log.e(TAG, seriesId + "下载失败");
            }

            @Override
            public void onChapterFinish(DBChapters chapter) {
                view.updateChapterStatus(chapter.getSeriesId(),
                        4, chapter);
            }
        });
    }

    /**
     * 解绑下载服务
     */
    public void unbindDownloadService() {
        if (connection != null) {
            // Removes the queue listener before unbinding so the view gets no further status
            // updates; nothing happens if the service was never bound.
            connection.getDownloadManager().removeOnQueueListener();
            context.unbindService(connection);
        }
    }
}
