/*
 * Holds a recharge response as three ints, balance, recharge and first_recharge, each read through
 * a getter.
 */
package com.dordefen.configs.model;

public class RechargeResult {

    private int balance;
    private int recharge;
    private int first_recharge;

    public int getBalance() {
        return balance;
    }

    public int getRecharge() {
        return recharge;
    }

    public int getFirstRecharge() {
        return first_recharge;
    }
}
