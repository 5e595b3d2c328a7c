/*
 * Holds one tip option as a name, a money amount and a type, all read-only.
 */
package com.dordefen.configs.model;

public class Tip {

    private String tip_name;
    private int tip_money;
    private int type;

    public String getTip_name() {
        return tip_name;
    }

    public int getTip_money() {
        return tip_money;
    }

    public int getType() {
        return type;
    }
}
