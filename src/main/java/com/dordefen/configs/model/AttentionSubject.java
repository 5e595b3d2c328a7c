/*
 * Gson model of a followed subject, parsed by field name, with getters for its id, type, name,
 * portrait, unread count and update time. updated_at is held as an int, and is_show is the only
 * field with a setter, so only visibility is changed locally.
 */
package com.dordefen.configs.model;

public class AttentionSubject extends BaseModel {

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIntroduce() {
        return introduce;
    }

    public int getType() {
        return type;
    }

    public String getPortrait() {
        return portrait_url;
    }

    public int getUnReadNum() {
        return unread_num;
    }

    public int getUpdatedTime() {
        return updated_at;
    }

    private int id;
    private int type;
    private int unread_num;
    private String name;
    private String introduce;
    private String portrait_url;
    private int updated_at;

    private int is_show;
    public int getIsShow(){
        return is_show;
    }
    public void setIsShow(int is_show){
        this.is_show = is_show;
    }
}
