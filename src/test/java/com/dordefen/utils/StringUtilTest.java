/*
 * Pins StringUtil's number shortening into 万 and 亿 units, its two text-length measures,
 * phone-number checks and random name strings, run under Robolectric.
 */
package com.dordefen.utils;

import android.app.Application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StringUtilTest {

    @Test
    public void countsAreShortenedFromTenThousandOn() {
        assertEquals("0", StringUtil.formatNumber(0));
        assertEquals("9999", StringUtil.formatNumber(9999));
        assertEquals("1万", StringUtil.formatNumber(10000));
        assertEquals("1.2万", StringUtil.formatNumber(12345));
        // 99999999 is 9999.9999万 and shows as 9999.9万, so the decimal is cut, not rounded up to
        // 10000万 or 1亿.
        assertEquals("9999.9万", StringUtil.formatNumber(99999999));
        assertEquals("1.5亿", StringUtil.formatNumber(150000000));
        assertEquals("2.3万", StringUtil.formatCount(23456));
        // Negative counts show as 0.
        assertEquals("0", StringUtil.formatCount(-3));
    }

    @Test
    public void textLengthsPhoneNumbersAndNames() {
        // a Chinese character counts 2 for the nickname limit, 1 for the resume counter
        assertEquals(6, StringUtil.getLength("ab中文"));
        assertEquals(4, StringUtil.getCharCount("ab中文"));
        // The emoji is one surrogate pair, so a, the emoji and b count as 3.
        assertEquals(3, StringUtil.getCharCount("a\uD83D\uDE00b"));

        assertTrue(StringUtil.isPhoneNumber("13812345678"));
        // A number starting 12 is refused, and so is a ten-digit number in the next case.
        assertFalse(StringUtil.isPhoneNumber("12812345678"));
        assertFalse(StringUtil.isPhoneNumber("1381234567"));
        assertFalse(StringUtil.isMobileNumber(null));

        assertEquals(32, StringUtil.createRandomName().length());
        // Two calls must differ, so the name cannot be a fixed value.
        assertNotEquals(StringUtil.createRandomName(), StringUtil.createRandomName());
        assertTrue(StringUtil.getRandomString().matches("[a-z0-9]{16}"));
    }
}
