package com.dordefen.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static com.dordefen.backend.Endpoints.*;

/**
 * Part of the backend stand-in (replaces the app's server, which can't be had here).
 * The endpoints of the screens a discovery item opens: the "more" list of one discovery module,
 * the specials, the featured topics, and the tag pages (the tag cloud and each tag's articles).
 */
public class DiscoveryEndpoints {

    /**
     * BaseApi.getMoreUrl (ArticleClassifyFragment): the comics of the discovery module findid, as
     * a list of ClassifyList, paged by current_page (from 1); an unknown module is an error.
     */
    @Route("more")
    public Object more(ApiCall call) throws ApiException {
        String findId = call.require("findid");
        List<JsonObject> items = new ArrayList<>();
        synchronized (call.state()) {
            JsonObject discover = call.state().object("discover");
            JsonObject module = null;
            for (JsonElement m : discover == null ? new JsonArray() : list(discover, "modules")) {
                if (findId.equals(text(m.getAsJsonObject(), "id"))) {
                    module = m.getAsJsonObject();
                }
            }
            if (module == null) {
                throw new ApiException(ApiException.NOT_FOUND, "分类不存在");
            }
            for (JsonElement id : list(module, "comics")) {
                JsonObject comic = call.state().find("comics", "id", id.getAsString());
                if (comic == null) {
                    continue;
                }
                JsonObject item = new JsonObject();
                item.add("id", comic.get("id"));
                item.addProperty("type", 4);
                item.add("article_name", comic.get("article_name"));
                item.addProperty("article_cover_url", url(call, text(comic, "article_cover_url")));
                item.add("user_name", comic.get("user_name"));
                item.add("subject_name", list(comic, "subject_name"));
                item.addProperty("pviews", number(comic, "pviews"));
                items.add(item);
            }
        }
        return page(items, call.intParam("current_page", 1), call.intParam("page_size", HomeEndpoints.PAGE_SIZE));
    }

    /** BaseApi.getActivityTopicUrl (SpecialFragment): every special, as a list of SpecialList. */
    @Route("activity/topic")
    public Object specials(ApiCall call) {
        return call.state().list("specials");
    }

    /**
     * BaseApi.getTopicsUrl (FeatureTopicFragment): TopicsReturnData, the featured topics (ids
     * into "topics"; "topicinfo", TopicDetail) paged by current_page (from 1); base_url is what their relative
     * topic_background is joined to.
     */
    @Route("topics")
    public Object topics(ApiCall call) throws ApiException {
        List<JsonObject> items = new ArrayList<>();
        synchronized (call.state()) {
            for (JsonElement id : call.state().list("feature_topics")) {
                items.add(TopicEndpoints.card(call, call.state().find("topics", "id", id.getAsString())));
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("base_url", call.getBaseUrl());
        data.add("topicinfo", page(items, call.intParam("current_page", 1), call.intParam("page_size", HomeEndpoints.PAGE_SIZE)));
        return data;
    }

    /** BaseApi.getTagCloudUrl (DusciverFragment): TagRaturnData, the tags ("list", TagCloud). */
    @Route("tag/cloud")
    public Object tags(ApiCall call) {
        JsonObject data = new JsonObject();
        data.add("list", call.state().list("discover_tags"));
        return data;
    }

    /**
     * BaseApi.getSpecificUrl (DusciverClassifyFragment): SpecificReturnData, the articles of the
     * tag subject_type ("list", SpecificArticle, newest first), paged by current_page (from 1).
     * sign_num answers the newest article's id; update_sums counts the articles newer than the
     * sign_num sent (none when it is 0). exclusive 1 adds the exclusive comics ("exclusive_list",
     * Article). base_url is what the relative pictures are joined to.
     */
    @Route("specific")
    public Object specific(ApiCall call) throws ApiException {
        int subject = call.intParam("subject_type", 0);
        int sign = call.intParam("sign_num", 0);
        List<JsonObject> items = new ArrayList<>();
        int newest = 0;
        int newer = 0;
        JsonArray exclusives = new JsonArray();
        synchronized (call.state()) {
            for (JsonElement e : call.state().list("specifics")) {
                JsonObject article = e.getAsJsonObject();
                if (number(article, "subject") != subject) {
                    continue;
                }
                int id = number(article, "id");
                newest = Math.max(newest, id);
                if (sign > 0 && id > sign) {
                    newer++;
                }
                items.add(article);
            }
            if (call.intParam("exclusive", 0) == 1) {
                for (JsonElement id : call.state().list("discover_exclusives")) {
                    JsonObject comic = call.state().find("comics", "id", id.getAsString());
                    if (comic == null) {
                        continue;
                    }
                    JsonObject item = new JsonObject();
                    item.add("id", comic.get("id"));
                    item.addProperty("type", 4);
                    item.add("article_name", comic.get("article_name"));
                    item.add("article_cover_url", comic.get("article_cover_url"));
                    item.add("user_name", comic.get("user_name"));
                    item.addProperty("goods_num", number(comic, "goods_num"));
                    item.addProperty("article_warrant", "独家");
                    exclusives.add(item);
                }
            }
        }
        items.sort((a, b) -> Integer.compare(number(b, "id"), number(a, "id")));
        JsonObject data = new JsonObject();
        data.addProperty("base_url", call.getBaseUrl());
        data.add("list", page(items, call.intParam("current_page", 1), call.intParam("page_size", HomeEndpoints.PAGE_SIZE)));
        data.add("exclusive_list", exclusives);
        data.addProperty("sign_num", newest);
        data.addProperty("update_sums", newer);
        return data;
    }
}
