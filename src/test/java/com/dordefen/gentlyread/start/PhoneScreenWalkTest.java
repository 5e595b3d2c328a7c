/*
 * Walks the app from its launcher intent: the splash screen's guide pager, each bottom tab of
 * TabMainActivity, and the login screen the avatar opens, rendered with native graphics on a 360
 * by 740 dp configuration. Each screen goes through checkControls, which visits every shown view
 * with click listeners and asserts it has a size and is either the target of a hit test at its
 * visible centre or out of view only inside a scrolling container. Touches are real down and up
 * events sent to the decor view, and settle drains the main looper between steps.
 */
package com.dordefen.gentlyread.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dordefen.gentlyread.R;
import com.dordefen.gentlyread.activitys.LoginActivity;
import com.dordefen.gentlyread.activitys.SplashActivity;
import com.dordefen.gentlyread.activitys.TabMainActivity;
import com.dordefen.testing.AppState;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

/**
 * The way in from the start on a 360 by 740 dp phone, by touch: the guide, each bottom tab (and
 * the home tab's discovery page) and the sign-in that the Me tab opens. Every control shown on the way has a size, lies on the screen
 * and is the view that a touch on its centre reaches.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class PhoneScreenWalkTest {

    @Rule
    public final TestRule backend = AppState.backend();

    @Test
    public void everyControlOnTheWayInCanBeTouched() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppState.grantRequiredPermissions();
        // Starting from the package's launcher intent gives the splash the same intent a
        // home-screen launch would.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        settle(2000);
        ViewPager guide = (ViewPager) splash.findViewById(R.id.pager_banner);
        // Jumping without animation to the guide's last page brings up the button that the text
        // touch below looks for.
        guide.setCurrentItem(guide.getAdapter().getCount() - 1, false);
        settle(500);
        touch(checkControls(splash), "马上开启");

        Intent tabs = shadowOf(app).getNextStartedActivity();
        assertEquals(TabMainActivity.class.getName(), tabs.getComponent().getClassName());
        TabMainActivity host = Robolectric.buildActivity(TabMainActivity.class, tabs).setup().get();
        settle(2000);
        RadioGroup bar = (RadioGroup) host.findViewById(R.id.id_bottom_bar);
        // Each radio button is touched in order; the checked id must then match it, so a touch
        // that missed the button fails here.
        for (int i = 0; i < bar.getChildCount(); i++) {
            touch(host.getWindow().getDecorView(), bar.getChildAt(i));
            settle(1500);
            assertEquals(bar.getChildAt(i).getId(), bar.getCheckedRadioButtonId());
            checkControls(host);
            // Only the first tab also gets its discovery page touched and checked.
            if (i == 0) {
                touch(host.getWindow().getDecorView(), "发现");
                checkControls(host);
            }
        }
        // Hidden tabs hold views of the same ids: the avatar touched is the shown one.
        View avatar = AppState.findShown(host.getWindow().getDecorView(), view -> view.getId() == R.id.id_user_avatar);
        // Touching the shown avatar must start LoginActivity, whose screen is then checked like
        // the others.
        touch(host.getWindow().getDecorView(), avatar);
        Intent login = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        checkControls(Robolectric.buildActivity(LoginActivity.class, login).setup().get());
    }

    /** Checks each shown control of the screen and returns the screen's root. */
    private static View checkControls(Activity activity) throws Exception {
        // Settling first lets the screen finish layout before sizes and positions are read.
        settle(500);
        View root = activity.getWindow().getDecorView();
        check(root, root);
        return root;
    }

    /**
     * A hidden view ends the walk for its whole subtree; only views with click listeners are
     * asserted, but the walk still goes into their children, so nested controls are checked too.
     */
    private static void check(View root, View view) {
        if (!view.isShown()) {
            return;
        }
        if (view.hasOnClickListeners()) {
            String name = describe(view);
            assertTrue(name + " is 0 px", view.getWidth() > 0 && view.getHeight() > 0);
            Rect shown = new Rect();
            if (view.getGlobalVisibleRect(shown)) {
                int[] at = new int[2];
                root.getLocationOnScreen(at);
                // The visible rect's centre is shifted by the root's screen position so the hit
                // test runs in the root's own coordinates.
                View hit = hit(root, shown.centerX() - at[0], shown.centerY() - at[1]);
                // Passes when the hit lands on the control or on one of its descendants.
                assertTrue(name + " is covered by " + describe(hit), isWithin(hit, view));
            } else {
                // A control with no visible part passes only when some ancestor scrolls or pages.
                assertTrue(name + " is off the screen", insideScroller(view));
            }
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            check(root, ((ViewGroup) view).getChildAt(i));
        }
    }

    /** The view that a touch at (x, y) of the group reaches: the topmost clickable one. */
    private static View hit(View view, float x, float y) {
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Children are tried from last to first because later children draw on top; the first
            // one that holds the point and yields a target wins.
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                // Moves the point into the child's coordinates: for example x 100 in a group with
                // scroll 0, child left 40 and translation 10 becomes 50.
                float childX = x + group.getScrollX() - child.getLeft() - child.getTranslationX();
                float childY = y + group.getScrollY() - child.getTop() - child.getTranslationY();
                // Only VISIBLE children are tried; a child holding the point but no target returns
                // null, and the loop goes on to the siblings beneath it.
                if (child.getVisibility() == View.VISIBLE && childX >= 0 && childY >= 0
                        && childX < child.getWidth() && childY < child.getHeight()) {
                    View found = hit(child, childX, childY);
                    if (found != null) {
                        return found;
                    }
                }
            }
        }
        // With no child target the view itself counts if it is clickable or has a listener;
        // otherwise null sends the search back to its parent.
        return view.isClickable() || view.hasOnClickListeners() ? view : null;
    }

    private static boolean isWithin(View view, View ancestor) {
        // Climbs through parents while they are Views; the top of the hierarchy has a non-View
        // parent, which ends the loop.
        for (View at = view; at != null; at = at.getParent() instanceof View ? (View) at.getParent() : null) {
            if (at == ancestor) {
                return true;
            }
        }
        return false;
    }

    /** Whether the view is out of sight only because a list, pager or scroll view holds it. */
    private static boolean insideScroller(View view) {
        for (Object at = view.getParent(); at instanceof View; at = ((View) at).getParent()) {
            // Pagers, list views, scroll views, any ancestor that can scroll vertically either
            // way, and any class whose simple name contains "RecyclerView" all count.
            if (at instanceof ViewPager || at instanceof AbsListView || at instanceof ScrollView
                    || ((View) at).canScrollVertically(1) || ((View) at).canScrollVertically(-1)
                    || at.getClass().getSimpleName().contains("RecyclerView")) {
                return true;
            }
        }
        return false;
    }

    private static String describe(View view) {
        if (view == null) {
            return "nothing";
        }
        // Ids above 0xFFFFFF have a nonzero package byte, as resource ids do, so their entry name
        // is used; smaller ids, including View.NO_ID, fall back to the class name.
        String name = view.getId() > 0xFFFFFF ? view.getResources().getResourceEntryName(view.getId())
                : view.getClass().getSimpleName();
        // TextViews also show their text in quotes, so a failure names the label a person would
        // see.
        return view instanceof TextView ? name + " \"" + ((TextView) view).getText() + "\"" : name;
    }

    /** Touches the shown text under root. */
    private static void touch(View root, String text) {
        // Fails with the missing text named rather than with a null view further on.
        View found = AppState.findText(root, text);
        assertNotNull("no view shows " + text, found);
        touch(root, found);
    }

    /** A finger down and up on the view's centre, sent through the window's root. */
    private static void touch(View root, View view) {
        Rect shown = new Rect();
        // The view must be shown and have a visible part; the tap goes to that part's centre, so a
        // partly hidden view is touched where it shows.
        assertTrue(describe(view) + " is not on the screen", view.isShown() && view.getGlobalVisibleRect(shown));
        long now = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // Down and up share one time and point, so they read as a tap with no movement; each
            // event is recycled after dispatch.
            MotionEvent event = MotionEvent.obtain(now, now, action, shown.centerX(), shown.centerY(), 0);
            root.dispatchTouchEvent(event);
            event.recycle();
        }
        // Idling runs the click work that the up event posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Five short real sleeps with idles, 200 ms in all, let work finishing on other threads post
     * back to the main looper; idleFor then moves the looper's clock on by appMillis so delayed
     * posts run.
     */
    private static void settle(long appMillis) throws InterruptedException {
        for (int i = 0; i < 5; i++) {
            Thread.sleep(40);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(appMillis));
    }
}
