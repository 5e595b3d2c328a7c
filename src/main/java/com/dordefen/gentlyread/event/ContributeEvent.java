/*
 * Pairs an int amount with a succeeded flag, and the constructor takes both.
 */
package com.dordefen.gentlyread.event;

public class ContributeEvent {
    public int amount;
    public boolean succeeded;

    public ContributeEvent(int amount, boolean succeeded) {
        this.amount = amount;
        this.succeeded = succeeded;
    }
}
