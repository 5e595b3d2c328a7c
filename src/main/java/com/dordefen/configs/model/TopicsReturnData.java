/*
 * Wraps the topic list read from the topicinfo key as TopicDetail items; the field is
 * package-private.
 */
package com.dordefen.configs.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 话题返回数据
 */
public class TopicsReturnData extends BaseModel {

    @SerializedName("topicinfo")
    List<TopicDetail> topicDetailList;

    public List<TopicDetail> getTopicDetailList() {
        return topicDetailList;
    }
}
