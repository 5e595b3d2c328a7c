/*
 * Gson model of one notification message: reply type, message type, text, article, sender id and
 * portrait, author flag and display time. Two names are kept apart, and the JSON keys do not match
 * the getter names.
 */
package com.dordefen.configs.model;

import com.google.gson.annotations.SerializedName;

public class Msg {

	/**
	 * 回复类型
	 */
	private int reply_type;
	/**
	 * 消息类型
	 */
	@SerializedName(value = "message_type")
	private int msgType;
	private String article_name;

	private String message_text;
	@SerializedName(value = "send_user_id")
	private int sUid;

	private int article_id;

	private String show_time;

	private int is_author;
	/**
	 * Holds send_user_name, the replier, and is returned by getUserName; the JSON user_name key
	 * fills the separate name field instead.
	 */
	@SerializedName(value = "send_user_name")
	private String user_name;

	private String user_portrait_url;

	@SerializedName(value = "user_name")
	private String name;

	public int getReplyType() {
		return reply_type;
	}

	/**
	 * 被回复人
	 */
	public String getName() {
		return name;
	}

	/**
	 * 回复人
	 */
	public String getUserName() {
		return user_name;
	}

	public String getArticle_name() {
		return article_name;
	}

	public int getMsgType() {
		return msgType;
	}

	public void setMsgType(int msgType) {
		this.msgType = msgType;
	}

	public String getMessage() {
		return message_text;
	}

	public int getSUid() {
		return sUid;
	}

	public int getArticle_id() {
		return article_id;
	}

	public int getIs_author() {
		return is_author;
	}

	public String getShowTime() {
		return show_time;
	}

	public String getUser_portrait_url() {
		return user_portrait_url;
	}
}
