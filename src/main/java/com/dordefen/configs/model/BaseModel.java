package com.dordefen.configs.model;

import com.google.gson.annotations.SerializedName;

/**
 * Base of the configs response models: "base_url" is the address that relative image paths in
 * the response are joined to. (The Retrofit envelope com.renladex.utils.base.BaseModel is a
 * different class.)
 */
public class BaseModel {
    @SerializedName("base_url")
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
