package com.dordefen.utils;

import android.os.Environment;

import java.io.File;
import java.util.Locale;

/**
 * The app's folders on external storage, all under "gentlyreader" in the storage root:
 * download (one folder per chapter id), cache (audio recordings under cache/audio), update
 * and images.
 */
public class FileUtils {

    private static final String ROOT_DIR = "gentlyreader";

    /** The external storage root, or "" when no storage is mounted. */
    public static String getStoragePath() {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return "";
        }
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    public static String getRootPath() {
        return getStoragePath() + File.separator + ROOT_DIR;
    }

    public static File getDownloadDir() {
        return new File(getRootPath(), "download");
    }

    public static String getDownloadDirPath() {
        return getDownloadDir().getAbsolutePath();
    }

    public static String getDownloadPath() {
        return getDownloadDirPath();
    }

    public static File getUpdateDir() {
        return new File(getRootPath(), "update");
    }

    /** The folder saved pictures go to, created when missing. */
    public static File getImageSaveDir() {
        File dir = new File(getRootPath(), "images");
        dir.mkdirs();
        return dir;
    }

    /** The folder for audio recordings, created when missing; null when it can't be made. */
    public static File getAudioCacheDir() {
        if (getStoragePath().isEmpty()) {
            return null;
        }
        File dir = new File(getRootPath(), "cache" + File.separator + "audio");
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        return dir;
    }

    /** The extension after the last dot of the file name, without the dot; "" when none. */
    public static String getFileExtension(String path) {
        if (path == null) {
            return "";
        }
        String name = path.substring(path.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1);
    }

    public static String getFileSuffix(String path) {
        return getFileExtension(path);
    }

    /** Bytes in a file, or in all files under a folder; 0 for a missing one. */
    public static long getFileSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFileSize(child);
            }
        }
        return size;
    }

    /** Bytes as "512B", "1.50K", "2.00M" or "1.25G". */
    public static String formatFileSize(long size) {
        if (size < 1024) {
            return size + "B";
        }
        if (size < 1024 * 1024) {
            return String.format(Locale.US, "%.2fK", size / 1024.0);
        }
        if (size < 1024L * 1024 * 1024) {
            return String.format(Locale.US, "%.2fM", size / (1024.0 * 1024));
        }
        return String.format(Locale.US, "%.2fG", size / (1024.0 * 1024 * 1024));
    }

    /** Deletes a file, or a folder with all it holds; true when it is gone. */
    public static boolean deleteFile(File file) {
        if (file == null || !file.exists()) {
            return true;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        return file.delete();
    }

    public static boolean deleteRecursively(File file) {
        return deleteFile(file);
    }
}
