/*
 * Holds one special entry that Android can pass between components as a Parcelable. writeToParcel
 * writes the id first and then the four strings, and CREATOR reads them back through the setters
 * in that same order.
 */
package com.dordefen.configs.model;

import android.os.Parcel;
import android.os.Parcelable;

public class SpecialList implements Parcelable {
    private int special_id;
    private String special_name;
    private String special_cover;
    private String introduce;
    private String special_link;

    public int getSpecial_id() {
        return special_id;
    }

    public void setSpecial_id(int special_id) {
        this.special_id = special_id;
    }

    public String getSpecial_name() {
        return special_name;
    }

    public void setSpecial_name(String special_name) {
        this.special_name = special_name;
    }

    public String getSpecial_cover() {
        return special_cover;
    }

    public void setSpecial_cover(String special_cover) {
        this.special_cover = special_cover;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public String getSpecial_link() {
        return special_link;
    }

    public void setSpecial_link(String special_link) {
        this.special_link = special_link;
    }

    @Override
    public int describeContents() {
        // Zero, since no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in createFromParcel; swapping two strings
        // would swap their values on the other side, and moving the int would misalign every later
        // read.
        dest.writeInt(special_id);
        dest.writeString(special_name);
        dest.writeString(special_cover);
        dest.writeString(introduce);
        dest.writeString(special_link);
    }

    /**
     * Parcelable requires this public static field named CREATOR, which Android looks up by name
     * when rebuilding the object.
     */
    public static final Creator<SpecialList> CREATOR = new Creator<SpecialList>() {

        @Override
        public SpecialList[] newArray(int size) {
            return new SpecialList[size];
        }

        @Override
        public SpecialList createFromParcel(Parcel source) {
            SpecialList special = new SpecialList();
            special.setSpecial_id(source.readInt());
            special.setSpecial_name(source.readString());
            special.setSpecial_cover(source.readString());
            special.setIntroduce(source.readString());
            special.setSpecial_link(source.readString());

            return special;
        }

    };
}
