/*
 * Read-only pair of a message type and a show flag, both plain ints.
 */
package com.dordefen.configs.model;

public class MsgWarn {

	/**
	 * 消息类型
	 */
	private int type;
	
	/**
	 * 是否显示
	 */
	private int is_show;
	
	public int getType () {
		return type;
	}
	
	public int getIsShow () {
		return is_show;
	}
}
