/*
 * Holds a series as the detail screen receives it and carries it between screens through a Parcel.
 * Gson fills the fields, and the setters let a holder change the follow state, the follower count
 * and the last-read chapter on its own copy. writeToParcel and the Parcel constructor move every
 * field in one fixed order, so the copy arrives with the same values.
 */
package com.dordefen.configs.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Gson model of a series as its detail screen shows it; the field names are the JSON keys.
 * isAttention is 1 when the user follows the series; lastReadId and lastReadName name the chapter
 * read last. Parcelable because it is passed to the detail fragment in its arguments.
 */
public class SeriesArticle implements Parcelable {
    private long id;
    private String name;
    private String cover;
    private String desc;
    private String[] subject;
    private int pviews;
    private int comments;
    private int attentions;
    private int isAttention;
    private long lastReadId;
    private String lastReadName;

    public SeriesArticle() {
    }

    /**
     * Reads the fields back in exactly the order writeToParcel wrote them: id, name, cover, desc,
     * subject, the four ints, lastReadId, then lastReadName. A field added to the class must go at
     * the same position in both methods, or every later value is read from the wrong bytes.
     */
    protected SeriesArticle(Parcel in) {
        id = in.readLong();
        name = in.readString();
        cover = in.readString();
        desc = in.readString();
        // createStringArray pairs with writeStringArray and returns null when a null array was
        // written, so a series sent without subjects stays null rather than becoming an empty
        // array.
        subject = in.createStringArray();
        pviews = in.readInt();
        comments = in.readInt();
        attentions = in.readInt();
        isAttention = in.readInt();
        lastReadId = in.readLong();
        lastReadName = in.readString();
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCover() {
        return cover;
    }

    public String getDesc() {
        return desc;
    }

    public String[] getSubject() {
        return subject;
    }

    public int getPviews() {
        return pviews;
    }

    public int getComments() {
        return comments;
    }

    public int getAttentions() {
        return attentions;
    }

    /**
     * These setters change only this object; nothing is sent to the backend from here.
     */
    public void setAttentions(int attentions) {
        this.attentions = attentions;
    }

    public int getIsAttention() {
        return isAttention;
    }

    public void setIsAttention(int isAttention) {
        this.isAttention = isAttention;
    }

    public long getLastReadId() {
        return lastReadId;
    }

    public void setLastReadId(long lastReadId) {
        this.lastReadId = lastReadId;
    }

    public String getLastReadName() {
        return lastReadName;
    }

    public void setLastReadName(String lastReadName) {
        this.lastReadName = lastReadName;
    }

    /**
     * 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeString(cover);
        dest.writeString(desc);
        dest.writeStringArray(subject);
        dest.writeInt(pviews);
        dest.writeInt(comments);
        dest.writeInt(attentions);
        dest.writeInt(isAttention);
        dest.writeLong(lastReadId);
        dest.writeString(lastReadName);
    }

    /**
     * Android looks up this public static field by the name CREATOR to rebuild the object from a
     * Parcel, so it must keep that name.
     */
    public static final Parcelable.Creator<SeriesArticle> CREATOR = new Parcelable.Creator<SeriesArticle>() {
        @Override
        public SeriesArticle createFromParcel(Parcel source) {
            return new SeriesArticle(source);
        }

        @Override
        public SeriesArticle[] newArray(int size) {
            return new SeriesArticle[size];
        }
    };
}
