package com.renladex.utils.bean;

/**
 * Gson model of a content's current counters and the user's flags on it; the field names are the
 * JSON keys. The is_ flags are 1 when set.
 */
public class ContentsStatus {
    private int comment_count;
    private int likes_count;
    private int is_attention;
    private int is_praise;
    private int is_collect;

    public int getComment_count() {
        return comment_count;
    }

    public int getLikes_count() {
        return likes_count;
    }

    public int getIs_attention() {
        return is_attention;
    }

    public int getIs_praise() {
        return is_praise;
    }

    public int getIs_collect() {
        return is_collect;
    }
}
