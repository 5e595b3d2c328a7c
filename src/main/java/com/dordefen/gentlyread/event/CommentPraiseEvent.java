/*
 * Event object holding one int comment id, which its constructor sets.
 */
package com.dordefen.gentlyread.event;

/**
 * 评论点赞
 *
 */
public class CommentPraiseEvent {
    public int commentId;

    public CommentPraiseEvent(int commentId) {
        this.commentId = commentId;
    }
}
