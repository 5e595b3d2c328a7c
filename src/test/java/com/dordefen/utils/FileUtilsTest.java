/*
 * Checks FileUtils' file-name and size formatting. It then builds a chapter folder of three
 * 100-byte files inside the download directory, measures it, and deletes it whole.
 */
package com.dordefen.utils;

import android.app.Application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class FileUtilsTest {

    @Test
    public void extensionsAndSizes() {
        // The extension is taken from the file name alone: the dot in folder b.c is ignored, and a
        // name without a dot gives "".
        assertEquals("jpg", FileUtils.getFileExtension("/a/b.c/photo.jpg"));
        assertEquals("", FileUtils.getFileExtension("/a/b.c/photo"));
        assertEquals("amr", FileUtils.getFileSuffix("voice.amr"));
        // Sizes below 1024 are shown in bytes. 1536 is 1.5 × 1024, shown with two decimals as
        // 1.50K, and 2 × 1024 × 1024 gives 2.00M.
        assertEquals("512B", FileUtils.formatFileSize(512));
        assertEquals("1.50K", FileUtils.formatFileSize(1536));
        assertEquals("2.00M", FileUtils.formatFileSize(2 * 1024 * 1024));
    }

    @Test
    public void aChapterFolderIsMeasuredAndDeletedWhole() throws Exception {
        File chapterDir = new File(FileUtils.getDownloadDir(), "12");
        // external storage may keep an earlier test's folders in this run
        FileUtils.deleteFile(chapterDir);
        assertTrue(chapterDir.mkdirs());
        for (int i = 0; i < 3; i++) {
            FileOutputStream out = new FileOutputStream(new File(chapterDir, String.valueOf(i)));
            out.write(new byte[100]);
            out.close();
        }
        // getDownloadDir is the folder at getDownloadPath, so a chapter folder is that path plus
        // "/" and the chapter id.
        assertEquals(FileUtils.getDownloadPath() + "/12", chapterDir.getAbsolutePath());
        // The size sums files inside subfolders: 3 × 100 = 300. This holds only if the download
        // folder has nothing else, which the earlier delete ensures.
        assertEquals(300, FileUtils.getFileSize(FileUtils.getDownloadDir()));

        assertTrue(FileUtils.deleteFile(new File(FileUtils.getDownloadPath() + "/12")));
        assertFalse(chapterDir.exists());
        // A folder that no longer exists measures 0.
        assertEquals(0, FileUtils.getFileSize(chapterDir));
    }
}
