/*
 * Gson model of a voice reply: its URL and duration, the article and comment it belongs to, the
 * sender from user_id, and both a text creation time and a unix one. level and isPlaying have
 * setters, so they can change after parsing; level starts at 100 and isPlaying at false.
 */
package com.dordefen.configs.model;

import com.google.gson.annotations.SerializedName;

public class MixVoice {
	private int id;
	private int pid;
	private String voice_url;

	private int voice_duration;
	private int article_id;
	private String created_at;
	/**
	 * The initializer runs in the implicit no-argument constructor, so 100 stays unless the JSON
	 * has a level key or setLevel is called.
	 */
	private int level = 100;

	/**
	 * Read from the JSON user_id key but exposed as getFrom_user.
	 */
	@SerializedName(value = "user_id")
	private int from_user;
	private int praise;
	private String u_steps;
	private int comments_id;
	private int created_at_unix;
	private String user_name;
	private String user_portrait_url;

	public int getId() {
		return id;
	}

	public int getPid() {
		return pid;
	}

	public String getVoice_url() {
		return voice_url;
	}

	public int getVoice_duration() {
		return voice_duration;
	}

	public int getArticle_id() {
		return article_id;
	}

	public String getCreated_at() {
		return created_at;
	}

	public int getFrom_user() {
		return from_user;
	}

	public int getPraise() {
		return praise;
	}

	public String getU_steps() {
		return u_steps;
	}

	public int getComments_id() {
		return comments_id;
	}

	public int getCreated_at_unix() {
		return created_at_unix;
	}

	public String getUser_name() {
		return user_name;
	}

	public String getUser_portrait_url() {
		return user_portrait_url;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public int getLevel() {
		return level;
	}
	/**
	 * Declared among the methods, but it is an ordinary field that starts false and changes only
	 * through setPlaying.
	 */
	private boolean isPlaying;
	public boolean getIsPlaying(){
		return isPlaying;
	}
	public void setPlaying(boolean isPlaying){
		this.isPlaying = isPlaying;
	}

}
