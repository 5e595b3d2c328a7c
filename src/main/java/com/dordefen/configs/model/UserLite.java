package com.dordefen.configs.model;

/**
 * Gson model of a rewarding user as a chapter lists them ("reward_user"): only the avatar cover.
 */
public class UserLite {
    private String cover;

    public UserLite(String cover) {
        this.cover = cover;
    }

    public String getCover() {
        return cover;
    }
}
