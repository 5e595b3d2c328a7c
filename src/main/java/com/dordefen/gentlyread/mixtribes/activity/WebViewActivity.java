/*
 * In-app browser that loads one URL from the launching intent into a WebView and shows the page
 * title in its own toolbar. onCreate reads the URL, sets the layout, configures the WebView, binds
 * the toolbar and loading views, wires the listeners, then loads the page. MyWebViewClient records
 * any load error in loadState. When the page finishes, the loading layout shows either the content
 * or an error whose retry reloads the page.
 */
package com.dordefen.gentlyread.mixtribes.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dordefen.commonui.activity.BaseActivity;
import com.dordefen.commonui.widget.BaseAbsoluteLayout;
import com.dordefen.gentlyread.R;

public class WebViewActivity extends BaseActivity {
    /**
     * loadState holds either STATE_OK or the last WebViewClient error code; those error codes are
     * negative, and onPageFinished tests for that.
     */
    private static final int STATE_OK = 1;
    @BindView(R.id.id_toolbar_title)
    TextView idToolbarTitle;
    @BindView(R.id.id_loading_layout)
    BaseAbsoluteLayout idLoadingLayout;
    private String url;
    private WebView webView;
    private int loadState = STATE_OK;

    @Override
    @SuppressLint("ResourceType")
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // With no intent or no extra, url stays null and no page is loaded.
        if (intent != null)
            url = intent.getStringExtra("extra_web_view_url");

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        setContentView(R.layout.activity_web_view);

        initWebView();
        // Binding must precede setupListeners, which uses idLoadingLayout.
        ButterKnife.bind(this);

        setupListeners();

        // A null or empty URL skips loadPage, which also keeps url.startsWith from running on
        // null.
        if (!TextUtils.isEmpty(url))
            loadPage();
    }

    private void setupListeners() {
        idLoadingLayout.setErrorRetryListener(new BaseAbsoluteLayout.OnErrorRetryListener() {
            @Override
            public void onRetry() {
                // The error state is cleared before reloading, so a successful reload ends in
                // showContent.
                loadState = STATE_OK;
                loadPage();
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // The toolbar follows the document title the page reports.
                idToolbarTitle.setText(title);
            }
        });
    }

    private void loadPage() {
        if (!url.startsWith("http"))
            url = "http://" + url;
        webView.loadUrl(url);
    }

    @OnClick(R.id.id_toolbar_back)
    public void onViewClicked() {
        onBackPressed();
    }

    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true cancels navigation to URLs with these prefixes, so the WebView never
            // tries to load them; all other URLs get the default behaviour.
            if (url.startsWith("bilibili") || url.startsWith("intent") || url.startsWith("youku")) {
                return true;
            }
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String s, Bitmap bitmap) {
            super.onPageStarted(view, s, bitmap);
            // Each page start resets the error state, so an error from an earlier page does not
            // carry over.
            loadState = STATE_OK;
        }

        @Override
        public void onPageFinished(WebView view, String s) {
            super.onPageFinished(view, s);
            // Example: a failed host lookup sets loadState to ERROR_HOST_LOOKUP, which is
            // negative, so the error text is shown when the page finishes.
            if (loadState < 0) {
                idLoadingLayout.showErrorWithText("数据加载失败");
            } else {
                idLoadingLayout.showContent();
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // The code is kept until onPageFinished reads it.
            loadState = errorCode;
            super.onReceivedError(view, errorCode, description, failingUrl);
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        // initWebView runs before ButterKnife.bind, so the WebView is looked up directly.
        webView = (WebView) findViewById(R.id.webView);
        webView.setWebViewClient(new MyWebViewClient());

        WebSettings wSet = webView.getSettings();
        wSet.setJavaScriptEnabled(true);
        wSet.setAllowContentAccess(true);
        wSet.setDatabaseEnabled(true);
        wSet.setDomStorageEnabled(true);
        wSet.setAppCacheEnabled(true);
        //关闭密码保存提醒功能
        wSet.setSavePassword(false);
        wSet.setSaveFormData(false);
        wSet.setUseWideViewPort(true);
        wSet.setLoadWithOverviewMode(true);
        wSet.setDisplayZoomControls(false);
        wSet.setBuiltInZoomControls(false);
        wSet.setJavaScriptCanOpenWindowsAutomatically(true);
        wSet.setCacheMode(WebSettings.LOAD_DEFAULT);
        wSet.setPluginState(WebSettings.PluginState.ON);
        wSet.setLoadWithOverviewMode(false);
        wSet.setGeolocationEnabled(true);
        //支持https与http混合加载
        if (Build.VERSION.SDK_INT >= 21) {
            wSet.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webView.requestFocus();
        // Removing these three names leaves no object exposed to page scripts under them.
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
        // The file-URL access settings exist only from API 16 on; with them off, pages loaded from
        // file URLs cannot read other files or origins.
        if (Build.VERSION.SDK_INT >= 16) {
            wSet.setAllowFileAccessFromFileURLs(false);
            wSet.setAllowUniversalAccessFromFileURLs(false);
        }
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                // A back key-down inside the WebView goes straight to the activity's onBackPressed
                // instead of the WebView's history, and returning true stops further handling of
                // the event.
                if (keyEvent.getAction() == KeyEvent.ACTION_DOWN
                        && keyCode == KeyEvent.KEYCODE_BACK) {
                    WebViewActivity.this.onBackPressed();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * The URL is stored under extra_web_view_url, the key that onCreate reads.
     */
    public static void start(Context context, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("extra_web_view_url", url);
        context.startActivity(intent);
    }

}
