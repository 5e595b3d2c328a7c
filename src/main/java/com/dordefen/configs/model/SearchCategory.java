package com.dordefen.configs.model;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of one work in a searched category; the field names are the JSON keys except type,
 * which is read into skipType (1 opens the reader, 4 the series detail). The cover is a path
 * relative to the response's base url.
 */
public class SearchCategory {
    private long id;
    @SerializedName("type")
    private int skipType;
    private String article_name;
    private String article_cover_url;
    private int goods_num;
    private int comments;

    public long getId() {
        return id;
    }

    public int getSkipType() {
        return skipType;
    }

    public String getArticle_name() {
        return article_name;
    }

    public String getArticle_cover_url() {
        return article_cover_url;
    }

    public int getGoods_num() {
        return goods_num;
    }

    public int getComments() {
        return comments;
    }
}
