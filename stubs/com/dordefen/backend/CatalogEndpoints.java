package com.dordefen.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static com.dordefen.backend.Endpoints.*;

/**
 * Part of the backend stand-in (replaces the app's server, which can't be had here).
 * The catalog: the comic categories and their lists, the ranks and their lists, and the search
 * (hot words, then works and users by name). A category's pieces are a series (type 4, a comic's
 * id) or a single chapter (type 1, a chapter's id); the "all" category (9999) holds every
 * category's pieces.
 */
public class CatalogEndpoints {

    /** The category id that stands for all categories (ClassifyFragment's first choice). */
    static final int ALL_CLASSES = 9999;
    /** Rank types of comic/by_classify: 1 by views, 2 by the newest chapter. */
    static final int RANK_POPULAR = 1;

    /** BaseApi.getComicClassifyUrl (ClassifyFragment): the categories, as RankCatalogData. */
    @Route("comic/classify")
    public Object classes(ApiCall call) {
        return catalog(call.state().list("comic_classes"));
    }

    /**
     * BaseApi.getComicByClassifyUrl (ClassifyPagerFragment): the pieces of category cls_id as
     * ClassifyList, most viewed first (rank_type 1) or newest chapter first (2), paged by
     * current_page (from 1).
     */
    @Route("comic/by_classify")
    public Object byClass(ApiCall call) throws ApiException {
        int classId = call.intParam("cls_id", ALL_CLASSES);
        int rankType = call.intParam("rank_type", 2);
        List<JsonObject> items = pieces(call, classId);
        String key = rankType == RANK_POPULAR ? "pviews" : "update";
        items.sort(Comparator.comparingInt((JsonObject o) -> number(o, key)).reversed());
        return page(items, call.intParam("current_page", 1), HomeEndpoints.PAGE_SIZE);
    }

    /**
     * BaseApi.getSearchCategoryUrl (SearchResultFragment): the pieces of category subid as
     * SearchCategoryReturnData, most praised first (goods_num) and newest chapter first
     * (update_at), paged by current_page (from 1); covers are paths under base_url.
     */
    @Route("search/category")
    public Object searchCategory(ApiCall call) throws ApiException {
        List<JsonObject> items = pieces(call, call.intParam("subid", ALL_CLASSES));
        for (JsonObject item : items) {
            item.addProperty("article_cover_url", text(item, "article_cover_url").replace(call.getBaseUrl(), ""));
        }
        int pageIndex = call.intParam("current_page", 1);
        JsonObject data = new JsonObject();
        data.addProperty("base_url", call.getBaseUrl());
        items.sort(Comparator.comparingInt((JsonObject o) -> number(o, "goods_num")).reversed());
        data.add("goods_num", page(items, pageIndex, HomeEndpoints.PAGE_SIZE));
        items.sort(Comparator.comparingInt((JsonObject o) -> number(o, "update")).reversed());
        data.add("update_at", page(items, pageIndex, HomeEndpoints.PAGE_SIZE));
        return data;
    }

    /** BaseApi.getRankCatalogUrl (RankingListFragment): the ranks, as RankCatalogData. */
    @Route("rank/catalog")
    public Object ranks(ApiCall call) {
        return catalog(call.state().list("rank_catalog"));
    }

    /**
     * BaseApi.getComicByRankUrl (RankingListPagerFragment): every series as ClassifyList, ordered
     * by the field the rank rank_id names, highest first.
     */
    @Route("comic/by_rank")
    public Object byRank(ApiCall call) throws ApiException {
        JsonObject rank = call.state().find("rank_catalog", "id", String.valueOf(call.intParam("rank_id", 0)));
        if (rank == null) {
            throw new ApiException(ApiException.NOT_FOUND, "榜单不存在");
        }
        String field = text(rank, "order");
        List<JsonObject> items = new ArrayList<>();
        synchronized (call.state()) {
            for (JsonElement e : call.state().list("comics")) {
                items.add(piece(call, 4, number(e.getAsJsonObject(), "id")));
            }
        }
        items.sort(Comparator.comparingInt((JsonObject o) -> number(o, field)).reversed());
        return items;
    }

    /** BaseApi.getArticleSubjectUrl (SearchFragment): the hot words, as ArticleSubjectReturnData. */
    @Route("article/subject")
    public Object hotWords(ApiCall call) {
        JsonObject data = new JsonObject();
        data.add("lemma", call.state().list("search_hot_words"));
        return data;
    }

    /**
     * BaseApi.getSearchUrl: what holds filter in its name (case aside; a blank filter finds
     * nothing). Mode 1 (SearchFragment's suggestions, SearchResultActivity) answers SearchCell:
     * series 1, chapter 2, author 3, other user 4. Mode 2 (works) answers NewComic, a series with
     * ischapter 1. Mode 3 (users) answers NewUserModel, is_attention telling whether the signed-in
     * user follows that user (UserEndpoints.follows).
     */
    @Route("search")
    public Object search(ApiCall call) throws ApiException {
        String filter = call.param("filter") == null ? "" : call.param("filter").trim().toLowerCase(Locale.ROOT);
        int mode = call.intParam("mode", 1);
        JsonArray found = new JsonArray();
        if (filter.isEmpty()) {
            return found;
        }
        synchronized (call.state()) {
            if (mode != 3) {
                for (JsonElement e : call.state().list("comics")) {
                    JsonObject comic = e.getAsJsonObject();
                    if (matches(comic, "article_name", filter)) {
                        found.add(work(call, mode, comic, comic));
                    }
                    for (JsonElement ch : list(comic, "chapters")) {
                        if (matches(ch.getAsJsonObject(), "article_name", filter)) {
                            found.add(work(call, mode, comic, ch.getAsJsonObject()));
                        }
                    }
                }
            }
            if (mode != 2) {
                JsonObject me = call.state().findUser(call.param("token"));
                for (JsonElement e : call.state().list("users")) {
                    JsonObject user = e.getAsJsonObject();
                    if (!matches(user, "user_name", filter)) {
                        continue;
                    }
                    JsonObject item = new JsonObject();
                    int id = number(user, "id");
                    if (mode == 1) {
                        item.addProperty("id", id);
                        item.add("name", user.get("user_name"));
                        item.addProperty("type", number(user, "isAuthor") == 1 ? 3 : 4);
                    } else {
                        item.addProperty("uid", id);
                        item.addProperty("is_author", number(user, "isAuthor"));
                        item.add("u_name", user.get("user_name"));
                        item.addProperty("avatar", url(call, text(user, "user_portrait_url")));
                        item.addProperty("is_attention", me != null && UserEndpoints.follows(call, me, user) ? 1 : 0);
                    }
                    found.add(item);
                }
            }
        }
        return found;
    }

