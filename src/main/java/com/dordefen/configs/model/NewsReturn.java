/*
 * News page response holding sign_num, next_pre and the "list" array parsed into News objects, all
 * read-only.
 */
package com.dordefen.configs.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NewsReturn {
	private int sign_num;
	private int next_pre;
	@SerializedName(value="list")
	private List<News> news;
	public int getSignNum() {
		return sign_num;
	}
	public int getNextPre() {
		return next_pre;
	}
	public List<News> getNews() {
		return news;
	}
}
