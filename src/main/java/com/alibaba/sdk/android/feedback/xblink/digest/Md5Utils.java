/*
 * Computes the MD5 hash of a string as hex text. md5 encodes the string as UTF-8, digestHex hashes
 * the bytes through digest2 with the named algorithm, and HexUtils turns the digest into a string.
 */
package com.alibaba.sdk.android.feedback.xblink.digest;


import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;

public class Md5Utils {

    public static String md5(String string) {
        // A null input returns null instead of a hash, and so does a failed UTF-8 encoding below.
        if (string == null) {
            return null;
        }
        try {
            return digestHex(string.getBytes("utf-8"), "MD5");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static byte[] digest2(byte[] string, String algorithm) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance(algorithm);
            return messageDigest.digest(string);
        } catch (GeneralSecurityException e)
        {
            // A missing algorithm becomes an unchecked exception, so md5 declares no checked
            // exception.
            throw new IllegalStateException("Security exception", e);
        }
    }

    private static String digestHex(byte[] string, String algorithm) {
        return HexUtils.bytesToHex(digest2(string, algorithm));
    }
}
