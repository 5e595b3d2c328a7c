package com.dordefen.gentlyread.event;

/**
 * Asks for the comment input. source and commentType say where it was asked and what is written;
 * targetId is the comment replied to.
 */
public class WriteCommentEvent {
    public int source;
    public int commentType;
    public long targetId;

    public WriteCommentEvent(int source, int commentType, long targetId) {
        this.source = source;
        this.commentType = commentType;
        this.targetId = targetId;
    }
}
