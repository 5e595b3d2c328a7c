/*
 * Carries a type, either TYPE_COMMENT or TYPE_REPLY, and an int target id.
 */
package com.dordefen.gentlyread.event;

public class PushCommentEvent {
    public static final int TYPE_COMMENT = 1;
    /**
     * Evaluates to 2, which is distinct from the 1 in TYPE_COMMENT.
     */
    public static final int TYPE_REPLY = 1 << 1;
    public int type;
    public int targetId;

    public PushCommentEvent(int type, int targetId) {
        this.type = type;
        this.targetId = targetId;
    }
}
