/*
 * Shows the page whose URL comes in the "extra_url" argument in a WebView, with a state layout
 * that switches between content and an error message. errorCode is shared between the page client
 * and the retry listener. onPageStarted and retry reset it, onReceivedError records a code, and
 * onPageFinished reads it to choose the state. The back key walks the WebView history before
 * handing over to the activity. WebView lifecycle calls follow the fragment's resume, pause and
 * destroy.
 */
package com.dordefen.commonui.fragment;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dordefen.commonui.R;
import com.dordefen.commonui.widget.BaseAbsoluteLayout;

public class WebViewFragment extends BaseFragment {

    private static final int DEFAULT_STATE = 1;

    /**
     * Per instance. DEFAULT_STATE (1) means no error; WebViewClient error
     * codes are negative.
     */
    private int errorCode = DEFAULT_STATE;

    private String url;
    private WebView webView;
    private BaseAbsoluteLayout stateLayout;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle data = getArguments();
        if (data != null) {
            // If there are no arguments or no such key, url stays null and loadUrl does nothing.
            url = data.getString("extra_url");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A view recreated for the same instance destroys the previous WebView before it inflates
        // a new one.
        if (webView != null) {
            webView.destroy();
        }
        View contentView = inflater.inflate(R.layout.fragment_web_view, container, false);
        stateLayout = (BaseAbsoluteLayout) contentView.findViewById(R.id.id_layout_refresh);
        webView = (WebView) contentView.findViewById(R.id.id_fragment_web_view);
        initWebSettings();
        loadUrl();
        return contentView;
    }

    private void initWebSettings() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setCacheMode(-1);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setAllowFileAccess(true);
        webSettings.setLoadWithOverviewMode(false);
        webSettings.setDomStorageEnabled(true); // 开启 DOM storage API 功能
        webSettings.setUseWideViewPort(true); // 使页面自适应屏幕
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { // https http 兼容
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        //抓取焦点
        webView.requestFocus();

        // The clients and listeners are attached to the WebView just inflated, so they follow each
        // recreation.
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new MyWebViewClient());

        // back on key event
        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only ACTION_DOWN is handled, so one press acts once. The back key is consumed
                // whether the WebView goes back or the activity handles it.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        if (webView.canGoBack()) {
                            webView.goBack();
                        } else if (getActivity() != null && !getActivity().isFinishing()) {
                            getActivity().onBackPressed();
                        }
                        return true;
                    }
                }
                return false;
            }
        });

        stateLayout.setErrorRetryListener(new BaseAbsoluteLayout.OnErrorRetryListener() {
            @Override
            public void onRetry() {
                // The reset runs before reloading, so the previous failure does not show the error
                // state again when the reload finishes.
                errorCode = DEFAULT_STATE;
                loadUrl();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            // Resumes the WebView's timers as well as its own state.
            webView.resumeTimers();
            webView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (webView != null) {
            webView.onPause();
        }
    }

    @Override
    public void onDestroy() {
        // webView is only set in onCreateView, so it may still be null here.
        if (webView != null) {
            webView.destroy();
        }
        webView = null;
        super.onDestroy();
    }

    /**
     * An empty URL loads nothing and leaves the state layout as it was.
     */
    private void loadUrl() {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        webView.loadUrl(url);
    }

    private class MyWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // 拦截 bilibili、intent、youku 协议的跳转
            if (url.startsWith("bilibili") || url.startsWith("intent") || url.startsWith("youku")) {
                // Returning true stops the WebView from following URLs that start with these
                // prefixes, and nothing else is done with them.
                return true;
            }

            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Clears the error from any earlier page so that each load is judged on its own.
            errorCode = DEFAULT_STATE;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // For example, a failure recorded by onReceivedError during this load makes the finish
            // show the error text instead of the content.
            if (errorCode < 0) {
                stateLayout.showErrorWithText("数据加载失败");
            } else {
                stateLayout.showContent();
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Writes the fragment's field, not the parameter of the same name.
            WebViewFragment.this.errorCode = errorCode;
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Cancelling stops the page load on any SSL error.
            handler.cancel();
        }
    }
}
