package com.dordefen.testing;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import com.dordefen.backend.Backend;
import com.dordefen.configs.UserCfg;
import com.dordefen.configs.model.User;
import com.dordefen.configs.sharedpref.SharePreHelper;
import com.dordefen.module.greendao.DatabaseManImp;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.junit.rules.ExternalResource;
import org.junit.rules.TestRule;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import butterknife.internal.DebouncingOnClickListener;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.function.Predicate;

/** Test support: the app's singletons outlive one test's application, and requests answer on other threads. */
public final class AppState {
    private AppState() {
    }

    /** Drops the singletons that hold the last test's application, so the next test builds them anew. */
    public static void resetSingletons() throws Exception {
        clear(SharePreHelper.class, "instance");
        clear(UserCfg.class, "instance");
        clear(DatabaseManImp.class, "databaseManImp");
        // screens left open by earlier tests get no events of this one
        clear(EventBus.class, "defaultInstance");
        openTapGuard();
    }

    private static void clear(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    /**
     * The backend stand-in for one test, started on any free port with fresh singletons and
     * stopped after it: {@code @Rule public final TestRule backend = AppState.backend();}
     */
    public static TestRule backend() {
        return new ExternalResource() {
            @Override
            protected void before() throws Throwable {
                resetSingletons();
                Backend.start(0);
            }

            @Override
            protected void after() {
                Backend.stop();
            }
        };
    }

    /** The activity that the caller's start method asks for, opened by that intent. */
    public static <T extends Activity> T open(Class<T> type, Consumer<Activity> caller) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        caller.accept(host);
        Intent intent = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Signs in the backend's user with this id, as a login leaves it: the id is the token. */
    public static void signIn(String userId) {
        User user = new Gson().fromJson(Backend.state().findUser(userId), User.class);
        UserCfg.getInstance().setToken(userId);
        UserCfg.getInstance().setUser(user);
    }

    /** The reader allows what BaseActivity asks for at every screen's start. */
    public static void grantRequiredPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.INTERNET,
                Manifest.permission.READ_PHONE_STATE);
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("the condition was not met in time", condition.getAsBoolean());
    }

    /** The texts the view and its shown children show, in order. */
    public static List<String> shownTexts(View view) {
        List<String> texts = new ArrayList<>();
        if (!view.isShown()) {
            return texts;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.addAll(shownTexts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }

    /** Clicks the first shown view under root with this text, or its nearest clickable parent. */
    public static void clickText(View root, String text) {
        View view = findText(root, text);
        assertTrue("no view shows " + text, view != null);
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first shown view under root with this text, or null. */
    public static View findText(View root, String text) {
        return findShown(root, view -> view instanceof TextView
                && text.equals(((TextView) view).getText().toString()));
    }

    /** The first shown view under root, in layout order, that matches; or null. */
    public static View findShown(View root, Predicate<View> match) {
        if (root.isShown() && match.test(root)) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = findShown(((ViewGroup) root).getChildAt(i), match);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
    /** The root view of the window shown last (a popup window, a dialog), or null. */
    public static View latestWindow() {
        List<View> views = WindowManagerGlobal.getInstance().getWindowViews();
        return views.isEmpty() ? null : views.get(views.size() - 1);
    }

    /**
     * Clicks the view and runs the main looper, where ButterKnife's click listeners post what
     * lets the next click through.
     */
    public static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Each row of the list as its adapter binds it. */
    public static List<View> rows(RecyclerView list) {
        RecyclerView.Adapter adapter = list.getAdapter();
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            rows.add(holder.itemView);
        }
        return rows;
    }

    /** The row at the adapter position, laid out as the screen shows it. */
    public static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 1000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    public static void tapRow(RecyclerView list, int position) {
        tap(row(list, position));
    }

    /**
     * ButterKnife lets one tap through per turn of the main looper; a tap on a view that leaves
     * the screen before that turn keeps taps shut for the tests that run after it.
     */
    public static void openTapGuard() {
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }
}
