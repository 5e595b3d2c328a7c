/*
 * Gson-filled image entry with width, height and two addresses.
 */
package com.dordefen.configs.model;

import com.google.gson.annotations.SerializedName;

public class ImageChild {

    private int width;
    private int height;
    /**
     * getImgRaw returns this address from "url", while getImg returns the "webp" one below.
     */
    @SerializedName("url")
    private String rawImg;
    @SerializedName("webp")
    private String webpImg;

    public String getImgRaw() {
        return rawImg;
    }

    public String getImg() {
        return webpImg;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
