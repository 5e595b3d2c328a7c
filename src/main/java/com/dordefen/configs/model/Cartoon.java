/*
 * Comic chapter model that Gson fills from JSON and that Android passes between components as a
 * Parcelable. Gson maps each annotated field from its server key, while writeToParcel and the
 * Parcel constructor copy 24 fields in one fixed order, so the two lists must stay aligned field
 * for field. Setters let screens change counts, ordering, chapter links and pay status locally
 * before the object is parcelled again.
 */
package com.dordefen.configs.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 漫画
 */
public class Cartoon implements Parcelable {

    /**
     * Read from the key id by field name, as sort, mSurplus and mDirect are, since none of these
     * carries an annotation.
     */
    private int id;
    @SerializedName("article_name")
    private String name;
    @SerializedName("article_warrant")
    private int mWarrant;
    /**
     * isPaging is filled from article_cartoon, and mWarrant is held as an int here although
     * Article stores article_warrant as a String.
     */
    @SerializedName("article_cartoon")
    private int isPaging;
    @SerializedName("article_cover_url")
    private String cover;
    @SerializedName("updated_at")
    private String updateTime;
    @SerializedName("goods_num")
    private int likeNum;
    @SerializedName("comments")
    private int commentNum;
    @SerializedName("pviews")
    private int pviews;
    @SerializedName("user_is_pay_article")
    private int payStatus;
    @SerializedName("is_parise")
    private int isParised;
    @SerializedName("total_attention")
    private int totalAttention;
    @SerializedName("is_article_attention")
    private int isAttention;

    @SerializedName("is_display_game")
    private int isDisplayAd;

    /**
     * Chapter neighbours come from next_chapter_id and pre_chapter_id, whereas Article reads its
     * neighbours from is_next and is_pre.
     */
    @SerializedName("next_chapter_id")
    private int mNextId;    // 漫画系列的下一个id
    @SerializedName("pre_chapter_id")
    private int mPrevId;    // 漫画系列的上一个id

    @SerializedName("prent_id")
    private int mParentId;  // 漫画系列的系列id
    @SerializedName("prent_name")
    private String mParentName; // 漫画系列的系列名称
    @SerializedName("article_count")
    private int mArticleCount;  // 漫画系列的章节数量

    private int sort;
    @SerializedName("article_price")
    private int price;
    @SerializedName("buy_logo")
    private int isAutoPay;
    @SerializedName("type")
    private int mArticleType;   // 文章的类型
    /**
     * Not annotated, so it stays 0 after parsing unless the JSON carries a key named mSurplus;
     * setSurplus changes it locally, and it is the last field written to the Parcel.
     */
    private int mSurplus;

    public void setmDirect(int mDirect) {
        this.mDirect = mDirect;
    }

    public int getmDirect() {
        return mDirect;
    }

    /**
     * Not written by writeToParcel, so a Cartoon rebuilt from a Parcel always has mDirect 0,
     * whatever was set on the sending side.
     */
    private int mDirect;

    public int getSurplus() {
        return mSurplus;
    }

