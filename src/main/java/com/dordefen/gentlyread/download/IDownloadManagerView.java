package com.dordefen.gentlyread.download;

import com.dordefen.configs.model.DownloadComic;
import com.dordefen.module.greendao.DBChapters;

import java.util.List;

/**
 * 下载管理接口
 *
 */
public interface IDownloadManagerView extends IBaseView {
    /**
     * 显示进度
     */
    void showLoading();
    /**
     * 隐藏进度
     */
    void hideLoading();

    /**
     * 显示漫画列表
     * @param comics 漫画数据
     */
    void showComics(List<DownloadComic> comics);
    /**
     * 移除当前ListView
     * @param ids 移除的ids
     */
    void removeSeries(List<Long> ids);

    /**
     * 更新章节显示数据
     * @param seriesId 漫画id
     * @param status   当前状态
     * @param chapter  当前章节
     */
    void updateChapterStatus(long seriesId, int status, DBChapters chapter);
}
