/*
 * Plain data holder with a nullable Integer id and one search text, set through its constructors
 * or setters and returned unchanged by its getters.
 */
package com.dordefen.module.greendao;

/**
 * One saved search text of the search history.
 */
public class DBSearchHappy {
    /**
     * An Integer, so an object made with the no-argument constructor has a null id until one is
     * set.
     */
    private Integer id;
    private String SearchName;

    public DBSearchHappy() {
    }

    public DBSearchHappy(Integer id) {
        this.id = id;
    }

    public DBSearchHappy(Integer id, String SearchName) {
        this.id = id;
        this.SearchName = SearchName;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getSearchName() {
        return SearchName;
    }

    public void setSearchName(String SearchName) {
        this.SearchName = SearchName;
    }
}
