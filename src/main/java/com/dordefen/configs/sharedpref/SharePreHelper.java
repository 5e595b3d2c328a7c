/*
 * Gives the app one shared store of settings and cached values, all kept in the preference file
 * named by PREF_NAME. Each getter and setter maps a value to a fixed key through the typed helpers
 * of SharePreBase, and the defaults chosen here are what callers see before anything is written.
 * The single instance is built lazily from the application held by AppCfg, which must be set
 * before the first call to getInstance.
 */
package com.dordefen.configs.sharedpref;

import android.content.Context;

import com.dordefen.configs.AppCfg;
import com.dordefen.configs.model.User;

public class SharePreHelper extends SharePreBase {
    /**
     * Built once by getInstance and kept for the life of the process.
     */
    private static SharePreHelper instance;
    /**
     * This is the file name on disk; changing it, or any key below, leaves earlier values behind
     * and callers see the defaults again.
     */
    private static final String PREF_NAME = "default-gently";
    private static final String KEY_FIRST_LAUNCH = "key_first_launch";
    private static final String KEY_UPDATE_APP = "key_update_app";
    private static final String KEY_CACHE_USER = "key_cache_user";
    private static final String KEY_OPEN_ID = "key_open_id";
    private static final String KEY_NETWORK_REMIND = "key_network_remind";
    private static final String KEY_UPDATE_REMIND = "key_update_remind";
    private static final String KEY_ATTENTION_HINT = "key_attention_hint";
    private static final String KEY_CHECK_SIGN_STATUS = "key_check_sign_status";
    private static final String KEY_MSG_HINT = "key_msg_hint";
    private static final String KEY_CACHE_PRAISE = "key_cache_praise";
    private static final String KEY_RED_PACKAGER = "key_red_packager";
    private static final String KEY_DOWNLOAD_IDS = "key_download_ids";
    private static final String KEY_GAME_CHANNEL_HIDE = "key_game_channel_hide";
    private static final String KEY_SEARCH_HISTORY = "key_search_history";
    private static final String KEY_NIGHT_STATUS = "key_night_status";
    private static final String KEY_READER_COMMENT = "key_reader_comment";
    private static final String KEY_ACTION_FLAG = "key_action_flag";
    private static final String KEY_ACTION_ID = "key_action_id";
    private static final String KEY_ACTION_SHOW = "key_action_show";

    /**
     * synchronized so two threads racing on the first call can't each build their own instance.
     */
    public static synchronized SharePreHelper getInstance() {
        if (instance == null) {
            // Depends on AppCfg already holding the app, which App arranges in attachBaseContext.
            instance = new SharePreHelper(AppCfg.getApp().getBaseContext());
        }
        return instance;
    }

    private SharePreHelper(Context context) {
        // Mode 0 is Context.MODE_PRIVATE, so the file is readable only by this app.
        super(context, PREF_NAME, 0);
    }

    public boolean isReaderComment() {
        // Defaults to true, so reader comments count as on until false is stored.
        return getBoolean(KEY_READER_COMMENT, true);
    }

    public void setReaderComment(boolean readerComment) {
        putBoolean(KEY_READER_COMMENT, readerComment);
    }

    public void setNightStatus(boolean nightStatus) {
        putBoolean(KEY_NIGHT_STATUS, nightStatus);
    }

    public boolean isNightStatus() {
        return getBoolean(KEY_NIGHT_STATUS, false);
    }

    public void setSearchHistory(String history) {
        putString(KEY_SEARCH_HISTORY, history);
    }

    public String getSearchHistory() {
        return getString(KEY_SEARCH_HISTORY, "");
    }

    public void setDownloadIds(long ids) {
        putLong(KEY_DOWNLOAD_IDS, ids);
    }

    public long getDownloadIds() {
        // Returns -1 when nothing has been stored under this key.
        return getLong(KEY_DOWNLOAD_IDS, -1L);
    }

    public void setRedPackager(int redPackager) {
        putInt(KEY_RED_PACKAGER, redPackager);
    }

    public int getRedPackager() {
        return getInt(KEY_RED_PACKAGER, 0);
    }

    public void setCachePraise(String praise) {
        putString(KEY_CACHE_PRAISE, praise);
    }

    public String getCachePraise() {
        return getString(KEY_CACHE_PRAISE, "");
    }
    public void setMsgHint(int showMsgHint) {
        putInt(KEY_MSG_HINT, showMsgHint);
    }

    public int getMsgHint() {
        return getInt(KEY_MSG_HINT, 0);
    }

    public void setAttentionHint(int showAttentionHint) {
        putInt(KEY_ATTENTION_HINT, showAttentionHint);
    }

    /**
     * Stored as an int and widened to long on the way out; setAttentionHint takes an int, so the
     * value stays within int range.
     */
    public long getAttentionHint() {
        return getInt(KEY_ATTENTION_HINT, 0);
    }

    public void setUpdateApp(long updateApp) {
        putLong(KEY_UPDATE_APP, updateApp);
    }

    public long getUpdateApp() {
        return getLong(KEY_UPDATE_APP, 0L);
    }

    public void setFirstLaunch(boolean isFirstLaunch) {
        putBoolean(KEY_FIRST_LAUNCH, isFirstLaunch);
    }

    /**
     * Reads true until false is stored, so a fresh install counts as a first launch.
     */
    public boolean isFirstLaunch() {
        return getBoolean(KEY_FIRST_LAUNCH, true);
    }

    public void setOpenId(String openId) {
        putString(KEY_OPEN_ID, openId);
    }

    public String getOpenId() {
        // App treats this empty default as having no id and sends no user request.
        return getString(KEY_OPEN_ID, "");
    }

    public void setNetworkRemind(boolean isRemind) {
        putBoolean(KEY_NETWORK_REMIND, isRemind);
    }

    public boolean isNetworkRemind() {
        return getBoolean(KEY_NETWORK_REMIND, true);
    }

    public void setUpdateRemind(boolean isRemind) {
        putBoolean(KEY_UPDATE_REMIND, isRemind);
    }

    public boolean isUpdateRemind() {
        return getBoolean(KEY_UPDATE_REMIND, true);
    }

    /**
     * The whole User is written as one JSON string, replacing whatever was stored before.
     */
    public void setCacheUser(User cacheUser) {
        putObject(KEY_CACHE_USER, cacheUser);
    }

    public User getCacheUser() {
        // Gives null when no user has been stored, because the empty default parses to null.
        return getObject(KEY_CACHE_USER, User.class);
    }

    /**
     * Kept as raw text; nothing here parses or checks the time.
     */
    public void setCheckSignStatus(String endTime) {
        putString(KEY_CHECK_SIGN_STATUS, endTime);
    }

    public String getCheckSignStatus() {
        return getString(KEY_CHECK_SIGN_STATUS, "");
    }

    public int getActionFlag() {
        return getInt(KEY_ACTION_FLAG, 0);
    }

    public String getActionId() {
        return getString(KEY_ACTION_ID, "");
    }

    public void setActionShow(int isShow) {
        putInt(KEY_ACTION_SHOW, isShow);
    }

}
