package com.dordefen.backend;

import static com.dordefen.backend.Endpoints.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;

/**
 * Part of the backend stand-in (replaces the app's server, which can't be had here).
 * The reader's endpoints: the coin balance, buying a chapter (with auto-pay), the reading record,
 * praise, follow, comments and rewards from the reader, a series' chapter list, and the
 * recreation list with its video addresses. A user's coins are "qingdianbi"; bought chapters,
 * auto-paid series and reading records are kept on the user ("bought_chapters",
 * "auto_pay_comics", "read_records").
 */
public class ReaderEndpoints {

    static final int NO_COINS = 1006;

    /** BaseApi.getCoinsUrl: the balance as ActionTag ("qingdianbi", "monthly_ticket"). */
    @Route("coins")
    public Object coins(ApiCall call) throws ApiException {
        JsonObject user = signedIn(call);
        JsonObject tag = new JsonObject();
        tag.addProperty("qingdianbi", number(user, "qingdianbi"));
        tag.addProperty("monthly_ticket", number(user, "monthly_ticket"));
        return tag;
    }

    /** BaseApi.getBuyChapterUrl: pays the chapter's price; isAuto 1 turns auto-pay on for its series, 2 off. */
    @Route("buy/chapter")
    public Object buyChapter(ApiCall call) throws ApiException {
        JsonObject user = signedIn(call);
        int id = call.intParam("article_id", 0);
        synchronized (call.state()) {
            JsonObject comic = comicOf(call, id);
            if (comic == null) {
                throw new ApiException(ApiException.NOT_FOUND, "章节不存在");
            }
            buy(user, comic, chapterOf(comic, id));
            JsonArray auto = listOn(user, "auto_pay_comics");
            JsonPrimitive comicId = new JsonPrimitive(number(comic, "id"));
            auto.remove(comicId);
            if (call.intParam("isAuto", 2) == 1) {
                auto.add(comicId);
            }
            return coins(call);
        }
    }

    private static void buy(JsonObject user, JsonObject comic, JsonObject chapter) throws ApiException {
        int price = number(chapter, "article_price");
        JsonArray bought = listOn(user, "bought_chapters");
        if (contains(bought, number(chapter, "id"))) {
            return;
        }
        if (number(user, "qingdianbi") < price) {
            throw new ApiException(NO_COINS, "轻点币不足，请充值");
        }
        user.addProperty("qingdianbi", number(user, "qingdianbi") - price);
        bought.add(number(chapter, "id"));
    }

    /**
     * ChapterEndpoints' chapter detail, for the reader: sort, counts, the user's praise, follow
     * and pay state (1 to buy, 2 to sign in first; an auto-paid series is bought here, buy_logo 1),
     * the author, reward tiers, top comments and other series to read.
     */
    static void addReaderFields(ApiCall call, JsonObject comic, JsonObject chapter, int index,
                                JsonObject cartoon, JsonObject data) {
        JsonObject user = call.state().findUser(call.param("token"));
        int id = number(chapter, "id");
        int comicId = number(comic, "id");
        cartoon.addProperty("sort", index + 1);
        cartoon.addProperty("type", 1);
        cartoon.addProperty("article_cover_url", url(call, text(comic, "article_cover_url")));
        cartoon.addProperty("goods_num", number(chapter, "goods_num"));
        cartoon.addProperty("is_parise", user != null && contains(list(user, "praised_articles"), id) ? 1 : 0);
        cartoon.addProperty("is_article_attention",
                user != null && contains(list(user, "follow_comics"), comicId) ? 1 : 0);
        cartoon.addProperty("total_attention", followers(call, "follow_comics", comicId));
        int pay = 0;
        if (number(chapter, "article_price") > 0 && user == null) {
            pay = 2;
        } else if (number(chapter, "article_price") > 0 && !contains(list(user, "bought_chapters"), id)) {
            pay = 1;
            if (contains(list(user, "auto_pay_comics"), comicId)) {
                try {
                    buy(user, comic, chapter);
                    pay = 0;
                    cartoon.addProperty("buy_logo", 1);
                } catch (ApiException tooFewCoins) {
                    pay = 1;
                }
            }
        }
        cartoon.addProperty("user_is_pay_article", pay);
        List<JsonObject> comments = topComments(call, id);
        cartoon.addProperty("comments", comments.size());
        data.add("top_comments", page(comments, 1, 3));
        data.add("u_info", call.state().findUser(text(comic, "user_id")));
        data.add("tipping", call.state().list("tipping"));
        JsonArray recommends = new JsonArray();
        for (JsonElement e : call.state().list("comics")) {
            JsonObject other = e.getAsJsonObject();
            if (number(other, "id") != comicId) {
                JsonObject item = new JsonObject();
                item.addProperty("id", number(other, "id"));
                item.add("article_name", other.get("article_name"));
                item.addProperty("article_cover_url", url(call, text(other, "article_cover_url")));
                item.addProperty("type", 2);
                recommends.add(item);
            }
        }
        data.add("recommend_data", recommends);
    }

