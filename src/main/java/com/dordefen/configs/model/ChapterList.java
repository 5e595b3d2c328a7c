/*
 * Maps one chapter record from JSON through Gson's SerializedName keys and carries it between
 * Android components as a Parcelable. writeToParcel writes the twelve fields in a fixed order, and
 * CREATOR.createFromParcel reads them back in exactly that order through the setters, so the two
 * lists must always be changed together.
 */
package com.dordefen.configs.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ChapterList implements Parcelable{
	private int id;
	@SerializedName(value="article_name")
	private String name;
	@SerializedName(value="article_cover_url")
	private String cover;
	@SerializedName(value="created_at")
	private String created_time;
	private int  goods_num;
	private int  comments;
	private int  is_update;
	private int  is_read;
	@SerializedName(value="article_size")
	private int size;
	@SerializedName(value="dredge_pay")
	private int status;
	/**
	 * isDownload has no JSON key annotation; it is set through setIsDownload, including when the
	 * object is rebuilt from a Parcel.
	 */
	private int isDownload;
	@SerializedName(value="article_price")
	private int price;
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getCover() {
		return cover;
	}
	public String getCreatedat() {
		return created_time;
	}
	public int getPraise() {
		return goods_num;
	}
	public int getComments() {
		return comments;
	}
	public int getIsUpdate() {
		return is_update;
	}
	public int getIsRead() {
		return is_read;
	}
	/**
	 * setIsRead and setIs_read both write is_read, so either setter gives the same result.
	 */
	public void setIsRead(int is_read) {
		this.is_read = is_read;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public int getSize() {
		return size;
	}
	public void setSize(int size) {
		this.size = size;
	}
	public void setCover(String cover) {
		this.cover = cover;
	}
	public void setCreated_time(String created_time) {
		this.created_time = created_time;
	}
	public void setGoods_num(int goods_num) {
		this.goods_num = goods_num;
	}
	public void setComments(int comments) {
		this.comments = comments;
	}
	public void setIs_update(int is_update) {
		this.is_update = is_update;
	}
	public void setIs_read(int is_read) {
		this.is_read = is_read;
	}
	public int getIsDownload() {
		return isDownload;
	}
	public void setIsDownload(int isDownload) {
		this.isDownload = isDownload;
	}
	public int getPrice() {
		return price;
	}
	public void setPrice(int price) {
		this.price = price;
	}
	/**
	 * Returns 0 because none of the written fields is a file descriptor.
	 */
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(id);
		dest.writeString(name);
		dest.writeString(cover);
		dest.writeString(created_time);
		dest.writeInt(goods_num);
		dest.writeInt(comments);
		dest.writeInt(is_update);
		dest.writeInt(is_read);
		dest.writeInt(status);
		dest.writeInt(size);
		dest.writeInt(isDownload);
		dest.writeInt(price);
	}
	public static final Parcelable.Creator<ChapterList> CREATOR= new Creator<ChapterList>() {
		@Override
		public ChapterList[] newArray(int size) {
			return new ChapterList[size];
		}

		@Override
		public ChapterList createFromParcel(Parcel source) {
			ChapterList chapterList = new ChapterList();
			chapterList.setId(source.readInt());
			chapterList.setName(source.readString());
			chapterList.setCover(source.readString());
			chapterList.setCreated_time(source.readString());
			chapterList.setGoods_num(source.readInt());
			chapterList.setComments(source.readInt());
			chapterList.setIs_update(source.readInt());
			chapterList.setIs_read(source.readInt());
			chapterList.setStatus(source.readInt());
			chapterList.setSize(source.readInt());
			chapterList.setIsDownload(source.readInt());
			chapterList.setPrice(source.readInt());
			return chapterList;
		}
	};
}
