/*
 * Holds the result of an authorization: user id, access token, expiry as a string, and the
 * SHARE_MEDIA platform it came from. ShareAgent.authorize creates one and passes it to
 * OpenAuthResultListener.onAuthResult.
 */
package com.dordefen.gentlyread.share;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class AuthResultInfo {
    /**
     * 获取唯一的用户id
     */
    private String uid;

    /**
     * 获取access_token
     */
    private String accessToken;

    /**
     * 获取expires_in(过期时间)
     */
    private String expiresIn;

    private SHARE_MEDIA media;

    public SHARE_MEDIA getMedia() {
        return media;
    }

    public void setMedia(SHARE_MEDIA media) {
        this.media = media;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getExpiresIn() {
        return expiresIn;
    }

    public void setExpiresIn(String expiresIn) {
        this.expiresIn = expiresIn;
    }

    /**
     * Builds a debug string with line breaks before uid, accessToken and the closing brace, while
     * expiresIn and media share a line with the token.
     */
    @Override
    public String toString() {
        return "AuthResultInfo{" +
                "\nuid='" + uid + '\'' +
                "\n, accessToken='" + accessToken + '\'' +
                ", expiresIn='" + expiresIn + '\'' +
                ", mSHARE_media=" + media +
                "\n}";
    }
}
