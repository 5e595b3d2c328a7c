/*
 * Pairs a CommentType, Comment or Reply, with a target id; the no-argument constructor keeps
 * Comment and id 0.
 */
package com.dordefen.gentlyread.event;

public class SubWriteCommentEvent {
	public enum CommentType {
		Comment, Reply
	}

	public CommentType commentType = CommentType.Comment;
	public long targetId;

	public SubWriteCommentEvent() {

	}

	public SubWriteCommentEvent(CommentType commentType, long targetId) {
		this.commentType = commentType;
		this.targetId = targetId;
	}
}
