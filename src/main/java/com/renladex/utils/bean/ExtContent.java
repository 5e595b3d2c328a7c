/*
 * Holds the values of one element of RecommendEntity's ext list: an id, an image link, a Headers
 * object, a video_ticket string, width, height, user_dynamic_ext_id and bigpic_link. Gson
 * annotations map two JSON keys onto differently named fields. The class is Parcelable, so
 * writeToParcel and CREATOR.createFromParcel must handle the same fields in the same order. Only
 * bigpic_link and user_dynamic_ext_id have setters; the other private fields are filled by JSON
 * mapping or by createFromParcel.
 */
package com.renladex.utils.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ExtContent implements Parcelable {
    /**
     * Gson reads the JSON key contents_ext_id into id and pic_link into pic. Under Gson's default
     * naming, the remaining fields use their own names as keys.
     */
    @SerializedName("contents_ext_id")
    private int id;
    @SerializedName("pic_link")
    private String pic;
    private Headers headers;
    private String video_ticket;
    private int width;
    private int height;
    private int user_dynamic_ext_id;
    private String bigpic_link;

    public String getBigpic_link() {
        return bigpic_link;
    }

    public void setBigpic_link(String bigpic_link) {
        this.bigpic_link = bigpic_link;
    }

    public int getExtId() {
        return id;
    }

    public String getPic() {
        return pic;
    }

    public Headers getHeaders() {
        return headers;
    }

    public String getVideo_ticket() {
        return video_ticket;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getUser_dynamic_ext_id() {
        return user_dynamic_ext_id;
    }

    public void setUser_dynamic_ext_id(int user_dynamic_ext_id) {
        this.user_dynamic_ext_id = user_dynamic_ext_id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes id, pic, headers, video_ticket, width, height and user_dynamic_ext_id in this
     * sequence, and createFromParcel reads them in the same sequence. Adding or moving one write
     * without the matching read shifts every later value; for example, width would receive height.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(id);
        parcel.writeString(pic);
        parcel.writeParcelable(headers, i);
        parcel.writeString(video_ticket);
        parcel.writeInt(width);
        parcel.writeInt(height);
        parcel.writeInt(user_dynamic_ext_id);
    }

    public static final Creator<ExtContent> CREATOR = new Creator<ExtContent>() {
        @Override
        public ExtContent createFromParcel(Parcel parcel) {
            ExtContent contact = new ExtContent();
            contact.id = parcel.readInt();
            contact.pic = parcel.readString();
            // writeParcelable records the class name, so the read needs a class loader that can
            // resolve Headers; a null headers comes back as null.
            contact.headers = parcel.readParcelable(Headers.class.getClassLoader());
            contact.video_ticket = parcel.readString();
            contact.width = parcel.readInt();
            contact.height = parcel.readInt();
            contact.user_dynamic_ext_id = parcel.readInt();
            return contact;
        }

        @Override
        public ExtContent[] newArray(int i) {
            return new ExtContent[i];
        }
    };
}
