package com.dordefen.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static com.dordefen.backend.Endpoints.*;

/**
 * Part of the backend stand-in (replaces the app's server, which can't be had here).
 * The series detail's endpoints: a comic with its author, following the comic and its author,
 * and the comics the signed-in user buys automatically. A user's follows are the ids in
 * "follow_comics" (the users followed in UserEndpoints' "user_follows"), the automatic purchases in "auto_pay_comics", the chapters
 * bought in "bought_chapters" and the last chapter read of each comic in "read_records"
 * ({comic id: chapter id}).
 */
public class SeriesEndpoints {

    /**
     * BaseApi.getSeriesInfoByIdUrl (ArticleDetailActivity): SeriesInfoReturnData, the comic as
     * "series_list", its author as "user_list" and "article_count". Addresses come whole, so
     * "base_url" is empty. lastReadId is -1 while the user has read none of it.
     */
    @Route("series/info_by_id")
    public Object seriesInfo(ApiCall call) throws ApiException {
        String seriesId = call.require("series_id");
        JsonObject user = call.state().findUser(call.param("token"));
        synchronized (call.state()) {
            JsonObject comic = comic(call, seriesId);
            JsonArray chapters = list(comic, "chapters");
            JsonObject series = new JsonObject();
            series.add("id", comic.get("id"));
            series.add("name", comic.get("article_name"));
            series.addProperty("cover", url(call, text(comic, "article_cover_url")));
            series.add("desc", comic.get("introduce"));
            series.add("subject", list(comic, "subject"));
            series.addProperty("pviews", number(comic, "pviews"));
            series.addProperty("comments", number(comic, "comments"));
            series.addProperty("attentions", followers(call, "follow_comics", number(comic, "id")));
            series.addProperty("isAttention", user != null && contains(list(user, "follow_comics"), number(comic, "id")) ? 1 : 0);
            long lastRead = -1;
            String lastReadName = null;
            JsonElement read = null;
            for (JsonElement r : user == null ? new JsonArray() : list(user, "read_records")) {
                if (seriesId.equals(text(r.getAsJsonObject(), "series_id"))) {
                    read = r.getAsJsonObject().get("chapter_id");
                }
            }
            for (int i = 0; read != null && i < chapters.size(); i++) {
                JsonObject chapter = chapters.get(i).getAsJsonObject();
                if (read.getAsLong() == chapter.get("id").getAsLong()) {
                    lastRead = read.getAsLong();
                    lastReadName = (i + 1) + " - " + text(chapter, "article_name");
                }
            }
            series.addProperty("lastReadId", lastRead);
            series.addProperty("lastReadName", lastReadName);

            JsonObject author = call.state().findUser(text(comic, "user_id")).deepCopy();
            author.addProperty("attention", user != null && UserEndpoints.follows(call, user, author) ? 1 : 0);
            author.addProperty("fans", UserEndpoints.fans(call, text(author, "id")));
            JsonObject data = new JsonObject();
            data.add("series_list", series);
            data.add("user_list", author);
            data.addProperty("article_count", chapters.size());
            data.addProperty("base_url", "");
            return data;
        }
    }

    /**
     * BaseApi.getUserAttentionArticleUrl (ArticleDetailActivity): follows the comic article_id,
     * or unfollows it when followed; answers the new state, 1 followed and 0 not.
     */
    @Route("user/attention_article")
    public Object followComic(ApiCall call) throws ApiException {
        JsonObject user = signedIn(call);
        String id = call.require("article_id");
        synchronized (call.state()) {
            comic(call, id);
            return toggle(user, "follow_comics", Integer.parseInt(id)) ? 1 : 0;
        }
    }

    /**
     * BaseApi.getUpdateAttentionUrl (ComicDetailFragment): follows the user author_id, or
     * unfollows when followed; answers ActionTag, sign 1 followed and 2 unfollowed.
     */
    @Route("update/attention")
    public Object followAuthor(ApiCall call) throws ApiException {
        JsonObject user = signedIn(call);
        String authorId = call.require("author_id");
        synchronized (call.state()) {
            JsonObject author = call.state().findUser(authorId);
            if (author == null) {
                throw new ApiException(ApiException.NOT_FOUND, "用户不存在");
            }
            JsonObject tag = new JsonObject();
            tag.addProperty("sign", UserEndpoints.toggleFollow(call, user, author) ? 1 : 2);
            return tag;
        }
    }

