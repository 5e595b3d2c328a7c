package com.dordefen.configs.model;

/**
 * Gson model of one work in a classify or ranking list; the field names are the JSON keys.
 * type 1 is a comic read in the reader, type 4 a picture-and-text series.
 */
public class ClassifyList {
    private long id;
    private int type;
    private String article_name;
    private String article_cover_url;
    private String user_name;
    private String[] subject_name;
    private int pviews;

    public long getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getArticle_name() {
        return article_name;
    }

    public String getArticle_cover_url() {
        return article_cover_url;
    }

    public String getUser_name() {
        return user_name;
    }

    public String[] getSubject_name() {
        return subject_name;
    }

    public int getPviews() {
        return pviews;
    }
}
