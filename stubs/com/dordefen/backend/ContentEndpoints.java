package com.dordefen.backend;

import com.google.gson.JsonObject;

/**
 * Part of the backend stand-in (replaces the app's server, which can't be had here).
 * The feed-content endpoints of ApiService (paths as ApiService names them).
 */
public class ContentEndpoints {

    /** ApiService.getContentsById: one content item (RecommendEntity). */
    @Route("getContentsByContentsId")
    public Object contentsById(ApiCall call) throws ApiException {
        return content(call);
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

    private JsonObject content(ApiCall call) throws ApiException {
        JsonObject content = call.state().find("contents", "contents_id", call.require("contents_id"));
        if (content == null) {
            throw new ApiException(ApiException.NOT_FOUND, "内容不存在");
        }
        return content;
    }
}
