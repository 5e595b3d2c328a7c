/*
 * Gson-filled pair of an author and an article, where the article comes from the JSON key "comic".
 */
package com.dordefen.configs.model;

import com.google.gson.annotations.SerializedName;

public class ConcernInfo extends BaseModel {

    private User author;

    @SerializedName("comic")
    private Article article;

    public User getAuthor() {
        return author;
    }

    public Article getArticle() {
        return article;
    }
}
