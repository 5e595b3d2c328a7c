package com.dordefen.configs.model;

/**
 * Gson model of a wide banner row in a home classify list; the field names are the JSON keys.
 * commend_type picks the target: 1 reader, 2 web page at url, 3 topic, 4 series; obj_id is the
 * target's id and commend_pic a path relative to the list's base url.
 */
public class Channel {
    private long obj_id;
    private int commend_type;
    private String commend_pic;
    private String url;

    public long getObj_id() {
        return obj_id;
    }

    public int getCommend_type() {
        return commend_type;
    }

    public String getCommend_pic() {
        return commend_pic;
    }

    public String getUrl() {
        return url;
    }
}
