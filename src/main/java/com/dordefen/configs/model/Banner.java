/*
 * Gson model of a banner that adds link, name, type and platform fields to IPage.
 */
package com.dordefen.configs.model;

public class Banner extends IPage {
    private String id_url;

    private String name;

    private int type;

    private int pc_mobile;

    /**
     * Initialized to 2 by the field initializer; this class offers no getter or setter for it.
     */
    private int resType = 2;

    public String getId_url() {
        return id_url;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public int getPc_mobile() {
        return pc_mobile;
    }
}
