/*
 * Holds a single int amount, which is passed to its constructor.
 */
package com.dordefen.gentlyread.event;

public class WxPayEvent {
    public int amount;

    public WxPayEvent(int amount) {
        this.amount = amount;
    }
}
