/*
 * Response wrapper; the JSON "contributelist" array becomes the list returned by getArticles, or
 * null if the key is absent.
 */
package com.dordefen.configs.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ContributeData extends BaseModel {
	@SerializedName(value="contributelist")
	private List<Contribute> list;

	public List<Contribute> getArticles() {
		return list;
	}

}
