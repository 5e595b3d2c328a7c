/*
 * Wraps UMShareAPI in a lazily built singleton for third-party authorization and sharing.
 * authorize runs an OAuth check and turns the SDK callbacks into OpenAuthResultListener calls.
 * Each share method builds a ShareAction carrying text, an image or a UMWeb page, and sends the
 * outcome to the shared shareListener. That listener shows a toast and notifies an optional
 * OnShareSuccessListener. onActivityResult2 and release2 pass activity results and release calls
 * through to UMShareAPI. The UMShareConfig and the success listener live in the one instance, so
 * every caller shares them.
 */
package com.dordefen.gentlyread.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.Toast;

import com.dordefen.configs.AppCfg;
import com.dordefen.gentlyread.R;
import com.dordefen.utils.DataTypeUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.Map;

public class ShareAgent {
    private static final String TAG = "ShareAgent";
    private static ShareAgent instance;
    private UMShareAPI shareApi;
    /**
     * One config object reused by every authorize call; its isNeedAuthOnGetUserInfo flag is
     * overwritten each time.
     */
    private UMShareConfig shareConfig;
    /**
     * Notified by shareListener after a successful share; set and cleared by the two listener
     * methods near the end of the class.
     */
    private OnShareSuccessListener successListener;

    /**
     * The activity is used only on the first call, to build the UMShareAPI; a later call from
     * another activity still returns the agent built with the first one.
     */
    public static ShareAgent getInstance(Activity activity) {
        if (instance == null) {
            instance = new ShareAgent(activity);
        }
        return instance;
    }

    private ShareAgent(Activity activity) {
        shareApi = UMShareAPI.get(activity);
        shareConfig = new UMShareConfig();
    }

    UMAuthListener authListener = new UMAuthListener() {
        /**
         * @desc 授权开始的回调
         * @param platform 平台名称
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        /**
         * @desc 授权成功的回调
         * @param platform 平台名称
         * @param action 行为序号，开发者用不上
         * @param data 用户资料返回
         */
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {

        }

        /**
         * @desc 授权失败的回调
         * @param platform 平台名称
         * @param action 行为序号，开发者用不上
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {

        }

        /**
         * @desc 授权取消的回调
         * @param platform 平台名称
         * @param action 行为序号，开发者用不上
         */
        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {

        }
    };

