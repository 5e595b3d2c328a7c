/*
 * Gson model of an article as sent by the server, extending BaseModel. Most fields take their JSON
 * key from the field name itself, while ext, topicInfo, buy_logo, is_niang, is_article_attention,
 * user_is_pay_article, article_price and is_new are mapped through @SerializedName. Getters expose
 * the parsed values, and setters exist for the counters and flags changed locally after parsing:
 * likes, collect, praise, attention, read state and pay status.
 */
package com.dordefen.configs.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Article extends BaseModel {

    @SerializedName("type")
    private int type;

    /**
     * No annotation on this and most fields below, so renaming any of them changes which JSON key
     * Gson reads into it.
     */
    private int article_type;
    private String article_warrant;//转会权
    private String article_contact;//联系方式
    private int article_subject;//漫画题材
    private String subject_name;// 题材
    private int goods_num;
    private int is_parise;
    private int article_status;
    // author uid.
    private int user_id;
    private int article_topic;
    private String updated_at;
    private String article_artwork;
    private String article_name;
    /**
     * The article id is a long here, while user_id and series_id are ints.
     */
    private long id;
    private String user_name;
    private String article_cover_url;
    private String created_at;
    private String deleted_at;
    private int comments;
    private int handle;
    private int is_collect;
    private int plat;
    private int pviews;
    private String without_reason;//未通过原因
    /**
     * Stays null when the ext key is absent, as does topics for topicInfo.
     */
    @SerializedName("ext")
    private List<Image> imageInfos;
    @SerializedName("topicInfo")
    private List<TopicDetail> topics;
    private int series_id; //漫画系列 id
    private int is_pre; // 前一话id
    private int is_next; // 后一话id
    private String time;
    private int is_read;
    private int is_update;
    @SerializedName("buy_logo")
    private int isAutoChapter;
    /**
     * Unannotated, so under Gson's default naming it is read from a key named isAutoStatus; with
     * no setter it stays 0 unless that key is present.
     */
    private int isAutoStatus;//是否自动续订
    @SerializedName("is_niang")
    private int isSpecificAd;//是否显示特定广告

    @SerializedName("is_article_attention")
    private int isAttention;

    private int total_attention;

    private int article_cartoon;
    public int getAutoStatus() {
        return isAutoStatus;
    }

    public int getIsAutoChapter() {
        return isAutoChapter;
    }

    public int getTotalAttenttion() {
        return total_attention;
    }
    public void setTotalAttention(int total_attention) {
        this.total_attention = total_attention;
    }

    public int getIsAttention() {
        return isAttention;
    }
    public void setIsAttention(int isAttention) {
        this.isAttention = isAttention;
    }
    //是否显示特定广告
    public int getIsSpecificAd() {
        return isSpecificAd;
    }

    public void setPayStatus(int pay_status) {
        this.pay_status = pay_status;
    }

    @SerializedName("user_is_pay_article")
    private int pay_status;         //付费状态

    @SerializedName("article_price")
    private int price;       // 阅读价格


    public String getTime() {
        return time;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return article_name;
    }

    public int getTopic() {
        return article_topic;
    }

    public String getCover() {
        return article_cover_url;
    }

    public String getArtwork() {
        return article_artwork;
    }

    public int getUserid() {
        return user_id;
    }

    public String getAuthorName() {
        return user_name;
    }

    public String getSubjectName() {
        return subject_name;
    }

    public String getCreatedat() {
        return created_at;
    }

    public String getUpdatedat() {
        return updated_at;
    }

    public String getDeletedat() {
        return deleted_at;
    }

    public int getStatus() {
        return article_status;
    }

    public int getArticleType() {
        return article_type;
    }

    public String getWarrant() {
        return article_warrant;
    }

    public String getContact() {
        return article_contact;
    }

    public int getSubject() {
        return article_subject;
    }

    public int getPlat() {
        return plat;
    }

    public String getWithout_reason() {
        return without_reason;
    }

    public int getGoodsnum() {
        return goods_num;
    }

    public void setGoodsnum(int goods) {
        goods_num = goods;
    }

    public int getComments() {
        return comments;
    }

    public int getPviews() {
        return pviews;
    }


    public int getHandle() {
        return handle;
    }

    public List<TopicDetail> getTopics() {
        return topics;
    }

    public List<Image> getImageInfos() {
        return imageInfos;
    }

    public int getIsCollect() {
        return is_collect;
    }

    public void setIsCollect(int is_collect) {
        this.is_collect = is_collect;
    }

    public int getIsParise() {
        return is_parise;
    }

    public void setIsParise(int is_parise) {
        this.is_parise = is_parise;
    }


    /**
     * Returns is_next, while getPreviouId returns is_pre, the neighbouring chapter ids within the
     * series named by series_id.
     */
    public int getNextId() {
        return is_next;
    }

    public int getPreviouId(){
        return is_pre;
    }

    public int getSeriesId() {
        return series_id;
    }

    public int getIsRead() {
        return is_read;
    }

    public int getIsUpdate() {
        return is_update;
    }

    /**
     * Lets the read flag be changed locally after parsing, without a new server response.
     */
    public void setIsRead(int is_read) {

        this.is_read = is_read;
    }

    public int getType() {
        return type;
    }

    public int getPayStatus() {
        return pay_status;
    }

    public int getPrice() {
        return price;
    }

    /**
     * Backed by the is_new key declared just below.
     */
    public int gethasNew(){return is_new;}

    @SerializedName("is_new")
    private int is_new;

    public int getArticle_cartoon() {
        return article_cartoon;
    }
}