    public void setSurplus(int mSurplus) {
        this.mSurplus = mSurplus;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public int getWarrant() {
        return mWarrant;
    }

    public void setWarrant(int warrant) {
        mWarrant = warrant;
    }

    public int getIsPaging() {
        return isPaging;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public int getPviews() {
        return pviews;
    }

    public int getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(int pay_status) {
        payStatus = pay_status;
    }

    public int getIsParised() {
        return isParised;
    }

    public void setIsParised(int isParised) {
        this.isParised = isParised;
    }

    public int getArticleCount() {
        return mArticleCount;
    }

    public void setArticleCount(int articleCount) {
        mArticleCount = articleCount;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public int getTotalAttention() {
        return totalAttention;
    }

    public void setTotalAttention(int totalAttention) {
        this.totalAttention = totalAttention;
    }

    public int getIsAttention() {
        return isAttention;
    }

    public void setIsAttention(int isAttention) {
        this.isAttention = isAttention;
    }

    public int getIsDisplayAd() {
        return isDisplayAd;
    }

    public int getNextChapterId() {
        return mNextId;
    }

    public void setNextChapterId(int nextId) {
        mNextId = nextId;
    }

    public int getPreChapterId() {
        return mPrevId;
    }

    public void setPreChapterId(int perId) {
        mPrevId = perId;
    }

    public int getArticleType() {
        return mArticleType;
    }

    public int getParentId() {
        return mParentId;
    }

    public void setParentId(int parentId) {
        mParentId = parentId;
    }

    public int getPrice() {
        return price;
    }


    public int getIsAutoPay() {
        return isAutoPay;
    }

    public String getParentName() {
        return mParentName;
    }

    public void setParentName(String parentName) {
        mParentName = parentName;
    }

    @Override
    public int describeContents() {
        // Returns 0 because none of the fields is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes 20 ints and 4 strings (name, cover, updateTime, mParentName); inserting, removing
        // or reordering a write without the same change in Cartoon(Parcel) shifts every later
        // read, so each following field receives another field's value.
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeInt(this.mWarrant);
        dest.writeInt(this.isPaging);
        dest.writeString(this.cover);
        dest.writeString(this.updateTime);
        dest.writeInt(this.likeNum);
        dest.writeInt(this.commentNum);
        dest.writeInt(this.pviews);
        dest.writeInt(this.payStatus);
        dest.writeInt(this.isParised);
        dest.writeInt(this.totalAttention);
        dest.writeInt(this.isAttention);
        dest.writeInt(this.isDisplayAd);
        dest.writeInt(this.mNextId);
        dest.writeInt(this.mPrevId);
        dest.writeInt(this.mParentId);
        dest.writeString(this.mParentName);
        dest.writeInt(this.mArticleCount);
        dest.writeInt(this.sort);
        dest.writeInt(this.price);
        dest.writeInt(this.isAutoPay);
        dest.writeInt(this.mArticleType);
        dest.writeInt(this.mSurplus);
    }

    /**
     * Needed because declaring Cartoon(Parcel) removes the implicit default constructor; Gson and
     * ordinary callers create instances through this one.
     */
    public Cartoon() {
    }

    protected Cartoon(Parcel in) {
        // Each read must match the type and position of the corresponding write in writeToParcel,
        // starting with id and ending with mSurplus.
        this.id = in.readInt();
        this.name = in.readString();
        this.mWarrant = in.readInt();
        this.isPaging = in.readInt();
        this.cover = in.readString();
        this.updateTime = in.readString();
        this.likeNum = in.readInt();
        this.commentNum = in.readInt();
        this.pviews = in.readInt();
        this.payStatus = in.readInt();
        this.isParised = in.readInt();
        this.totalAttention = in.readInt();
        this.isAttention = in.readInt();
        this.isDisplayAd = in.readInt();
        this.mNextId = in.readInt();
        this.mPrevId = in.readInt();
        this.mParentId = in.readInt();
        this.mParentName = in.readString();
        this.mArticleCount = in.readInt();
        this.sort = in.readInt();
        this.price = in.readInt();
        this.isAutoPay = in.readInt();
        this.mArticleType = in.readInt();
        this.mSurplus = in.readInt();
    }

    /**
     * Android's Parcel machinery looks up this public static CREATOR field to rebuild Cartoon
     * objects; createFromParcel delegates to the Parcel constructor and newArray allocates a typed
     * array of the requested size.
     */
    public static final Parcelable.Creator<Cartoon> CREATOR = new Parcelable.Creator<Cartoon>() {
        @Override
        public Cartoon createFromParcel(Parcel source) {
            return new Cartoon(source);
        }

        @Override
        public Cartoon[] newArray(int size) {
            return new Cartoon[size];
        }
    };
}
