/*
 * Sets up the application process: it hands itself to AppCfg as soon as a base context exists,
 * then in onCreate configures analytics, feedback and social platform keys, loads the shared
 * helpers and starts background requests. The profile request and the two hint requests read the
 * open id from SharePreHelper, and on success write their results to UserCfg or SharePreHelper;
 * errors are ignored and the stored values stay. Last it registers push and, when the download
 * service isn't running, moves chapters left mid-download in the local database to another state.
 */
package com.dordefen.gentlyread;

import android.content.Context;
import android.support.multidex.MultiDexApplication;
import android.text.TextUtils;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.dordefen.configs.AppCfg;
import com.dordefen.configs.UserCfg;
import com.dordefen.configs.model.User;
import com.dordefen.configs.sharedpref.SharePreHelper;
import com.dordefen.gentlyread.download.service.DownloadManager;
import com.dordefen.gentlyread.push.PushHelper;
import com.dordefen.module.greendao.DBChapters;
import com.dordefen.module.greendao.DatabaseManImp;
import com.dordefen.module.greendao.IDatabaseManToCache;
import com.dordefen.networks.BaseApi;
import com.dordefen.networks.rest.GsonRequestFactory;
import com.dordefen.networks.rest.GsonVolleyRequestObject;
import com.dordefen.utils.CommonUtils;
import com.dordefen.utils.DataTypeUtils;
import com.tendcloud.appcpa.TalkingDataAppCpa;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;

import java.util.List;
import java.util.Map;

public class App extends MultiDexApplication {
    private static final String TAG = "gentlyread.app";

    /**
     * Static, and assigned in initServices before any method or callback below reads it.
     */
    private static SharePreHelper sharePreHelper;
    private UserCfg userCfg;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // AppCfg must hold this app before initServices and before any receiver of the manifest is
        // built, because SharePreHelper.getInstance reads AppCfg.getApp().
        AppCfg.setApp(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initServices();
    }

    private void initServices() {
        // Runs before initCrashCatcher, which also goes through MobclickAgent.
        initUmeng();
        userCfg = UserCfg.getInstance();
        // Both helpers must be set before refreshUser and the fetch methods, which call through
        // them.
        sharePreHelper = SharePreHelper.getInstance();

        initCrashCatcher();
        refreshUser();
        initHomeThemes();
        FeedbackAPI.init(this, "YOUR_FEEDBACK_APP_KEY", "YOUR_FEEDBACK_APP_SECRET");
        // Switched off before init so the library is quiet from its first call.
        TCAgent.LOG_ON = false;
        TCAgent.init(this, "YOUR_TALKINGDATA_APP_ID", AppCfg.getUmengChannel(this));
        TalkingDataAppCpa.init(this, "YOUR_TALKINGDATA_CPA_APP_ID", AppCfg.getUmengChannel(this));
        // fetch msg hint in first place after switch on app
        fetchAttentionHint();
        fetchMsgHint();

        initOptional();
        // Runs last and on this thread, querying and rewriting every chapter row before onCreate
        // returns.
        resetDownloadingChapters();
    }

    /**
     * When the download service is not running, chapters left in state 0 or 1
     * are moved to state 2.
     */
    private void resetDownloadingChapters() {
        // Skipped while the download service runs, so rows it may be updating are left alone.
        if (!CommonUtils.isServiceRunning(this, DownloadManager.class)) {
            IDatabaseManToCache databaseMan = DatabaseManImp.getInstance();
            List<DBChapters> chaptersList = databaseMan.queryDBChaptersListAll();
            for (DBChapters authorizeChapter : chaptersList) {
                // Example: rows in states 0, 1, 2 and 3 end as 2, 2, 2 and 3.
                if (authorizeChapter.getState() == 1
                        || authorizeChapter.getState() == 0)
                    authorizeChapter.setState(2);
            }
            // The whole list, changed rows or not, is written back in one call.
            databaseMan.updateDBChaptersList(chaptersList);
        }
    }

