package com.dordefen.gentlyread.event;

/**
 * Asks the screen that shows an author to follow or unfollow. type tells which list posted it
 * (the series article page acts on 3).
 */
public class ConcernEvent {
    public int type;

    public ConcernEvent(int type) {
        this.type = type;
    }
}
