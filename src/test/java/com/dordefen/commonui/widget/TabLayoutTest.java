/*
 * Exercises three tab widgets under Robolectric: tap and programmatic selection on
 * CommonTabLayout, a SlidingTabLayout kept in step with a ViewPager, and the badge views of
 * CommonTabLayout and SegmentTabLayout. Each test builds its widget on the shared test Application
 * and feeds it tab data. It then reads results back through the widget's child views,
 * getCurrentTab, and a Recorder listener that logs every callback in order.
 */
package com.dordefen.commonui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.dordefen.commonui.widget.listener.CustomTabEntity;
import com.dordefen.commonui.widget.listener.OnTabSelectListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TabLayoutTest {

    /**
     * Robolectric's application context. It constructs every widget and the pager, so no Activity
     * or window is involved.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** Records the listener calls as "select 2", "reselect 2". */
    private static class Recorder implements OnTabSelectListener {
        /**
         * Callbacks are logged in arrival order. The tests compare the whole list, so an extra or
         * missing callback fails the assertion.
         */
        final List<String> calls = new ArrayList<>();

        @Override
        public void onTabSelect(int position) {
            calls.add("select " + position);
        }

        @Override
        public void onTabReselect(int position) {
            calls.add("reselect " + position);
        }
    }

    /**
     * Builds a tab entry with the given title and fixed framework star icons, so icon lookups
     * resolve without app resources.
     */
    private static CustomTabEntity entity(final String title) {
        return new CustomTabEntity() {
            @Override
            public String getTabTitle() {
                return title;
            }

            @Override
            public int getTabSelectedIcon() {
                return android.R.drawable.star_on;
            }

            @Override
            public int getTabUnselectedIcon() {
                return android.R.drawable.star_off;
            }
        };
    }

    /**
     * Tapping the already-current tab 2 a second time gives "reselect 2", not a second select.
     * setCurrentTab(0) moves the selection without any callback, which is why the log goes
     * straight from "reselect 2" to "reselect 0" when tab 0 is tapped next. Tapping tab 1 then
     * selects it.
     */
    @Test
    public void tapsSelectOrReselectAndSetCurrentTabMovesTheSelection() {
        CommonTabLayout layout = new CommonTabLayout(app);
        List<CustomTabEntity> entities = new ArrayList<>();
        entities.add(entity("a"));
        entities.add(entity("b"));
        entities.add(entity("c"));
        layout.setTabData(entities);
        Recorder recorder = new Recorder();
        layout.setOnTabSelectListener(recorder);

        // Tabs are direct children of the layout, indexed as in setTabData, and performClick runs
        // a tab's click handling synchronously.
        layout.getChildAt(2).performClick();
        layout.getChildAt(2).performClick();
        assertEquals(2, layout.getCurrentTab());

        // This is programmatic selection, and the expected log below has no entry for this call.
        layout.setCurrentTab(0);
        layout.getChildAt(0).performClick();
        layout.getChildAt(1).performClick();
        assertEquals(1, layout.getCurrentTab());

        List<String> expected = new ArrayList<>();
        expected.add("select 2");
        expected.add("reselect 2");
        expected.add("reselect 0");
        expected.add("select 1");
        assertEquals(expected, recorder.calls);
    }

    /**
     * A tap on the strip must move the pager. A pager move must move the strip without reporting a
     * tab select.
     */
    @Test
    public void slidingTabsAndViewPagerFollowEachOther() {
        ViewPager pager = new ViewPager(app);
        // A minimal three-page adapter. Each page is a blank View added to and removed from the
        // container, and each page serves as its own key object.
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 3;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = new View(container.getContext());
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        SlidingTabLayout layout = new SlidingTabLayout(app);
        layout.setViewPager(pager, new String[]{"a", "b", "c"});
        Recorder recorder = new Recorder();
        layout.setOnTabSelectListener(recorder);
        // The sliding layout holds its tabs inside its first child, so tabs are reached one level
        // down.
        ViewGroup strip = (ViewGroup) layout.getChildAt(0);

        strip.getChildAt(2).performClick();
        assertEquals(2, pager.getCurrentItem());
        assertEquals("select 2", recorder.calls.get(0));

        // This change is driven by the pager. The tab follows, but the recorder stays at one call,
        // so only the earlier tap notified the listener.
        pager.setCurrentItem(1);
        assertEquals(1, layout.getCurrentTab());
        assertEquals(1, recorder.calls.size());
    }

    /**
     * showMsg with 7 shows "7", and 120, which is above 99, is rendered as "99+". A tab never
     * given a message keeps its badge GONE. Index 3, past the two tabs, gives null rather than
     * throwing.
     */
    @Test
    public void badgesShowCountsAndDotsAndHide() {
        CommonTabLayout common = new CommonTabLayout(app);
        List<CustomTabEntity> entities = new ArrayList<>();
        entities.add(entity("a"));
        entities.add(entity("b"));
        common.setTabData(entities);

        common.showMsg(1, 7);
        // The later text check after showMsg(1, 120) reads this same reference, so the widget must
        // reuse one MsgView per tab.
        MsgView msgView = common.getMsgView(1);
        assertEquals(View.VISIBLE, msgView.getVisibility());
        assertEquals("7", msgView.getText().toString());
        common.showMsg(1, 120);
        assertEquals("99+", msgView.getText().toString());
        assertEquals(View.GONE, common.getMsgView(0).getVisibility());
        assertNull(common.getMsgView(3));

        SegmentTabLayout segment = new SegmentTabLayout(app);
        segment.setTabData(new String[]{"a", "b"});
        segment.showDot(0);
        // In the segment layout each tab is a container whose second child is the badge. showDot
        // makes it visible with empty text, and hideMsg sets it GONE.
        MsgView dot = (MsgView) ((ViewGroup) segment.getChildAt(0)).getChildAt(1);
        assertEquals(View.VISIBLE, dot.getVisibility());
        assertEquals("", dot.getText().toString());
        segment.hideMsg(0);
        assertEquals(View.GONE, dot.getVisibility());
    }
}