    private void initUmeng() {
        UMConfigure.setLogEnabled(false);
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", AppCfg.getUmengChannel(this), UMConfigure.DEVICE_TYPE_PHONE, "");
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        PlatformConfig.setSinaWeibo("YOUR_SINA_APP_KEY", "YOUR_SINA_APP_SECRET", "http://sns1.whalecloud.com");
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_DUM_NORMAL);
    }

    private void initHomeThemes() {
        String[] stringArray = getResources().getStringArray(R.array.home_theme_title);
        // An empty array leaves AppCfg's themes as they were instead of overwriting them.
        if (!DataTypeUtils.isStringArrayEmpty(stringArray)) {
            AppCfg.setStringArray(stringArray);
        }
    }

    private void refreshUser() {
        String uid = sharePreHelper.getOpenId();
        // The literal text null is treated like an empty id, so no request is sent for it.
        if (TextUtils.isEmpty(uid) || "null".equals(uid)) {
            return;
        }
        String url = BaseApi.getUserInfoByIdUrl();
        // BaseApi builds the parameters from the key and value pairs passed, here id and the
        // stored open id.
        Map<String, String> params = BaseApi.buildSignedParams(this, "id", uid);
        GsonRequestFactory.createRequest(this, url, User.class).request(new GsonVolleyRequestObject.GsonRequestCallback() {
            @Override
            public void onRequestOk(Object object) {
                saveUser((User) object);
            }

            // Failures are dropped, so the user already held by UserCfg stays as it was.
            @Override
            public void onRequestErr(int errCode, String msg) {
            }

            public void saveUser(User user) {
                if (user == null) return;
                // The token is the user's id as text, e.g. id 42 gives token "42".
                userCfg.setToken(String.valueOf(user.getId()));
                userCfg.setUser(user);
            }
        }, this, null, params);
    }

    private void fetchAttentionHint() {
        String openId = sharePreHelper.getOpenId();
        if (TextUtils.isEmpty(openId)) {
            // With no open id the hint is reset to 0, so no value saved for an earlier id remains.
            sharePreHelper.setAttentionHint(0);
            return;
        }
        String url = BaseApi.getIndexAttentionIsShowUrl();
        Map<String, String> params = BaseApi.buildSignedParams(this, "id", openId, "type", 0);
        GsonRequestFactory.createRequest(this, url, Integer.class).request(new GsonVolleyRequestObject.GsonRequestCallback() {
            @Override
            public void onRequestOk(Object object) {
                saveAttentionHint((Integer) object);
            }

            @Override
            public void onRequestErr(int errCode, String msg) {

            }

            public void saveAttentionHint(Integer status) {
                // A null result is ignored, leaving the last stored hint in place.
                if (status == null) return;
                sharePreHelper.setAttentionHint(status);
            }
        }, this, null, params);
    }

    private void fetchMsgHint() {
        String openId = sharePreHelper.getOpenId();
        if (TextUtils.isEmpty(openId)) {
            // Same reset as for the attention hint: no open id means the stored message hint is
            // cleared to 0.
            sharePreHelper.setMsgHint(0);
            return;
        }
        String url = BaseApi.getIndexBottomIsShowUrl();
        Map<String, String> params = BaseApi.buildSignedParams(this, "id", openId, "type", 0);
        GsonRequestFactory.createRequest(this, url, Integer.class).request(new GsonVolleyRequestObject.GsonRequestCallback() {
            @Override
            public void onRequestOk(Object object) {
                saveMsgHint((Integer) object);
            }

            @Override
            public void onRequestErr(int errCode, String msg) {

            }

            public void saveMsgHint(Integer status) {
                // A null result is ignored, leaving the last stored hint in place.
                if (status == null) return;
                sharePreHelper.setMsgHint(status);
            }
        }, this, null, params);
    }


    private void initCrashCatcher() {
        MobclickAgent.setCatchUncaughtExceptions(true);
    }

    private void initOptional() {
        // Push registers with the push service once AppCfg holds this app, as PushHelper needs.
        PushHelper.getInstance().register();
    }

}
