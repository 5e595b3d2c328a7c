package com.renladex.utils.bean;

import java.util.List;

/**
 * Gson model of one comment on a content, with its first replies in "sub"; the field names are
 * the JSON keys. format_date and created_at are Unix times (format_date 0 when unset);
 * web_created_at is a time the server already formatted. is_parise is 1 when the user liked it.
 */
public class ContentDetailsList {
    private int comments_id;
    private int contents_id;
    private int from_user;
    private String user_name;
    private String user_portrait_url;
    private String content;
    private int praise;
    private int is_parise;
    private long format_date;
    private long created_at;
    private String web_created_at;
    private int sub_count;
    private List<ContentDetailsList> sub;

    public int getComments_id() {
        return comments_id;
    }

    public int getContents_id() {
        return contents_id;
    }

    public int getFrom_user() {
        return from_user;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getUser_portrait_url() {
        return user_portrait_url;
    }

    public void setUser_portrait_url(String user_portrait_url) {
        this.user_portrait_url = user_portrait_url;
    }

    public String getContent() {
        return content;
    }

    public int getPraise() {
        return praise;
    }

    public int getIs_parise() {
        return is_parise;
    }

    public void setIs_parise(int is_parise) {
        this.is_parise = is_parise;
    }

    public long getFormat_date() {
        return format_date;
    }

    public long getCreated_at() {
        return created_at;
    }

    public String getWeb_created_at() {
        return web_created_at;
    }

    public int getSub_count() {
        return sub_count;
    }

    public List<ContentDetailsList> getSub() {
        return sub;
    }
}
