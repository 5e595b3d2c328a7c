package com.dordefen.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static com.dordefen.backend.Endpoints.*;

/**
 * Part of the backend stand-in (replaces the app's server, which can't be had here).
 * Comments on articles and chapters ("comments", a reply's pid is its comment's id) and voice posts
 * with their replies ("voices", a reply's pid is its post's comments_id): lists, writing,
 * praising (the ids a user praised are kept in the user's "praised_comments"), reporting and
 * deleting. A voice reply's audio is the object the app uploaded through /oss first.
 */
public class CommentEndpoints {

    static final int PAGE_SIZE = 15;

    /**
     * BaseApi.getCommentsListUrl (CommentListFragment): CommentReturnData, an article's comments
     * newest first, each with its replies ("sub", newest first), paged by page and limit_page.
     */
    @Route("comments/list")
    public Object comments(ApiCall call) throws ApiException {
        int articleId = call.intParam("article_id", 0);
        JsonObject user = call.state().findUser(call.param("token"));
        JsonObject data = new JsonObject();
        synchronized (call.state()) {
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject c : children(call.state(), "comments", "pid", 0)) {
                if (number(c, "article_id") == articleId) {
                    JsonObject item = comment(call, c, user);
                    JsonArray sub = new JsonArray();
                    for (JsonObject r : children(call.state(), "comments", "pid", number(c, "id"))) {
                        sub.add(comment(call, r, user));
                    }
                    item.add("sub", sub);
                    item.addProperty("sub_count", sub.size());
                    items.add(item);
                }
            }
            data.add("articleCommentsList", page(items, call.intParam("page", 1), call.intParam("limit_page", PAGE_SIZE)));
            data.addProperty("commentsSum", items.size());
        }
        return data;
    }

    /** BaseApi.getSubCommentListUrl (ReplyDetailListFragment): a comment's replies, newest first, paged. */
    @Route("sub/comment_list")
    public Object replies(ApiCall call) throws ApiException {
        JsonObject user = call.state().findUser(call.param("token"));
        List<JsonObject> items = new ArrayList<>();
        synchronized (call.state()) {
            for (JsonObject r : children(call.state(), "comments", "pid", call.intParam("comments_id", 0))) {
                items.add(comment(call, r, user));
            }
        }
        return page(items, call.intParam("page", 1), call.intParam("limit_page", PAGE_SIZE));
    }

    /**
     * BaseApi.getAddCommentsListUrl (CommentListFragment): the signed-in user writes a comment on
     * article_id (pid 0), or a reply to comment pid; answers the new Comment.
     */
    @Route("add/comments_list")
    public Object addComment(ApiCall call) throws ApiException {
        JsonObject user = signedIn(call);
        String content = call.require("content").trim();
        if (content.isEmpty()) {
            throw new ApiException(ApiException.BAD_PARAM, "评论内容不能为空");
        }
        int pid = call.intParam("pid", 0);
        JsonObject c = new JsonObject();
        synchronized (call.state()) {
            if (pid != 0 && call.state().find("comments", "id", String.valueOf(pid)) == null) {
                throw new ApiException(ApiException.NOT_FOUND, "评论不存在");
            }
            c.addProperty("id", nextId(call.state(), "comments", "id", 301));
            c.addProperty("pid", pid);
            c.addProperty("article_id", call.intParam("article_id", 0));
            c.addProperty("content", content);
            c.addProperty("from_user", number(user, "id"));
            c.addProperty("to_user", call.intParam("to_user", 0));
            c.addProperty("praise", 0);
            c.addProperty("created_at_unix", System.currentTimeMillis() / 1000);
            call.state().list("comments").add(c);
            return comment(call, c, user);
        }
    }

    /** BaseApi.getReplyCommentUrl (ReplyDetailListFragment): a reply to comment pid. */
    @Route("reply/comment")
    public Object reply(ApiCall call) throws ApiException {
        call.require("pid");
        return addComment(call);
    }

    /**
     * BaseApi.getPraiseCommentUrl (ReplyDetailListFragment), BaseApi.getCommentPraiseUrl
     * (TalkReplyFragment) and BaseApi.getUpdatePraiseUrl with a comment_id (CommentListFragment,
     * PersonalDynamicFragment): the signed-in user praises a comment or a voice post; ActionTag
     * sign 1 when counted, 0 when praised already.
     */
    @Route("praise/comment")
    public Object praise(ApiCall call) throws ApiException {
        JsonObject user = signedIn(call);
        String id = call.require("comment_id");
        JsonObject tag = new JsonObject();
        synchronized (call.state()) {
            JsonObject target = call.state().find("comments", "id", id);
            if (target == null) {
                target = call.state().find("voices", "comments_id", id);
            }
            if (target == null) {
                throw new ApiException(ApiException.NOT_FOUND, "评论不存在");
            }
            JsonArray praised = listOn(user, "praised_comments");
            boolean counted = !contains(praised, Integer.parseInt(id));
            if (counted) {
                praised.add(Integer.parseInt(id));
                target.addProperty("praise", number(target, "praise") + 1);
            }
            tag.addProperty("sign", counted ? 1 : 0);
        }
        return tag;
    }

    @Route("comment/praise")
    public Object praiseVoice(ApiCall call) throws ApiException {
        return praise(call);
    }

    /**
     * BaseApi.getVoiceDetailUrl (TalkReplyFragment) and getSonVoiceCommentsListByCommentsIdUrl
     * (DynamicDetailFragment, PersonalDynamicFragment): VoiceDetailReturnData, the post
     * (parent_info, report_counts its reply count), the report types and a page of its replies
     * (child_info, newest first).
     */
    @Route("voice/detail")
    public Object voiceDetail(ApiCall call) throws ApiException {
        JsonObject user = call.state().findUser(call.param("token"));
        JsonObject data = new JsonObject();
        synchronized (call.state()) {
            JsonObject voice = call.state().find("voices", "comments_id", call.require("comments_id"));
            if (voice == null) {
                throw new ApiException(ApiException.NOT_FOUND, "语音不存在");
            }
            List<JsonObject> replies = new ArrayList<>();
            for (JsonObject r : children(call.state(), "voices", "pid", number(voice, "comments_id"))) {
                replies.add(voice(call, r, user));
            }
            JsonObject parent = voice(call, voice, user);
            parent.addProperty("report_counts", replies.size());
            data.add("parent_info", parent);
            data.add("accusation_type", call.state().list("voice_accusation_types"));
            data.add("child_info", page(replies, call.intParam("page", 1), PAGE_SIZE));
        }
        return data;
    }

    @Route("son/voice_comments_list_by_comments_id")
    public Object voiceReplies(ApiCall call) throws ApiException {
        return voiceDetail(call);
    }

    /** BaseApi.getMyTrendsUrl (DynamicManageFragment): the signed-in user's voice posts as Voice, newest first. */
    @Route("my/trends")
    public Object myVoices(ApiCall call) throws ApiException {
        JsonObject user = signedIn(call);
        List<JsonObject> items = new ArrayList<>();
        synchronized (call.state()) {
            for (JsonObject v : children(call.state(), "voices", "pid", 0)) {
                if (number(v, "from_user") == number(user, "id")) {
                    JsonObject item = voice(call, v, user);
                    item.addProperty("report_counts", children(call.state(), "voices", "pid", number(v, "comments_id")).size());
                    items.add(item);
                }
            }
        }
        return page(items, call.intParam("page", 1), PAGE_SIZE);
    }

    /**
     * BaseApi.getPostCommentUrl (TalkReplyFragment) and getAddVoiceCommentsUrl
     * (PersonalDynamicFragment): the signed-in user replies to voice post pid with text
     * (comments_type 1), voice (2) or both (3); voice_url is the key of the audio uploaded to /oss
     * before. Answers the reply as ShufflingVoice. post/comment comes here through
     * ReaderEndpoints.postComment when it carries a comments_type.
     */
    public Object postVoiceReply(ApiCall call) throws ApiException {
        JsonObject user = signedIn(call);
        int type = call.intParam("comments_type", 0);
        String content = call.param("content") == null ? "" : call.param("content").trim();
        String key = call.param("voice_url") == null ? "" : call.param("voice_url");
        if ((type == 1 || type == 3) && content.isEmpty() || type < 1 || type > 3) {
            throw new ApiException(ApiException.BAD_PARAM, "评论内容不能为空");
        }
        synchronized (call.state()) {
            JsonObject parent = call.state().find("voices", "comments_id", call.require("pid"));
            if (parent == null) {
                throw new ApiException(ApiException.NOT_FOUND, "语音不存在");
            }
            String voiceUrl = "";
            if (type != 1) {
                String bucket = call.state().bucketOf(key);
                if (bucket == null) {
                    throw new ApiException(ApiException.BAD_PARAM, "语音未上传");
                }
                voiceUrl = call.getBaseUrl() + "oss/" + bucket + "/" + key;
            }
            JsonObject v = new JsonObject();
            v.addProperty("comments_id", nextId(call.state(), "voices", "comments_id", 501));
            v.addProperty("pid", number(parent, "comments_id"));
            v.add("article_id", parent.get("article_id"));
            v.addProperty("from_user", number(user, "id"));
            v.addProperty("comments_type", type);
            v.addProperty("content", content);
            v.addProperty("voice_url", voiceUrl);
            v.addProperty("voice_duration", call.intParam("voice_duration", 0));
            v.addProperty("praise", 0);
            v.addProperty("created_at_unix", System.currentTimeMillis() / 1000);
            call.state().list("voices").add(v);
            return voice(call, v, user);
        }
    }

    @Route("add/voice_comments")
    public Object addVoiceReply(ApiCall call) throws ApiException {
        return postVoiceReply(call);
    }

    /** BaseApi.getVoiceReportUrl (TalkReplyFragment): the signed-in user reports a voice post as accusation_type. */
    @Route("voice/report")
    public Object report(ApiCall call) throws ApiException {
        JsonObject user = signedIn(call);
        synchronized (call.state()) {
            JsonObject voice = call.state().find("voices", "comments_id", call.require("comments_id"));
            if (voice == null) {
                throw new ApiException(ApiException.NOT_FOUND, "语音不存在");
            }
            JsonObject report = new JsonObject();
            report.add("comments_id", voice.get("comments_id"));
            report.addProperty("user_id", number(user, "id"));
            report.addProperty("accusation_type", Integer.parseInt(call.require("accusation_type")));
            call.state().list("voice_reports").add(report);
            voice.addProperty("accusations", number(voice, "accusations") + 1);
        }
        return null;
    }

    /** BaseApi.getDelCommentsVoiceUrl (DynamicDetailFragment): the signed-in user deletes an own voice post and its replies. */
    @Route("del/comments_voice")
    public Object deleteVoice(ApiCall call) throws ApiException {
        JsonObject user = signedIn(call);
        synchronized (call.state()) {
            JsonObject voice = call.state().find("voices", "comments_id", call.require("comments_id"));
            if (voice == null || number(voice, "from_user") != number(user, "id")) {
                throw new ApiException(ApiException.NOT_FOUND, "语音不存在");
            }
            int id = number(voice, "comments_id");
            JsonArray voices = call.state().list("voices");
            for (int i = voices.size() - 1; i >= 0; i--) {
                JsonObject v = voices.get(i).getAsJsonObject();
                if (number(v, "comments_id") == id || number(v, "pid") == id) {
                    voices.remove(i);
                }
            }
        }
        return null;
    }

    /** Items of a top-level list whose field equals value, newest (last added) first. */
    static List<JsonObject> children(BackendState state, String listName, String field, int value) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement e : state.list(listName)) {
            if (number(e.getAsJsonObject(), field) == value) {
                items.add(0, e.getAsJsonObject());
            }
        }
        return items;
    }

    /** One more than the largest id in the list, at least first. */
    static int nextId(BackendState state, String listName, String field, int first) {
        int next = first;
        for (JsonElement e : state.list(listName)) {
            next = Math.max(next, number(e.getAsJsonObject(), field) + 1);
        }
        return next;
    }

    /** A comment as Comment reads it: its writer's name and portrait, is_parise for the user. */
    private static JsonObject comment(ApiCall call, JsonObject c, JsonObject user) {
        JsonObject item = c.deepCopy();
        writer(call, item, text(c, "from_user"));
        item.addProperty("is_parise", user != null && contains(list(user, "praised_comments"), number(c, "id")) ? 1 : 0);
        return item;
    }

    /** A voice post or reply as RawVoice, Voice and ShufflingVoice read it. */
    private static JsonObject voice(ApiCall call, JsonObject v, JsonObject user) {
        JsonObject item = v.deepCopy();
        writer(call, item, text(v, "from_user"));
        JsonObject article = call.state().find("articles", "id", text(v, "article_id"));
        item.addProperty("article_name", article == null ? "" : text(article, "article_name"));
        item.addProperty("is_parise", user != null && contains(list(user, "praised_comments"), number(v, "comments_id")) ? 1 : 0);
        return item;
    }

    private static void writer(ApiCall call, JsonObject item, String userId) {
        JsonObject writer = call.state().findUser(userId);
        item.addProperty("user_name", writer == null ? "" : text(writer, "user_name"));
        item.addProperty("user_portrait_url", writer == null ? "" : url(call, text(writer, "user_portrait_url")));
        item.addProperty("is_author", writer == null ? 0 : number(writer, "isAuthor"));
    }
}
