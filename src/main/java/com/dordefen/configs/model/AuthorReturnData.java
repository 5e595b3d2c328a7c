/*
 * Gson model of an author profile response: the article count, comment entries, photo pages and
 * the author's User record, each read from the JSON key named in its annotation and returned as
 * parsed.
 */
package com.dordefen.configs.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AuthorReturnData extends BaseModel {

    @SerializedName("article_sum")
    private int articleNum;

    @SerializedName("comments_info")
    private List<Voice> voices;

    @SerializedName("user_photo")
    private List<IPage> photos;

    @SerializedName("user_info")
    private User author;

    public List<Voice> getVoices() {
        return voices;
    }

    public int getArticleNum() {
        return articleNum;
    }

    public User getAuthor() {
        return author;
    }

    public List<IPage> getPhotos() {
        return photos;
    }

}