    /**
     * Passes straight through to UMShareAPI.getPlatformInfo with the caller's listener, and does
     * nothing if shareApi is null.
     */
    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        if (shareApi != null) {
            shareApi.getPlatformInfo(activity, platform, listener);
        }
    }

    /**
     * Direct pass-throughs to UMShareAPI with the caller's own listener, unlike authorize, which
     * wraps the listener in its own adapter.
     */
    public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        shareApi.doOauthVerify(activity, platform, listener);
    }

    public void deleteOauth(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        shareApi.deleteOauth(activity, platform, listener);
    }

    /**
     * 获取认证
     * @param activity
     * @param platform
     */
    public void authorize(final Activity activity, final SHARE_MEDIA platform, final OpenAuthResultListener listener) {
        if (shareApi != null) {
            // The flag is true only for WEIXIN and false for every other platform. It lives in the
            // shared config, so it is set before setShareConfig on each call; a QQ call after a
            // WEIXIN one resets it to false.
            shareConfig.isNeedAuthOnGetUserInfo = platform == SHARE_MEDIA.WEIXIN ? true : false;
            shareApi.setShareConfig(shareConfig);
            // The anonymous listener captures activity and listener, hence both are final, and
            // adapts the SDK callbacks to OpenAuthResultListener.
            shareApi.doOauthVerify(activity, platform, new UMAuthListener() {
                /**
                 * @desc 授权开始的回调
                 * @param platform 平台名称
                 */
                @Override
                public void onStart(SHARE_MEDIA platform) {

                }

                /**
                 * @desc 授权成功的回调
                 * @param platform 平台名称
                 * @param action 行为序号，开发者用不上
                 * @param data 用户资料返回
                 */
                @Override
                public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                    // When DataTypeUtils.isNull reports the data map as null, the user only sees a
                    // retry toast and the caller's listener gets no callback at all.
                    if (DataTypeUtils.isNull(data)) {
                        Toast.makeText(activity, "获取授权失败，请重试", Toast.LENGTH_SHORT).show();
                    } else {
                     /*授权成功回调*/
                        AuthResultInfo authResultInfo = new AuthResultInfo();
                        authResultInfo.setMedia(platform);
                        // listener may be null; success, error and cancel are then dropped without
                        // any callback.
                        if(listener != null) {
                            listener.onAuthResult(authResultInfo);
                        }
                    }
                }

                /**
                 * @desc 授权失败的回调
                 * @param platform 平台名称
                 * @param action 行为序号，开发者用不上
                 * @param t 错误原因
                 */
                @Override
                public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                    if(listener != null) {
                        listener.onAuthError(platform, action, t);
                    }
                }

                /**
                 * @desc 授权取消的回调
                 * @param platform 平台名称
                 * @param action 行为序号，开发者用不上
                 */
                @Override
                public void onCancel(SHARE_MEDIA platform, int action) {
                    if(listener != null) {
                        listener.onAuthCancel(platform, action);
                    }
                }
            });
        }
    }

    /**
     * Shared by every share method below, so results from any share call land here. A success
     * notifies successListener first and then toasts through AppCfg.getAppContext rather than an
     * activity. An error only toasts, and a cancel is ignored.
     */
    UMShareListener shareListener = new UMShareListener() {
        /**
         * @param platform
         * @descrption 分享开始的回调
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        /**
         * @param platform
         * @descrption 分享成功的回调
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {
            if (successListener != null) {
                successListener.onShareSuccess();
            }
            Toast.makeText(AppCfg.getAppContext(), "分享成功", Toast.LENGTH_SHORT).show();
        }

        /**
         * @param platform
         * @param t
         * @descrption 分享失败的回调
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(AppCfg.getAppContext(), "分享失败，请重试", Toast.LENGTH_SHORT).show();
        }

        /**
         * @param platform
         * @descrption 分享取消的回调
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {

        }
    };

    /**
     * 分享图片（网络图片）
     * @param activity
     * @param platform
     * @param url
     */
    public void shareImageUrl(Activity activity, SHARE_MEDIA platform, String url, String title) {
        // Image and thumbnail are two UMImage objects from the same url. A null or empty title
        // falls back to the app_name string, so a title of "" is shared as the app's name.
        UMImage image = new UMImage(activity, url);
        UMImage thumb = new UMImage(activity, url);
        image.setThumb(thumb);
        new ShareAction(activity)
                .withText(TextUtils.isEmpty(title) ? activity.getResources().getString(R.string.app_name) : title)
                .withMedia(image)
                .setCallback(shareListener)
                .setPlatform(platform)
                .share();
    }

    /**
     * 分享的图片（本地图片）
     * @param activity
     * @param platform
     * @param resId
     */
    public void shareImageRes(Activity activity, SHARE_MEDIA platform, int resId, String title) {
        // Same as shareImageUrl, but both images come from a drawable resource id.
        UMImage image = new UMImage(activity, resId);
        UMImage thumb = new UMImage(activity, resId);
        image.setThumb(thumb);
        new ShareAction(activity)
                .withText(TextUtils.isEmpty(title) ? activity.getResources().getString(R.string.app_name) : title)
                .withMedia(image)
                .setCallback(shareListener)
                .setPlatform(platform)
                .share();
    }

    /**
     * Same as shareImageUrl, but both images wrap the given Bitmap.
     */
    public void shareBitmap(Activity activity, SHARE_MEDIA platform, Bitmap bm, String title) {
        UMImage image = new UMImage(activity, bm);
        UMImage thumb = new UMImage(activity, bm);
        image.setThumb(thumb);
        new ShareAction(activity)
                .withText(TextUtils.isEmpty(title) ? activity.getResources().getString(R.string.app_name) : title)
                .withMedia(image)
                .setCallback(shareListener)
                .setPlatform(platform)
                .share();
    }

    /**
     * 分享文本
     * @param activity
     * @param platform
     * @param text
     */
    public void shareText(Activity activity, SHARE_MEDIA platform, String text) {
        // Text-only share; the text goes through as given, without the app_name fallback that the
        // image shares use.
        new ShareAction(activity)
                .withText(text)
                .setPlatform(platform)
                .setCallback(shareListener)
                .share();
    }

    /**
     * 分享网页
     *
     * @param activity
     * @param title
     * @param description
     * @param thumbUrl
     * @param url
     */
    public void shareWebPageUrlThumb(Activity activity, SHARE_MEDIA platform, String title, String description,
                                     String thumbUrl, String url) {
        // A null or empty thumbUrl falls back to the launcher icon as thumbnail, otherwise the
        // image at thumbUrl is used; title and description are set as given.
        UMWeb umWeb = new UMWeb(url);
        umWeb.setTitle(title);
        umWeb.setThumb(TextUtils.isEmpty(thumbUrl) ? new UMImage(activity, R.mipmap.ic_launcher) :
                new UMImage(activity, thumbUrl));
        umWeb.setDescription(description);
        new ShareAction(activity)
                .withMedia(umWeb)
                .setPlatform(platform)
                .setCallback(shareListener)
                .share();
    }


    /**
     * 分享网页
     *
     * @param activity
     * @param title
     * @param description
     * @param thumResid
     * @param url
     */
    public void shareWebPageResThumb(Activity activity, SHARE_MEDIA platform, String title, String description,
                                     int thumResid, String url) {
        // Same web share, but the thumbnail comes from a resource id with no fallback.
        UMWeb umWeb = new UMWeb(url);
        umWeb.setTitle(title);
        umWeb.setThumb(new UMImage(activity, thumResid));
        umWeb.setDescription(description);
        new ShareAction(activity)
                .withMedia(umWeb)
                .setPlatform(platform)
                .setCallback(shareListener)
                .share();
    }

    public void shareWebPageDefaultThumb(Activity activity, SHARE_MEDIA platform, String url,
                                         String description) {
        // The launcher icon is the thumbnail, and app_name serves as both the page title and the
        // share text; the caller supplies only url and description.
        UMWeb umWeb = new UMWeb(url);
        umWeb.setThumb(new UMImage(activity, R.mipmap.ic_launcher));
        String defaultTittle = activity.getResources().getString(R.string.app_name);
        umWeb.setTitle(defaultTittle);
        umWeb.setDescription(description);
        new ShareAction(activity)
                .withMedia(umWeb)
                .withText(defaultTittle)
                .setPlatform(platform)
                .setCallback(shareListener)
                .share();
    }

    public void shareWebPageWithTitle(Activity activity, SHARE_MEDIA platform, String url,
                                      String title, String description) {
        // Like shareWebPageDefaultThumb, but the caller's title is used for both the page title
        // and the share text.
        UMWeb umWeb = new UMWeb(url);
        umWeb.setThumb(new UMImage(activity, R.mipmap.ic_launcher));
        umWeb.setTitle(title);
        umWeb.setDescription(description);
        new ShareAction(activity)
                .withMedia(umWeb)
                .withText(title)
                .setPlatform(platform)
                .setCallback(shareListener)
                .share();
    }

    /**
     * Hands activity results to UMShareAPI.get(context) rather than the stored shareApi; any
     * exception thrown there is caught and ignored.
     */
    public void onActivityResult2(Context context, int requestCode, int resultCode, Intent data) {
        try {
            UMShareAPI.get(context).onActivityResult(requestCode, resultCode, data);
        } catch (Exception e) {

        }
    }

    /**
     * Releases the SDK through UMShareAPI.get(activity); the singleton instance and its shareApi
     * field stay as they were.
     */
    public void release2(Activity activity) {
        UMShareAPI.get(activity).release();
    }

    /**
     * The agent is a singleton, so this listener outlives the screen that set it until
     * clearOnShareSuccessListener drops it.
     */
    public void setOnShareSuccessListener(OnShareSuccessListener successListener) {
        this.successListener = successListener;
    }

    public void clearOnShareSuccessListener() {
        this.successListener = null;
    }

    public interface OnShareSuccessListener {

        void onShareSuccess();
    }
}
