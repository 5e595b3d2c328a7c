/*
 * Holds a reminder read by field name: a description, an article id and an is_show int flag.
 */
package com.dordefen.configs.model;

public class Reminders {

    private String desc;
    private int article_id;
    private int is_show;

    public int getArticle_id() {
        return article_id;
    }

    public String getDesc() {
        return desc;
    }

    public int getIsShow() {
        return is_show;
    }
}
