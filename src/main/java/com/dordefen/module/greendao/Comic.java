/*
 * Plain data holder for a comic series, its latest chapter, reading state and counts. It offers a
 * no-arg constructor, an id-only constructor and a full constructor that takes every field in
 * declaration order, plus a getter and setter per field. Most fields are boxed types, so they
 * start as null and can hold a missing value. isRead and readTime are primitives that default to
 * false and 0.
 */
package com.dordefen.module.greendao;

public class Comic {

  /** 系列(单行本)ID */
  private Long seriesId;

  /** 系列名 **/
  private String seriesName;

  /** 描述 **/
  private String seriesDesc;

  /** 封面图 **/
  private String seriesPic;

  /** 话数 **/
  private Integer seriesCount;
  /* 是否已读 */
  private boolean isRead;
  /** 最近一次阅读时间 **/
  private long readTime;
  /** 是否单行本 **/
  private Boolean isSeries;
  /* 最新更新的章节图片地址 */
  private String chapterPic;
  /* 最新更新的章节序号 */
  private Integer chapterNumber;
  /* 最新更新的章节名 */
  private String chapterName;
  /* 最新更新的章节ID */
  private Long chapterId;
  /**
   * A boxed Long with no description, null until it is set through the full constructor or its
   * setter.
   */
  private Long readImageId;
  /* 作品的更新时间 */
  private String updatesTime;

  /**
   * These six boxed fields can each be null, so unboxing an unset one, such as assigning
   * getIsCollected() to a boolean, throws a NullPointerException.
   */
  private Boolean isCollected;
  private Long collectTime;
  private Boolean isSeriesEnd;
  private Long pviews;
  private Long comments;
  private Long attentions;

  /**
   * Leaves every boxed field null, isRead false and readTime 0.
   */
  public Comic() {
  }

  /**
   * Sets only seriesId; every other field keeps the no-arg defaults.
   */
  public Comic(Long seriesId) {
    this.seriesId = seriesId;
  }

  /**
   * Arguments map to fields purely by position, so swapping two of the same type, such as
   * chapterId and readImageId or the last three Long values, compiles but stores values in the
   * wrong fields.
   */
  public Comic(Long seriesId, String seriesName, String seriesDesc,
          String seriesPic, Integer seriesCount, boolean isRead, long readTime,
          Boolean isSeries, String chapterPic, Integer chapterNumber,
          String chapterName, Long chapterId, Long readImageId,
          String updatesTime, Boolean isCollected, Long collectTime,
          Boolean isSeriesEnd, Long pviews, Long comments, Long attentions) {
      this.seriesId = seriesId;
      this.seriesName = seriesName;
      this.seriesDesc = seriesDesc;
      this.seriesPic = seriesPic;
      this.seriesCount = seriesCount;
      this.isRead = isRead;
      this.readTime = readTime;
      this.isSeries = isSeries;
      this.chapterPic = chapterPic;
      this.chapterNumber = chapterNumber;
      this.chapterName = chapterName;
      this.chapterId = chapterId;
      this.readImageId = readImageId;
      this.updatesTime = updatesTime;
      this.isCollected = isCollected;
      this.collectTime = collectTime;
      this.isSeriesEnd = isSeriesEnd;
      this.pviews = pviews;
      this.comments = comments;
      this.attentions = attentions;
  }

  public Long getSeriesId() {
    return seriesId;
  }

  public void setSeriesId(Long seriesId) {
    this.seriesId = seriesId;
  }

  public String getSeriesName() {
    return seriesName;
  }

  public void setSeriesName(String seriesName) {
    this.seriesName = seriesName;
  }

  public String getSeriesDesc() {
    return seriesDesc;
  }

  public void setSeriesDesc(String seriesDesc) {
    this.seriesDesc = seriesDesc;
  }

  public String getSeriesPic() {
    return seriesPic;
  }

  public void setSeriesPic(String seriesPic) {
    this.seriesPic = seriesPic;
  }

  public Integer getSeriesCount() {
    return seriesCount;
  }

  public void setSeriesCount(Integer seriesCount) {
    this.seriesCount = seriesCount;
  }

  /**
   * Returns the primitive directly, so callers always get true or false, never null.
   */
  public boolean getIsRead() {
      return this.isRead;
  }

  public void setIsRead(boolean isRead) {
      this.isRead = isRead;
  }

  /**
   * Returns 0 when no read time has been set.
   */
  public long getReadTime() {
    return readTime;
  }

  public void setReadTime(long readTime) {
    this.readTime = readTime;
  }

  /**
   * May return null, so unboxing the result into a boolean throws.
   */
  public Boolean getIsSeries() {
    return isSeries;
  }

  public void setIsSeries(Boolean isSeries) {
    this.isSeries = isSeries;
  }

  public String getChapterPic() {
    return chapterPic;
  }

  public void setChapterPic(String chapterPic) {
    this.chapterPic = chapterPic;
  }

  public Integer getChapterNumber() {
    return chapterNumber;
  }

  public void setChapterNumber(Integer chapterNumber) {
    this.chapterNumber = chapterNumber;
  }

  public String getChapterName() {
    return chapterName;
  }

  public void setChapterName(String chapterName) {
    this.chapterName = chapterName;
  }

  public Long getChapterId() {
    return chapterId;
  }

  public void setChapterId(Long chapterId) {
    this.chapterId = chapterId;
  }

  public Long getReadImageId() {
    return readImageId;
  }

  public void setReadImageId(Long readImageId) {
    this.readImageId = readImageId;
  }

  public String getUpdatesTime() {
    return updatesTime;
  }

  public void setUpdatesTime(String updatesTime) {
    this.updatesTime = updatesTime;
  }

  public Boolean getIsCollected() {
    return isCollected;
  }

  public void setIsCollected(Boolean isCollected) {
    this.isCollected = isCollected;
  }

  public Long getCollectTime() {
    return collectTime;
  }

  public void setCollectTime(Long collectTime) {
    this.collectTime = collectTime;
  }

  public Boolean getIsSeriesEnd() {
    return isSeriesEnd;
  }

  public void setIsSeriesEnd(Boolean isSeriesEnd) {
    this.isSeriesEnd = isSeriesEnd;
  }

  public Long getPviews() {
    return pviews;
  }

  public void setPviews(Long pviews) {
    this.pviews = pviews;
  }

  public Long getComments() {
    return comments;
  }

  public void setComments(Long comments) {
    this.comments = comments;
  }

  public Long getAttentions() {
    return attentions;
  }

  public void setAttentions(Long attentions) {
    this.attentions = attentions;
  }

}
