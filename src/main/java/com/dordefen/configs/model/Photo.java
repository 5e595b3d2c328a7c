/*
 * IPage that also carries a photo id and a user id, so getImg returns its user_photo URL when one
 * is set.
 */
package com.dordefen.configs.model;

import com.google.gson.annotations.SerializedName;

public class Photo extends IPage {
	@SerializedName(value = "photo_id")
	private int id;

	@SerializedName(value = "user_id")
	private int uId;

	public int getId() {
		return id;
	}

	public int getUId() {
		return uId;
	}

}
