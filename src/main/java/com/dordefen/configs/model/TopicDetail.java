/*
 * Holds one topic read from JSON, with keys such as topic_name, end_time, sum and opus mapped onto
 * its fields; it extends BaseModel and reuses that class's url. As a Parcelable it carries only
 * id, url, name and cover, written by writeToParcel and read back in the same order by the Parcel
 * constructor, so the other fields come back at their defaults. getAttentionNum clamps negative
 * counts to zero.
 */
package com.dordefen.configs.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 单个话题
 */
public class TopicDetail extends BaseModel implements Parcelable {

    private int id; //话题ID

    @SerializedName("topic_name")
    private String topicName;

    @SerializedName("topic_desc")
    private String topicDesc;

    @SerializedName("topic_background")
    private String topicCover;

    /**
     * Kept as the raw end_time string; no parsing happens here.
     */
    @SerializedName("end_time")
    private String timeStamp;       //结束时间

    @SerializedName("sum")
    private int totalOpus;    //总作品数

    @SerializedName("opus")
    private List<Article> opusInfos;

    @SerializedName("fans_num")
    private int attentionNum;      //关注人数

    @SerializedName("is_admin")
    private int isAdmin;

    @SerializedName("is_attention")
    private int isAttention;


    public void setTopicCover(String cover) {
        this.topicCover = cover;
    }

    public String getTopicName() {
        return topicName;
    }

    public String getTopicDesc() {
        return topicDesc;
    }

    public String getTopicCover() {
        return topicCover;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public int getTotalOpus() {
        return totalOpus;
    }

    public List<Article> getArticles() {
        return opusInfos;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    public int getIsAttention() {
        return isAttention;
    }

    public void setIsAttention(int attention) {
        this.isAttention = attention;
    }

    public int getIsAdmin() {
        return isAdmin;
    }

    public int getAttentionNum() {
        // A negative count, for example -2 from the server or from setAttentionNum, is reported as
        // 0, while the stored value stays as it was.
        if (attentionNum < 0) {
            return 0;
        }
        return attentionNum;
    }

    public void setAttentionNum(int num) {
        attentionNum = num;
    }

    public TopicDetail() {
    }

    public TopicDetail(Parcel in) {
        // Must read in the order writeToParcel writes: the int id, then the url, name and cover
        // strings.
        this.id = in.readInt();
        this.setUrl(in.readString());
        this.topicName = in.readString();
        this.topicCover = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.getUrl());
        dest.writeString(this.topicName);
        dest.writeString(this.topicCover);
    }

    public static final Creator<TopicDetail> CREATOR = new Creator<TopicDetail>() {
        @Override
        public TopicDetail createFromParcel(Parcel source) {
            return new TopicDetail(source);
        }

        @Override
        public TopicDetail[] newArray(int size) {
            return new TopicDetail[size];
        }
    };
}
