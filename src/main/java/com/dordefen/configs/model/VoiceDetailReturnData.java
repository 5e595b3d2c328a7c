/*
 * Holds a voice thread: parent_info as the main RawVoice, child_info as a list of ShufflingVoice
 * replies, and accusation_type as a list of RubbishInfo entries.
 */
package com.dordefen.configs.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VoiceDetailReturnData {

    @SerializedName("parent_info")
    private RawVoice voice;

    @SerializedName("accusation_type")
    private List<RubbishInfo> rubbishInfos;

    @SerializedName("child_info")
    private List<ShufflingVoice> msgs;

    public List<RubbishInfo> getRubbishInfos() {
        return rubbishInfos;
    }

    public List<ShufflingVoice> getMsgs() {
        return msgs;
    }


    public RawVoice getVoice() {
        return voice;
    }

    /**
     * Static nested class holding one entry, with accusation_name mapped to name and
     * accusation_type mapped to type.
     */
    public static class RubbishInfo {
        @SerializedName("accusation_name")
        private String name;

        @SerializedName("accusation_type")
        private int type;

        public int getType() {
            return type;
        }

        public String getName() {
            return name;
        }
    }
}
