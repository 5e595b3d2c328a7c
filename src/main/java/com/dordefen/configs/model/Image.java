package com.dordefen.configs.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One image. "webp" fills img, "url" the raw address, and "child" holds nested images.
 */
public class Image {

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

    public int getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public String getRawUrl() {
        return imgRes;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public List<Image> getChildrenImgs() {
        return childrenImgs;
    }

    public int getHasTail() {
        return hasTail;
    }

    public void setHasTail(int hasTail) {
        this.hasTail = hasTail;
    }
}