    /** BaseApi.getReadRecordUrl: the user's last chapter of the series that article_id belongs to. */
    @Route("read/record")
    public Object readRecord(ApiCall call) throws ApiException {
        JsonObject user = signedIn(call);
        int id = call.intParam("article_id", 0);
        synchronized (call.state()) {
            JsonObject comic = comicOf(call, id);
            if (comic == null) {
                throw new ApiException(ApiException.NOT_FOUND, "章节不存在");
            }
            JsonArray records = listOn(user, "read_records");
            for (int i = records.size() - 1; i >= 0; i--) {
                if (number(records.get(i).getAsJsonObject(), "series_id") == number(comic, "id")) {
                    records.remove(i);
                }
            }
            JsonObject record = new JsonObject();
            record.addProperty("series_id", number(comic, "id"));
            record.addProperty("chapter_id", id);
            record.add("chapter_name", chapterOf(comic, id).get("article_name"));
            record.addProperty("read_at", System.currentTimeMillis() / 1000);
            records.add(record);
            return record;
        }
    }

    /** BaseApi.getConcernUrl: follows or unfollows the series article_id; answers 1 when now followed. */
    @Route("concern")
    public Object concern(ApiCall call) throws ApiException {
        JsonObject user = signedIn(call);
        int id = call.intParam("article_id", 0);
        synchronized (call.state()) {
            return toggle(user, "follow_comics", id) ? 1 : 0;
        }
    }

    /**
     * BaseApi.getPostCommentUrl: a comment (pid 0) or a reply on the chapter article_id; with a
     * comments_type (TalkReplyFragment) a reply to a voice post, see CommentEndpoints.
     */
    @Route("post/comment")
    public Object postComment(ApiCall call) throws ApiException {
        if (call.param("comments_type") != null) {
            return new CommentEndpoints().postVoiceReply(call);
        }
        JsonObject user = signedIn(call);
        String content = call.require("content");
        synchronized (call.state()) {
            int max = 0;
            for (JsonElement e : call.state().list("comments")) {
                max = Math.max(max, number(e.getAsJsonObject(), "id"));
            }
            JsonObject comment = new JsonObject();
            comment.addProperty("id", max + 1);
            comment.addProperty("pid", call.intParam("pid", 0));
            comment.addProperty("article_id", call.intParam("article_id", 0));
            comment.addProperty("content", content);
            comment.addProperty("from_user", number(user, "id"));
            comment.addProperty("to_user", call.intParam("to_user", 0));
            comment.addProperty("praise", 0);
            comment.add("user_name", user.get("user_name"));
            comment.add("user_portrait_url", user.get("user_portrait_url"));
            comment.addProperty("created_at_unix", System.currentTimeMillis() / 1000);
            call.state().list("comments").add(comment);
            return comment;
        }
    }

    /** BaseApi.getMoneyRewardUrl: gives money coins to the author. */
    @Route("money/reward")
    public Object moneyReward(ApiCall call) throws ApiException {
        return reward(call, "qingdianbi", call.intParam("money", 0));
    }

    /** BaseApi.getTicketRewardUrl: gives monthly_ticket tickets to the author. */
    @Route("ticket/reward")
    public Object ticketReward(ApiCall call) throws ApiException {
        return reward(call, "monthly_ticket", call.intParam("monthly_ticket", 0));
    }

    private Object reward(ApiCall call, String field, int amount) throws ApiException {
        JsonObject user = signedIn(call);
        synchronized (call.state()) {
            JsonObject author = call.state().findUser(call.require("author_id"));
            if (author == null || amount <= 0) {
                throw new ApiException(ApiException.BAD_PARAM, "打赏失败");
            }
            if (number(user, field) < amount) {
                throw new ApiException(NO_COINS, "余额不足，请充值");
            }
            user.addProperty(field, number(user, field) - amount);
            author.addProperty("rewards", number(author, "rewards") + amount);
            return coins(call);
        }
    }

    /** BaseApi.getRecreationsUrl: a page (current_page) of the recreation list and the covers' base. */
    @Route("recreations")
    public Object recreations(ApiCall call) throws ApiException {
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement e : call.state().list("recreations")) {
            items.add(e.getAsJsonObject());
        }
        JsonObject data = new JsonObject();
        data.add("list", page(items, call.intParam("current_page", 1), 10));
        data.addProperty("url", call.getBaseUrl());
        return data;
    }

    /** BaseApi.getVideoUriUrl: the address of article_id's video, on this server. */
    @Route("video/uri")
    public Object videoUri(ApiCall call) throws ApiException {
        JsonObject recreation = call.state().find("recreations", "article_id", call.require("article_id"));
        if (recreation == null || number(recreation, "type") != 2) {
            throw new ApiException(ApiException.NOT_FOUND, "视频不存在");
        }
        JsonObject uri = new JsonObject();
        uri.addProperty("main_url", call.getBaseUrl() + "download/video/" + number(recreation, "article_id") + ".mp4");
        uri.addProperty("video_type", 1);
        return uri;
    }

    static List<JsonObject> topComments(ApiCall call, int chapterId) {
        List<JsonObject> comments = new ArrayList<>();
        for (JsonElement e : call.state().list("comments")) {
            JsonObject c = e.getAsJsonObject();
            if (number(c, "article_id") == chapterId && number(c, "pid") == 0) {
                comments.add(c);
            }
        }
        return comments;
    }


    /** The comic one of whose chapters is chapterId, or null. */
    private static JsonObject comicOf(ApiCall call, int chapterId) {
        for (JsonElement e : call.state().list("comics")) {
            if (chapterOf(e.getAsJsonObject(), chapterId) != null) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject chapterOf(JsonObject comic, int chapterId) {
        for (JsonElement e : comic == null ? new JsonArray() : list(comic, "chapters")) {
            if (number(e.getAsJsonObject(), "id") == chapterId) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }
}
