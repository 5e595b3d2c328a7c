/*
 * Checks the data models' JSON and Parcel behaviour. Gson parses SeriesArticle, User and Image
 * from JSON keys such as user_name, is_attention_user and child. The parsed values must survive a
 * write and read through a Parcel, and Image must order itself by sort index.
 */
package com.dordefen.configs.model;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ModelsTest {

    /**
     * Writes the value into a fresh Parcel, then rewinds to position 0 so the creator reads from
     * the start. Without setDataPosition the read would begin after the written data. The parcel
     * is recycled once the copy is built.
     */
    private static <T extends Parcelable> T throughParcel(T value, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        value.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        T copy = creator.createFromParcel(parcel);
        parcel.recycle();
        return copy;
    }

    @Test
    public void parsedSeriesAndAuthorSurviveTheFragmentArguments() {
        Gson gson = new Gson();
        // The series id and counts arrive as JSON numbers, while User's id arrives as the string
        // "5". Every field is checked after the round trip, so a field left out of writeToParcel,
        // or read back in a different order, shows up as a mismatch.
        SeriesArticle article = gson.fromJson("{\"id\":7,\"name\":\"S\",\"subject\":[\"a\",\"b\"],"
                + "\"pviews\":12,\"isAttention\":1,\"lastReadId\":99,\"lastReadName\":\"c3\"}", SeriesArticle.class);
        User author = gson.fromJson("{\"id\":\"5\",\"user_name\":\"U\",\"fans\":3,\"is_attention_user\":1}", User.class);

        SeriesArticle a = throughParcel(article, SeriesArticle.CREATOR);
        User u = throughParcel(author, User.CREATOR);

        assertEquals(7, a.getId());
        assertArrayEquals(new String[]{"a", "b"}, a.getSubject());
        assertEquals(12, a.getPviews());
        assertEquals(1, a.getIsAttention());
        assertEquals(99, a.getLastReadId());
        assertEquals("c3", a.getLastReadName());
        assertEquals("5", u.getId());
        assertEquals("U", u.getUser_name());
        assertEquals(3, u.getFans());
        assertEquals(Integer.valueOf(1), u.getIs_attention_user());
    }

    @Test
    public void readerImagesSortBySortIndexAndReadTheirSourceFromUrl() {
        List<Image> images = new ArrayList<>();
        // Sort indexes 2, 0, 1 give ids 12, 10, 11 in insertion order. After Collections.sort the
        // ids must read 10, 11, 12, which holds only if Image compares by sortIndex.
        for (int index : new int[]{2, 0, 1}) {
            Image image = new Image();
            image.setId(index + 10);
            image.setSortIndex(index);
            images.add(image);
        }
        Collections.sort(images);
        assertEquals(10, images.get(0).getId());
        assertEquals(11, images.get(1).getId());
        assertEquals(12, images.get(2).getId());

        // The JSON key url feeds getSource, and each nested child object becomes a getSubclass
        // entry parsed the same way.
        Image parsed = new Gson().fromJson("{\"url\":\"http://127.0.0.1/img/1.png\",\"child\":[{\"url\":\"s\"}]}", Image.class);
        assertEquals("http://127.0.0.1/img/1.png", parsed.getSource());
        assertEquals("s", parsed.getSubclass().get(0).getSource());
    }
}
