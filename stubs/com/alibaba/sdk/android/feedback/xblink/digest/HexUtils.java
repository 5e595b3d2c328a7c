package com.alibaba.sdk.android.feedback.xblink.digest;

/**
 * Stand-in for the feedback SDK's HexUtils (not served anywhere), with the one member Md5Utils
 * calls: bytes as lower-case hex, two digits per byte.
 */
public class HexUtils {

    private static final char[] DIGITS = "0123456789abcdef".toCharArray();

    public static String bytesToHex(byte[] bytes) {
        char[] out = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            out[2 * i] = DIGITS[(bytes[i] >> 4) & 0xf];
            out[2 * i + 1] = DIGITS[bytes[i] & 0xf];
        }
        return new String(out);
    }
}
