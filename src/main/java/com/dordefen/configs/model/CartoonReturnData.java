/*
 * Gson model of a comic detail response that bundles the Cartoon itself with its images,
 * recommended comics, top comments, tips, a reader count and the author's User record. Unlike the
 * other response wrappers here it does not extend BaseModel, and each list stays null when its key
 * is absent from the JSON.
 */
package com.dordefen.configs.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CartoonReturnData {

    @SerializedName("comic_detail")
    private Cartoon cartoon;

    @SerializedName("images")
    private List<Image> images;

    @SerializedName("recommend_data")
    private List<Cartoon> recommends;

    @SerializedName("top_comments")
    private List<Comment> comments;

    @SerializedName("tipping")
    private List<Tip> tips;

    /**
     * Returned by getCartoonReading; it stays 0 when the article_reading_user key is missing.
     */
    @SerializedName("article_reading_user")
    private int article_reading_user;
    public int getCartoonReading() {
        return article_reading_user;
    }

    @SerializedName("u_info")
    private User mAuthor;

    public User getAuthor() {
        return mAuthor;
    }

    public Cartoon getCartoon() {
        return cartoon;
    }

    public List<Image> getImages() {
        return images;
    }

    public List<Cartoon> getRecommends() {
        return recommends;
    }

    public List<Comment> getComments() {
        return comments;
    }

    public List<Tip> getTips() {
        return tips;
    }
}
