/*
 * Holds one voice comment from JSON, with the same key mappings as RawVoice for duration, url, id,
 * time and report count, but without user or author fields and with read-only praise data. Only
 * the isPlaying flag can change after parsing, through setPlaying.
 */
package com.dordefen.configs.model;

import com.google.gson.annotations.SerializedName;

public class Voice {
    @SerializedName("voice_duration")
    private int duration;

    @SerializedName("voice_url")
    private String voice;

    @SerializedName("comments_id")
    private int id;

    /**
     * Read as a long from created_at_unix and returned by getTime.
     */
    @SerializedName("created_at_unix")
    private long time;

    @SerializedName("report_counts")
    private int report_counts;

    private int is_parise;
    private int praise;

    private String article_name;
    private int article_id;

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

    public long getTime() {
        return time;
    }

    public int getReportCounts() {
        return report_counts;
    }

    public int getIsParise() {
        return is_parise;
    }

    public int getPraiseCount() {
        return praise;
    }

    public String getArticleName() {
        return article_name;
    }

    public int getArticleId() {
        return article_id;
    }
}
