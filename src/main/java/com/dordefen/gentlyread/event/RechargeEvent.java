/*
 * Carries one int amount, which its only constructor sets.
 */
package com.dordefen.gentlyread.event;

/**
 * 充值通知
 *
 */
public class RechargeEvent {
    public int amount;

    public RechargeEvent(int amount) {
        this.amount = amount;
    }
}
