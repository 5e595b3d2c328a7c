/*
 * Drives a chapter-selection screen for downloading one series. It fetches the chapter list once
 * and caches it. It merges each chapter's local download record into a map of per-chapter states,
 * then auto-selects up to 20 chapters that have no record. Running counters of selected chapters,
 * status-1 chapters and their price are kept in step with that map. Selection changes push updates
 * to the view. Downloading then runs either through a pay popup, whose callback lands in
 * onPaySuccess, or through a confirm dialog. Both paths end in a background save that starts the
 * download service.
 */
package com.dordefen.gentlyread.download;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.text.format.Formatter;

import com.dordefen.commonui.activity.BaseActivity;
import com.dordefen.configs.model.ChapterList;
import com.dordefen.gentlyread.activitys.DownloadDetailActivity;
import com.dordefen.gentlyread.dialogs.CustomDialog;
import com.dordefen.gentlyread.dialogs.DownloadPayPopWin;
import com.dordefen.gentlyread.download.service.DownloadManager;
import com.dordefen.gentlyread.event.PaySuccess;
import com.dordefen.module.greendao.DBChapters;
import com.dordefen.module.greendao.DatabaseManImp;
import com.dordefen.module.greendao.IDatabaseManToCache;
import com.dordefen.networks.BaseApi;
import com.dordefen.networks.rest.GsonRequestFactory;
import com.dordefen.networks.rest.GsonVolleyRequestList;
import com.dordefen.utils.CommonUtils;
import com.dordefen.utils.DataTypeUtils;
import com.dordefen.utils.TimeUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class SelectDownloadPresenter implements DownloadPayPopWin.OnClickListener {

    /**
     * Cap on how many chapters with no local record get pre-selected by restoreSelection; chapters
     * already in the state map do not count toward it.
     */
    private static final int MAX_INITIAL_SELECT = 20;

    private Context context;
    private ISelectDownloadView view;
    private IDatabaseManToCache databaseManager;
    private long seriesId;
    private String seriesName;
    private String seriesPic;
    private boolean canSelectAll;
    private boolean canDeselectAll;
    /**
     * These three counters are only ever adjusted incrementally, so every path that rebuilds
     * chapterStates must zero them first, as loadChapters does.
     */
    private int selectedCount = 0;
    private int paidSelectedCount = 0;
    private int totalPrice = 0;
    private List<ChapterList> chapters;
    /**
     * Holds only selected chapters whose status is 1; downloadSelected joins these ids for the pay
     * popup.
     */
    private List<Integer> selectedIds;
    private Long lastReadChapterId;
    /**
     * Maps chapter id to selection state: 0 unselected, 1 selected; 2, 3 and 4 come from local
     * download records and cannot be toggled.
     */
    private HashMap<Integer, Integer> chapterStates;

    @SuppressLint("UseSparseArrays")
    public SelectDownloadPresenter(Context context, ISelectDownloadView view, long seriesId, String seriesName, String seriesPic) {
        this.context = context;
        this.view = view;
        this.seriesId = seriesId;
        this.seriesName = seriesName;
        this.seriesPic = seriesPic;
        this.canSelectAll = true;
        this.canDeselectAll = true;
        this.chapters = new ArrayList<>();
        this.chapterStates = new HashMap<>();
        this.selectedIds = new ArrayList<>();
        // The chapter list starts empty, so the first loadChapters call always goes to the
        // network.
        this.databaseManager = DatabaseManImp.getInstance();
    }

    public Long getLastReadChapterId() {
        // Returns 0 when no comic record was found in applyLocalStates or it has not run yet.
        return lastReadChapterId == null?0L:lastReadChapterId;
    }

    public HashMap<Integer, Integer> getChapterStates() {
        return chapterStates;
    }

    // 还原选择状态
    private void restoreSelection() {
        // Chapters without an entry get one here, while chapters with an entry only add to the
        // counters when it is 1. For example, with 25 unrecorded chapters the first 20 become 1
        // and the last 5 become 0.
        if (!DataTypeUtils.isListEmpty(chapters)) {
            int selectCount = 0;
            for (ChapterList chapter : chapters) {
                if (!chapterStates.containsKey(chapter.getId())) {
                    if (selectCount < MAX_INITIAL_SELECT) {
                        chapterStates.put(chapter.getId(), 1);
                        if (chapter.getStatus() == 1) {
                            selectedIds.add(chapter.getId());
                            totalPrice += chapter.getPrice();
                            paidSelectedCount++;
                        }
                        selectCount++;
                        selectedCount++;
                    } else {
                        chapterStates.put(chapter.getId(), 0);
                    }
                } else {
                    if (chapterStates.get(chapter.getId()) == 1) {
                        if (chapter.getStatus() == 1) {
                            selectedIds.add(chapter.getId());
                            totalPrice += chapter.getPrice();
                            paidSelectedCount++;
                        }
                        selectedCount++;
                    }
                }
            }
        }
    }

    // 加载章节数据
    public void loadChapters() {
        // Counters and maps are reset before anything else, because restoreSelection only adds to
        // them and a second load would otherwise double-count.
        selectedCount = 0;
        chapterStates.clear();
        selectedIds.clear();
        totalPrice = 0;
        paidSelectedCount = 0;

        if (DataTypeUtils.isListEmpty(chapters)) {
            String url = BaseApi.getArticleListBySeriesIdUrl();
            Map<String, String> params = BaseApi.buildSignedParams(context, "series_id", Long.valueOf(seriesId));
            GsonRequestFactory.createListRequest(context, url, ChapterList.class)
                    .request(new GsonVolleyRequestList.GsonRequestCallback<ChapterList>() {
                        @Override
                        public void onRequestOk(List<ChapterList> response) {
                            if (DataTypeUtils.isListEmpty(response)) {
                                view.showStatus(200, "数据为空");
                                return;
                            }

                            // The server list is reversed before it is cached and shown, so
                            // positions passed to toggleChapter index this reversed order.
                            Collections.reverse(response);
                            chapters.addAll(response);
                            view.showChapters(response);
                            applyLocalStates();
                        }

                        @Override
                        public void onRequestErr(int statusCode, String errorMessage) {
                            view.showStatus(statusCode, errorMessage);
                        }
                    }, this, null, params);
        } else {
            // With a cached list, only the local states and selection are recomputed; no request
            // is made.
            applyLocalStates();
        }
    }

    // 应用本地状态
    private void applyLocalStates() {
        // Nothing to merge when the series id is -1 and no chapters were loaded.
        if (seriesId == -1 && DataTypeUtils.isListEmpty(chapters)) {
            return;
        }

        if (databaseManager.loadIsComic(seriesId)) {
            lastReadChapterId = databaseManager.loadComicById(seriesId).getChapterId();
        }
        List<DBChapters> dbChaptersList = databaseManager.queryDBChaptersList(seriesId);
        if (!DataTypeUtils.isListEmpty(dbChaptersList)) {
            // 将本地下载状态映射为选择状态
            for (DBChapters dbChapters : dbChaptersList) {
                switch (dbChapters.getState()) {
                    case 0:
                    case 1:
                        // Chapter ids are narrowed from long to int to match the map keys. A
                        // record whose state is outside 0–5 adds no entry, so restoreSelection
                        // treats that chapter as unrecorded.
                        chapterStates.put((int)dbChapters.getChapterId(), 3);
                        break;
                    case 2:
                        chapterStates.put((int)dbChapters.getChapterId(), 4);
                        break;
                    case 3:
                        chapterStates.put((int)dbChapters.getChapterId(), 2);
                        break;
                    case 4:
                        chapterStates.put((int)dbChapters.getChapterId(), 0);
                        break;
                    case 5:
                        chapterStates.put((int)dbChapters.getChapterId(), 1);
                        break;
                }
            }
        }

        // Runs after the local states are in place, so recorded chapters keep their mapped state
        // and are not auto-selected.
        restoreSelection();

        view.updateChapterStates(chapterStates);
        view.updateSelectionInfo(selectedCount, paidSelectedCount, totalPrice, getTotalSizeText());
    }

    // 切换单个章节选择状态
    public void toggleChapter(int position) {
        // Only flips between 0 and 1. A chapter in state 2, 3 or 4, or with no entry, is left as
        // is, but the row and summary are still refreshed. The position must be within the chapter
        // list.
        if (chapters != null && chapterStates.get(chapters.get(position).getId()) != null && chapterStates.get(chapters.get(position).getId()).equals(0)) {
            chapterStates.put(chapters.get(position).getId(), 1);
            selectedCount++;
            if (chapters.get(position).getStatus() == 1) {
                selectedIds.add(chapters.get(position).getId());
                totalPrice += chapters.get(position).getPrice();
                paidSelectedCount++;
            }
        } else if (chapters != null && chapterStates.get(chapters.get(position).getId()) != null && chapterStates.get(chapters.get(position).getId()).equals(1)) {
            chapterStates.put(chapters.get(position).getId(), 0);
            selectedCount--;
            if (chapters.get(position).getStatus() == 1) {
                // Removes just the first matching id, mirroring the single add made when the
                // chapter was selected.
                for (int i = 0; i < selectedIds.size(); i++) {
                    if (selectedIds.get(i).equals(chapters.get(position).getId())) {
                        selectedIds.remove(i);
                        break;
                    }
                }
                totalPrice -= chapters.get(position).getPrice();
                paidSelectedCount--;
            }
        }

        // Any single toggle re-enables both bulk actions, so a following selectAll or deselectAll
        // always runs.
        canSelectAll = true;
        canDeselectAll = true;
        view.updateChapterStateAt(chapterStates, position);
        view.updateSelectionInfo(selectedCount, paidSelectedCount, totalPrice, getTotalSizeText());
    }

    // 全选
    public void selectAll() {
        if (canSelectAll) {
            for (ChapterList chapter : chapters) {
                // Only chapters currently at 0 are selected, so chapters with download states stay
                // untouched and the counters grow only by newly selected ones.
                if (chapterStates.containsKey(chapter.getId()) && chapterStates.get(chapter.getId()) == 0) {
                    chapterStates.put(chapter.getId(), 1);
                    if (chapter.getStatus() == 1) {
                        selectedIds.add(chapter.getId());
                        totalPrice += chapter.getPrice();
                        paidSelectedCount++;
                    }
                    selectedCount++;
                }
            }
            // Makes a repeated selectAll a no-op until a toggle or deselectAll sets the flag back.
            canSelectAll = false;
            canDeselectAll = true;

            view.updateChapterStates(chapterStates);
            view.updateSelectionInfo(selectedCount, paidSelectedCount, totalPrice, getTotalSizeText());
        }
    }

    // 取消全选
    public void deselectAll() {
        if (canDeselectAll) {
            List<Integer> unpaidIds = new ArrayList<>();
            for (ChapterList chapter : chapters) {
                if (chapterStates.containsKey(chapter.getId()) && chapterStates.get(chapter.getId()) == 1) {
                    chapterStates.put(chapter.getId(), 0);
                    // Collects every chapter moved from 1 to 0. The removeAll below drops them
                    // from selectedIds, where only status-1 ids were ever present.
                    unpaidIds.add(chapter.getId());
                    if (chapter.getStatus() == 1) {
                        totalPrice -= chapter.getPrice();
                        paidSelectedCount--;
                    }
                    selectedCount--;
                }
            }
            selectedIds.removeAll(unpaidIds);
            canSelectAll = true;
            canDeselectAll = false;

            view.updateChapterStates(chapterStates);
            // The view is given 0 for paid count and price here instead of the counters.
            view.updateSelectionInfo(selectedCount, 0, 0, getTotalSizeText());
        }
    }

    // 下载选中的章节
    public void downloadSelected() {
        // Any selected status-1 chapter routes through the pay popup, whose confirm calls
        // onPaySuccess. Otherwise a plain confirm dialog is shown. The context must be an Activity
        // here.
        if (selectedCount > 0) {
            if (paidSelectedCount > 0) {
                // Ids are joined with a trailing comma that is then cut off. For example, ids 12
                // and 15 give "12,15," and then "12,15".
                StringBuilder sb = new StringBuilder();
                for (Integer selectedId : selectedIds) {
                    sb.append(selectedId.intValue()).append(",");
                }
                String ids = sb.toString();
                if (!TextUtils.isEmpty(ids)) {
                    ids = ids.substring(0, ids.length() - 1);
                }
                DownloadPayPopWin popWin = new DownloadPayPopWin((Activity) context);
                // The last argument is the price divided by 2000 as a float; for example, 5000
                // gives 2.5.
                popWin.setPayInfo(ids, totalPrice, paidSelectedCount, (float)totalPrice / 2000);
                popWin.setOnPayListener(this);
                popWin.showPopupWindow();
                sb.delete(0, sb.length());
            } else {
                showConfirmDialog();
            }
        } else {
            view.showToast("请选择下载章节");
        }
    }

    private void showConfirmDialog() {
        // The message shows the selected count and the formatted size of the chapters in state 1.
        final CustomDialog dialog = new CustomDialog(context, seriesName, "已选择" + selectedCount + "话，共" + getTotalSizeText() + "。确定下载？");
        dialog.setDialogClickListener(new CustomDialog.onClickListener() {
            @Override
            public void onConfirm() {
                // Without a network connection the dialog stays open and only a toast is shown;
                // the context must then be a BaseActivity.
                if (CommonUtils.isNetworkConnected(context)) {
                    startDownload();
                    if (dialog.isShowing())
                        dialog.dismiss();
                } else {
                    ((BaseActivity) context).showToast("当前无网络连接，请检查手机网络！");
                    return;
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

    @SuppressLint("StaticFieldLeak")
    private void startDownload() {
        // Guards only against an empty chapter list, not against an empty selection.
        if (DataTypeUtils.isListEmpty(chapters)) {
            view.showToast("请选择要下载章节");
            return;
        }

        new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Void... voids) {
                List<DBChapters> list = new ArrayList<>();
                List<Integer> alipayUnpaids = new ArrayList<>();
                for (int i = 0; i < chapters.size(); i++) {
                    // Each selected chapter is moved to state 3, the same state that local records
                    // in states 0 and 1 map to. A new record in state 0 is then built for it.
                    if (chapterStates.get(chapters.get(i).getId()) != null && chapterStates.get(chapters.get(i).getId()).equals(1)) {
                        chapterStates.put(chapters.get(i).getId(), 3);
                        DBChapters chapter = new DBChapters();
                        chapter.setSeriesId(seriesId);
                        chapter.setSeriesName(seriesName);
                        if (!TextUtils.isEmpty(seriesPic)) {
                            chapter.setSeriesPic(seriesPic);
                        }
                        chapter.setSeriesCount(chapters.size());
                        chapter.setChapterId(chapters.get(i).getId());
                        chapter.setChapterName(chapters.get(i).getName());
                        chapter.setChapterPic(chapters.get(i).getCover());
                        chapter.setState(0);
                        chapter.setCreateTime(TimeUtil.getCurrentTime());
                        list.add(chapter);

                        if (chapters.get(i).getStatus() == 1) {
                            alipayUnpaids.add(chapters.get(i).getId());
                        }
                    }
                }
                // The ids of saved status-1 chapters are posted as a PaySuccess event before the
                // records are written.
                if (!DataTypeUtils.isListEmpty(alipayUnpaids)) {
                    EventBus.getDefault().post(new PaySuccess(alipayUnpaids.toArray(new Integer[alipayUnpaids.size()])));
                }
                // Records are saved before the service starts, so the service, given only the
                // series id, can find them.
                databaseManager.saveChapterDownloadList(list);

                Intent serviceIntent = new Intent(context, DownloadManager.class);
                serviceIntent.putExtra("extra_series_id", seriesId);
                context.startService(serviceIntent);
                // The result is always null; onSaveComplete ignores it.
                return null;
            }

            @Override
            protected void onPostExecute(Boolean aBoolean) {
                onSaveComplete(aBoolean);
            }

            // Runs on the main thread after the save. It opens the download detail screen,
            // refreshes the states, zeroes the counters and finishes the hosting activity when it
            // is a BaseActivity.
            protected void onSaveComplete(Boolean aBoolean) {
                DownloadDetailActivity.start(context, seriesId, seriesName, seriesPic);
                view.updateChapterStates(chapterStates);
                selectedCount = 0;
                selectedIds.clear();
                totalPrice = 0;
                paidSelectedCount = 0;
                view.updateSelectionInfo(selectedCount, paidSelectedCount, totalPrice, getTotalSizeText());
                if (context instanceof BaseActivity) {
                    ((BaseActivity) context).finish();
                }
            }

        }.execute();
    }

    /**
     * Sums the sizes of chapters in state 1 and multiplies by 1024 before formatting. For example,
     * sizes 300 and 724 add to 1024, so the formatter receives 1,048,576 bytes.
     */
    private String getTotalSizeText() {
        long size = 0;
        for (ChapterList chapter : chapters) {
            if (chapterStates.get(chapter.getId()) != null && chapterStates.get(chapter.getId()).equals(1)) {
                size += (long) chapter.getSize();
            }
        }
        return Formatter.formatFileSize(context, size * 1024);
    }

    @Override
    public void onPaySuccess() {
        // Called from the pay popup. It goes straight to startDownload, skipping the confirm
        // dialog and its network check.
        startDownload();
    }
}
