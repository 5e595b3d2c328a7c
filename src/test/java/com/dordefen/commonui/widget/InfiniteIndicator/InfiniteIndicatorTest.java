/*
 * Runs the app's DefaultInfiniteIndicator inside a real activity with a binder that shows each
 * page's position. It then advances the main looper's clock to watch the automatic paging. With
 * three pages, each 3 seconds moves to the next, and the real position wraps from 2 back to 0.
 * With one page, the adapter holds a single item and the pager stays put.
 */
package com.dordefen.commonui.widget.InfiniteIndicator;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.dordefen.commonui.R;
import com.dordefen.configs.model.IPage;
import com.dordefen.gentlyread.widget.DefaultInfiniteIndicator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class InfiniteIndicatorTest {

    /** The app's indicator, with pages that show their position. */
    static class Banner extends DefaultInfiniteIndicator {
        Banner(Context context) {
            super(context);
        }

        @Override
        protected ViewBinder getViewBinder() {
            return (context, position, page, recycledView, rootView, listener) -> {
                // Reuses the recycled TextView when the pager offers one; otherwise it makes a new
                // one.
                TextView view = recycledView != null ? (TextView) recycledView : new TextView(context);
                view.setText(String.valueOf(position));
                return view;
            };
        }
    }

    private static int shownPage(ViewPager pager) {
        // The pager's current item indexes the adapter's range, and getRealPosition maps it back
        // to a data index from 0 to n-1.
        return ((RecyleAdapter) pager.getAdapter()).getRealPosition(pager.getCurrentItem());
    }

    @Test
    public void pagesAdvanceOnTheMainLooperAndTheFirstFollowsTheLast() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Banner banner = new Banner(activity);
        // Set as the content view so the banner is attached to the activity's window, as it would
        // be on screen.
        activity.setContentView(banner);
        ViewPager pager = (ViewPager) banner.findViewById(R.id.id_infinite_view_pager);

        banner.setData(Arrays.asList(new IPage(), new IPage(), new IPage()));
        assertEquals(0, shownPage(pager));
        // Starting at 0, four 3-second steps give 1, 2, 0, 1, so the first page follows the last.
        int[] expected = {1, 2, 0, 1};
        for (int page : expected) {
            // idleFor advances the looper's clock rather than waiting in real time, so each
            // 3-second interval passes instantly.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            assertEquals(page, shownPage(pager));
        }

        // A single page neither loops nor moves.
        banner.setData(Collections.singletonList(new IPage()));
        // With one page the adapter count is 1, so there are no extra items to loop through.
        assertEquals(1, pager.getAdapter().getCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // Ten seconds covers more than three intervals, yet the raw current item is still 0.
        assertEquals(0, pager.getCurrentItem());
    }
}
