/*
 * Gson model of one favorited work shown with its author. It holds the view count, avatar, author
 * name from "name" and author id from "author_id", plus the work's id, name, cover URL, child name
 * and update flag. Only goods_num and comments have setters, so those two are the values the
 * client can change after parsing; everything else is read-only.
 */
package com.dordefen.configs.model;

import com.google.gson.annotations.SerializedName;

public class FavoriteModel {

    private int pviews;

    private String avatar;

    @SerializedName(value = "name")
    private String uName;

    @SerializedName(value = "author_id")
    private int u_id;

    private int article_id;

    private String article_name;

    private String article_cover_url;

    private String article_child_name;

    private int is_update;

    /**
     * Changed through setGoods_num, independently of comments.
     */
    private int goods_num;

    private int comments;

    public int getGoods_num() {
        return goods_num;
    }

    public void setGoods_num(int goods_num) {
        this.goods_num = goods_num;
    }

    public int getComments() {
        return comments;
    }

    public void setComments(int comments) {
        this.comments = comments;
    }

    public int getPviews() {
        return pviews;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getUName() {
        return uName;
    }

    public int getUid() {
        return u_id;
    }

    public int getArticle_id() {
        return article_id;
    }

    public String getArticle_name() {
        return article_name;
    }

    public String getArticle_cover_url() {
        return article_cover_url;
    }

    public String getArticle_child_name() {
        return article_child_name;
    }

    public int getIs_update() {
        return is_update;
    }

}
