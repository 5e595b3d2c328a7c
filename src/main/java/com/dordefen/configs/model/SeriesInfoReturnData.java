/*
 * Holds series info from JSON: series_list maps to a SeriesArticle, user_list to the author User,
 * and article_count to an int count.
 */
package com.dordefen.configs.model;

import com.google.gson.annotations.SerializedName;

public class SeriesInfoReturnData extends BaseModel {

    @SerializedName("series_list")
    private SeriesArticle seriesArticle;

    @SerializedName("user_list")
    private User author;

    private int article_count;

    public SeriesArticle getSeriesArticle() {
        return seriesArticle;
    }

    public User getAuthor() {
        return author;
    }

    public int getArticleCount() {
        return article_count;
    }
}
