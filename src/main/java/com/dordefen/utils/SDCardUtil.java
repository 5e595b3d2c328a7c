/*
 * Reads the external storage's statistics anew on each call and formats the byte counts with the
 * platform Formatter, which picks the unit.
 */
package com.dordefen.utils;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.text.format.Formatter;

/**
 * Used and free space of the storage the downloads go to, as text (e.g. "1.2 GB").
 */
public class SDCardUtil {

    public static String getUsedSpace(Context context) {
        StatFs stat = stat();
        // Used space is the total bytes minus the bytes still available.
        return Formatter.formatFileSize(context, stat.getTotalBytes() - stat.getAvailableBytes());
    }

    public static String getAvailableSpace(Context context) {
        return Formatter.formatFileSize(context, stat().getAvailableBytes());
    }

    public static String getUsedSize(Context context) {
        return getUsedSpace(context);
    }

    public static String getAvailableSize(Context context) {
        return getAvailableSpace(context);
    }

    private static StatFs stat() {
        // Builds a new StatFs on each call, so each result reflects the storage at that moment.
        return new StatFs(Environment.getExternalStorageDirectory().getPath());
    }
}
