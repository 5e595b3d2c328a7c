/*
 * Holds one reply inside a voice thread, with voice_url, voice_duration and created_at_unix read
 * beside text content, a comments type and author fields; VoiceDetailReturnData keeps these in its
 * child_info list. Duration and time stamp are longs.
 */
package com.dordefen.configs.model;

import com.google.gson.annotations.SerializedName;

public class ShufflingVoice {
    private String created_at;

    @SerializedName("created_at_unix")
    private long timeStamp;

    private int comments_type;

    private String voice_url;
    @SerializedName("voice_duration")
    private long duration;

    private String content;

    private int is_author;
    private String user_name;
    private String user_portrait_url;

    /**
     * Playback flag with no key mapping; among the shown methods only setIsPlaying changes it.
     */
    private boolean isPlaying;

    public boolean isPlaying() {
        return isPlaying;
    }

    public void setIsPlaying(boolean state) {
        this.isPlaying = state;
    }

    public String getCreated_at() {
        return created_at;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getUser_portrait_url() {
        return user_portrait_url;
    }

    public int getComments_type() {
        return comments_type;
    }

    public String getContent() {
        return content;
    }

    public String getVoice_url() {
        return voice_url;
    }

    public long getDuration() {
        return duration;
    }

    public int getIs_author() {
        return is_author;
    }
}
