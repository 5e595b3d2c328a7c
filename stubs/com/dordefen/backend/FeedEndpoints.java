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
 * The feed's lists and themes of ApiService (paths as ApiService names them): the lists by type,
 * theme and title (newest first, without shielded posts or themes), following and shielding,
 * reports ("informants"), the tracked behaviours and the videos' addresses.
 */
public class FeedEndpoints {

    /** The followed themes' posts, for the list type of that name. */
    private static final int TYPE_ATTENTION = 9999;

    /** ApiService.getTagCloud: the feed's tabs (TagCloud). */
    @Route("getAxnList")
    public Object tagCloud(ApiCall call) {
        return call.state().list("feed_tags");
    }

    /** ApiService.getContentListByType: a page of 10; type 9999 holds the followed themes' posts. */
    @Route("getContentListByType")
    public Object listByType(ApiCall call) throws ApiException {
        boolean attention = call.intParam("type", 0) == TYPE_ATTENTION;
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject content : visible(call)) {
            if (!attention || number(content, "is_attention") == 1) {
                found.add(content);
            }
        }
        return page(found, call.intParam("page", 1), 10);
    }

    /** ApiService.getContentListByTheme: a page of 15 of one theme's posts. */
    @Route("getContentListByThemeId")
    public Object listByTheme(ApiCall call) throws ApiException {
        int themeId = number(theme(call), "id");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject content : visible(call)) {
            if (number(content, "theme_id") == themeId) {
                found.add(content);
            }
        }
        return page(found, call.intParam("page", 1), 15);
    }

    /** ApiService.searchContentsByTitle: a page of 15 of the posts whose title holds the text. */
    @Route("contentsSeachByContentsTitle")
    public Object searchByTitle(ApiCall call) throws ApiException {
        String title = call.require("contents_title");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject content : visible(call)) {
            String t = text(content, "title");
            if (t != null && t.contains(title)) {
                found.add(content);
            }
        }
        return page(found, call.intParam("page", 1), 15);
    }

    /** ApiService.getThemeById: one theme (ThemeContent). */
    @Route("getThemeByThemeId")
    public Object themeById(ApiCall call) throws ApiException {
        return theme(call);
    }

    /** ApiService.updateThemeAttention: follows the theme or stops following it; answers 1 or 0. */
    @Route("updateThemeAttention")
    public Object updateThemeAttention(ApiCall call) throws ApiException {
        JsonObject theme = theme(call);
        synchronized (call.state()) {
            int attention = number(theme, "is_attention") == 1 ? 0 : 1;
            theme.addProperty("is_attention", attention);
            theme.addProperty("fans", number(theme, "fans") + (attention == 1 ? 1 : -1));
            return attention;
        }
    }

    /** ApiService.shieldTheme: the theme's posts leave the lists; answers 1. */
    @Route("shieldThemes")
    public Object shieldTheme(ApiCall call) throws ApiException {
        return shield(call, "shielded_themes", number(theme(call), "id"));
    }

    /** ApiService.shieldContents: the post leaves the lists; answers 1. */
    @Route("shieldContents")
    public Object shieldContents(ApiCall call) throws ApiException {
        JsonObject content = call.state().find("contents", "contents_id", call.require("contents_id"));
        if (content == null) {
            throw new ApiException(ApiException.NOT_FOUND, "内容不存在");
        }
        return shield(call, "shielded_contents", number(content, "contents_id"));
    }

    /** ApiService.addInformant: keeps the report (what, the reason's index, the kind of report). */
    @Route("addInformant")
    public Object addInformant(ApiCall call) throws ApiException {
        call.require("informant_id");
        JsonObject report = new JsonObject();
        report.addProperty("informant_id", call.intParam("informant_id", 0));
        report.addProperty("type", call.intParam("type", 0));
        report.addProperty("mime_type", call.intParam("mime_type", 0));
        synchronized (call.state()) {
            call.state().list("informants").add(report);
        }
        return new JsonObject();
    }

    /** ApiService.trackBehavior: keeps the behaviour (cid, behavior, from_jian). */
    @Route("jian/track")
    public Object track(ApiCall call) throws ApiException {
        JsonObject track = new JsonObject();
        track.addProperty("cid", call.intParam("cid", 0));
        track.addProperty("behavior", call.intParam("behavior", 0));
        track.addProperty("from_jian", call.intParam("from_jian", 0));
        synchronized (call.state()) {
            call.state().list("content_tracks").add(track);
        }
        return new JsonObject();
    }

    /** ApiService.getLinkByVideoId: the address of a post's video (an ext entry's id). */
    @Route("getLinkByVideoId")
    public Object videoLink(ApiCall call) throws ApiException {
        int videoId = call.intParam("video_id", 0);
        synchronized (call.state()) {
            for (JsonElement c : call.state().list("contents")) {
                for (JsonElement ext : list(c.getAsJsonObject(), "ext")) {
                    if (number(ext.getAsJsonObject(), "contents_ext_id") == videoId) {
                        return call.getBaseUrl() + "download/video/" + videoId + ".mp4";
                    }
                }
            }
        }
        throw new ApiException(ApiException.NOT_FOUND, "视频不存在");
    }

    /** The posts none of the shields hide, newest first, as answers give them. */
    private static List<JsonObject> visible(ApiCall call) {
        List<JsonObject> found = new ArrayList<>();
        synchronized (call.state()) {
            JsonArray contents = call.state().list("contents");
            JsonArray themes = call.state().list("shielded_themes");
            JsonArray hidden = call.state().list("shielded_contents");
            for (int i = contents.size() - 1; i >= 0; i--) {
                JsonObject content = contents.get(i).getAsJsonObject();
                if (!contains(themes, number(content, "theme_id")) && !contains(hidden, number(content, "contents_id"))) {
                    found.add(ContentEndpoints.view(call, content));
                }
            }
        }
        return found;
    }

    private static Object shield(ApiCall call, String list, int id) {
        synchronized (call.state()) {
            JsonArray shielded = call.state().list(list);
            if (!contains(shielded, id)) {
                shielded.add(new JsonPrimitive(id));
            }
            return 1;
        }
    }

    private static JsonObject theme(ApiCall call) throws ApiException {
        JsonObject theme = call.state().find("themes", "id", call.require("theme_id"));
        if (theme == null) {
            throw new ApiException(ApiException.NOT_FOUND, "主题不存在");
        }
        return theme;
    }
}
