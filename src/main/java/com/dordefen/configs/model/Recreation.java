package com.dordefen.configs.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of one entry of the recreation tab; the field names are the JSON keys except
 * article_id, which is read into aritcleId. type 2 is a video, type 3 an article opened in the
 * reader. Parcelable because the whole entry is passed to the player and detail screens.
 */
public class Recreation implements Parcelable {
    private int id;
    private int type;
    private String content;
    private String cover;
    @SerializedName("article_id")
    private long aritcleId;

    public Recreation() {
    }

    protected Recreation(Parcel in) {
        id = in.readInt();
        type = in.readInt();
        content = in.readString();
        cover = in.readString();
        aritcleId = in.readLong();
    }

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public String getCover() {
        return cover;
    }

    public long getAritcleId() {
        return aritcleId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(type);
        dest.writeString(content);
        dest.writeString(cover);
        dest.writeLong(aritcleId);
    }

    public static final Parcelable.Creator<Recreation> CREATOR = new Parcelable.Creator<Recreation>() {
        @Override
        public Recreation createFromParcel(Parcel source) {
            return new Recreation(source);
        }

        @Override
        public Recreation[] newArray(int size) {
            return new Recreation[size];
        }
    };
}
