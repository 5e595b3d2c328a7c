/*
 * Keeps the signed-in user's token and profile behind a lazily created singleton backed by
 * SharePreHelper storage. setUser writes to both memory and storage, while getUser reads storage
 * only while the in-memory user is still null.
 */
package com.dordefen.configs;

import android.text.TextUtils;

import com.dordefen.configs.model.User;
import com.dordefen.configs.sharedpref.SharePreHelper;

public class UserCfg {

    private User user;
    private static UserCfg instance;
    private SharePreHelper sharePreHelper;

    private UserCfg() {
        sharePreHelper = SharePreHelper.getInstance();
    }

    public static UserCfg getInstance() {
        if (instance == null) {
            instance = new UserCfg();
        }

        return instance;
    }

    public String getToken() {
        String openId = sharePreHelper.getOpenId();
        // Both an empty stored value and the literal text "null" are reported as an empty token.
        return (TextUtils.isEmpty(openId) || "null".equals(openId)) ? "" : openId;
    }

    public void setToken(String token) {
        sharePreHelper.setOpenId(token);
    }

    public void setUser(User user) {
        this.user = user;
        sharePreHelper.setCacheUser(user);
    }

    public User getUser() {
        if (user == null) {
            // Loaded once from storage; later calls return the in-memory user until setUser
            // replaces it.
            user = sharePreHelper.getCacheUser();
        }
        return user;
    }
}
