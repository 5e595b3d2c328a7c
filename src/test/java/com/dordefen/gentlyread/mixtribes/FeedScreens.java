package com.dordefen.gentlyread.mixtribes;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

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

    /** The backend's item of a top-level list whose id field has this value. */
    static JsonObject backend(String list, String field, int id) {
        return Backend.state().find(list, field, String.valueOf(id));
    }
}
