/*
 * Pairs an action code, PRAISE or CANCEL_PRAISE, with a target id; the no-argument constructor
 * gives PRAISE and id 0.
 */
package com.dordefen.gentlyread.event;

public class SubPraiseEvent {
    public static final int PRAISE = 1;
    public static final int CANCEL_PRAISE = 2;

    public int type = PRAISE;
    public long targetId;

    public SubPraiseEvent() {
    }

	public SubPraiseEvent(int type,long targetId) {
	    this.targetId = targetId;
        this.type = type;
    }
}
