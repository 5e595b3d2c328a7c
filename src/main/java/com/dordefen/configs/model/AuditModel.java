/*
 * Gson model pairing an article's id, name and cover URL with its author's id, name and portrait
 * URL; each field is read from the JSON key of the same name and exposed read-only through a
 * getter.
 */
package com.dordefen.configs.model;

public class AuditModel extends BaseModel {

    private int article_id;
    private String article_name;
    private String article_cover_url;
    private int user_id;
    private String user_name;
    private String user_portrait_url;

    public int getArticle_id() {
        return article_id;
    }

    public String getArticle_name() {
        return article_name;
    }

    public String getArticle_cover_url() {
        return article_cover_url;
    }

    public int getUser_id() {
        return user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getUser_portrait_url() {
        return user_portrait_url;
    }
}
