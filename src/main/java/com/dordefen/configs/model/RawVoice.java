/*
 * Holds one voice comment read from JSON by Gson. @SerializedName maps the server keys
 * voice_duration, voice_url, comments_id, created_at_unix and report_counts onto shorter field
 * names, while the other fields keep their key names. Getters expose the data, and setters let
 * callers change the play flag, report count, praise state and praise count after the object is
 * built.
 */
package com.dordefen.configs.model;

import com.google.gson.annotations.SerializedName;

public class RawVoice {

    private int from_user;
    private String user_name;
    private String user_portrait_url;

    @SerializedName("voice_duration")
    private int duration;

    @SerializedName("voice_url")
    private String voice;

    @SerializedName("comments_id")
    private int id;

    /**
     * Read as a long from created_at_unix, so large Unix time values fit without int overflow.
     */
    @SerializedName("created_at_unix")
    private long timeStamp;

    @SerializedName("report_counts")
    private int report_counts;

    //举报类型
    private int accusations;

    private int is_parise;
    private int praise;

    private int is_author;

    private String article_name;
    private int article_id;

    /**
     * Playback flag kept on the object with no key mapping; among the shown methods only
     * setPlaying writes it.
     */
    private boolean isPlaying;

    public boolean isPlaying() {
        return isPlaying;
    }

    public void setPlaying(boolean play) {
        this.isPlaying = play;
    }

    public int getId() {
        return id;
    }

    public String getVoicUrl() {
        return voice;
    }

    public int getDuration() {
        return duration;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public int getReportCounts() {
        return report_counts;
    }

    public void setReportCounts(int counts) {
        this.report_counts = counts;
    }

    public int getIsParise() {
        return is_parise;
    }

    public void setIsParise(int isParise) {
        this.is_parise = isParise;
    }

    public int getPraiseCount() {
        return praise;
    }

    public void setPraise(int praise) {
        this.praise = praise;
    }

    public String getArticleName() {
        return article_name;
    }

    public int getArticleId() {
        return article_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getUser_portrait_url() {
        return user_portrait_url;
    }

    public int getAccusations() {
        return accusations;
    }

    public int getIs_author() {
        return is_author;
    }

    public int getFrom_user() {
        return from_user;
    }
}
