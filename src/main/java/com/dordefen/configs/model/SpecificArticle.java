/*
 * Holds one article card from JSON, with type mapped to skipType and goods_num to praiseTotal;
 * three picture slots pic_1 to pic_3 sit beside pic_type, counts, names and a time string, all
 * read-only.
 */
package com.dordefen.configs.model;

import com.google.gson.annotations.SerializedName;

public class SpecificArticle {

    @SerializedName("type")
    private int skipType;   //1跳向社区 2跳向漫画 3跳向文章类别

    private int id;
    private int pic_type;
    private int comments;
    private String user_name;
    private String pic_1;
    private String pic_2;
    private String pic_3;
    private String commend_name;
    private String time;
    private int pviews;

    /**
     * Read from goods_num and returned by getPraise, so callers see it under the praise name.
     */
    @SerializedName("goods_num")
    private int praiseTotal;

    public int getId() {
        return id;
    }

    public int getPic_type() {
        return pic_type;
    }

    public int getComments() {
        return comments;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getPic_1() {
        return pic_1;
    }

    public String getPic_2() {
        return pic_2;
    }

    public String getPic_3() {
        return pic_3;
    }

    public String getCommend_name() {
        return commend_name;
    }

    public String getTime() {
        return time;
    }

    public int getSkipType() {
        return skipType;
    }

    public int getPraise() {
        return praiseTotal;
    }

    public int getPviews() {
        return pviews;
    }
}
