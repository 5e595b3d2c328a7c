package com.dordefen.testing;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dordefen.backend.Backend;
import com.dordefen.configs.UserCfg;
import com.dordefen.configs.model.User;
import com.dordefen.configs.sharedpref.SharePreHelper;
import com.dordefen.module.greendao.DatabaseManImp;
import com.google.gson.Gson;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Test support: the app's singletons outlive one test's application, and requests answer on other threads. */
public final class AppState {
    private AppState() {
    }

    /** Drops the singletons that hold the last test's application, so the next test builds them anew. */
    public static void resetSingletons() throws Exception {
        clear(SharePreHelper.class, "instance");
        clear(UserCfg.class, "instance");
        clear(DatabaseManImp.class, "databaseManImp");
    }

    private static void clear(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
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

    /** The texts that the activity's shown views hold, in layout order. */
    public static List<String> shownTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collectTexts(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collectTexts(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
