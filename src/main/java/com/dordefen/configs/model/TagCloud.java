/*
 * Holds one tag as an id and a name, both read-only.
 */
package com.dordefen.configs.model;

public class TagCloud {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
