/*
 * Tests SplashActivity's launch paths against the Backend rule's data. The first launch shows the
 * guide pager, later launches show the server's ad with a countdown, and a cover that fails to
 * load goes straight on to the tabs. Time moves only when Robolectric's main looper is idled, so
 * delays and countdowns run just as far as each test advances them. Starts are read from the
 * application's shadow in the order they happened.
 */
package com.dordefen.gentlyread.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.dordefen.backend.Backend;
import com.dordefen.configs.sharedpref.SharePreHelper;
import com.dordefen.gentlyread.R;
import com.dordefen.testing.AppState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.Rule;
import org.junit.rules.TestRule;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Rule
    public final TestRule backend = AppState.backend();
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        AppState.grantRequiredPermissions();
    }

    private SplashActivity launch() {
        // The launch intent the package manager gives for the app, as a tap on the home-screen
        // icon would send.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
    }

    private static void idleFor(long millis) {
        // Runs main-looper tasks that fall due within the given time and advances the clock by
        // that much.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void firstLaunchShowsTheGuideWhoseStartButtonOpensTheTabs() throws Exception {
        SplashActivity splash = launch();
        // Two seconds let the splash screen's delayed work run before its views are checked.
        idleFor(2000);

        View banner = splash.findViewById(R.id.banner);
        assertEquals(View.VISIBLE, banner.getVisibility());
        // The first-launch flag is already cleared while the guide shows, and no screen has been
        // started yet.
        assertFalse(SharePreHelper.getInstance().isFirstLaunch());
        assertNull(shadowOf(app).getNextStartedActivity());

        ViewPager pager = (ViewPager) banner.findViewById(R.id.pager_banner);
        // Jumps to the last guide page without animation; that page holds the start button.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
        idleFor(100);
        View start = AppState.findText(banner, "马上开启");
        assertNotNull(start);
        start.performClick();

        assertEquals(TabMainActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // Opening the tabs finishes the splash screen.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void laterLaunchShowsTheAdAndItsTapOpensTheTargetOverTheTabs() throws Exception {
        SharePreHelper.getInstance().setFirstLaunch(false);
        // Setting the splash object's nType to 2 makes a tap on the ad open its page in
        // WebActivity.
        Backend.state().object("splash").addProperty("nType", 2);
        SplashActivity splash = launch();
        // The ad shows only after the splash data and cover load, so each poll first advances the
        // looper by 100 ms.
        AppState.idleUntil(() -> {
            idleFor(100);
            return splash.findViewById(R.id.id_splash_ad).getVisibility() == View.VISIBLE;
        });
        TextView countDown = (TextView) splash.findViewById(R.id.id_ad_count_down);
        assertEquals(View.VISIBLE, countDown.getVisibility());

        splash.findViewById(R.id.id_splash_ad).performClick();

        // The ad's target is started first and the tabs second, so the tabs lie under the web
        // page.
        Intent target = shadowOf(app).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), target.getComponent().getClassName());
        assertTrue(target.getStringExtra("extra_web_view_url").endsWith("web/splash/1.html"));
        assertEquals(TabMainActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theAdCountdownEndsOnTheTabs() throws Exception {
        SharePreHelper.getInstance().setFirstLaunch(false);
        SplashActivity splash = launch();
        AppState.idleUntil(() -> {
            idleFor(100);
            return splash.findViewById(R.id.id_splash_ad).getVisibility() == View.VISIBLE;
        });
        // While the ad shows, nothing has been started yet.
        assertNull(shadowOf(app).getNextStartedActivity());

        // Five seconds let the countdown run out, which opens the tabs.
        idleFor(5000);

        assertEquals(TabMainActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aCoverThatFailsToLoadGoesOnToTheTabs() throws Exception {
        SharePreHelper.getInstance().setFirstLaunch(false);
        // The cover URL points at a path on the local server with no file, so the image load
        // fails.
        Backend.state().object("splash").addProperty("sCover", "http://127.0.0.1:" + Backend.getPort() + "/missing/1.png");
        launch();
        AppState.idleUntil(() -> {
            idleFor(100);
            return shadowOf(app).peekNextStartedActivity() != null;
        });
        assertEquals(TabMainActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
