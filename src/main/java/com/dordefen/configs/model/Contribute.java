/*
 * Gson model of a submitted work. It holds the id from article_id, the name, the cover URL and a
 * contribute_status code, which setStatus can overwrite after parsing.
 */
package com.dordefen.configs.model;

import com.google.gson.annotations.SerializedName;

public class Contribute extends BaseModel {


	@SerializedName(value="article_id")
	private int id;

	@SerializedName(value="article_name")
	private String name;

	@SerializedName(value="article_cover_url")
	private String cover;

	@SerializedName(value="contribute_status")
	private int status ;

	public int getArticleId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getCover() {
		return cover;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
