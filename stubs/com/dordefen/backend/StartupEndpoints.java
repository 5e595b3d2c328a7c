package com.dordefen.backend;

import com.google.gson.JsonObject;

/**
 * Part of the backend stand-in (replaces the app's server, which can't be had here).
 * The endpoints the app calls at start-up (App, SplashActivity, TabMainActivity, UpdateVersion).
 * Paths are the ones BaseApi builds.
 */
public class StartupEndpoints {

    /**
     * BaseApi.getUserInfoByIdUrl: the user with this id (or open id); without an id
     * (UserCenterFragment sends only the signed token) the signed-in user, whose id the token is.
     */
    @Route("user/info")
    public Object userInfo(ApiCall call) throws ApiException {
        String id = call.param("id");
        JsonObject user = call.state().findUser(id == null || id.isEmpty() ? call.require("token") : id);
        if (user == null) {
            throw new ApiException(ApiException.NOT_FOUND, "用户不存在");
        }
        return user;
    }

    /** BaseApi.getFiringPicUrl: the splash ad (Splash). */
    @Route("splash/ad")
    public Object splash(ApiCall call) {
        return call.state().object("splash");
    }

    /** BaseApi.getIndexAttentionIsShowUrl: 1 while the user has unread updates from follows. */
    @Route("index/attention_hint")
    public Object attentionHint(ApiCall call) {
        return hint(call, "attention_unread");
    }

    /**
     * BaseApi.getIndexBottomIsShowUrl: 1 while the user has unread messages. The id is the
     * user's id or open id; without one (TabMainActivity sends only the signed token) the token
     * is taken.
     */
    @Route("index/msg_hint")
    public Object msgHint(ApiCall call) {
        return hint(call, "msg_unread");
    }

    private int hint(ApiCall call, String field) {
        String id = call.param("id");
        if (id == null || id.isEmpty()) {
            id = call.param("token");
        }
        JsonObject user = call.state().findUser(id);
        if (user == null || !user.has(field)) {
            return 0;
        }
        return user.get(field).getAsInt() > 0 ? 1 : 0;
    }

    /** BaseApi.getAndroidUpdateUrl: the current android release (UpdateApkInfo). */
    @Route("app/android_update")
    public Object androidUpdate(ApiCall call) {
        return call.state().object("update");
    }
}
