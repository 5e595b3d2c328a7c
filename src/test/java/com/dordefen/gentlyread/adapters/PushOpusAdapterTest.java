/*
 * Checks how PushOpusAdapter orders images and its trailing append tag after replaceItems and
 * appendItem.
 */
package com.dordefen.gentlyread.adapters;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushOpusAdapterTest {

    private static PushOpusAdapter.ItemData image(String url) {
        // An image item with the given URL and an empty second field.
        return new PushOpusAdapter.ItemData(url, "", PushOpusAdapter.TYPE_IMAGE);
    }

    @Test
    public void imagesGoBeforeTheAppendTagThroughTheBaseCalls() {
        PushOpusAdapter adapter = new PushOpusAdapter(RuntimeEnvironment.getApplication());
        adapter.replaceItems(Arrays.asList(image("a"), image("b"), image("c")));
        adapter.appendItem(image("d"));

        // Three replaced images plus one appended give four images, plus the tag: five rows, with
        // "d" at index 3 and the tag last at index 4.
        assertEquals(5, adapter.getItemCount());
        assertEquals("d", adapter.getItem(3).imageUrl);
        assertEquals(PushOpusAdapter.TYPE_APPEND_TAG, adapter.getItemViewType(4));
        assertEquals(PushOpusAdapter.TYPE_IMAGE, adapter.getItemViewType(0));
    }
}
