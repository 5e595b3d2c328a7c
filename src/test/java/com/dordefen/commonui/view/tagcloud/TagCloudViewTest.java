/*
 * Checks TagCloudView with three Labels. Each Label becomes one child, and a click reports that
 * child's index, not the Label's id of 7, 8 or 9. Layout flows the children left to right and
 * starts a new row for a child that does not fit the width.
 */
package com.dordefen.commonui.view.tagcloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TagCloudViewTest {

    /**
     * Measures at an exact width with unbounded height, then lays out at the measured size, as a
     * parent would.
     */
    private static void layOut(TagCloudView view, int width) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }

    @Test
    public void clickReportsTheTagIndexAndNarrowRowsWrap() {
        TagCloudView view = new TagCloudView(RuntimeEnvironment.getApplication());
        view.setTags(Arrays.asList(new Label(7, "one"), new Label(8, "two", 2), new Label(9, "three")));
        List<Integer> clicked = new ArrayList<>();
        view.setOnTagClickListener(clicked::add);

        assertEquals(3, view.getChildCount());
        view.getChildAt(2).performClick();
        view.getChildAt(0).performClick();
        assertEquals(Arrays.asList(2, 0), clicked);

        // At 100000 px all three fit on one row, so the third child shares the first child's top.
        layOut(view, 100000);
        assertEquals(view.getChildAt(0).getTop(), view.getChildAt(2).getTop());
        assertTrue(view.getChildAt(1).getLeft() > view.getChildAt(0).getRight());

        // At 1 px no two tags fit together, so each starts its own row at the left edge.
        layOut(view, 1);
        assertTrue(view.getChildAt(1).getTop() > view.getChildAt(0).getTop());
        assertTrue(view.getChildAt(2).getTop() > view.getChildAt(1).getTop());
        assertEquals(view.getChildAt(0).getLeft(), view.getChildAt(2).getLeft());
    }
}
