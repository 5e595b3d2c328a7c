/*
 * Gson model of one discovery module: a title, module code, find URL and topic id, a picture, a
 * link from "url", a skip type from "type", a "more" flag and the module's items from "info".
 */
package com.dordefen.configs.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NewRecommendEntity {


    private String find_name;

    private int module;

    private String find_url;

    private int topic_id;

    private String pic;

    private int id;

    /**
     * Read from the "url" key, separately from find_url; the two values are parsed independently.
     */
    @SerializedName("url")
    private String  mLink;

    @SerializedName("type")
    private int skipType;

    /**
     * An int flag read from "more", not a boolean.
     */
    @SerializedName("more")
    private int hasMore;

    @SerializedName("info")
    private List<NewRecommend> recommends;

    private int show;

    private int is_sliding;

    public String getFind_name() {
        return find_name;
    }

    public int getModule() {
        return module;
    }

    public String getFind_url() {
        return find_url;
    }

    public int getTopicId() {
        return topic_id;
    }

    public List<NewRecommend> getRecommends() {
        return recommends;
    }

    public String getPic() {
        return pic;
    }

    public String getLink() {
        return mLink;
    }

    public int getSkipType() {
        return skipType;
    }

    public int getId() {
        return id;
    }

    public int getHasMore() {
        return hasMore;
    }

}
