/*
 * Checks that WebActivity's start helper puts the given title in the toolbar and loads the given
 * address in its WebView, which the shadow reports as its last loaded URL.
 */
package com.dordefen.gentlyread.activitys;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.TextView;

import com.dordefen.gentlyread.R;
import com.dordefen.testing.AppState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    @Test
    public void showsTheGivenTitleAndLoadsTheUrl() {
        WebActivity web = AppState.open(WebActivity.class, c -> WebActivity.startWithTitleAndUrl(c, "Help", "127.0.0.1:8080/web/help.html"));

        assertEquals("Help", ((TextView) web.findViewById(R.id.id_toolbar_title)).getText().toString());
        assertEquals("http://127.0.0.1:8080/web/help.html",
                shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
    }
}
