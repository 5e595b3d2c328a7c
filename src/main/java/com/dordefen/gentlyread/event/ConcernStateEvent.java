/*
 * Wraps a private int state that only the constructor can set and only getState can read.
 */
package com.dordefen.gentlyread.event;

/**
 * <p>
 * 是否关注
 */
public class ConcernStateEvent {
    private int state;

    public int getState() {
        return state;
    }

    public ConcernStateEvent(int state) {
        this.state = state;
    }
}
