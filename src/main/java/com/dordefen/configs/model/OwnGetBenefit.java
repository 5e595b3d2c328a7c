package com.dordefen.configs.model;

/**
 * Gson model of one income record; the field names are the JSON keys.
 */
public class OwnGetBenefit {
    private String article_name;
    private String updated_at;

    public String getArticle_name() {
        return article_name;
    }

    public String getUpdated_at() {
        return updated_at;
    }
}
