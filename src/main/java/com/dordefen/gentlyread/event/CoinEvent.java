/*
 * Carries a coin count, which AccountRecordFragment copies straight into its balance field and its
 * balance text.
 */
package com.dordefen.gentlyread.event;

public class CoinEvent {
    public int coins;

    public CoinEvent(int coins) {
        this.coins = coins;
    }
}
