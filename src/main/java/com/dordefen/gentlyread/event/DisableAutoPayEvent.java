/*
 * Carries a comic id and an int status, which the constructor takes in that order.
 */
package com.dordefen.gentlyread.event;

public class DisableAutoPayEvent {
    public int comicId;
    public int status;

    public DisableAutoPayEvent(int comicId, int status) {
        this.comicId = comicId;
        this.status = status;
    }
}
