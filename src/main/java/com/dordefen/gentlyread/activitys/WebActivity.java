/*
 * Opens a WebActivity whose URL and optional title travel as intent extras. The three static
 * starters all funnel into startWithTitleAndUrl. onCreate lets WebViewActivity build the screen
 * first and only then replaces the toolbar text.
 */
package com.dordefen.gentlyread.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.TextView;

import com.dordefen.configs.model.SpecialList;
import com.dordefen.gentlyread.R;
import com.dordefen.gentlyread.mixtribes.activity.WebViewActivity;

/**
 * The app's web screen: WebViewActivity's page for a URL, with the title its caller gives shown
 * until the page reports its own.
 */
public class WebActivity extends WebViewActivity {
    /**
     * startWithTitleAndUrl writes this key, and nothing in this class reads it back.
     */
    private static final String EXTRA_URL = "extra_web_view_url";
    private static final String EXTRA_TITLE = "extra_web_title";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        // A null or empty title, as startWithUrl always sends, leaves the toolbar text set by the
        // superclass.
        if (!TextUtils.isEmpty(title)) {
            ((TextView) findViewById(R.id.id_toolbar_title)).setText(title);
        }
    }

    public static void startWithTitleAndUrl(Context context, String title, String url) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_URL, url);
        context.startActivity(intent);
    }

    public static void startWithUrl(Context context, String url) {
        startWithTitleAndUrl(context, null, url);
    }

    /**
     * The special's name becomes the title and its link the URL, so special must not be null.
     */
    public static void startWithSpecial(Context context, String from, SpecialList special) {
        startWithTitleAndUrl(context, special.getSpecial_name(), special.getSpecial_link());
    }
}
