package com.dordefen.gentlyread.activitys;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.dordefen.gentlyread.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    @Test
    public void showsTheGivenTitleAndLoadsTheUrl() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        WebActivity.startWithTitleAndUrl(caller, "Help", "127.0.0.1:8080/web/help.html");
        Intent intent = shadowOf(caller).getNextStartedActivity();

        WebActivity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();

        assertEquals("Help", ((TextView) web.findViewById(R.id.id_toolbar_title)).getText().toString());
        assertEquals("http://127.0.0.1:8080/web/help.html",
                shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
    }
}
