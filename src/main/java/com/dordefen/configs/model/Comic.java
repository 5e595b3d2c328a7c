/*
 * Read-only Gson model of one work in a list: id, name and cover URL, plus the bought count from
 * is_buy_counts and the latest chapter name from update_article.
 */
package com.dordefen.configs.model;

import com.google.gson.annotations.SerializedName;

public class Comic {
	private int id;
	@SerializedName(value="article_name")
	private String name;
	@SerializedName(value="article_cover_url")
	private String cover;
	@SerializedName(value="is_buy_counts")
	private int boughtCount;
	@SerializedName(value="update_article")
	private String update_chapter_name ;
	
	public int getId() {
		return id;
	}
	public String getCover() {
		return cover;
	}
	public String getName() {
		return name;
	}
	public int getBoughtCount() {
		return boughtCount;
	}
	public String getUpdateChapter() {
		return update_chapter_name;
	}
}
