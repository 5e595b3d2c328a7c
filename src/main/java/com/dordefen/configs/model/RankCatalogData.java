package com.dordefen.configs.model;

/**
 * Gson model of one classify or ranking catalog (a tab); the field names are the JSON keys.
 */
public class RankCatalogData {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
