package com.dordefen.backend;

import static com.dordefen.backend.Endpoints.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Part of the backend stand-in (replaces the app's server, which can't be had here).
 * The feed-content endpoints of ApiService (paths as ApiService names them): one post, its
 * praise and status, and its comments ("contents_comments"; pid 0 is a top-level comment).
 */
public class ContentEndpoints {

    /** ApiService.getContentsById: one content item (RecommendEntity). */
    @Route("getContentsByContentsId")
    public Object contentsById(ApiCall call) throws ApiException {
        return view(call, content(call));
    }

    /**
     * ApiService.updateContentsPraise: praises the item, or takes the praise back when it is
     * already praised; answers the new likes count.
     */
    @Route("updateContentsPraise")
    public Object updateContentsPraise(ApiCall call) throws ApiException {
        JsonObject content = content(call);
        synchronized (call.state()) {
            boolean praised = content.get("is_praise").getAsInt() == 1;
            int likes = content.get("likes_count").getAsInt() + (praised ? -1 : 1);
            content.addProperty("likes_count", likes);
            content.addProperty("is_praise", praised ? 0 : 1);
            return likes;
        }
    }

    /** ApiService.getContentsStatus: the counts and states of one item (ContentsStatus). */
    @Route("getContentsStatus")
    public Object contentsStatus(ApiCall call) throws ApiException {
        JsonObject view = view(call, content(call));
        JsonObject status = new JsonObject();
        for (String field : new String[]{"comment_count", "likes_count", "is_attention", "is_praise", "is_collect"}) {
            status.addProperty(field, number(view, field));
        }
        return status;
    }

    /** ApiService.getContentsCommentsList: a page of 15 top-level comments, each with its replies. */
    @Route("getContentsPCommentsList")
    public Object commentsList(ApiCall call) throws ApiException {
        int contentsId = number(content(call), "contents_id");
        List<JsonObject> top = new ArrayList<>();
        synchronized (call.state()) {
            for (JsonObject comment : comments(call, "contents_id", contentsId)) {
                if (number(comment, "pid") == 0) {
                    JsonObject item = comment.deepCopy();
                    JsonArray sub = new JsonArray();
                    comments(call, "pid", number(comment, "comments_id")).forEach(sub::add);
                    item.add("sub", sub);
                    item.addProperty("sub_count", sub.size());
                    top.add(item);
                }
            }
        }
        return page(top, call.intParam("page", 1), 15);
    }

    /** ApiService.getCommentDetails: a comment and a page of 10 of its replies; count is all replies. */
    @Route("getContentsCommentsByCommentsId")
    public Object commentDetails(ApiCall call) throws ApiException {
        JsonObject parent = comment(call);
        List<JsonObject> replies = comments(call, "pid", number(parent, "comments_id"));
        JsonObject info = new JsonObject();
        info.add("parentComments", parent);
        info.add("childComments", page(replies, call.intParam("page", 1), 10));
        return Backend.counted(info, replies.size());
    }

    /**
     * ApiService.addContentsComment: a comment on the item (pid 0) or a reply to comment pid;
     * answers the new comment, written by the signed-in user.
     */
    @Route("addContentsComments")
    public Object addComment(ApiCall call) throws ApiException {
        JsonObject user = signedIn(call);
        int contentsId = number(content(call), "contents_id");
        String text = call.require("content");
        synchronized (call.state()) {
            JsonArray all = call.state().list("contents_comments");
            int id = 501;
            for (JsonElement e : all) {
                id = Math.max(id, number(e.getAsJsonObject(), "comments_id") + 1);
            }
            JsonObject comment = new JsonObject();
            comment.addProperty("comments_id", id);
            comment.addProperty("contents_id", contentsId);
            comment.addProperty("pid", call.intParam("pid", 0));
            comment.addProperty("to_user_id", call.intParam("to_user_id", 0));
            comment.addProperty("from_user", number(user, "id"));
            comment.addProperty("user_name", text(user, "user_name"));
            comment.addProperty("user_portrait_url", text(user, "user_portrait_url"));
            comment.addProperty("content", text);
            comment.addProperty("praise", 0);
            comment.addProperty("is_parise", 0);
            comment.addProperty("created_at", System.currentTimeMillis() / 1000);
            comment.addProperty("web_created_at", "刚刚");
            all.add(comment);
            return comment;
        }
    }

    /** ApiService.updateCommentPraise: praises a comment or takes the praise back; answers 1 or 0. */
    @Route("updateContentsCommentsPraise")
    public Object updateCommentPraise(ApiCall call) throws ApiException {
        JsonObject comment = comment(call);
        synchronized (call.state()) {
            int praised = number(comment, "is_parise") == 1 ? 0 : 1;
            comment.addProperty("is_parise", praised);
            comment.addProperty("praise", number(comment, "praise") + (praised == 1 ? 1 : -1));
            return praised;
        }
    }

    /** The item as answers give it: its comment count, and is_attention from its theme. */
    static JsonObject view(ApiCall call, JsonObject content) {
        synchronized (call.state()) {
            JsonObject view = content.deepCopy();
            view.addProperty("comment_count", comments(call, "contents_id", number(content, "contents_id")).size());
            JsonObject theme = call.state().find("themes", "id", String.valueOf(number(content, "theme_id")));
            if (theme != null) {
                view.addProperty("is_attention", number(theme, "is_attention"));
            }
            return view;
        }
    }

    private static List<JsonObject> comments(ApiCall call, String field, int value) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : call.state().list("contents_comments")) {
            if (number(e.getAsJsonObject(), field) == value) {
                found.add(e.getAsJsonObject());
            }
        }
        return found;
    }

    private JsonObject comment(ApiCall call) throws ApiException {
        JsonObject comment = call.state().find("contents_comments", "comments_id", call.require("comments_id"));
        if (comment == null) {
            throw new ApiException(ApiException.NOT_FOUND, "评论不存在");
        }
        return comment;
    }

    private JsonObject content(ApiCall call) throws ApiException {
        JsonObject content = call.state().find("contents", "contents_id", call.require("contents_id"));
        if (content == null) {
            throw new ApiException(ApiException.NOT_FOUND, "内容不存在");
        }
        return content;
    }
}
