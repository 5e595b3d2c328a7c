/*
 * Declares the callbacks a download-list screen receives: edit-mode switching, removing chapters
 * by id, refreshing rows, per-row chapter and progress updates, and an empty state.
 */
package com.dordefen.gentlyread.download;

import com.dordefen.module.greendao.DBChapters;

import java.util.List;

public interface IDownloadlistView extends IBaseView {
    void setEditMode(boolean isEditMode);

    void removeChapters(List<Long> chapterIds);

    void refreshList();

    void hideLoading();

    void updateChapter(DBChapters dbChapters, int position);

    void updateProgress(int position, long progress);

    void showEmptyView();

}
