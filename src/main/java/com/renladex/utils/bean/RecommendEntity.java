/*
 * Holds one entry made of ids, counters, int flags, text and image links, and a list of ExtContent
 * items, with a getter and a setter for every field. The object can also be flattened as a
 * Parcelable: writeToParcel writes every field into a Parcel, and CREATOR hands that Parcel to the
 * protected constructor, which reads the fields back. The two sides are linked only by position,
 * not by name, so the sequence of writes and reads is the contract between them. The ExtContent
 * list comes last and is rebuilt through ExtContent's own CREATOR.
 */
package com.renladex.utils.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class RecommendEntity implements Parcelable {

    /**
     * The int fields start at 0 and the String and List fields start at null until a setter or the
     * Parcel constructor assigns them; no setter checks its argument.
     */
    private int user_dynamic_id;
    private int user_id;
    private int forwarded_dynamic_id;
    private int contents_id;
    private int likes_count;
    private int comment_count;
    private int theme_id;
    private int media_type;
    private int contents_refter_type;
    private int is_attention;
    private int is_praise;
    private int is_collect;
    private int status;
    private int timestamp_at;
    private int is_placed;
    private int is_secret;
    private String title;
    private String desp;
    private String pic_link_title;
    private String user_name;
    private String user_portrait_url;
    private String pic_link;
    private String created_at;
    private String platform;
    private String platform_icon;
    private String theme_image;
    private String name;
    private String updated_at;
    private String thirdparty_id;
    private String publish_time;
    private String mongo_id;
    private String dynamic_time;
    private List<ExtContent> ext;

    public int getTimestamp_at() {
        return timestamp_at;
    }

    public void setTimestamp_at(int timestamp_at) {
        this.timestamp_at = timestamp_at;
    }

    public int getContents_id() {
        return contents_id;
    }

    public void setContents_id(int contents_id) {
        this.contents_id = contents_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesp() {
        return desp;
    }

    public void setDesp(String desp) {
        this.desp = desp;
    }

    public int getLikes_count() {
        return likes_count;
    }

    public void setLikes_count(int likes_count) {
        this.likes_count = likes_count;
    }

    public int getComment_count() {
        return comment_count;
    }

    public void setComment_count(int comment_count) {
        this.comment_count = comment_count;
    }

    public int getTheme_id() {
        return theme_id;
    }

    public void setTheme_id(int theme_id) {
        this.theme_id = theme_id;
    }

    public int getMedia_type() {
        return media_type;
    }

    public void setMedia_type(int media_type) {
        this.media_type = media_type;
    }

    public String getPic_link() {
        return pic_link;
    }

    public void setPic_link(String pic_link) {
        this.pic_link = pic_link;
    }

    /**
     * Exposes contents_refter_type under the name RefterType. No accessor carries the field's full
     * name, so callers must use getRefterType and setRefterType.
     */
    public int getRefterType() {
        return contents_refter_type;
    }

    public void setRefterType(int contents_refter_type) {
        this.contents_refter_type = contents_refter_type;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public int getIs_attention() {
        return is_attention;
    }

    public void setIs_attention(int is_attention) {
        this.is_attention = is_attention;
    }

    public int getIs_praise() {
        return is_praise;
    }

    public void setIs_praise(int is_praise) {
        this.is_praise = is_praise;
    }

    public int getIs_collect() {
        return is_collect;
    }

    public void setIs_collect(int is_collect) {
        this.is_collect = is_collect;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getPlatform_icon() {
        return platform_icon;
    }

    public void setPlatform_icon(String platform_icon) {
        this.platform_icon = platform_icon;
    }

    public String getTheme_image() {
        return theme_image;
    }

    public void setTheme_image(String theme_image) {
        this.theme_image = theme_image;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<ExtContent> getExt() {
        return ext;
    }

    /**
     * Under JavaBean naming, getExt and setExtX do not form one property because the setter is
     * named setExtX. The list passed in is stored as is, so later changes to it show through
     * getExt.
     */
    public void setExtX(List<ExtContent> ext) {
        this.ext = ext;
    }

    /**
     * Leaves every int at 0 and every reference null; the Parcel constructor below is the other
     * way an instance is built in this class.
     */
    public RecommendEntity() {
    }

    /**
     * Returns 0 because no field is a file descriptor, so the CONTENTS_FILE_DESCRIPTOR flag is not
     * reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes fields in a different order from their declaration: after the three leading ids come
     * pic_link_title, user_name and user_portrait_url, and only then contents_id. The Parcel
     * constructor must match this exact sequence and type. If it read contents_id fourth, it would
     * take pic_link_title's slot and shift every later field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.user_dynamic_id);
        dest.writeInt(this.user_id);
        dest.writeInt(this.forwarded_dynamic_id);
        dest.writeString(this.pic_link_title);
        dest.writeString(this.user_name);
        dest.writeString(this.user_portrait_url);
        dest.writeInt(this.contents_id);
        dest.writeString(this.title);
        dest.writeString(this.desp);
        dest.writeInt(this.likes_count);
        dest.writeInt(this.comment_count);
        dest.writeInt(this.theme_id);
        dest.writeInt(this.media_type);
        dest.writeString(this.pic_link);
        dest.writeInt(this.contents_refter_type);
        dest.writeString(this.created_at);
        dest.writeInt(this.is_attention);
        dest.writeInt(this.is_praise);
        dest.writeInt(this.is_collect);
        dest.writeString(this.platform);
        dest.writeString(this.platform_icon);
        dest.writeString(this.theme_image);
        dest.writeString(this.name);
        dest.writeInt(this.status);
        dest.writeString(this.updated_at);
        dest.writeInt(this.timestamp_at);
        dest.writeInt(this.is_placed);
        dest.writeString(this.thirdparty_id);
        dest.writeString(this.publish_time);
        dest.writeString(this.mongo_id);
        dest.writeInt(this.is_secret);
        dest.writeString(this.dynamic_time);
        // writeList writes the list size and then each ExtContent through writeValue, which stores
        // the class name and calls that element's writeToParcel, so each element follows
        // ExtContent's own field order.
        dest.writeList(this.ext);
    }

    /**
     * Reads the fields back in the same order and with the same int or String type as
     * writeToParcel. Within this class only CREATOR calls it, so any new field needs a matching
     * write and read at the same position in both methods.
     */
    protected RecommendEntity(Parcel in) {
        this.user_dynamic_id = in.readInt();
        this.user_id = in.readInt();
        this.forwarded_dynamic_id = in.readInt();
        this.pic_link_title = in.readString();
        this.user_name = in.readString();
        this.user_portrait_url = in.readString();
        this.contents_id = in.readInt();
        this.title = in.readString();
        this.desp = in.readString();
        this.likes_count = in.readInt();
        this.comment_count = in.readInt();
        this.theme_id = in.readInt();
        this.media_type = in.readInt();
        this.pic_link = in.readString();
        this.contents_refter_type = in.readInt();
        this.created_at = in.readString();
        this.is_attention = in.readInt();
        this.is_praise = in.readInt();
        this.is_collect = in.readInt();
        this.platform = in.readString();
        this.platform_icon = in.readString();
        this.theme_image = in.readString();
        this.name = in.readString();
        this.status = in.readInt();
        this.updated_at = in.readString();
        this.timestamp_at = in.readInt();
        this.is_placed = in.readInt();
        this.thirdparty_id = in.readString();
        this.publish_time = in.readString();
        this.mongo_id = in.readString();
        this.is_secret = in.readInt();
        this.dynamic_time = in.readString();
        // The list is created here because readList appends into the list it is given and does not
        // return one, so ext is never null after this constructor. The ExtContent class loader
        // lets the Parcel resolve the class name that writeList stored.
        this.ext = new ArrayList<>();
        in.readList(this.ext, ExtContent.class.getClassLoader());
    }

    /**
     * Android looks up this public static field named CREATOR to rebuild instances.
     * createFromParcel defers to the protected constructor, and newArray only allocates an array
     * of nulls of the requested size.
     */
    public static final Creator<RecommendEntity> CREATOR = new Creator<RecommendEntity>() {
        @Override
        public RecommendEntity createFromParcel(Parcel source) {
            return new RecommendEntity(source);
        }

        @Override
        public RecommendEntity[] newArray(int size) {
            return new RecommendEntity[size];
        }
    };

    /**
     * user_dynamic_id is the first int in the parcel. This getter and setter, like the others
     * below, store and return the value with no range or null checks.
     */
    public int getUser_dynamic_id() {
        return user_dynamic_id;
    }

    public void setUser_dynamic_id(int user_dynamic_id) {
        this.user_dynamic_id = user_dynamic_id;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public int getForwarded_dynamic_id() {
        return forwarded_dynamic_id;
    }

    public void setForwarded_dynamic_id(int forwarded_dynamic_id) {
        this.forwarded_dynamic_id = forwarded_dynamic_id;
    }

    public String getPic_link_title() {
        return pic_link_title;
    }

    public void setPic_link_title(String pic_link_title) {
        this.pic_link_title = pic_link_title;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getUser_portrait_url() {
        return user_portrait_url;
    }

    public void setUser_portrait_url(String user_portrait_url) {
        this.user_portrait_url = user_portrait_url;
    }

    /**
     * status is written between name and updated_at, away from the ints declared near it, so its
     * position in both Parcel methods needs care when editing.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public int getIs_placed() {
        return is_placed;
    }

    public void setIs_placed(int is_placed) {
        this.is_placed = is_placed;
    }

    public String getThirdparty_id() {
        return thirdparty_id;
    }

    public void setThirdparty_id(String thirdparty_id) {
        this.thirdparty_id = thirdparty_id;
    }

    public String getPublish_time() {
        return publish_time;
    }

    public void setPublish_time(String publish_time) {
        this.publish_time = publish_time;
    }

    public String getMongo_id() {
        return mongo_id;
    }

    public void setMongo_id(String mongo_id) {
        this.mongo_id = mongo_id;
    }

    public int getIs_secret() {
        return is_secret;
    }

    public void setIs_secret(int is_secret) {
        this.is_secret = is_secret;
    }

    /**
     * dynamic_time is the last String written, directly before the ext list, so its read must come
     * immediately before readList.
     */
    public String getDynamic_time() {
        return dynamic_time;
    }

    public void setDynamic_time(String dynamic_time) {
        this.dynamic_time = dynamic_time;
    }

}
