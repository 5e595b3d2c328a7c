/*
 * Plain data holder for one DBIMAGE row, read and written by DBImageDao through these getters,
 * setters and the full constructor. Because the DAO binds through the getters, a number field left
 * null is written as 0, not NULL. Among the number fields, only imageId has no default and so can
 * reach the table as NULL.
 */
package com.dordefen.module.greendao;

/**
 * One image of a downloaded chapter. imageId is the key; parentId is the chapter id. state is
 * 0 until the image file is written, then 1. Like DBChapters, the number getters return 0 in
 * place of null.
 */
public class DBImage {
    /**
     * Left nullable with no default, so a new image can be inserted with no id and receive the row
     * id SQLite picks.
     */
    private Long imageId;
    private Long parentId;
    private String imageUrl;
    private Integer width;
    private Integer height;
    private Integer hasDivide;
    private Integer state;
    private Integer preId;
    private Integer nextId;
    private Integer sortIndex;

    public DBImage() {
    }

    public DBImage(Long imageId) {
        this.imageId = imageId;
    }

    /**
     * Parameters follow the table's column order, which is the order DBImageDao.readEntity passes
     * its cursor values in.
     */
    public DBImage(Long imageId, Long parentId, String imageUrl, Integer width, Integer height, Integer hasDivide, Integer state, Integer preId, Integer nextId, Integer sortIndex) {
        this.imageId = imageId;
        this.parentId = parentId;
        this.imageUrl = imageUrl;
        this.width = width;
        this.height = height;
        this.hasDivide = hasDivide;
        this.state = state;
        this.preId = preId;
        this.nextId = nextId;
        this.sortIndex = sortIndex;
    }

    public Long getImageId() {
        return imageId;
    }

    public void setImageId(Long imageId) {
        this.imageId = imageId;
    }

    public Long getParentId() {
        // The int literal is widened to long and boxed, so a null parentId reads back as the Long
        // 0.
        return parentId == null ? 0 : parentId;
    }

    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public Integer getWidth() {
        return width == null ? 0 : width;
    }

    public void setWidth(Integer width) {
        this.width = width;
    }

    public Integer getHeight() {
        return height == null ? 0 : height;
    }

    public void setHeight(Integer height) {
        this.height = height;
    }

    public Integer getHasDivide() {
        return hasDivide == null ? 0 : hasDivide;
    }

    public void setHasDivide(Integer hasDivide) {
        this.hasDivide = hasDivide;
    }

    public Integer getState() {
        return state == null ? 0 : state;
    }

    public void setState(Integer state) {
        this.state = state;
    }

    public Integer getPreId() {
        return preId == null ? 0 : preId;
    }

    public void setPreId(Integer preId) {
        this.preId = preId;
    }

    public Integer getNextId() {
        return nextId == null ? 0 : nextId;
    }

    public void setNextId(Integer nextId) {
        this.nextId = nextId;
    }

    public Integer getSortIndex() {
        return sortIndex == null ? 0 : sortIndex;
    }

    public void setSortIndex(Integer sortIndex) {
        this.sortIndex = sortIndex;
    }
}
