/*
 * Serves the topic pages, topic picker, following and contribution review from the shared JSON
 * state returned by call.state(): topics come from "topics", sent works from
 * "topic_contributions", and refused works are moved to "refused_contributions". The handlers hold
 * the state's lock while they read or change these lists, and resolve topics through topic(call,
 * id), which throws NOT_FOUND for an unknown id. A contribution ties a topic id, a work id and the
 * sender's user id, with status 0 while waiting and 1 once taken in. Accepting and refusing both
 * go through review, which requires the signed-in user to be one of the topic's admins and the
 * contribution to be waiting. Works are looked up among articles first and then comics, and list
 * answers are cut into pages by page(...).
 */
package com.dordefen.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;

import static com.dordefen.backend.Endpoints.*;

/**
 * Part of the backend stand-in (replaces the app's server, which can't be had here).
 * Topics ("topics": admins, the first of them the creator, and fans by user id) and the works sent
 * to them ("topic_contributions": status 0 waiting for review, 1 taken in): the topic pages, the
 * topic picker, following, and contributing, accepting, refusing and withdrawing works.
 */
public class TopicEndpoints {

    /** Status of a work not sent to the topic, as Contribute reads it. */
    static final int NOT_SENT = 100;

    /** BaseApi.getTopicDetailUrl (TopicDetailActivity): TopicDetail, is_attention for the signed-in user. */
    @Route("topic/detail")
    public Object detail(ApiCall call) throws ApiException {
        JsonObject user = call.state().findUser(call.param("token"));
        synchronized (call.state()) {
            JsonObject topic = topic(call, call.param("topicid"));
            JsonObject item = card(call, topic);
            item.addProperty("is_attention", user != null && contains(list(topic, "fans"), number(user, "id")) ? 1 : 0);
            item.addProperty("is_admin", user != null && contains(list(topic, "admins"), number(user, "id")) ? 1 : 0);
            return item;
        }
    }

    /** BaseApi.getAttentionTopicUrl (TopicDetailActivity): follows or unfollows; ActionTag sign 1 followed, 2 unfollowed. */
    @Route("attention/topic")
    public Object follow(ApiCall call) throws ApiException {
        JsonObject user = signedIn(call);
        JsonObject tag = new JsonObject();
        synchronized (call.state()) {
            JsonArray fans = list(topic(call, call.param("topic_id")), "fans");
            JsonPrimitive id = new JsonPrimitive(number(user, "id"));
            tag.addProperty("sign", fans.remove(id) ? 2 : 1);
            if (tag.get("sign").getAsInt() == 1) {
                fans.add(id);
            }
        }
        return tag;
    }

