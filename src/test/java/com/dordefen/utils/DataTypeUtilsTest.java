/*
 * Checks which values DataTypeUtils treats as empty across its overloads. Null and zero-length
 * strings, collections, maps and arrays count as empty. A one-space string, a non-empty container
 * and any other non-null object do not. A list or array passed typed as Object gets the same
 * answer.
 */
package com.dordefen.utils;

import android.app.Application;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DataTypeUtilsTest {

    @Test
    public void nullAndEmptyCountAsEmptyWhateverTheType() {
        assertTrue(DataTypeUtils.isEmpty((String) null));
        assertTrue(DataTypeUtils.isEmpty(""));
        // A single space is not empty, so the string is not trimmed before the check.
        assertFalse(DataTypeUtils.isEmpty(" "));
        assertTrue(DataTypeUtils.isEmpty(new ArrayList<String>()));
        assertFalse(DataTypeUtils.isEmpty(Collections.singletonList(1)));
        assertTrue(DataTypeUtils.isEmpty(new HashMap<String, String>()));
        assertTrue(DataTypeUtils.isEmpty(new String[0]));
        assertFalse(DataTypeUtils.isEmpty(new String[]{"a"}));
        // a bean is empty only when it is null
        assertTrue(DataTypeUtils.isEmpty((Object) null));
        assertFalse(DataTypeUtils.isEmpty(new Object()));
        // typed as Object, a list or an array is still looked into
        Object emptyList = new ArrayList<String>();
        Object emptyArray = new int[0];
        assertTrue(DataTypeUtils.isEmpty(emptyList));
        assertTrue(DataTypeUtils.isEmpty(emptyArray));

        // The narrower helpers agree with isEmpty: null counts as empty for lists and for string
        // arrays.
        assertTrue(DataTypeUtils.isListEmpty(null));
        List<String> one = Collections.singletonList("a");
        assertFalse(DataTypeUtils.isListEmpty(one));
        assertTrue(DataTypeUtils.isStringArrayEmpty(null));
        assertTrue(DataTypeUtils.isArrayEmpty(new String[0]));
        assertFalse(DataTypeUtils.isEmptyArray(new String[]{"x"}));
        assertTrue(DataTypeUtils.isNull(null));
        // isNull is a plain null check, so an empty string is not null.
        assertFalse(DataTypeUtils.isNull(""));
    }
}
