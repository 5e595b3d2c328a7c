package com.dordefen.module.greendao;

import java.util.List;

/**
 * Storage for comics, downloaded chapters and their images. In DatabaseManImp, failures are
 * swallowed: reads return null or false, and writes report nothing to the caller.
 */
public interface IDatabaseManToCache {
    /**
     * 添加一条漫画
     *
     * @param comic
     */
    public void saveComic(Comic comic);

    /**
     * 更新一条漫画数据
     *
     * @param comic
     */
    public void updateComic(Comic comic);

    /**
     * 加载所有漫画数据
     *
     * @return
     */
    public List<Comic> loadComicListAll();

    /**
     * 以某一条件查询查询漫画
     *
     * @param seriesId
     * @return
     */
    public Comic loadComicById(long seriesId);

    /**
     * 判断杀出条目是否有这部漫画
     *
     * @return
     */
    public boolean loadIsComic(long seriesId);

    /**
     * 删除所有的漫画
     */
    public void deleteAll();

    /**
     * 根据ID删除相应的漫画
     *
     * @param key
     */
    public void deleteByKey(long key);

    /**
     * 添加表
     * @param dbChapters
     */
    public void saveChapterDownload(DBChapters dbChapters);

    /**
     * 添加一个章节集合，进行事物处理
     *
     * @param list
     */
    public void saveChapterDownloadList(List<DBChapters> list);

    /**
     * 更新某一个章节
     *
     * @param chapters
     */
    public void updateDBChapters(DBChapters chapters);

    /**
     * Updates every chapter in the list. DatabaseManImp does this in one transaction, so the batch
     * succeeds or fails as a whole.
     */
    public void updateDBChaptersList(List<DBChapters> list);

    /**
     * 判断该章节是否存在
     *
     * @param chapterId
     */
    public boolean isDBChapters(long chapterId);

    /**
     * 获取一个表
     *
     * @param seriesId
     * @return
     */
    public List<DBChapters> queryDBChaptersList(long seriesId);

    /**
     * 获取一个已完成下载的章节表
     *
     * @param seriesId
     * @return
     */
    public List<DBChapters> queryDBChaptersCompleteList(long seriesId);

    /**
     * 获取所有DBChapters表
     *
     * @return
     */
    public List<DBChapters> queryDBChaptersListAll();

    /**
     * 查找某一条章节
     *
     * @param chapterId
     * @return
     */
    public DBChapters queryDBChaptersItems(long chapterId);

    /**
     * 删除某一条DBChapters表
     *
     * @param chapterId
     */
    public void deleteDBChapters(long chapterId);

    /**
     * 删除一部漫画下的所有所选的章节
     *
     * @param list
     */
    public void deleteDBChaptersList(List<DBChapters> list);

    /**
     * 下载图片列表
     *
     * @param dbImageList
     */
    public void saveDBImageList(List<DBImage> dbImageList);

    /**
     * Updates the stored row whose key matches the image.
     */
    public void updateDBImage(DBImage image);

    /**
     * 查询某一个图片
     *
     * @param imageId
     * @return
     */
    public DBImage queryDBImageItems(long imageId);

    /**
     * 查询一个图片表
     *
     * @param parentId
     * @return
     */
    public List<DBImage> queryDbImageList(long parentId);

    /**
     * Saves one search text to the search history.
     */
    public void saveDBSearchHappy(DBSearchHappy searchHappy);

    /**
     * The whole search history, oldest first.
     */
    public List<DBSearchHappy> queryDBSearchHappyAll();

    /**
     * Deletes the stored entry with the entry's id.
     */
    public void deleteDBSearchHappy(DBSearchHappy searchHappy);

    /**
     * Clears the search history.
     */
    public void deleteDBSearchHappyAll();
}
