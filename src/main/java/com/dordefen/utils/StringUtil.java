package com.dordefen.utils;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;
import java.util.UUID;
import java.util.regex.Pattern;

/**
 * Counts shown on screen, generated file and object names, and phone number checks.
 */
public class StringUtil {

    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final String CHARS = "abcdefghijklmnopqrstuvwxyz0123456789";
    private static final Random RANDOM = new Random();

    /**
     * Below 10000 the number is shown as it is; from 10000 on in units of 万 (10^4) and from
     * 10^8 on in units of 亿, with one decimal that is dropped when it is 0: 12345 gives "1.2万",
     * 20000 gives "2万", 150000000 gives "1.5亿".
     */
    public static String formatNumber(long number) {
        if (number < 10000) {
            return String.valueOf(number);
        }
        if (number < 100000000) {
            return oneDecimal(number / 1000) + "万";
        }
        return oneDecimal(number / 10000000) + "亿";
    }

    /**
     * A count as formatNumber shows it; counts below 0 show as "0".
     */
    public static String formatCount(long count) {
        return formatNumber(Math.max(0, count));
    }

    // tenths, e.g. 12 -> "1.2", 20 -> "2"
    private static String oneDecimal(long tenths) {
        long whole = tenths / 10;
        long decimal = tenths % 10;
        return decimal == 0 ? String.valueOf(whole) : whole + "." + decimal;
    }

    /**
     * Length in which each character outside ASCII (e.g. a Chinese character) counts 2.
     */
    public static int getLength(String text) {
        if (text == null) {
            return 0;
        }
        int length = 0;
        for (int i = 0; i < text.length(); i++) {
            length += text.charAt(i) < 128 ? 1 : 2;
        }
        return length;
    }

    /**
     * Number of characters as a reader counts them: a character outside the BMP (an emoji) is one.
     */
    public static int getCharCount(String text) {
        return text == null ? 0 : text.codePointCount(0, text.length());
    }

    /** A mainland mobile number: 11 digits starting with 13 to 19. */
    public static boolean isMobileNumber(String number) {
        return number != null && MOBILE.matcher(number).matches();
    }

    public static boolean isPhoneNumber(String number) {
        return isMobileNumber(number);
    }

    /** 32 hex digits of a random UUID. */
    public static String createRandomName() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    public static String generateRandomName() {
        return createRandomName();
    }

    public static String getUniqueName() {
        return createRandomName();
    }

    /** 16 random lower-case letters and digits. */
    public static String getRandomString() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 16; i++) {
            sb.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
        }
        return sb.toString();
    }

    /** The current time to the millisecond and four random digits, e.g. 20240101120000123_0427. */
    public static String createFileName() {
        String time = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US).format(new Date());
        return time + "_" + String.format(Locale.US, "%04d", RANDOM.nextInt(10000));
    }

    /**
     * Escapes text written by users before it is put into a format read by Html.fromHtml, so its
     * markup shows as typed; null stays null.
     */
    public static String htmlEncode(String text) {
        return text == null ? null : TextUtils.htmlEncode(text);
    }
}
