/*
 * Holds one article cell from JSON, mapping server keys such as article_name, pic_url,
 * article_parent_id and goods_num onto shorter field names. The praise flag and thumbs-up count
 * are the only fields with setters, so callers can change those two in place after parsing while
 * everything else stays as read.
 */
package com.dordefen.configs.model;

import com.google.gson.annotations.SerializedName;

public class SectionCell {

    @SerializedName("article_name")
    private String name;

    @SerializedName("pic_url")
    private String sCover;

    @SerializedName("user_name")
    private String authorName;

    @SerializedName("article_parent_name")
    private String comicName;

    /**
     * Parsed as a long, while the article's own id under article_id is an int.
     */
    @SerializedName("article_parent_id")
    private long comicId;

    @SerializedName("subject_name")
    private String sSubjectName;

    @SerializedName("article_id")
    private int id;

    @SerializedName("is_parise")
    private int isParise;

    @SerializedName("user_portrait_url")
    private String avatar;

    private int u_id;

    @SerializedName("goods_num")
    private int thumbsUp;   //点赞数

    public String getAvatar() {
        return avatar;
    }

    public int getUid() {
        return u_id;
    }

    public int getId() {
        return id;
    }

    public String getSubjectName() {
        return sSubjectName;
    }

    public int getIsPraise() {
        return isParise;
    }

    /**
     * Writes the same field that is read from the is_parise key.
     */
    public void setIsPraise(int isPraise) {
        this.isParise = isPraise;
    }

    public String getComicName() {
        return comicName;
    }

    public long getComicId() {
        return comicId;
    }

    public String getName() {
        return name;
    }

    public String getCover() {
        return sCover;
    }

    public String getAuthorName() {
        return authorName;
    }

    public int getThumbsUp() {
        return thumbsUp;
    }

    public void setThumbsUp(int thumbsUp) {
        this.thumbsUp = thumbsUp;
    }

}
