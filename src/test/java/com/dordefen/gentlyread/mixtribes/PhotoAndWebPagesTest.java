/*
 * Opens theme 11 through FeedScreens.openTheme and taps controls on its second row, post 403, to
 * reach the full-screen photo viewer and the web page screen. The photo tests long-press a photo,
 * choose save in the dialog that opens, and judge the outcome by the latest toast and by counting
 * files in FileUtils' image save directory before and after. The web test checks the URL each
 * WebView last loaded, in WebViewActivity and in a WebViewFragment attached to a bare
 * FragmentActivity with only an "extra_url" argument.
 */
package com.dordefen.gentlyread.mixtribes;

import static com.dordefen.gentlyread.mixtribes.FeedScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.TextView;

import com.dordefen.backend.Backend;
import com.dordefen.commonui.fragment.WebViewFragment;
import com.dordefen.gentlyread.R;
import com.dordefen.gentlyread.mixtribes.activity.ThemeContentActivity;
import com.dordefen.gentlyread.mixtribes.activity.WebViewActivity;
import com.dordefen.gentlyread.mixtribes.photoview.PhotoViewActivity;
import com.dordefen.testing.AppState;
import com.dordefen.utils.FileUtils;
import com.google.gson.JsonElement;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.Rule;
import org.junit.rules.TestRule;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class PhotoAndWebPagesTest {

    @Rule
    public final TestRule backend = AppState.backend();

    @Before
    public void setUp() throws Exception {
        AppState.grantRequiredPermissions();
    }

    /**
     * Scans every record of the backend's "content_tracks" list, so it is true as soon as any one
     * has this cid and behavior; an empty list gives false.
     */
    private static boolean tracked(int cid, int behavior) {
        for (JsonElement e : Backend.state().list("content_tracks")) {
            if (e.getAsJsonObject().get("cid").getAsInt() == cid && e.getAsJsonObject().get("behavior").getAsInt() == behavior) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void aPostsPictureOpensFullScreenAndIsSavedIntoTheAppsStorage() throws Exception {
        ThemeContentActivity theme = openTheme();
        // The tap only records an intent on the theme activity; the next line takes it back to
        // build the viewer by hand.
        row(theme, 1).itemView.findViewById(R.id.id_cover_three).performClick();
        Intent intent = shadowOf(theme).getNextStartedActivity();
        PhotoViewActivity photo = Robolectric.buildActivity(PhotoViewActivity.class, intent).setup().get();

        // The tip is formatted from image_index with 3 and 3, and the pager's zero-based current
        // item is 2, so the tap opened the last of three pictures.
        assertEquals(String.format(photo.getString(R.string.image_index), 3, 3),
                ((TextView) photo.findViewById(R.id.tv_tip)).getText().toString());
        ViewPager pager = (ViewPager) photo.findViewById(R.id.viewPager);
        assertEquals(2, pager.getCurrentItem());
        AppState.idleUntil(() -> tracked(403, 2));

        // Counting first lets the test prove exactly one new file arrived, not merely that the
        // directory holds files.
        int before = FileUtils.getImageSaveDir().listFiles().length;
        pager.getChildAt(0).findViewById(R.id.photoView).performLongClick();
        // Idling lets the dialog the long-press opens show before ShadowDialog is read.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.pop_savcpic).performClick();
        AppState.idleUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("图片保存成功至"));
        // The success toast is a fixed prefix, a newline, then the saved file's path, so cutting
        // off the prefix and the newline leaves the path.
        File saved = new File(ShadowToast.getTextOfLatestToast().toString().substring("图片保存成功至\n".length()));
        assertEquals(before + 1, FileUtils.getImageSaveDir().listFiles().length);
        // The file must sit directly in the save directory, end in ".jpg" and hold bytes.
        assertEquals(FileUtils.getImageSaveDir(), saved.getParentFile());
        assertTrue(saved.getName().endsWith(".jpg") && saved.length() > 0);
    }

    @Test
    public void aPictureThatFailsToDownloadEndsTheSaveWithAMessage() throws Exception {
        // Every ext entry of post 403 gets a bigpic_link under the backend's base URL at a path
        // the test expects to fail; the save must then end in the failure toast, a closed dialog
        // and an unchanged file count.
        for (JsonElement ext : Backend.state().find("contents", "contents_id", "403").getAsJsonArray("ext")) {
            ext.getAsJsonObject().addProperty("bigpic_link", Backend.getBaseUrl() + "missing/403.png");
        }
        ThemeContentActivity theme = openTheme();
        row(theme, 1).itemView.findViewById(R.id.id_cover_three).performClick();
        PhotoViewActivity photo = Robolectric.buildActivity(PhotoViewActivity.class, shadowOf(theme).getNextStartedActivity()).setup().get();
        int before = FileUtils.getImageSaveDir().listFiles().length;
        ((ViewPager) photo.findViewById(R.id.viewPager)).getChildAt(0).findViewById(R.id.photoView).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Here the save entry is found by its shown text under the dialog's decor view rather than
        // by id.
        AppState.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "保存图片");
        AppState.idleUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("图片保存失败"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(before, FileUtils.getImageSaveDir().listFiles().length);
    }

    @Test
    public void aPostsSourceOpensItsPageAndTheWebFragmentLoadsItsAddress() throws Exception {
        ThemeContentActivity theme = openTheme();
        row(theme, 1).itemView.findViewById(R.id.id_recommend_platform).performClick();
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, shadowOf(theme).getNextStartedActivity()).setup().get();
        // The source control must open the post's own page, web/contents/403.html under the base
        // URL.
        assertEquals(Backend.getBaseUrl() + "web/contents/403.html",
                shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());

        // The fragment is checked on its own host; commitNow attaches it at once, so its view
        // exists for the assert and its URL can only come from the "extra_url" argument.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        WebViewFragment fragment = new WebViewFragment();
        Bundle args = new Bundle();
        args.putString("extra_url", Backend.getBaseUrl() + "web/help.html");
        fragment.setArguments(args);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        assertEquals(Backend.getBaseUrl() + "web/help.html",
                shadowOf((WebView) fragment.getView().findViewById(R.id.id_fragment_web_view)).getLastLoadedUrl());
    }
}