    /** The pieces of category classId (every category's for ALL_CLASSES), each once. */
    private static List<JsonObject> pieces(ApiCall call, int classId) {
        List<JsonObject> items = new ArrayList<>();
        synchronized (call.state()) {
            Map<String, JsonObject> pieces = new LinkedHashMap<>();
            for (JsonElement e : call.state().list("comic_classes")) {
                JsonObject c = e.getAsJsonObject();
                if (classId != ALL_CLASSES && number(c, "id") != classId) {
                    continue;
                }
                for (JsonElement p : list(c, "items")) {
                    JsonObject ref = p.getAsJsonObject();
                    pieces.putIfAbsent(number(ref, "type") + "/" + number(ref, "id"), ref);
                }
            }
            for (JsonObject ref : pieces.values()) {
                JsonObject item = piece(call, number(ref, "type"), number(ref, "id"));
                if (item != null) {
                    items.add(item);
                }
            }
        }
        return items;
    }

    private static JsonArray catalog(JsonArray entries) {
        JsonArray out = new JsonArray();
        for (JsonElement e : entries) {
            JsonObject item = new JsonObject();
            item.add("id", e.getAsJsonObject().get("id"));
            item.add("name", e.getAsJsonObject().get("name"));
            out.add(item);
        }
        return out;
    }

    private static boolean matches(JsonObject o, String field, String filter) {
        String name = text(o, field);
        return name != null && name.toLowerCase(Locale.ROOT).contains(filter);
    }

    /** A series (comic == piece) or one of its chapters, in the shape that mode asks for. */
    private static JsonObject work(ApiCall call, int mode, JsonObject comic, JsonObject piece) {
        boolean series = comic == piece;
        JsonObject item = new JsonObject();
        if (mode == 1) {
            item.add("id", piece.get("id"));
            item.add("name", piece.get("article_name"));
            item.addProperty("type", series ? 1 : 2);
            return item;
        }
        JsonObject counts = series ? comic : call.state().find("articles", "id", text(piece, "id"));
        item.add("comicid", piece.get("id"));
        item.add("name", piece.get("article_name"));
        item.addProperty("cover", url(call, text(comic, "article_cover_url")));
        item.addProperty("total_like", counts == null ? 0 : number(counts, "goods_num"));
        item.addProperty("total_comment", counts == null ? 0 : number(counts, "comments"));
        item.addProperty("ischapter", series ? 1 : 0);
        return item;
    }

    /**
     * A ClassifyList of a series (type 4, by comic id) or a chapter (type 1, by chapter id), with
     * the counts the lists sort by; null when there is no such piece.
     */
    private static JsonObject piece(ApiCall call, int type, int id) {
        for (JsonElement e : call.state().list("comics")) {
            JsonObject comic = e.getAsJsonObject();
            JsonArray chapters = list(comic, "chapters");
            JsonObject named = null;
            if (type == 4 && number(comic, "id") == id) {
                named = comic;
            }
            for (int i = 0; named == null && type == 1 && i < chapters.size(); i++) {
                if (number(chapters.get(i).getAsJsonObject(), "id") == id) {
                    named = chapters.get(i).getAsJsonObject();
                }
            }
            if (named == null) {
                continue;
            }
            JsonObject item = new JsonObject();
            item.addProperty("id", id);
            item.addProperty("type", type);
            item.add("article_name", named.get("article_name"));
            item.addProperty("article_cover_url", url(call, text(comic, "article_cover_url")));
            item.add("user_name", comic.get("user_name"));
            item.add("subject_name", subjects(call, id, type));
            item.addProperty("pviews", number(comic, "pviews"));
            item.addProperty("goods_num", number(comic, "goods_num"));
            item.addProperty("comments", number(comic, "comments"));
            item.addProperty("update", type == 1 ? id
                    : chapters.size() == 0 ? 0 : number(chapters.get(chapters.size() - 1).getAsJsonObject(), "id"));
            return item;
        }
        return null;
    }

    /** The names of the categories that hold the piece. */
    private static JsonArray subjects(ApiCall call, int id, int type) {
        JsonArray names = new JsonArray();
        for (JsonElement e : call.state().list("comic_classes")) {
            for (JsonElement p : list(e.getAsJsonObject(), "items")) {
                if (number(p.getAsJsonObject(), "type") == type && number(p.getAsJsonObject(), "id") == id) {
                    names.add(e.getAsJsonObject().get("name"));
                }
            }
        }
        return names;
    }
}
