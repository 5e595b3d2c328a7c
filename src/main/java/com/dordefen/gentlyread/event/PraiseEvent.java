/*
 * Carries a praise state, either TYPE_PRAISE or TYPE_UNPRAISE, together with an int count.
 */
package com.dordefen.gentlyread.event;

public class PraiseEvent {
    public static final int TYPE_UNPRAISE = 2;
    public static final int TYPE_PRAISE = 1;
    /**
     * The only constructor always overwrites this default.
     */
    public int state = TYPE_PRAISE;
    public int count;

    public PraiseEvent(int state, int count) {
        this.count = count;
        this.state = state;
    }
}