    /**
     * BaseApi.getAutoArticlesUrl (AutoPayManageFragment): the comics the signed-in user buys
     * automatically, as SimpleComic (the chapters bought, the newest chapter).
     */
    @Route("auto/articles")
    public Object autoPayComics(ApiCall call) throws ApiException {
        JsonObject user = signedIn(call);
        List<JsonObject> items = new ArrayList<>();
        synchronized (call.state()) {
            JsonArray paid = list(user, "bought_chapters");
            for (JsonElement id : list(user, "auto_pay_comics")) {
                JsonObject comic = call.state().find("comics", "id", id.getAsString());
                if (comic == null) {
                    continue;
                }
                JsonArray chapters = list(comic, "chapters");
                int bought = 0;
                for (JsonElement c : chapters) {
                    bought += contains(paid, number(c.getAsJsonObject(), "id")) ? 1 : 0;
                }
                JsonObject item = new JsonObject();
                item.add("id", comic.get("id"));
                item.add("comicName", comic.get("article_name"));
                item.addProperty("cover", url(call, text(comic, "article_cover_url")));
                item.addProperty("chapterName", chapters.size() == 0 ? ""
                        : text(chapters.get(chapters.size() - 1).getAsJsonObject(), "article_name"));
                item.addProperty("payChapter", bought);
                items.add(item);
            }
        }
        return items;
    }

    /**
     * BaseApi.getAutoStatusUrl: isAuto 1 turns the automatic purchase of the comic
     * articleParentId on, 2 off; answers the new value.
     */
    @Route("auto/status")
    public Object autoPayStatus(ApiCall call) throws ApiException {
        JsonObject user = signedIn(call);
        int comicId = call.intParam("articleParentId", 0);
        int auto = call.intParam("isAuto", 0);
        if (auto != 1 && auto != 2) {
            throw new ApiException(ApiException.BAD_PARAM, "参数错误 isAuto");
        }
        synchronized (call.state()) {
            if (contains(list(user, "auto_pay_comics"), comicId) != (auto == 1)) {
                toggle(user, "auto_pay_comics", comicId);
            }
        }
        return auto;
    }

    /**
     * BaseApi.getForeverPayByArticleIdsUrl (DownloadPayPopWin): buys the chapters article_id
     * ("1001,1002") for good with the user's coins, at the prices the comics give; answers the
     * coins left. Chapters already bought cost nothing again.
     */
    @Route("forever/pay_by_article_ids")
    public Object buyChapters(ApiCall call) throws ApiException {
        JsonObject user = signedIn(call);
        synchronized (call.state()) {
            JsonArray paid = listOn(user, "bought_chapters");
            List<Integer> buying = new ArrayList<>();
            int cost = 0;
            for (String id : call.require("article_id").split(",")) {
                JsonObject chapter = null;
                for (JsonElement c : call.state().list("comics")) {
                    for (JsonElement ch : list(c.getAsJsonObject(), "chapters")) {
                        if (id.trim().equals(text(ch.getAsJsonObject(), "id"))) {
                            chapter = ch.getAsJsonObject();
                        }
                    }
                }
                if (chapter == null) {
                    throw new ApiException(ApiException.NOT_FOUND, "章节不存在");
                }
                if (!contains(paid, number(chapter, "id")) && !buying.contains(number(chapter, "id"))) {
                    buying.add(number(chapter, "id"));
                    cost += number(chapter, "article_price");
                }
            }
            int coins = number(user, "qingdianbi");
            if (coins < cost) {
                throw new ApiException(ApiException.NOT_ENOUGH_COINS, "余额不足，请充值");
            }
            for (int id : buying) {
                paid.add(id);
            }
            user.addProperty("qingdianbi", coins - cost);
            return coins - cost;
        }
    }
}
