/*
 * Gson model of a comment together with its replies. The JSON "sub" array is parsed into more
 * Comment objects, so a thread is a tree of the same type, and "sub_count" is kept as a separate
 * number. Praise count, praise flag, sender, name and portrait have setters, so they can be
 * updated locally after parsing.
 */
package com.dordefen.configs.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dordefen.configs.model.read.ReaderFixed;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Comment extends ReaderFixed implements Parcelable{
	private long id;
	private int pid;
	private String content;
	private int article_id;
	/**
	 * Filled from the JSON created_at_unix key, so this holds a number rather than a formatted
	 * date string.
	 */
	@SerializedName(value = "created_at_unix")
	private long created_at;
	private int from_user;
	private int praise;
	private String u_steps;
	private String user_name;
	private String user_portrait_url;
	private int is_parise;
	private int is_author;
	@SerializedName(value="sub")
	private List<Comment> reply ;
	@SerializedName(value="sub_count")
	private int replyCount ;

	public int getIsAuthor() {
		return is_author;
	}

	public long getId() {
		return id;
	}
	public int getPid() {
		return pid;
	}
	public String getContent() {
		return content;
	}
	public int getArticle_id() {
		return article_id;
	}
	public long getCreated_at() {
		return created_at;
	}
	public void setCreated_at(long created_at) {
		this.created_at = created_at;
	}
	public int getFrom_user() {
		return from_user;
	}
	public void setFrom_user(int from_user) {
		this.from_user = from_user;
	}
	public int getPraise() {
		return praise;
	}
	public void setPraise(int praise) {
		this.praise = praise;
	}
	public String getSteps() {
		return u_steps;
	}
	public String getName() {
		return user_name;
	}
	public void setName(String user_name) {
		this.user_name = user_name;;
	}
	public String getPortrait() {
		return user_portrait_url;
	}
	public void setPortrait(String user_portrait_url) {
		this.user_portrait_url = user_portrait_url;
	}
	public int getIsPraise() {
		return is_parise;
	}

	public void setIsPraise(int is_parise) {
		this.is_parise = is_parise;
	}
	
	/**
	 * Replaces a missing list with an empty ArrayList and stores it, so callers never get null and
	 * items they add stay on this comment. For example, a comment parsed without "sub" returns an
	 * empty list on the first call and that same list on later calls.
	 */
	public List<Comment> getReply() {
		if (null == reply) {
			reply = new ArrayList<Comment>();
		}
		return reply;
	}

	public int getReplyCount() {
		return replyCount;
	}

	public void setReplyCount(int replyCount) {
		this.replyCount = replyCount;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
	}

	public static final Creator<Comment> CREATOR = new Creator<Comment>() {
		@Override
		public Comment createFromParcel(Parcel source) {

			return new Comment(source);
		}

		@Override
		public Comment[] newArray(int size) {
			return new Comment[size];
		}
	};

	protected Comment(Parcel source) {

	}
}
