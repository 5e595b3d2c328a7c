/*
 * Gson-filled video source: the main address, the User-Agent and Referer values and a type number.
 * PlayerActivity uses the type to choose which of these header values it sends with the address.
 */
package com.dordefen.configs.model;

import com.google.gson.annotations.SerializedName;

public class VideoUri {
    @SerializedName("main_url")
    private String mUri;

    @SerializedName("User-Agent")
    private String agent;

    @SerializedName("Referer")
    private String mReferer;

    @SerializedName("video_type")
    private int videoType;

    public String getUri() {
        return mUri;
    }

    public String getAgent() {
        return agent;
    }

    public String getReferer() {
        return mReferer;
    }

    public int getVideoType() {
        return videoType;
    }
}
