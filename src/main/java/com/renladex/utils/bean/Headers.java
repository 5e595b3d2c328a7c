/*
 * Holds the two JSON values mapped from the keys Referer and User-Agent, readable only through
 * getters. It is Parcelable so that ExtContent can carry it through writeParcelable.
 */
package com.renladex.utils.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Headers implements Parcelable {

    @SerializedName("Referer")
    private String mReferer;
    @SerializedName("User-Agent")
    private String mUserAgent;

    public String getReferer() {
        return mReferer;
    }

    public String getUserAgent() {
        return mUserAgent;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Referer is written before User-Agent, and createFromParcel reads them in that order;
     * changing only one side would swap the two values.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(mReferer);
        parcel.writeString(mUserAgent);
    }

    public static final Creator<Headers> CREATOR = new Creator<Headers>() {
        @Override
        public Headers createFromParcel(Parcel parcel) {
            Headers contact = new Headers();
            contact.mReferer = parcel.readString();
            contact.mUserAgent = parcel.readString();
            return contact;
        }

        @Override
        public Headers[] newArray(int i) {
            return new Headers[i];
        }
    };
}
