package com.dordefen.configs.model;

/**
 * Gson model of one search suggestion; the field names are the JSON keys. type is 1 series,
 * 2 single article, 3 author, 4 personal user, and id is the id of that item.
 */
public class SearchCell {
    private long id;
    private String name;
    private int type;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }
}
