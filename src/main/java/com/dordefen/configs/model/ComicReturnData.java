/*
 * Response wrapper whose JSON "list" array is parsed into Comic objects; the list stays null if
 * the key is absent.
 */
package com.dordefen.configs.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ComicReturnData extends BaseModel {
	@SerializedName(value="list")
	private List<Comic> comicList;

	public List<Comic> getComicList() {
		return comicList;
	}

	
	
}
