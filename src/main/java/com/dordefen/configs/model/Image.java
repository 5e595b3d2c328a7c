package com.dordefen.configs.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One image. "webp" fills img, "url" the raw address (also read as the source), and "child" holds
 * nested images (the subclass images of a paged chapter). In the reader each image also carries
 * its chapter and the neighbour chapter ids (ReaderFixed), whether a paging divider follows it,
 * whether it was loaded from local storage, and its sort index, which orders images for reading.
 */
public class Image extends ReaderFixed implements Comparable<Image> {

    private int id;
    @SerializedName("webp")
    private String img;
    private int width;
    private int height;
    @SerializedName("child")
    private List<Image> childrenImgs;

    /**
     * The JSON key is "hasTail", and the setter lets callers change it after parsing.
     */
    private int hasTail;

    @SerializedName("url")
    private String imgRes;

    private int hasDivide;
    private int isLocal;
    private int sortIndex;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImg() {
        return img;
    }

    public String getRawUrl() {
        return imgRes;
    }

    public String getSource() {
        return imgRes;
    }

    public void setSource(String source) {
        this.imgRes = source;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public List<Image> getChildrenImgs() {
        return childrenImgs;
    }

    public List<Image> getSubclass() {
        return childrenImgs;
    }

    public int getHasTail() {
        return hasTail;
    }

    public void setHasTail(int hasTail) {
        this.hasTail = hasTail;
    }

    public int getHasDivide() {
        return hasDivide;
    }

    public void setHasDivide(int hasDivide) {
        this.hasDivide = hasDivide;
    }

    public void setIsLocal(int isLocal) {
        this.isLocal = isLocal;
    }

    public void setSortIndex(int sortIndex) {
        this.sortIndex = sortIndex;
    }

    /**
     * Orders by sort index, lowest first.
     */
    @Override
    public int compareTo(Image other) {
        return Integer.compare(sortIndex, other.sortIndex);
    }
}
