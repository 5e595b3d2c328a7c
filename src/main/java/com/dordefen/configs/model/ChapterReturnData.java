/*
 * Gson-filled response for one chapter view: the article, its author, recommended articles, a
 * voice flag, the comment count and comment list, a short chapter record, tips, a reading flag and
 * the users who gave rewards. Most fields are only read. getCommentList and addLites create their
 * lists on first use, so they never return or work on null. addLites is the one method that
 * changes the parsed data.
 */
package com.dordefen.configs.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ChapterReturnData extends BaseModel {

    @SerializedName("articleInfo")
    private Article chapter;

    @SerializedName("userInfo")
    private User author;

    @SerializedName("unlike_data")
    private List<Article> recommenAricle;

    @SerializedName("is_voice")
    private int isVoice;

    public int getIsVoice() {
        return isVoice;
    }

    @SerializedName("commentsSum")
    private int comment;

    public int getComment() {
        return comment;
    }

    public void setComment(int comment) {
        this.comment = comment;
    }

    public User getAuthor() {
        return author;
    }

    public Article getChapter() {
        return chapter;
    }

    public List<Article> getRecommenAricle() {
        return recommenAricle;
    }

    @SerializedName("articleCommentsList")
    private List<Comment> commentList;

    public List<Comment> getCommentList() {
        // Creates the list on first use, so callers can add to it or loop over it without a null
        // check.
        if (commentList == null) {
            commentList = new ArrayList<>();
        }
        return commentList;
    }

    @SerializedName("random_info")
    private ChapterLite chapterLite;

    public ChapterLite getChapterLite() {
        return chapterLite;
    }

    @SerializedName("tipping")
    List<Tip> tips;

    public List<Tip> getTips() {
        return tips;
    }

    @SerializedName("article_reading_user")
    private int isReading;

    public int getIsReading() {
        return isReading;
    }

    @SerializedName("reward_user")
    private List<UserLite> lites;

    public List<UserLite> getLites() {
        return lites;
    }

    /**
     * Adds a reward user built from a cover, at the front of the list, unless an entry with an
     * equal cover already exists. Example: covers [a, b] plus c gives [c, a, b], and plus a leaves
     * the list unchanged.
     */
    public void addLites(String cover) {
        if (lites == null) {
            lites = new ArrayList<>();
        }
        for (UserLite userLite : lites) {
            if (userLite.getCover().equals(cover)) {
                return;
            }
        }
        lites.add(0, new UserLite(cover));
    }
}
