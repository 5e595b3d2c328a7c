/*
 * Gson model of a user in a list: id, name from u_name, avatar and author flag, plus an attention
 * flag that setIsAttention can change after parsing.
 */
package com.dordefen.configs.model;

public class NewUserModel {
    private int uid;

    private int is_author;

    private String u_name;

    private String avatar;

    private int is_attention;

    public int getUid() {
        return uid;
    }

    public String getUname() {
        return u_name;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getIsAttention() {
        return is_attention;
    }

    public void setIsAttention(int attention) {
        this.is_attention = attention;
    }

    public int getIs_author() {
        return is_author;
    }
}
