package com.dordefen.gentlyread.mixtribes;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import com.dordefen.backend.Backend;
import com.dordefen.commonui.adapter.MixBaseAdapter;
import com.dordefen.gentlyread.R;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;

import java.util.function.Consumer;

/** Test support for the feed's screens: opening one as its caller does, and reading its list. */
final class FeedScreens {
    private FeedScreens() {
    }

    /** The activity that the caller's start method asks for, opened by that intent. */
    static <T extends Activity> T open(Class<T> type, Consumer<Activity> caller) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        caller.accept(host);
        Intent intent = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static MixBaseAdapter adapter(Activity activity) {
        return (MixBaseAdapter) ((RecyclerView) activity.findViewById(R.id.id_recycler_view)).getAdapter();
    }

    /** The row at this position, scrolled into view. */
    static RecyclerView.ViewHolder row(Activity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.id_recycler_view);
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position);
    }

    /** The texts of the shown views under this one, one a line. */
    static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view.getVisibility() == View.VISIBLE) {
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                out.append(((TextView) view).getText()).append('\n');
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    out.append(texts(((ViewGroup) view).getChildAt(i)));
                }
            }
        }
        return out.toString();
    }

    /** The view of the window shown last (a popup's). */
    static View topWindow() {
        String[] names = WindowManagerGlobal.getInstance().getViewRootNames();
        return WindowManagerGlobal.getInstance().getRootView(names[names.length - 1]);
    }

    /** The backend's item of a top-level list whose id field has this value. */
    static JsonObject backend(String list, String field, int id) {
        return Backend.state().find(list, field, String.valueOf(id));
    }
}
