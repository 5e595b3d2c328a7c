/*
 * Gson model of one news item: the article's id, name and picture, the posting user's id, name and
 * portrait, a goods_num count, a comment count and an is_parise flag. Only goods_num and is_parise
 * have setters, so those two can be changed after parsing, each independently of the other.
 */
package com.dordefen.configs.model;

public class News {

	private int article_id;
	private String article_name;
	private String article_pic;
	private int user_id;
	private String user_name;
	private String user_portrait_url;
	private int goods_num;
	private int comments;
	private int is_parise;
	
	public int getArticle_id() {
		return article_id;
	}
	public String getArticle_name() {
		return article_name;
	}
	public String getArticle_pic() {
		return article_pic;
	}
	public int getGoods_num() {
		return goods_num;
	}
	public void setGoods_num(int goods_num) {
		this.goods_num = goods_num;
	}
	public int getComments() {
		return comments;
	}
	public int getIs_parise() {
		return is_parise;
	}
	public void setIs_parise(int is_parise) {
		this.is_parise = is_parise;
	}
	public int getUser_id() {
		return user_id;
	}
	public String getUser_name() {
		return user_name;
	}
	public String getUser_portrait_url() {
		return user_portrait_url;
	}
}
