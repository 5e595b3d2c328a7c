package com.dordefen.configs.model;

/**
 * Gson model of the launch ad; the field names are the JSON keys. nType picks the ad's target
 * (1 chapter, 2 web page at sActionUrl, 3 topic, 4 series) and id is the target's id.
 */
public class Splash {
    private long id;
    private String sCover;
    private int nType;
    private String sActionUrl;

    public long getId() {
        return id;
    }

    public String getsCover() {
        return sCover;
    }

    public int getnType() {
        return nType;
    }

    public String getsActionUrl() {
        return sActionUrl;
    }
}
