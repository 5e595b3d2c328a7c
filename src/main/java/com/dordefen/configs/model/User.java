/*
 * Carries a user or author that Gson parsed, and passes it between screens as a Parcelable. Most
 * fields are plain strings and ints. Only is_attention_user is a boxed Integer, so it can stay
 * null when the JSON leaves it out. writeToParcel and the Parcel constructor copy all seventeen
 * fields in one fixed order. The setters change only this copy.
 */
package com.dordefen.configs.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Gson model of a user or author as the backend sends it; the field names are the JSON keys.
 * gender is "1" for male and "2" for female; is_author and attention are flags read as numbers.
 * Parcelable because a series' author is passed in fragment arguments.
 */
public class User implements Parcelable {
    /**
     * id and userId, like portraitUrl and user_portrait_url, are separate JSON keys. Gson fills
     * each only when the response carries that key and leaves the others null, so read the one the
     * endpoint sends.
     */
    private String id;
    private String userId;
    private String open_id;
    private String user_name;
    private String portraitUrl;
    private String user_portrait_url;
    private String cover;
    private String introduce;
    private String birthday;
    private String gender;
    private int isAuthor;
    private int fans;
    private int newFans;
    private int attention;
    private int attentions;
    /**
     * Boxed so that a missing key stays null and can be told apart from a value that was sent; a
     * plain int would turn a missing value into 0.
     */
    private Integer is_attention_user;
    private int sum;

    public User() {
    }

    /**
     * Reads in the order writeToParcel writes: the ten strings, the five ints, the boxed Integer,
     * then sum. Moving or adding a field in only one of the two methods shifts every read after
     * it.
     */
    protected User(Parcel in) {
        id = in.readString();
        userId = in.readString();
        open_id = in.readString();
        user_name = in.readString();
        portraitUrl = in.readString();
        user_portrait_url = in.readString();
        cover = in.readString();
        introduce = in.readString();
        birthday = in.readString();
        gender = in.readString();
        isAuthor = in.readInt();
        fans = in.readInt();
        newFans = in.readInt();
        attention = in.readInt();
        attentions = in.readInt();
        // readValue returns the Integer or null that writeValue stored together with its type tag.
        // Using readInt here would read the tag instead of the number and misalign sum.
        is_attention_user = (Integer) in.readValue(Integer.class.getClassLoader());
        sum = in.readInt();
    }

    public String getId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }

    public String getOpen_id() {
        return open_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getPortraitUrl() {
        return portraitUrl;
    }

    public void setPortraitUrl(String portraitUrl) {
        this.portraitUrl = portraitUrl;
    }

    public String getUser_portrait_url() {
        return user_portrait_url;
    }

    public String getCover() {
        return cover;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public int getIsAuthor() {
        return isAuthor;
    }

    public int getFans() {
        return fans;
    }

    public void setFans(int fans) {
        this.fans = fans;
    }

    public int getNewFans() {
        return newFans;
    }

    public void setNewFans(int newFans) {
        this.newFans = newFans;
    }

    public int getAttention() {
        return attention;
    }

    public void setAttention(int attention) {
        this.attention = attention;
    }

    public int getAttentions() {
        return attentions;
    }

    public Integer getIs_attention_user() {
        return is_attention_user;
    }

    public void setIs_attention_user(Integer is_attention_user) {
        this.is_attention_user = is_attention_user;
    }

    public int getSum() {
        return sum;
    }

    public void setSum(int sum) {
        this.sum = sum;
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
        dest.writeString(id);
        dest.writeString(userId);
        dest.writeString(open_id);
        dest.writeString(user_name);
        dest.writeString(portraitUrl);
        dest.writeString(user_portrait_url);
        dest.writeString(cover);
        dest.writeString(introduce);
        dest.writeString(birthday);
        dest.writeString(gender);
        dest.writeInt(isAuthor);
        dest.writeInt(fans);
        dest.writeInt(newFans);
        dest.writeInt(attention);
        dest.writeInt(attentions);
        // writeValue rather than writeInt, so a null is written as null; writeInt would unbox it
        // and throw.
        dest.writeValue(is_attention_user);
        dest.writeInt(sum);
    }

    /**
     * Rebuilds a User through the Parcel constructor when Android unparcels it from an Intent or
     * an arguments Bundle.
     */
    public static final Parcelable.Creator<User> CREATOR = new Parcelable.Creator<User>() {
        @Override
        public User createFromParcel(Parcel source) {
            return new User(source);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };
}
