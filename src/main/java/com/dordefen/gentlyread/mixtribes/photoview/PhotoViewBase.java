/*
 * Bundles a starting page index, a content id, a data type and the list of ImagViewBase entries,
 * so the whole set can be passed to PhotoViewActivity in an Intent. writeToParcel writes the three
 * ints and then the list, and the CREATOR reads them back in that same order. List items are
 * parcelled through ImagViewBase's own CREATOR, located with ImagViewBase's class loader.
 */
package com.dordefen.gentlyread.mixtribes.photoview;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class PhotoViewBase implements Parcelable {
    private int position;
    private int cid;
    private int dataType;
    /**
     * Null after the no-argument constructor. Parcel writes a null list as a marker, which
     * readList turns into an empty list after a round trip.
     */
    private List<ImagViewBase> images;

    public PhotoViewBase() {

    }

    public PhotoViewBase(int position, int cid, int dataType, List<ImagViewBase> images) {
        this.position = position;
        this.cid = cid;
        this.dataType = dataType;
        this.images = images;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getCid() {
        return cid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public List<ImagViewBase> getImages() {
        return images;
    }

    public void setImages(List<ImagViewBase> images) {
        this.images = images;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(position);
        dest.writeInt(cid);
        dest.writeInt(dataType);
        // Must stay last and after the three ints, matching the read order in readFromParcel.
        dest.writeList(images);
    }

    public static final Creator<PhotoViewBase> CREATOR = new Creator<PhotoViewBase>() {

        @Override
        public PhotoViewBase createFromParcel(Parcel in) {
            return readFromParcel(in);
        }

        @Override
        public PhotoViewBase[] newArray(int size) {
            return createArray(size);
        }

        private PhotoViewBase[] createArray(int size) {
            return new PhotoViewBase[size];
        }

        private PhotoViewBase readFromParcel(Parcel in) {
            PhotoViewBase photoViewBase = new PhotoViewBase();
            photoViewBase.position = in.readInt();
            photoViewBase.cid = in.readInt();
            photoViewBase.dataType = in.readInt();
            // readList fills an existing list rather than returning one, so a fresh ArrayList is
            // created first.
            photoViewBase.images = new ArrayList<ImagViewBase>() ;
            in.readList(photoViewBase.images, ImagViewBase.class.getClassLoader());
            return photoViewBase;
        }

    };

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
