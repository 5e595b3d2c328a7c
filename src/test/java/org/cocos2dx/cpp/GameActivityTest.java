/*
 * Drives the games tab and GameActivity under Robolectric against the local backend. It checks
 * which activity each tab button starts, with and without a signed-in user, and how the game's
 * local broadcasts open the share panel, copy the link, report a platform share to the backend and
 * close the game. Each step that posts work idles the main looper before it checks anything.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.PopupWindow;
import android.widget.RadioButton;

import com.dordefen.backend.Backend;
import com.dordefen.gentlyread.R;
import com.dordefen.gentlyread.activitys.ArticleDetailActivity;
import com.dordefen.gentlyread.activitys.LoginActivity;
import com.dordefen.gentlyread.activitys.LoginActivityTest;
import com.dordefen.gentlyread.activitys.TabMainActivity;
import com.dordefen.gentlyread.share.ShareAgent;
import com.dordefen.testing.AppState;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.Rule;
import org.junit.rules.TestRule;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

    @Rule
    public final TestRule backend = AppState.backend();

    @Before
    public void setUp() throws Exception {
        // Permissions are granted before any activity is built.
        AppState.grantRequiredPermissions();
    }

    /**
     * setup() creates, starts, resumes and shows TabMainActivity; the checked game radio button
     * only takes effect once the looper is idled.
     */
    private static TabMainActivity gameTab() {
        TabMainActivity tabs = Robolectric.buildActivity(TabMainActivity.class).setup().get();
        ((RadioButton) tabs.findViewById(R.id.id_tab_game)).setChecked(true);
        shadowOf(Looper.getMainLooper()).idle();
        return tabs;
    }

    private static String next(TabMainActivity tabs, int button) {
        LoginActivityTest.click(tabs, button);
        // Robolectric hands back the next started intent and removes it, so each call sees only
        // what its own click started; if no activity was started, this throws a
        // NullPointerException.
        return shadowOf(tabs).getNextStartedActivity().getComponent().getClassName();
    }

    /** The games tab: the game needs a login; its comic opens the fixed series. */
    @Test
    public void theGamesTabStartsTheGameOnlyForASignedInUser() {
        TabMainActivity tabs = gameTab();
        // When signed out, the game button leads to login, while the comic button opens the
        // article screen.
        assertEquals(LoginActivity.class.getName(), next(tabs, R.id.id_game_login));
        assertEquals(ArticleDetailActivity.class.getName(), next(tabs, R.id.id_specific_comic_read));

        AppState.signIn("1");
        // The same button now opens the game itself.
        assertEquals(GameActivity.class.getName(), next(tabs, R.id.id_game_login));
    }

    /**
     * The game asks to share by a local broadcast: the share panel opens; a link is copied; a
     * platform share goes to the share stand-in, which shares nothing; a share that a platform
     * reports done is told to the backend. The exit broadcast closes the game.
     */
    @Test
    public void theGameSharesAndExitsByBroadcast() throws Exception {
        AppState.signIn("1");
        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(game);

        // LocalBroadcastManager delivers on the main looper, so the game gets nothing until the
        // idle below.
        broadcasts.sendBroadcast(new Intent(GameActivity.TAG_GAME_SHARE));
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(share.isShowing());
        share.getContentView().findViewById(R.id.id_link).performClick();
        assertEquals("复制成功，可以发给朋友们了。", ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = (ClipboardManager) game.getSystemService(Context.CLIPBOARD_SERVICE);
        // The link button puts the game page, under the backend's address, on the clipboard.
        assertEquals("http://127.0.0.1:8080/web/game", clipboard.getText().toString());

        broadcasts.sendBroadcast(new Intent(GameActivity.TAG_GAME_SHARE));
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.id_wx).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Tapping WeChat records nothing; a share is reported only once a platform says it is
        // done.
        assertEquals(0, Backend.state().list("game_shares").size());

        // ShareAgent's private shareListener is reached by reflection and told that a WeChat share
        // finished.
        Field listener = ShareAgent.class.getDeclaredField("shareListener");
        listener.setAccessible(true);
        ((UMShareListener) listener.get(ShareAgent.getInstance(game))).onResult(SHARE_MEDIA.WEIXIN);
        // The report arrives later, so the test waits for user 1's game_shares row, which should
        // count one share.
        AppState.idleUntil(() -> Backend.state().find("game_shares", "user_id", "1") != null);
        assertEquals(1, Backend.state().find("game_shares", "user_id", "1").get("times").getAsInt());

        broadcasts.sendBroadcast(new Intent(GameActivity.TAG_GAME_EXIT));
        shadowOf(Looper.getMainLooper()).idle();
        // The exit broadcast makes the game finish itself.
        assertTrue(game.isFinishing());
    }
}
