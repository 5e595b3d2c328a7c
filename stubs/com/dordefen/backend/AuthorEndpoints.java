package com.dordefen.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static com.dordefen.backend.Endpoints.*;

/**
 * Part of the backend stand-in (replaces the app's server, which can't be had here).
 * Authors and personal cards: a user's card (with their photos from "user_photos"), the comics a
 * user follows, an author's works, following an author (in UserEndpoints: "user_follows" holds
 * who follows whom; the author's newFans counts them) and the game's share callback ("game_shares").
 */
public class AuthorEndpoints {

    static final int PAGE_SIZE = 15;

    /** BaseApi.getAuthorCardUrl (AuthorDetailActivity): AuthorReturnData of author_id. */
    @Route("author/card")
    public Object authorCard(ApiCall call) throws ApiException {
        return card(call, call.require("author_id"));
    }

    /** BaseApi.getPersonalCardUrl (PersonalCardFragment): AuthorReturnData of person_id. */
    @Route("personal/card")
    public Object personalCard(ApiCall call) throws ApiException {
        return card(call, call.require("person_id"));
    }

    /**
     * BaseApi.getMyAttentionArticleListByUserIdUrl: the comics user_by_id follows, as a list of
     * FavoriteModel, paged by current_page (from 1).
     */
    @Route("my/attention_article_list_by_user_id")
    public Object followedComics(ApiCall call) throws ApiException {
        JsonObject user = call.state().findUser(call.require("user_by_id"));
        List<JsonObject> items = new ArrayList<>();
        synchronized (call.state()) {
            for (JsonElement id : user == null ? new JsonArray() : list(user, "follow_comics")) {
                JsonObject comic = call.state().find("comics", "id", id.getAsString());
                if (comic != null) {
                    JsonObject item = new JsonObject();
                    item.add("article_id", comic.get("id"));
                    item.add("article_name", comic.get("article_name"));
                    item.addProperty("article_cover_url", url(call, text(comic, "article_cover_url")));
                    item.add("author_id", comic.get("user_id"));
                    item.add("name", comic.get("user_name"));
                    item.addProperty("goods_num", number(comic, "goods_num"));
                    item.addProperty("comments", number(comic, "comments"));
                    items.add(item);
                }
            }
        }
        return page(items, call.intParam("current_page", 1), PAGE_SIZE);
    }

    /**
     * BaseApi.getAuthorArticleCommentsUrl (the author's tabs): author_id's works as a list of
     * Article, paged by page (from 1); get_type 2 the comics (type 4, opened as a series), 3 the
     * articles (type 1, opened in the reader).
     */
    @Route("author/article_comments")
    public Object works(ApiCall call) throws ApiException {
        String author = call.require("author_id");
        int type = call.intParam("get_type", 2);
        List<JsonObject> items = new ArrayList<>();
        synchronized (call.state()) {
            for (JsonObject work : works(call, author, type == 2 ? "comics" : "articles")) {
                JsonObject item = new JsonObject();
                item.add("id", work.get("id"));
                item.addProperty("type", type == 2 ? 4 : 1);
                item.add("article_name", work.get("article_name"));
                item.addProperty("article_cover_url", url(call, text(work, "article_cover_url")));
                item.add("user_name", work.get("user_name"));
                item.addProperty("goods_num", number(work, "goods_num"));
                item.addProperty("comments", number(work, "comments"));
                items.add(item);
            }
        }
        return page(items, call.intParam("page", 1), PAGE_SIZE);
    }

    /** BaseApi.getGameShareCallBackUrl: the signed-in user shared the game; counted per user. */
    @Route("game/share_call_back")
    public Object gameShared(ApiCall call) throws ApiException {
        JsonObject user = signedIn(call);
        synchronized (call.state()) {
            JsonObject share = call.state().find("game_shares", "user_id", text(user, "id"));
            if (share == null) {
                share = new JsonObject();
                share.add("user_id", user.get("id"));
                call.state().list("game_shares").add(share);
            }
            share.addProperty("times", number(share, "times") + 1);
        }
        return null;
    }

    private Object card(ApiCall call, String id) throws ApiException {
        JsonObject viewer = call.state().findUser(call.param("token"));
        synchronized (call.state()) {
            JsonObject user = call.state().findUser(id);
            if (user == null) {
                throw new ApiException(ApiException.NOT_FOUND, "用户不存在");
            }
            JsonObject info = user.deepCopy();
            info.addProperty("is_attention_user",
                    viewer != null && UserEndpoints.follows(call, viewer, user) ? 1 : 0);
            JsonArray photos = new JsonArray();
            for (JsonElement e : call.state().list("user_photos")) {
                if (text(user, "id").equals(text(e.getAsJsonObject(), "user_id"))) {
                    photos.add(e);
                }
            }
            JsonObject data = new JsonObject();
            data.addProperty("article_sum", works(call, text(user, "id"), "comics").size()
                    + works(call, text(user, "id"), "articles").size());
            data.add("comments_info", new JsonArray());
            data.add("user_photo", photos);
            data.add("user_info", info);
            return data;
        }
    }

    private static List<JsonObject> works(ApiCall call, String author, String kind) {
        List<JsonObject> works = new ArrayList<>();
        for (JsonElement e : call.state().list(kind)) {
            if (author.equals(text(e.getAsJsonObject(), "user_id"))) {
                works.add(e.getAsJsonObject());
            }
        }
        return works;
    }
}
