/*
 * Wraps the tag list read from the list key as TagCloud items.
 */
package com.dordefen.configs.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TagRaturnData {

    @SerializedName("list")
    private List<TagCloud> tagClouds;

    public List<TagCloud> getTagClouds() {
        return tagClouds;
    }
}
