/*
 * Holds one recommendation item deserialized from JSON, with the url key mapped to subUrl. Through
 * IModeType, getModeType returns the modelType field. RecommendDeserializer sets that field after
 * parsing to choose how each item is listed, and the setters for id, type and name let items be
 * built by hand.
 */
package com.dordefen.configs.model;

import com.google.gson.annotations.SerializedName;

public class Recommend extends BaseModel implements IModeType {

    private int id;         //专题id
    private int type;       //1:专题 2:社区 3:作者推荐 4:综合推荐
    @SerializedName("url")
    private String subUrl;
    private String pic;
    private int comments;    //更新数
    private int article_count;
    private String name;     //专题名称
    private int goods_num;   //专题点赞量
    private String created_at;
    private String updated_at;
    private String deleted_at;


    //浏览数
    private int pviews;

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getSubUrl() {
        return subUrl;
    }

    public String getPic() {
        return pic;
    }

    public String getName() {
        return name;
    }

    public int getGoods_num() {
        return goods_num;
    }

    public int getComments() {
        return comments;
    }

    @Override
    public int getModeType() {
        return modelType;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPviews() {
        return pviews;
    }

    /**
     * RecommendDeserializer calls this for every item it emits, including nested children.
     */
    public void setModelType(int modelType) {
        this.modelType = modelType;
    }

    /**
     * Declared last but filled through setModelType; getModeType returns it unchanged.
     */
    private int modelType;
}
