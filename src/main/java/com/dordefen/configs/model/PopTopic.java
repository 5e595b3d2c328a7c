package com.dordefen.configs.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Topic record with an id, a name, a url and a count, each readable only through a getter, and
 * declared Parcelable so it can travel in intents and bundles.
 */
public class PopTopic extends BaseModel implements Parcelable {

    private String topic_id;

    private String topic_name;

    public String geId() {
        return topic_id;
    }

    public String geName() {
        return topic_name;
    }

    private String url;

    /**
     * Overrides the BaseModel getter so that it returns this topic's own url field.
     */
    @Override
    public String getUrl() {
        return url;
    }

    private int count;

    public int getCount() {
        return count;
    }

    public PopTopic(Parcel in) {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    /**
     * Android looks up this static CREATOR to rebuild instances from a Parcel and to make arrays
     * of them.
     */
    public static final Creator<PopTopic> CREATOR = new Creator<PopTopic>() {
        @Override
        public PopTopic createFromParcel(Parcel in) {
            return new PopTopic(in);
        }

        @Override
        public PopTopic[] newArray(int size) {
            return new PopTopic[size];
        }
    };

}
