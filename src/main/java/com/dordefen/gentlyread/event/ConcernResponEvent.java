/*
 * Carries an int result code, which stays -1 when the no-argument constructor is used.
 */
package com.dordefen.gentlyread.event;

public class ConcernResponEvent {
    public int result = -1;

    public ConcernResponEvent() {

    }

    public ConcernResponEvent(int result) {
        this.result = result;
    }
}
