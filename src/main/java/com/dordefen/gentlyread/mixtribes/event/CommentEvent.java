/*
 * Carries a comment id and its new praise state, posted over EventBus.
 */
package com.dordefen.gentlyread.mixtribes.event;

public class CommentEvent {
    public int commentId;
    public int praiseState;//0 不赞了 1 赞

    public CommentEvent(int id, int commentState) {
        commentId = id;
        this.praiseState = commentState;
    }
}
