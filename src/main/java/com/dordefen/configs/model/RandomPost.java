/*
 * Plain data holder pairing a post's id and article name with a float progress value.
 */
package com.dordefen.configs.model;

public class RandomPost {

	private int id;
	private String article_name;
	private float progress;
	public int getId() {
		return id;
	}
	public String getArticle_name() {
		return article_name;
	}
	public float getProgress() {
		return progress;
	}
	/**
	 * Progress is the only field with a setter here, so id and article name are read-only.
	 */
	public void setProgress(float progress) {
		this.progress = progress;
	}
}
