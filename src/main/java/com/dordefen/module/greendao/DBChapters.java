/*
 * Holds one chapter's data, including its series, its position fields and its paging values, and
 * lets it pass between Android components as a Parcelable. Getters replace null fields with 0 or
 * an empty string, so callers never see null. writeToParcel and the Parcel constructor must handle
 * the fields in the same order. A round trip turns any null number into 0, while null strings stay
 * null.
 */
package com.dordefen.module.greendao;

import android.os.Parcel;
import android.os.Parcelable;

public class DBChapters implements Parcelable{
    /**
     * Primitive, so it is 0 until set and is the only field that can never be null.
     */
    private long chapterId;
    private Long seriesId;
    private String seriesName;
    private String seriesPic;
    private String chapterName;
    private String chapterPic;
    private Integer state;
    private Integer currentTotal;
    private Integer currentNum;
    private Long createTime;
    private Integer seriesCount;
    private Integer nextId;
    private Integer preId;
    private Integer isPaging;

    public DBChapters() {
    }

    public DBChapters(long chapterId) {
        this.chapterId = chapterId;
    }

    public DBChapters(long chapterId, Long seriesId, String seriesName, String seriesPic, String chapterName, String chapterPic, Integer state, Integer currentTotal, Integer currentNum, Long createTime, Integer seriesCount, Integer nextId, Integer preId, Integer isPaging) {
        this.chapterId = chapterId;
        this.seriesId = seriesId;
        this.seriesName = seriesName;
        this.seriesPic = seriesPic;
        this.chapterName = chapterName;
        this.chapterPic = chapterPic;
        this.state = state;
        this.currentTotal = currentTotal;
        this.currentNum = currentNum;
        this.createTime = createTime;
        this.seriesCount = seriesCount;
        this.nextId = nextId;
        this.preId = preId;
        this.isPaging = isPaging;
    }

    public long getChapterId() {
        return this.chapterId;
    }

    public void setChapterId(long chapterId) {
        this.chapterId = chapterId;
    }

    public Long getSeriesId() {
        // The int 0 and the Long are both promoted to long, so the result is always a non-null
        // Long. The other numeric getters follow the same pattern with 0.
        return seriesId==null?0:seriesId;
    }

    public void setSeriesId(Long seriesId) {
        this.seriesId = seriesId;
    }

    public String getSeriesName() {
        // A missing name is returned as an empty string; the other String getters do the same.
        return seriesName==null?"":seriesName;
    }

    public void setSeriesName(String seriesName) {
        this.seriesName = seriesName;
    }

    public String getSeriesPic() {
        return seriesPic==null?"":seriesPic;
    }

    public void setSeriesPic(String seriesPic) {
        this.seriesPic = seriesPic;
    }

    public String getChapterName() {
        return chapterName==null?"":chapterName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public String getChapterPic() {
        return chapterPic==null?"":chapterPic;
    }

    public void setChapterPic(String chapterPic) {
        this.chapterPic = chapterPic;
    }

    public Integer getState() {
        return state==null?0:state;
    }

    public void setState(Integer state) {
        this.state = state;
    }

    public Integer getCurrentTotal() {
        return currentTotal==null?0:currentTotal;
    }

    public void setCurrentTotal(Integer currentTotal) {
        this.currentTotal = currentTotal;
    }

    public Integer getCurrentNum() {
        return currentNum==null?0:currentNum;
    }

    public void setCurrentNum(Integer currentNum) {
        this.currentNum = currentNum;
    }

    public Long getCreateTime() {
        return createTime==null?0:createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public Integer getSeriesCount() {
        return seriesCount==null?0:seriesCount;
    }

    public void setSeriesCount(Integer seriesCount) {
        this.seriesCount = seriesCount;
    }

    public Integer getNextId() {
        return nextId==null?0:nextId;
    }

    public void setNextId(Integer nextId) {
        this.nextId = nextId;
    }

    public Integer getPreId() {
        return preId==null?0:preId;
    }

    public void setPreId(Integer preId) {
        this.preId = preId;
    }

    public Integer getIsPaging() {
        return isPaging==null?0:isPaging;
    }

    public void setIsPaging(Integer isPaging) {
        this.isPaging = isPaging;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in the exact order the Parcel constructor reads them; if the two
        // orders differ, values land in the wrong fields.
        dest.writeLong(this.chapterId);
        // Numbers go through the getters because writeLong and writeInt take primitives, and
        // unboxing a null field would throw; a null seriesId is written as 0.
        dest.writeLong(getSeriesId());
        // Strings are written straight from the fields, since Parcel.writeString accepts null and
        // readString returns it as null.
        dest.writeString(this.seriesName);
        dest.writeString(this.seriesPic);
        dest.writeString(this.chapterName);
        dest.writeString(this.chapterPic);
        dest.writeInt(getState());
        dest.writeInt(getCurrentTotal());
        dest.writeInt(getCurrentNum());
        dest.writeLong(getCreateTime());
        dest.writeInt(getSeriesCount());
        dest.writeInt(getNextId());
        dest.writeInt(getPreId());
        dest.writeInt(getIsPaging());
    }

    protected DBChapters(Parcel in) {
        this.chapterId = in.readLong();
        // Numeric fields always come back set, so a field that was null before parceling is 0
        // afterwards; the getters report both cases the same way.
        this.seriesId = in.readLong();
        this.seriesName = in.readString();
        this.seriesPic = in.readString();
        this.chapterName = in.readString();
        this.chapterPic = in.readString();
        this.state = in.readInt();
        this.currentTotal = in.readInt();
        this.currentNum = in.readInt();
        this.createTime = in.readLong();
        this.seriesCount = in.readInt();
        this.nextId = in.readInt();
        this.preId = in.readInt();
        this.isPaging = in.readInt();
    }

    /**
     * Android uses this to rebuild instances from a Parcel through the protected constructor and
     * to allocate arrays of them.
     */
    public static final Parcelable.Creator<DBChapters> CREATOR = new Parcelable.Creator<DBChapters>() {
        @Override
        public DBChapters createFromParcel(Parcel source) {
            return new DBChapters(source);
        }

        @Override
        public DBChapters[] newArray(int size) {
            return new DBChapters[size];
        }
    };
}
