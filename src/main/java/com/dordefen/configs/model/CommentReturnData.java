/*
 * Response wrapper pairing one page of comments ("articleCommentsList") with a total
 * ("commentsSum"). The total is read from the server, not counted from the list.
 */
package com.dordefen.configs.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CommentReturnData {

	@SerializedName(value="articleCommentsList")
	private List<Comment> commentList ;
	
	@SerializedName(value="commentsSum")
	private int mComentSum;

	public List<Comment> getCommentList() {
		return commentList;
	}

	public int getComentSum () {
		return mComentSum;
	}
}
