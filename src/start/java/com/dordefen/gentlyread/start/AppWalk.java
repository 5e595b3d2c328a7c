package com.dordefen.gentlyread.start;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dordefen.gentlyread.download.service.DownloadManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs the app inside Robolectric the way a device would: App starts, the launcher activity of
 * the manifest opens, and each activity it starts is opened in turn; on the tab host each bottom
 * tab is chosen. For every screen it prints the class and the text it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppWalk {
    private static final int MAX_SCREENS = 10;
    /** The download service, run by this host as a device runs it: binds and start commands reach it. */
    private static DownloadManager downloads;

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The reader allows what the screens ask for.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.INTERNET, Manifest.permission.READ_PHONE_STATE);
        downloads = Robolectric.buildService(DownloadManager.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloadManager.class),
                downloads.onBind(new Intent(app, DownloadManager.class)));
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        for (int screens = 0; intent != null && screens < MAX_SCREENS; screens++) {
            Activity activity = open(intent);
            intent = null;
            // Lets the screen's requests and timers run: up to 10 seconds of the app's clock.
            for (int step = 0; step < 40 && intent == null; step++) {
                settle(250);
                intent = shadowOf(app).getNextStartedActivity();
            }
            // A screen with a bottom bar is the tab host, not a guide: its tabs are walked.
            if (intent == null && findBar(activity.getWindow().getDecorView()) == null && pressStart(activity)) {
                settle(1000);
                intent = shadowOf(app).getNextStartedActivity();
            }
            if (intent == null) {
                walkTabs(activity);
            } else {
                print(activity, "opens " + intent.getComponent().getClassName());
            }
        }
    }

    private Activity open(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        settle(0);
        print(activity, null);
        return activity;
    }

    /**
     * A guide that waits for the reader: its pages are swiped to the last one, and the last
     * clickable text shown there is pressed. Returns whether one was pressed.
     */
    private boolean pressStart(Activity activity) throws Exception {
        List<View> views = new ArrayList<>();
        all(activity.getWindow().getDecorView(), views);
        for (View view : views) {
            if (view instanceof ViewPager && ((ViewPager) view).getAdapter() != null) {
                ViewPager pager = (ViewPager) view;
                pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
            }
        }
        settle(500);
        views.clear();
        all(activity.getWindow().getDecorView(), views);
        View button = null;
        for (View view : views) {
            if (view instanceof TextView && view.isShown() && view.hasOnClickListeners()
                    && ((TextView) view).getText().length() > 0) {
                button = view;
            }
        }
        if (button == null) {
            return false;
        }
        System.out.println("    [presses \"" + ((TextView) button).getText() + "\"]");
        button.performClick();
        return true;
    }

    private static void all(View view, List<View> views) {
        views.add(view);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                all(group.getChildAt(i), views);
            }
        }
    }

    /** On a screen with a bottom bar, chooses each of its tabs in turn. */
    private void walkTabs(Activity activity) throws Exception {
        RadioGroup bar = findBar(activity.getWindow().getDecorView());
        if (bar == null) {
            return;
        }
        for (int i = 0; i < bar.getChildCount(); i++) {
            View tab = bar.getChildAt(i);
            if (tab instanceof RadioButton) {
                ((RadioButton) tab).setChecked(true);
                settle(1000);
                print(activity, "tab " + (i + 1));
            }
        }
    }

    private static RadioGroup findBar(View view) {
        if (view instanceof RadioGroup) {
            return (RadioGroup) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RadioGroup found = findBar(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Runs the main looper, giving background requests real time to answer. */
    private static void settle(long appMillis) throws InterruptedException {
        Intent started;
        while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (DownloadManager.class.getName().equals(started.getComponent().getClassName())) {
                downloads.onStartCommand(started, 0, 1);
            }
        }
        for (int i = 0; i < 5; i++) {
            Thread.sleep(40);
            shadowOf(Looper.getMainLooper()).idle();
        }
        if (appMillis > 0) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(appMillis));
        }
    }

    private static void print(Activity activity, String note) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        System.out.println("screen: " + activity.getClass().getName() + (note == null ? "" : " (" + note + ")"));
        for (String text : texts) {
            System.out.println("    " + text);
        }
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
