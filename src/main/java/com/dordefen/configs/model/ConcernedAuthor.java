/*
 * A User with two extra Gson-filled ints: an unread count from "unread_num" and a show flag from
 * "is_show". Both have setters, so local code can change them after parsing.
 */
package com.dordefen.configs.model;

import com.google.gson.annotations.SerializedName;

public class ConcernedAuthor extends User {

    @SerializedName("unread_num")
    private int updateNum;

    public int getUpdateNum() {
        return updateNum;
    }

    public void setUpdateNum(int updateNum) {
        this.updateNum = updateNum;
    }

    @SerializedName("is_show")
    private int isShow;

    public int getIsShow() {
        return isShow;
    }

    public void setIsShow(int isShow) {
        this.isShow = isShow;
    }
}
