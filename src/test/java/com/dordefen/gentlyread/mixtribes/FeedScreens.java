package com.dordefen.gentlyread.mixtribes;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import com.dordefen.backend.Backend;
import com.dordefen.commonui.adapter.MixBaseAdapter;
import com.dordefen.gentlyread.R;
import com.dordefen.gentlyread.mixtribes.activity.ThemeContentActivity;
import com.dordefen.testing.AppState;
import com.google.gson.JsonObject;

/** Test support for the feed's screens: reading their lists and rows. */
final class FeedScreens {
    private FeedScreens() {
    }

    /** The page of theme 11, once its four rows (the theme and its three posts) are in. */
    static ThemeContentActivity openTheme() throws InterruptedException {
        ThemeContentActivity theme = AppState.open(ThemeContentActivity.class, c -> ThemeContentActivity.startWithThemeId(c, 11));
        AppState.idleUntil(() -> adapter(theme).getItemCount() == 4);
        return theme;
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
