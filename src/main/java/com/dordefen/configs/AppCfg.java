/*
 * Holds process-wide app settings in static state: the Application set at startup, fixed
 * third-party keys, and lazily cached package, channel and device values. Each lookup checks its
 * own static cache field, queries the PackageManager, Settings or TelephonyManager only while that
 * cache is null or empty, and keeps the result for later calls. setApp must run before getApp or
 * getAppContext return anything useful, and each Context-taking method needs a live Context on its
 * first call.
 */
package com.dordefen.configs;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;


public class AppCfg {

    /**
     * Set through setApp and stays null until then; every accessor below reads this one shared
     * field.
     */
    private static Application app;

    public static Application getApp() {
        return app;
    }

    public static Context getAppContext() {
        // Throws a NullPointerException if setApp has not yet been called, because getApp then
        // returns null.
        return getApp().getApplicationContext();
    }

    public static void setApp(Application app) {
        AppCfg.app = app;
    }

    public static final String umengAppKey = "YOUR_UMENG_APP_KEY";
    public static final String umengSecret = "YOUR_UMENG_SECRET";

    public static final String analyticsAppId = "YOUR_ANALYTICS_APP_ID";
    public static final String analyticsSecret = "YOUR_ANALYTICS_SECRET";
    public static final String channelPrefix = "YOUR_CHANNEL_PREFIX";

    public static final String wxAppId = "YOUR_WX_APP_ID";
    public static final String wxAppSecret = "YOUR_WX_APP_SECRET";

    public static final String qqAppId = "YOUR_QQ_APP_ID";
    public static final String qqAppKey = "YOUR_QQ_APP_KEY";

    public static final String weiboAppId="YOUR_WEIBO_APP_ID";
    public static final String weiboAppSecret="YOUR_WEIBO_APP_SECRET";

    public static final String tencentAppId = "YOUR_TENCENT_APP_ID";
    public static final String tencentAppSecret = "YOUR_TENCENT_APP_SECRET";

    public static final String snsHost = "http://sns1.whalecloud.com";

    public static final boolean debugMode = false;

    public static String[] getStringArray() {
        return stringArray;
    }

    public static void setStringArray(String[] newStringArray) {
        stringArray = newStringArray;
    }

    /**
     * Shared by all callers through the static getter and setter above; null until setStringArray
     * is called.
     */
    private static String[] stringArray;

    /**
     * Not final, so callers may change it at runtime; 60 * 60 * 1000 = 3,600,000, which read as
     * milliseconds is one hour.
     */
    public static long cacheTimeout = 60 * 60 * 1000;

    private static AppInfo appInfo;

    private static AppInfo loadAppInfo(Context context) {
        // Reloads whenever the cached channel is empty, so a build whose meta-data lacks the
        // channel queries the PackageManager again on every call.
        if (appInfo == null || TextUtils.isEmpty(appInfo.channel)) {

            ApplicationInfo info = null;
            try {
                info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                        PackageManager.GET_META_DATA);
                appInfo = new AppInfo(info);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }

        // If the lookup threw NameNotFoundException, this returns whatever was cached before,
        // which can still be null.
        return appInfo;
    }

    public static String getChannelName(Context context) {

        // A failed lookup becomes an empty string; the second call reuses the cached AppInfo
        // unless its channel is empty, in which case it queries once more.
        if (loadAppInfo(context) == null) return "";

        return loadAppInfo(context).channel;
    }

    private static PkgInfo loadPkgInfo(Context context) {
        // Unlike loadAppInfo, this caches for the life of the process: once pkgInfo is set, the
        // PackageManager is not consulted again.
        if (pkgInfo == null) {
            PackageInfo info = null;
            try {
                info = context.getPackageManager().getPackageInfo(context.getPackageName(),
                        PackageManager.GET_CONFIGURATIONS);
                pkgInfo = new PkgInfo(info);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }

        return pkgInfo;
    }

    public static int getVersionCode(Context context) {

        // Reads versionCode straight from the loadPkgInfo result, so it relies on that lookup
        // having succeeded at least once.
        return loadPkgInfo(context).versionCode;
    }

    public static String getVersionName(Context context) {

        return loadPkgInfo(context).versionName;
    }

    private static PkgInfo pkgInfo;

    private static class PkgInfo {

        /**
         * The defaults -1 and the empty string remain when the PackageInfo handed in is null.
         */
        int versionCode = -1;
        String versionName = "";

        PkgInfo(PackageInfo info) {
            if (info == null) return;

            this.versionName = info.versionName;
            this.versionCode = info.versionCode;
        }
    }

    public static class AppInfo {

        String channel = "";

        AppInfo(ApplicationInfo info) {
            // A null info leaves channel as the empty string, which makes loadAppInfo retry on its
            // next call.
            if (info == null) return;

            // Surrounding whitespace is trimmed, so a meta-data value of " abc " is stored as
            // "abc"; an empty or missing value is left untrimmed.
            channel = info.metaData.getString("UMENG_CHANNEL");

            if (!TextUtils.isEmpty(channel)) {
                channel = channel.trim();
            }
        }
    }

    private static String androidId;

    public static String getAndroidId(Context context) {
        // Cached after the first non-empty read; an empty result is queried again on the next
        // call.
        if (TextUtils.isEmpty(androidId)) {
            try {
                androidId = Settings.Secure.getString(
                        context.getContentResolver(), Settings.Secure.ANDROID_ID);
                // Settings.Secure.getString can return null, so a fixed fallback string built from
                // hashing the empty string is stored instead.
                if (androidId == null) {
                    androidId = String.valueOf("".hashCode());
                }
            } catch (Exception ex) {
                // Any exception is printed and swallowed, leaving androidId as it was before the
                // call.
                ex.printStackTrace();
            }
        }

        return androidId;
    }

    private static String deviceId;

    public static String getDeviceId2(Context context) {
        if (TextUtils.isEmpty(deviceId)) {
            try {
                // Without READ_PHONE_STATE the Android ID from getAndroidId is used; with it,
                // TelephonyManager.getDeviceId supplies the value, and either result is cached in
                // deviceId.
                if (ActivityCompat.checkSelfPermission(context,
                        Manifest.permission.READ_PHONE_STATE)
                            != PackageManager.PERMISSION_GRANTED) {
                    deviceId = getAndroidId(context);
                } else {
                    TelephonyManager tm =
                            (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
                    deviceId = tm.getDeviceId();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        return deviceId;
    }

    private static String umengChannel;

    public static String getUmengChannel(Context context) {
        // Reads the same channel meta-data key as AppInfo but caches it in its own field, so the
        // two paths load independently; any exception leaves the cached value unchanged, which may
        // be null.
        if (TextUtils.isEmpty(umengChannel)) {
            try {
                ApplicationInfo appInfo = context.getPackageManager()
                        .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                umengChannel = appInfo.metaData.getString("UMENG_CHANNEL");
                if (!TextUtils.isEmpty(umengChannel)) {
                    umengChannel = umengChannel.trim();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return umengChannel;
    }
}
