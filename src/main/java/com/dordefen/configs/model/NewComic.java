/*
 * Read-only model of a comic entry: id, name, cover, like and comment totals, and an ischapter
 * flag.
 */
package com.dordefen.configs.model;

public class NewComic {
	private int comicid;
	private String name;
	private String cover;
	private int total_like;
	private int total_comment;
	private int ischapter;

	public int getComicid() {
		return comicid;
	}

	public String getName() {
		return name;
	}

	public String getCover() {
		return cover;
	}

	public int getTotalLikes() {
		return total_like;
	}

	public int getTotalComments() {
		return total_comment;
	}

	public int getIschapter() {
		return ischapter;
	}
}
