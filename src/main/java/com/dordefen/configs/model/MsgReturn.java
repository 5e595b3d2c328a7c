/*
 * Groups messages under one display time: show_time goes to msg_date, and the "msg" array is
 * parsed into Msg objects.
 */
package com.dordefen.configs.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MsgReturn {

	/**
	 * 消息发送时间
	 */
	@SerializedName(value = "show_time")
	private String msg_date;

    @SerializedName(value="msg")
	private List<Msg> msgs;

	public String getMsgDate() {
		return msg_date;
	}

	public List<Msg> getMsgs() {
		return msgs;
	}

}