    /**
     * BaseApi.getTopicDetailByIdTypeUrl (TopicUnifyFragment): the tab of type 1 (the works taken
     * in, newest first) or 2 (the same, most praised first) as ArticleReturnData, 3 the members as
     * MemberData, 4 the works waiting for review as AuditReturnData; paged by current_page.
     */
    @Route("topic/detail_by_id_type")
    public Object tab(ApiCall call) throws ApiException {
        int type = call.intParam("type", 1);
        List<JsonObject> items = new ArrayList<>();
        synchronized (call.state()) {
            JsonObject topic = topic(call, call.param("topicid"));
            int topicId = number(topic, "id");
            if (type == 3) {
                JsonArray admins = list(topic, "admins");
                List<JsonElement> ids = new ArrayList<>();
                admins.forEach(ids::add);
                list(topic, "fans").forEach(e -> { if (!admins.contains(e)) ids.add(e); });
                for (JsonElement id : ids) {
                    JsonObject u = call.state().findUser(id.getAsString());
                    JsonObject member = new JsonObject();
                    member.add("id", u.get("id"));
                    member.add("user_name", u.get("user_name"));
                    member.addProperty("user_portrait_url", url(call, text(u, "user_portrait_url")));
                    int role = admins.get(0).equals(id) ? 2 : admins.contains(id) ? 3 : number(u, "isAuthor");
                    member.addProperty("isAuthor", role);
                    items.add(member);
                }
            } else if (type == 4) {
                for (JsonObject c : contributions(call, topicId, 0)) {
                    JsonObject work = work(call, number(c, "article_id"));
                    JsonObject u = call.state().findUser(text(c, "user_id"));
                    JsonObject audit = new JsonObject();
                    audit.add("article_id", work.get("id"));
                    audit.add("article_name", work.get("article_name"));
                    audit.add("article_cover_url", work.get("article_cover_url"));
                    audit.add("user_id", c.get("user_id"));
                    audit.add("user_name", u.get("user_name"));
                    audit.addProperty("user_portrait_url", url(call, text(u, "user_portrait_url")));
                    items.add(audit);
                }
            } else {
                items = works(call, topicId, 1);
                if (type == 2) {
                    items.sort((a, b) -> number(b, "goods_num") - number(a, "goods_num"));
                }
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("base_url", call.getBaseUrl());
        data.add("list", page(items, call.intParam("current_page", 1), CommentEndpoints.PAGE_SIZE));
        return data;
    }

    /** BaseApi.getTopicListUrl (AddTopicFragment): TopicsReturnData, the topics paged by current_page and limit_page. */
    @Route("topic/list")
    public Object topics(ApiCall call) throws ApiException {
        return topics(call, "");
    }

    /** BaseApi.getTopicSearchUrl (AddTopicFragment): TopicsReturnData, the topics whose name holds param. */
    @Route("topic/search")
    public Object search(ApiCall call) throws ApiException {
        return topics(call, call.require("param").toLowerCase());
    }

    /**
     * BaseApi.getContributeListUrl (ContArtFragment): ContributeData, the signed-in user's works
     * with their status at topic_id (100 when not sent).
     */
    @Route("contribute/list")
    public Object contributeList(ApiCall call) throws ApiException {
        JsonObject user = signedIn(call);
        JsonArray items = new JsonArray();
        synchronized (call.state()) {
            int topicId = number(topic(call, call.param("topic_id")), "id");
            for (String listName : new String[]{"articles", "comics"}) {
                for (JsonElement e : call.state().list(listName)) {
                    JsonObject a = e.getAsJsonObject();
                    if (number(a, "user_id") != number(user, "id")) {
                        continue;
                    }
                    JsonObject c = contribution(call, topicId, number(a, "id"));
                    JsonObject item = new JsonObject();
                    item.add("article_id", a.get("id"));
                    item.add("article_name", a.get("article_name"));
                    item.addProperty("article_cover_url", url(call, text(a, "article_cover_url")));
                    item.addProperty("contribute_status", c == null ? NOT_SENT : number(c, "status"));
                    items.add(item);
                }
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("base_url", call.getBaseUrl());
        data.add("contributelist", items);
        return data;
    }

    /** BaseApi.getAddContributeUrl (ContArtFragment): the signed-in user sends an own work; it waits for review. */
    @Route("add/contribute")
    public Object contribute(ApiCall call) throws ApiException {
        JsonObject user = signedIn(call);
        synchronized (call.state()) {
            int topicId = number(topic(call, call.param("topic_id")), "id");
            JsonObject work = work(call, call.intParam("article_id", 0));
            if (number(work, "user_id") != number(user, "id")) {
                throw new ApiException(ApiException.BAD_PARAM, "只能投自己的作品");
            }
            if (contribution(call, topicId, number(work, "id")) == null) {
                JsonObject c = new JsonObject();
                c.addProperty("topic_id", topicId);
                c.add("article_id", work.get("id"));
                c.addProperty("user_id", number(user, "id"));
                c.addProperty("status", 0);
                call.state().list("topic_contributions").add(c);
            }
        }
        return sign(1);
    }

    /** BaseApi.getDelContributeUrl (ContArtFragment): the signed-in user takes an own work out of the topic. */
    @Route("del/contribute")
    public Object withdraw(ApiCall call) throws ApiException {
        JsonObject user = signedIn(call);
        synchronized (call.state()) {
            int topicId = number(topic(call, call.param("topic_id")), "id");
            JsonObject c = contribution(call, topicId, call.intParam("article_id", 0));
            if (c == null || number(c, "user_id") != number(user, "id")) {
                throw new ApiException(ApiException.NOT_FOUND, "投稿不存在");
            }
            call.state().list("topic_contributions").remove(c);
        }
        return sign(1);
    }

    /** BaseApi.getAcceptContributeUrl (TopicUnifyFragment): a topic admin takes a waiting work in. */
    @Route("accept/contribute")
    public Object accept(ApiCall call) throws ApiException {
        synchronized (call.state()) {
            review(call).addProperty("status", 1);
        }
        return sign(1);
    }

    /** BaseApi.getOffContributeUrl (TopicUnifyFragment): a topic admin refuses a waiting work, with message_text. */
    @Route("off/contribute")
    public Object refuse(ApiCall call) throws ApiException {
        synchronized (call.state()) {
            JsonObject c = review(call);
            call.state().list("topic_contributions").remove(c);
            c.addProperty("message_text", call.param("message_text"));
            call.state().list("refused_contributions").add(c);
        }
        return sign(1);
    }

    private JsonObject review(ApiCall call) throws ApiException {
        JsonObject user = signedIn(call);
        JsonObject topic = topic(call, call.param("topic_id"));
        if (!contains(list(topic, "admins"), number(user, "id"))) {
            throw new ApiException(ApiException.BAD_PARAM, "不是话题管理员");
        }
        JsonObject c = contribution(call, number(topic, "id"), call.intParam("article_id", 0));
        if (c == null || number(c, "status") != 0) {
            throw new ApiException(ApiException.NOT_FOUND, "投稿不存在");
        }
        return c;
    }

    private static Object topics(ApiCall call, String key) throws ApiException {
        List<JsonObject> items = new ArrayList<>();
        synchronized (call.state()) {
            for (JsonElement e : call.state().list("topics")) {
                JsonObject t = e.getAsJsonObject();
                if (text(t, "topic_name").toLowerCase().contains(key)) {
                    items.add(topic(call, t));
                }
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("base_url", call.getBaseUrl());
        data.add("topicinfo", page(items, call.intParam("current_page", 1), call.intParam("limit_page", 10)));
        return data;
    }

    private static JsonObject topic(ApiCall call, String id) throws ApiException {
        JsonObject topic = call.state().find("topics", "id", id);
        if (topic == null) {
            throw new ApiException(ApiException.NOT_FOUND, "话题不存在");
        }
        return topic;
    }

    /** A topic as TopicDetail reads it (topic_background is a path under base_url). */
    private static JsonObject topic(ApiCall call, JsonObject topic) {
        JsonObject item = new JsonObject();
        for (String field : new String[]{"id", "topic_name", "topic_desc", "topic_background", "end_time"}) {
            item.add(field, topic.get(field));
        }
        item.addProperty("base_url", call.getBaseUrl());
        return item;
    }

    /** A topic with its count of works taken in (sum) and of followers (fans_num). */
    static JsonObject card(ApiCall call, JsonObject topic) throws ApiException {
        JsonObject item = topic(call, topic);
        item.addProperty("sum", works(call, number(topic, "id"), 1).size());
        item.addProperty("fans_num", list(topic, "fans").size());
        return item;
    }

    /** An article (type 1) or comic (type 4) by id, as Article reads it. */
    private static JsonObject work(ApiCall call, int id) throws ApiException {
        JsonObject a = call.state().find("articles", "id", String.valueOf(id));
        int type = 1;
        if (a == null) {
            a = call.state().find("comics", "id", String.valueOf(id));
            type = 4;
        }
        if (a == null) {
            throw new ApiException(ApiException.NOT_FOUND, "作品不存在");
        }
        JsonObject item = a.deepCopy();
        item.remove("chapters");
        item.addProperty("article_cover_url", url(call, text(a, "article_cover_url")));
        item.addProperty("type", type);
        return item;
    }

    /** The works at the topic with this status, newest contribution first. */
    private static List<JsonObject> works(ApiCall call, int topicId, int status) throws ApiException {
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject c : contributions(call, topicId, status)) {
            items.add(work(call, number(c, "article_id")));
        }
        return items;
    }

    private static List<JsonObject> contributions(ApiCall call, int topicId, int status) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject c : CommentEndpoints.children(call.state(), "topic_contributions", "topic_id", topicId)) {
            if (number(c, "status") == status) {
                items.add(c);
            }
        }
        return items;
    }

    private static JsonObject contribution(ApiCall call, int topicId, int articleId) {
        for (JsonObject c : CommentEndpoints.children(call.state(), "topic_contributions", "topic_id", topicId)) {
            if (number(c, "article_id") == articleId) {
                return c;
            }
        }
        return null;
    }

    private static JsonObject sign(int sign) {
        JsonObject tag = new JsonObject();
        tag.addProperty("sign", sign);
        return tag;
    }
}
