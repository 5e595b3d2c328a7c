/*
 * Drives BasePagerFragment through refresh, load-more, error and empty cycles with no network
 * involved. PagedFragment only records each onLoadData flag, and the test answers each load itself
 * by calling onDataLoaded or onDataError. The fragment is added by class name to a
 * BaseToolbarActivity, and loads are started through its refreshLayout with autoRefresh and
 * autoLoadmore. The assertions pin the paging rules: a page of 15 advances the page index, a
 * shorter page finishes load more, and a refresh resets the index to 1 and turns load more back
 * on.
 */
package com.dordefen.commonui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dordefen.commonui.activity.BaseToolbarActivity;
import com.dordefen.commonui.adapter.MixBaseAdapter;
import com.dordefen.configs.AppCfg;
import com.dordefen.gentlyread.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BasePagerFragmentTest {

    /** A paged list on the layout of the author's article list, recording the loads it is asked for. */
    public static class PagedFragment extends BasePagerFragment {
        /**
         * One entry per onLoadData call, true for a refresh and false for load more, in call
         * order.
         */
        final List<Boolean> loads = new ArrayList<>();

        @Override
        protected void onLoadData(boolean refresh) {
            // super stays in the chain so the base class's own handling of each load still happens
            // before the flag is recorded.
            super.onLoadData(refresh);
            loads.add(refresh);
        }

        @Override
        protected int getRootLayoutId() {
            // The ids returned below must exist in this layout, since the base class finds its
            // views by them.
            return R.layout.fragment_author_content;
        }

        @Override
        protected int getRecyclerViewId() {
            return R.id.id_recycler_view;
        }

        @Override
        protected int getRefreshLayoutId() {
            return R.id.id_smart_refresh_layout;
        }

        @Override
        protected int getStateLayoutId() {
            return R.id.id_root_layout;
        }

        @Override
        protected MixBaseAdapter createAdapter() {
            // A minimal adapter: each item is a bare TextView showing its string, which is enough
            // for getItemCount to be checked.
            return new MixBaseAdapter<String>(getContext()) {
                @Override
                protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
                    return new RecyclerView.ViewHolder(new TextView(parent.getContext())) {
                    };
                }

                @Override
                protected void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
                    ((TextView) holder.itemView).setText(getItem(position));
                }
            };
        }
    }

    /**
     * Builds size strings from "item 0" to "item size-1"; page(15) is a full page and page(3) a
     * short one.
     */
    private static List<String> page(int size) {
        List<String> items = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            items.add("item " + i);
        }
        return items;
    }

    @Test
    public void refreshAndLoadMoreThroughTheRefreshLayoutPageTheList() {
        Application app = RuntimeEnvironment.getApplication();
        // Set before the activity is built, so code that reads the application through AppCfg
        // finds it.
        AppCfg.setApp(app);
        BaseToolbarActivity activity = Robolectric.buildActivity(BaseToolbarActivity.class).setup().get();
        // addFragment takes a class name and returns the created instance, cast here to reach the
        // recorded loads.
        PagedFragment fragment = (PagedFragment) activity.addFragment(PagedFragment.class.getName(), null);

        // A pull-to-refresh asks for page 1.
        assertTrue(fragment.refreshLayout.autoRefresh());
        // autoRefresh reaches onLoadData before returning, so the recorded flag can be checked at
        // once.
        assertEquals(Arrays.asList(true), fragment.loads);
        assertTrue(fragment.isRefreshing());
        fragment.onDataLoaded(true, page(15));
        assertFalse(fragment.isRefreshing());
        assertEquals(15, fragment.adapter.getItemCount());
        // 15 items is a full page, so the index moves from 1 to 2 for the next load.
        assertEquals(2, fragment.getPageIndex());
        assertEquals(View.VISIBLE, fragment.refreshLayout.getVisibility());

        // Loading more appends; a page shorter than 15 ends paging.
        assertTrue(fragment.refreshLayout.autoLoadmore());
        assertEquals(Arrays.asList(true, false), fragment.loads);
        fragment.onDataLoaded(false, page(3));
        // Advances the main looper clock by 500 ms so work the refresh layout posted for ending
        // load more runs before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertFalse(fragment.isLoadingMore());
        // 15 + 3 = 18: load more appends to the list rather than replacing it.
        assertEquals(18, fragment.adapter.getItemCount());
        assertTrue(fragment.refreshLayout.isLoadmoreFinished());
        assertFalse(fragment.refreshLayout.autoLoadmore());

        // A new refresh starts over at page 1 and turns paging back on; its error shows the error page.
        assertTrue(fragment.refreshLayout.autoRefresh());
        // The index was 2 after the first full page; a refresh brings it back to 1.
        assertEquals(1, fragment.getPageIndex());
        assertFalse(fragment.refreshLayout.isLoadmoreFinished());
        fragment.onDataError(500, "server busy");
        assertFalse(fragment.isRefreshing());
        // On error the refresh layout is hidden. The state layout's third child (index 2) is read
        // as the error page, and its text is the message that was passed in.
        assertEquals(View.GONE, fragment.refreshLayout.getVisibility());
        TextView errorText = (TextView) fragment.stateLayout.getChildAt(2).findViewById(R.id.default_loading_text);
        assertEquals("server busy", errorText.getText().toString());

        // A refresh that finds nothing shows the empty page and ends the refresh.
        assertTrue(fragment.refreshLayout.autoRefresh());
        // An empty list on refresh; only the end of refreshing is asserted here.
        fragment.onDataLoaded(true, new ArrayList<String>());
        assertFalse(fragment.isRefreshing());
    }
}
