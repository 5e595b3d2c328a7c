package com.dordefen.configs.model;

/**
 * Gson model of one withdrawal record; the field names are the JSON keys. money is the amount
 * as the backend formats it for display.
 */
public class OwnExtract {
    private String money;
    private String created_at;

    public String getMoney() {
        return money;
    }

    public String getCreated_at() {
        return created_at;
    }
}
