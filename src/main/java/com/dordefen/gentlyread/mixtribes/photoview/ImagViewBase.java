/*
 * Holds one image's thumbnail address, full address, and pixel width and height, and carries them
 * between components as a Parcelable. writeToParcel writes the two strings and then the two ints.
 * The CREATOR reads them back in that same order into a fresh instance, so the field order in both
 * places must stay matched.
 */
package com.dordefen.gentlyread.mixtribes.photoview;

import android.os.Parcel;
import android.os.Parcelable;

public class ImagViewBase implements Parcelable {
    private String thumbUrl;
    private String url;
    private int width;
    private int height;

    /**
     * Used by the Creator, which fills the fields directly after construction.
     */
    public ImagViewBase() {

    }

    public ImagViewBase(String thumbUrl, String url, int width, int height) {
        this.thumbUrl = thumbUrl;
        this.url = url;
        this.width = width;
        this.height = height;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    /**
     * Writes in the order thumbUrl, url, width, height. readFromParcel must read in exactly this
     * order, or values land in the wrong fields; a string read at an int slot, for example,
     * misaligns everything after it.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(thumbUrl);
        dest.writeString(url);
        dest.writeInt(width);
        dest.writeInt(height);
    }

    public static final Creator<ImagViewBase> CREATOR = new Creator<ImagViewBase>() {

        @Override
        public ImagViewBase createFromParcel(Parcel in) {
            return readFromParcel(in);
        }

        @Override
        public ImagViewBase[] newArray(int size) {
            return createArray(size);
        }

        private ImagViewBase[] createArray(int size) {
            return new ImagViewBase[size];
        }

        // Builds an empty instance and assigns the private fields directly, which the nested
        // Creator is allowed to do. Width and height come back as stored, including zero when they
        // were never set.
        private ImagViewBase readFromParcel(Parcel in) {
            ImagViewBase imgView = new ImagViewBase();
            imgView.thumbUrl = in.readString();
            imgView.url = in.readString();
            imgView.width = in.readInt();
            imgView.height = in.readInt();
            return imgView;
        }

    };

    /**
     * Returns 0 because only strings and ints are written, with no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
