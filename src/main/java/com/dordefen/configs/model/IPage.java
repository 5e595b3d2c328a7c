/*
 * Banner page entry that always reports itself as a URL page with resource id -1.
 */
package com.dordefen.configs.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class IPage {

	public static final int TAG_TYPE_RES = 1;// 界面图片资源

	public static final int TAG_TYPE_URL = 2;// 图片URL地址

	private String img_url;

	@SerializedName(value="user_photo")
	private String photo;

	public String getImg() {
		// Returns user_photo when it is neither null nor empty, and otherwise falls back to
		// img_url, which may itself be null.
		return TextUtils.isEmpty(photo)?img_url:photo;
	}
	public int getResId(){
		return -1;
	}
	public int getPageType(){
		return TAG_TYPE_URL;
	}
}
