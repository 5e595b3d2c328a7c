package com.dordefen.gentlyread.download;

import com.dordefen.module.greendao.DBChapters;

import java.util.List;

/**
 * 下载层接口
 *
 */
public interface IDownloadView {
    /**
     * 显示章节数据
     * @param chapters 章节数据
     */
    void showChapters(List<DBChapters> chapters, boolean editMode);
}
