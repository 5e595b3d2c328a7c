/*
 * Gson-filled notice: Msg items from "msg" and a display time string from "show_time", read
 * through getMsgData.
 */
package com.dordefen.configs.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NoticeMsg {

    @SerializedName("msg")
    private List<Msg> msgs;

    @SerializedName("show_time")
    private String msg_data;

    public String getMsgData() {
        return msg_data;
    }

    public List<Msg> getMsgs() {
        return msgs;
    }
}
