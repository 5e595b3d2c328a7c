/*
 * Checks that FolderTextView, given eight lines of text, measures shorter while folded than after
 * setTextFolder(true), and returns to exactly the folded height after setTextFolder(false). Each
 * height comes from measuredHeight, which measures and lays out the view at a fixed width so that
 * getLayout() can be read afterwards. getTextHolder follows the value last passed to setTextFolder
 * and starts as false.
 */
package com.dordefen.gentlyread.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ContextThemeWrapper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FolderTextViewTest {

    /**
     * The width is fixed at 1000 px so the three measurements differ only by the lines shown. The
     * height is UNSPECIFIED so the view reports the height those lines need.
     */
    private static int measuredHeight(FolderTextView view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        return view.getMeasuredHeight();
    }

    @Test
    public void showsFoldLinesUntilUnfoldedAndFoldsBack() {
        FolderTextView view = new FolderTextView(new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
                android.support.v7.appcompat.R.style.Theme_AppCompat_Light));
        // Eight newline-separated lines, more than the fold keeps, as the line-count assertion
        // below confirms.
        view.setText("1\n2\n3\n4\n5\n6\n7\n8");

        int folded = measuredHeight(view);
        assertFalse(view.getTextHolder());
        // The layout keeps every line, so the caller can tell that folding hides some of them.
        assertTrue(view.getLayout().getLineCount() > view.getFoldLine());

        view.setTextFolder(true);
        int unfolded = measuredHeight(view);
        assertTrue(view.getTextHolder());
        assertTrue(unfolded > folded);

        view.setTextFolder(false);
        assertFalse(view.getTextHolder());
        // The refolded height must equal the first folded height, so folding back gives the same
        // view as before it was unfolded.
        assertEquals(folded, measuredHeight(view));
    }
}
