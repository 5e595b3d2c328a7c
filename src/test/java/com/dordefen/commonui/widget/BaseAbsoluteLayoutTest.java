/*
 * Inflates the web-view fragment layout, whose root is a BaseAbsoluteLayout, and steps it through
 * each show method. After every step it checks that only the matching child is visible. The layout
 * holds the content plus loading, empty and error pages, so at least four children. The empty and
 * error pages each carry a text view whose message the test reads.
 */
package com.dordefen.commonui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dordefen.commonui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BaseAbsoluteLayoutTest {

    @Test
    public void switchesBetweenLoadingContentEmptyAndErrorAsAPagedListDrivesIt() {
        Application app = RuntimeEnvironment.getApplication();
        BaseAbsoluteLayout layout = (BaseAbsoluteLayout) LayoutInflater.from(app)
                .inflate(R.layout.fragment_web_view, null);
        // The content child here is the web view container; showContent makes it the visible one
        // again.
        View content = layout.findViewById(R.id.id_fragment_web_view);
        // A one-element array so the anonymous listener can increment a count that the test
        // declares.
        final int[] retries = {0};
        layout.setErrorRetryListener(new BaseAbsoluteLayout.OnErrorRetryListener() {
            @Override
            public void onRetry() {
                retries[0]++;
            }
        });

        // Inflated without startState: the content shows and every state page is hidden.
        assertShown(layout, content);

        layout.showLoading();
        assertShown(layout, layout.loadingLayout);

        layout.showContent();
        assertShown(layout, content);

        layout.showEmpty();
        assertShown(layout, layout.emptyLayout);
        assertEquals(app.getString(R.string.content_empty_txt), text(layout.emptyLayout));

        // The given message replaces the error page's text until showError is called.
        layout.showErrorWithText("network down");
        assertShown(layout, layout.errorLayout);
        assertEquals("network down", text(layout.errorLayout));

        // The icon-and-text block of the error page retries; showError restores the default text.
        ((ViewGroup) layout.errorLayout.getChildAt(0)).performClick();
        assertEquals(1, retries[0]);
        layout.showLoading();
        layout.showError();
        assertEquals(app.getString(R.string.content_error_txt), text(layout.errorLayout));
    }

    /**
     * Every child other than the one shown must not be VISIBLE, whether it is GONE or INVISIBLE.
     * The count check fails first if a state page is missing.
     */
    private static void assertShown(BaseAbsoluteLayout layout, View shown) {
        assertTrue(layout.getChildCount() >= 4);
        for (int i = 0; i < layout.getChildCount(); i++) {
            View child = layout.getChildAt(i);
            if (child == shown) {
                assertEquals(View.VISIBLE, child.getVisibility());
            } else {
                assertFalse(child.getVisibility() == View.VISIBLE);
            }
        }
    }

    /**
     * Both the empty and error pages hold a TextView with id default_loading_text, which this
     * reads.
     */
    private static String text(ViewGroup page) {
        TextView text = (TextView) page.findViewById(R.id.default_loading_text);
        return text.getText().toString();
    }
}
