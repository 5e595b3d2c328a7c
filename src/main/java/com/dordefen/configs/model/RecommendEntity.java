/*
 * Extends Recommend with the fields of a list entry: module, nested recommends under the info key,
 * and display values such as more, is_sliding and show. RecommendDeserializer reads module and
 * type to choose a model type.
 */
package com.dordefen.configs.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RecommendEntity extends Recommend implements IModeType {

    @SerializedName("info")
    private List<Recommend> recommends;

    //1 展开 0收起
    private int more;

    public String getFind_name() {
        return find_name;
    }

    public int getModule() {
        return module;
    }

    private String find_name;
    //分类ID查看更多分类列表
    private int module;
    private String find_url;
    private int is_sliding;
    private int topic_id;
    private int show;

    public String getFind_url() {
        return find_url;
    }

    public int getIsSliding() {
        return is_sliding;
    }

    public int getTopicId() {
        return topic_id;
    }

    public int getShow() {
        return show;
    }

    /**
     * Returns the field itself, so the deserializer's clear empties this entity's children; null
     * when info is absent.
     */
    public List<Recommend> getRecommends() {
        return recommends;
    }

    public void setModule(int module) {
        this.module = module;
    }

    public void setShow(int show) {
        this.show = show;
    }

    public int getMore() {
        return more;
    }

}
