/*
 * Read-only Gson model of a related user: author flag, relation type, the other user's id, name,
 * portrait URL and creation time.
 */
package com.dordefen.configs.model;

import com.google.gson.annotations.SerializedName;

public class Characters {
	@SerializedName(value="is_author")
	private int isAuthor;
	
	@SerializedName(value="relation_type")
	private int relation;
	
	@SerializedName(value="friend_id")
	private int friend_id;
	
	private String created_at;
	private String user_name;
	private String user_portrait_url;
	
	public int getIsAuthor() {
		return isAuthor;
	}
	public int getRelation() {
		return relation;
	}
	/**
	 * Returns friend_id, filled from the JSON friend_id key, rather than an id of this record.
	 */
	public int getId() {
		return friend_id;
	}
	public String getCreated_at() {
		return created_at;
	}
	public String getUser_name() {
		return user_name;
	}
	public String getUser_portrait_url() {
		return user_portrait_url;
	}
	
}
