/*
 * Holds one friend record read by field name, exposing friend_name and friend_id through getName
 * and getFriendId, plus time, author flag, user id, avatar and taskStatus.
 */
package com.dordefen.configs.model;

public class RelateRecord {
    private String friend_name;
    private int friend_id;
    private String time;
    private int is_author;
    private int user_id;
    private String avatar;

    public int getTaskStatus() {
        return taskStatus;
    }

    private int taskStatus;


    public String getName() {
        return friend_name;
    }

    public int getFriendId() {
        return friend_id;
    }

    public String getTime() {
        return time;
    }

    public int getIs_author() {
        return is_author;
    }

    public int getUser_id() {
        return user_id;
    }

    public String getAvatar() {
        return avatar;
    }
}
