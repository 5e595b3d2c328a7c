/*
 * Holds a response with two article lists, list as SpecificArticle items and exclusive_list as
 * Article items, plus sign_num stored as sign and update_sums returned by getUpdateTotal.
 */
package com.dordefen.configs.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SpecificReturnData extends BaseModel {

    @SerializedName("list")
    private List<SpecificArticle> articles;

    @SerializedName("exclusive_list")
    private List<Article> exclusives;

    @SerializedName("sign_num")
    private int sign;

    private int update_sums;

    public int getSign() {
        return sign;
    }

    public List<SpecificArticle> getArticles() {
        return articles;
    }

    public int getUpdateTotal() {
        return update_sums;
    }

    public List<Article> getExclusives() {
        return exclusives;
    }

}
