/*
 * Resolves a playable video address for one recommendation item, hands it to a NiceVideoPlayer,
 * and also offers sharing and playback tracking. setData must run before loadVideo, because it
 * drops any earlier WebView and headers and binds the entity, list position, player and context
 * that every later call reads. loadVideo either asks the backend for the address or, for reference
 * types 2, 8 and 9, loads a page or local script in an off-screen WebView whose JavaScript reports
 * back through the JsToJava bridge, where a regex extracts the stream address. Each path ends in
 * player.setUp with the shared headers map, or in resetPlayer.
 */
package com.dordefen.gentlyread.mixtribes.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.dordefen.commonui.activity.BaseActivity;
import com.dordefen.gentlyread.R;
import com.dordefen.gentlyread.mixtribes.dialogs.ShareVideoPopWin;
import com.dordefen.gentlyread.share.ShareAgent;
import com.dordefen.networks.rest.GsonRequestNative;
import com.dordefen.utils.CommonUtils;
import com.dordefen.utils.DataTypeUtils;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.renladex.utils.base.BaseCallback;
import com.renladex.utils.base.BaseModel;
import com.renladex.utils.base.ISignBaseImpl;
import com.renladex.utils.bean.ExtContent;
import com.renladex.utils.bean.RecommendEntity;
import com.renladex.utils.presenter.TrackUrlPresenter;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NiceVideoPlayerUrl {
    /**
     * Filled by loadVideo from the item's ext headers and passed to both the JSON request and
     * player.setUp, so the video host receives the same Referer and User-Agent.
     */
    private Map<String, String> headers = new HashMap<>();
    private RecommendEntity recommendEntity;
    private NiceVideoPlayer player;
    private int position;
    private WebView webView;
    private String videoTicket;
    private Context context;
    private ExtContent extContent;
    private ShareAgent shareAgent;

    /**
     * The old WebView is destroyed so its page callbacks stop reaching this object once it holds a
     * new item; headers are cleared because loadVideo only ever adds to them.
     */
    public void setData(RecommendEntity entity, int position, NiceVideoPlayer player, Context context) {
        if (webView!=null){
            webView.destroy();
            webView = null;
        }
        if (!DataTypeUtils.isEmpty(headers))
            headers.clear();
        this.recommendEntity = entity;
        this.position = position;
        NiceVideoPlayerManager.instance().setCurrentNiceVideoPlayer(player);
        // The player field is read back from the manager, so it is whatever the manager holds as
        // current after registration.
        this.player = NiceVideoPlayerManager.instance().getCurrentNiceVideoPlayer();
        this.context = context;
    }

    @SuppressLint({"AddJavascriptInterface", "SetJavaScriptEnabled"})
    public void loadVideo() {
        // Without an entity nothing happens, and the player is not reset either.
        if (DataTypeUtils.isEmpty(recommendEntity))
            return;
        int refterType = recommendEntity.getRefterType();
        if (!DataTypeUtils.isEmpty(recommendEntity.getExt())) {
            // Only the first ext entry is used; the later branches and sharing read it the same
            // way.
            extContent = recommendEntity.getExt().get(0);
            // Only types 2, 8 and 9 are resolved in the WebView; every other type asks the backend
            // by ext id.
            if (refterType != 2 && refterType != 8 && refterType != 9) {
                fetchVideoUrl(extContent.getExtId(), recommendEntity.getRefterType());
            } else {
                //  通过 WebView 解析视频地址
                if (extContent != null) {
                    // For types 2 and 9 the ticket is the page URL to load; for type 8 it is the
                    // argument handed to get_video_url.
                    videoTicket = extContent.getVideo_ticket();
                    if (extContent.getHeaders() != null) {
                        if (!TextUtils.isEmpty(extContent.getHeaders().getReferer())) {
                            headers.put("Referer", extContent.getHeaders().getReferer());
                        }
                        if (!TextUtils.isEmpty(extContent.getHeaders().getUserAgent())) {
                            headers.put("User-Agent", extContent.getHeaders().getUserAgent());
                        }
                        // The extra Cookie header is added only for type 8 and only when ext
                        // headers exist.
                        if (recommendEntity.getRefterType() == 8) {
                            headers.put("Cookie", "sid=YOUR_SID; finger=YOUR_FINGER; UM_distinctid=YOUR_UM_DISTINCTID; fts=YOUR_FTS; pgv_pvi=YOUR_PGV_PVI; rpdid=YOUR_RPDID; buvid3=YOUR_BUVID3; pgv_si=YOUR_PGV_SI");
                        }
                    }
                }
                webView = new WebView(context);
                webView.getSettings().setJavaScriptEnabled(true);
                // Script injection waits for onPageFinished so the page DOM, or the functions
                // defined in js.html, exist when evaluateVideoUrl runs.
                webView.setWebViewClient(new WebViewClient() {
                    @Override
                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);
                        //  注入js
                        evaluateVideoUrl(webView, refterType, videoTicket);
                    }
                });
                webView.setWebChromeClient(new WebChromeClient() {
                    @Override
                    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                        return super.onJsAlert(view, url, message, result);
                    }
                });
                // The bridge name must match the window.androidShare object that the injected
                // script calls.
                webView.addJavascriptInterface(new JsToJava(), "androidShare");
                switch (refterType) {
                    case 2:
                    case 9:
                        //videoTicket  itemUrl
                        webView.loadUrl(videoTicket);
                        break;
                    case 8:
                        //  加载js  成功后 evaluateJs
                        webView.loadUrl("file:///android_asset/js.html");
                        break;
                    default:
                        break;
                }
            }
        } else {
            // An item with no ext data resets the player so its controller leaves the loading
            // state.
            resetPlayer();
        }

    }

    private void evaluateVideoUrl(WebView mWebView, int refterType, String videoTicket) {
        if (mWebView == null) return;
        switch (refterType) {
            // Types 2 and 9 send the whole html markup, wrapped in head tags, back to
            // jsSinaRawHtml for regex matching.
            case 2:
                //  sina 获取 videoTicket是视频页面的url
               //  文档加载完成后 获取到video_ticket  js获取全部页面 text
                mWebView.loadUrl("javascript:" +
                        "window.androidShare.jsSinaRawHtml('<head>'+" +
                        "document.getElementsByTagName('html')[0].innerHTML+'</head>');");
                break;
            case 8:
                //  调用 js.html 中的 get_video_url
                String ticket = videoTicket == null ? null
                        : videoTicket.replace("\\", "\\\\").replace("'", "\\'");
                // Backslashes are escaped before quotes so the ticket stays inside the
                // single-quoted JS string; a'b becomes a\'b, and reversing the order would double
                // the backslash just added. A null ticket produces the literal null.
                mWebView.loadUrl("javascript:get_video_url('" + ticket + "')");
                break;
            case 9:
                //  sina 获取 videoTicket是视频页面的url
                mWebView.loadUrl("javascript:" +
                        "window.androidShare.jsSinaRawHtml('<head>'+" +
                        "document.getElementsByTagName('html')[0].innerHTML+'</head>');");
                break;
            default:
                break;
        }
    }

    /**
     * Lazily captures the text between "url":" and the next quote; from {"url":"v.mp4","size":1}
     * it yields v.mp4. It has no space after the colon because it is matched against Gson's
     * compact toString output.
     */
    private static final String urlPattern = "\"url\":\"(.+?)\"";// 正则表达式

    /**
     * Bridge methods are invoked on a WebView background thread, not the UI thread, which is why
     * playUrl and resetPlayer post their player work through runOnUiThread.
     */
    private class JsToJava {
        @JavascriptInterface
        public void jsBiliUrl(String url) {
            //  仅 js.html (refterType == 8) 通过此方法回传地址
            RecommendEntity entity = recommendEntity;
            // The type is checked again so that pages loaded for other types cannot trigger a
            // network request through this bridge.
            if (entity == null || entity.getRefterType() != 8) {
                return;
            }
            if (!TextUtils.isEmpty(url)) {
                requestVideoUrl(url);
            }
        }

        @JavascriptInterface
        public void jsSinaRawHtml(String html) {
            // Only the first match is used; html without a stream_url entry resets the player.
            Matcher m = Pattern.compile(streamUrlPattern).matcher(html); // 正则匹配
            if (m.find()) {
                playUrl(m.group(1));
            } else {
                resetPlayer();
            }
        }
    }

    /**
     * Unlike urlPattern, this expects a space after the colon, matching how the value appears in
     * the raw page markup.
     */
    private static final String streamUrlPattern = "\"stream_url\": \"(.+?)\"";// 正则表达式

    /**
     * Fetches the address reported by js.html with the collected headers and scans the JSON reply
     * for the first "url" value to play.
     */
    private void requestVideoUrl(String url) {
        GsonRequestNative<JsonObject> request = new GsonRequestNative<>(context, url, new TypeToken<JsonObject>() {
        });
        request.execute(new GsonRequestNative.GsonRequestCallback<JsonObject>() {
            @Override
            public void onSuccess(JsonObject jsonObject) {
                Matcher m = Pattern.compile(urlPattern).matcher(jsonObject.toString()); // 正则匹配
                if (m.find()) {
                    playUrl(m.group(1));
                } else {
                    resetPlayer();
                }
            }

            @Override
            public void onError(int errorCode, String error) {
                resetPlayer();
            }
        }, this, headers, false);
    }

    /**
     * An empty address is ignored without resetting the player; the context must be an Activity
     * because the call is posted to its UI thread.
     */
    private void playUrl(String videoUrl) {
        if (TextUtils.isEmpty(videoUrl)) {
            return;
        }
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                player.setUp(videoUrl, headers);
            }
        });
    }

    /**
     * Asks the backend for the address; a reply with empty data is treated the same as a request
     * error.
     */
    private void fetchVideoUrl(int extId, int refterType) {
        ISignBaseImpl.getInstance().getVideoUrl(extId, refterType)
                .enqueue(new BaseCallback<BaseModel<String>>() {
                    @Override
                    protected void onSuccess(BaseModel<String> baseModel) {
                        if (TextUtils.isEmpty(baseModel.getData())) {
                            resetPlayer();
                        } else {
                            player.setUp(baseModel.getData(), headers);
                        }
                    }

                    @Override
                    protected void onError(int errorCode, String error) {
                        resetPlayer();
                    }
                });
    }

    /**
     * Sets the player's state to -1 and notifies its controller with that value on the UI thread;
     * nothing is done if setData never supplied a player.
     */
    private void resetPlayer() {
        if (player != null) {
            ((Activity) context).runOnUiThread(() -> {
                player.mCurrentState = -1;
                player.mController.onPlayStateChanged(player.mCurrentState);
            });
        }
    }

    /**
     * shareAgent is created only here, so share clicks depend on the popup having been opened
     * through this method; when offline a toast is shown instead.
     */
    public void showSharePopup(){
        if (CommonUtils.isNetworkConnected(context)){
            new ShareVideoPopWin((Activity) context, shareClickListener).show();
            shareAgent = ShareAgent.getInstance((Activity) context);
        }else{
            Toast.makeText(context, "当前无网络连接，请检查手机网络！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Maps each popup button id to a share target; the copy-link button puts the app link on the
     * clipboard and leaves share_media null, so nothing is shared for it.
     */
    View.OnClickListener shareClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(recommendEntity == null){
                return ;
            }
            SHARE_MEDIA share_media = null ;
            switch (v.getId()){
                case R.id.id_wx:
                    //微信
                    share_media = SHARE_MEDIA.WEIXIN;
                    break ;
                case R.id.id_wx_circle:
                    //微信朋友圈
                    share_media = SHARE_MEDIA.WEIXIN_CIRCLE;
                    break ;
                case R.id.id_qq:
                    //QQ好友
                    share_media = SHARE_MEDIA.QQ ;
                    break ;
                case R.id.id_qq_zone:
                    //QQ空间
                    share_media = SHARE_MEDIA.QZONE ;
                    break ;
                case R.id.id_sina:
                    //新浪微博
                    share_media = SHARE_MEDIA.SINA ;
                    break ;
                case R.id.id_link:
                    //复制连接
                    ClipboardManager cm = (ClipboardManager) context.getSystemService(context.CLIPBOARD_SERVICE);
                    cm.setText("http://a.app.qq.com/o/simple.jsp?pkgname=com.dordefen.gentlyread");
                    ((BaseActivity)context).showToast("复制成功，可以发给朋友们了。");
                    break ;
            }
            if(share_media != null){
                sharePopUpWindow(share_media);
            }
        }
    };

    /**
     * The SINA target gets an image with a formatted text of title and link; every other target
     * gets a web page card with title, description, thumbnail and the same link. The thumbnail is
     * the first ext entry's picture, or null when ext is empty.
     */
    private void sharePopUpWindow(SHARE_MEDIA share_media){

        String content = context.getString(R.string.share_article_url_sina,
                recommendEntity.getTitle(), "http://a.app.qq.com/o/simple.jsp?pkgname=com.dordefen.gentlyread");
        String shareImageUrl = null ;
        if (!DataTypeUtils.isEmpty(recommendEntity.getExt())) {
            shareImageUrl = recommendEntity.getExt().get(0).getPic();
        }
        if(share_media == SHARE_MEDIA.SINA){
            shareAgent.shareImageUrl((BaseActivity)context, share_media, shareImageUrl, content);
        }else{
            shareAgent.shareWebPageUrlThumb((BaseActivity)context, share_media, recommendEntity.getTitle(),
                    recommendEntity.getDesp(), shareImageUrl, "http://a.app.qq.com/o/simple.jsp?pkgname=com.dordefen.gentlyread");
        }
    }

    /**
     * Reports the item's contents id to the tracker with code 4 and the list position given to
     * setData.
     */
    public void trackPlayback() {
        TrackUrlPresenter.trackUrl(recommendEntity.getContents_id(), 4, position);
    }
}
