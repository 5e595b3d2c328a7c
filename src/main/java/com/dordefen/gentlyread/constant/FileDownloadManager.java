/*
 * Wraps the system DownloadManager to fetch an update APK, check on it and install it.
 * enqueueDownload builds the request, saves the file into the update folder and stores the
 * returned id in shared preferences. getDownloadStatus and getLocalUri look that id up in the
 * download table, and installApk hands the finished file to the package installer.
 */
package com.dordefen.gentlyread.constant;

import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import com.dordefen.configs.model.UpdateApkInfo;
import com.dordefen.configs.sharedpref.SharePreHelper;
import com.dordefen.utils.FileUtils;

import java.io.File;

public class FileDownloadManager {
    private static FileDownloadManager instance;

    private DownloadManager downloadManager;

    private FileDownloadManager() {
    }

    public static FileDownloadManager getInstance() {
        if (instance == null) {
            instance = new FileDownloadManager();
        }
        return instance;
    }

    /**
     * Looked up from the application context and cached, so the service handle does not hold on to
     * the passed context.
     */
    public DownloadManager getDownloadManager(Context context) {
        if (downloadManager == null) {
            downloadManager = (DownloadManager) context.getApplicationContext().getSystemService(Context.DOWNLOAD_SERVICE);
        }
        return downloadManager;
    }

    public long enqueueDownload(Context context, UpdateApkInfo info) {
        Uri uri = Uri.parse(info.getUrl());
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
        request.setAllowedOverRoaming(true);
        request.setVisibleInDownloadsUi(true);
        File folder = FileUtils.getUpdateDir();
        // The folder is not created here; if it is missing, nothing is queued and -1 is returned.
        if (!folder.exists()) return -1;
        // For example, a name of 2.1 gives gentlyread_2.1.apk.
        String name = "gentlyread_" + info.getName() + ".apk";
        // The APK is saved directly inside the update folder checked above.
        request.setDestinationUri(Uri.fromFile(new File(folder, name)));
        request.setTitle("轻点漫画");
        DownloadManager manager = getDownloadManager(context);
        long downloadId = manager.enqueue(request);
        // The id is stored so the download can be looked up later by the status and uri queries.
        SharePreHelper.getInstance().setDownloadIds(downloadId);
        return downloadId;
    }

    // 下载到本地后执行安装
    public void installApk(Context context, File file) {
        if (file == null || !file.isFile() || !file.exists()) {
            Toast.makeText(context, "下载升级错误,请重试....", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK is needed when context is not an Activity, and the read grant lets the
        // installer open a content uri.
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //如果SDK版本>=24，即：Build.VERSION.SDK_INT >= 24
            String authority = context.getApplicationContext().getPackageName() + ".provider";
            uri = FileProvider.getUriForFile(context, authority, file);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        try {
            // If no app can handle the install intent, the exception is ignored and nothing is
            // shown.
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
        }
    }

    /**
     * Uri转换
     *
     * @param id      downloadId
     * @return 本地文件uri
     */
    public String getLocalUri(Context context, long id) {
        // Stays empty when no row matches the id.
        String uri = "";
        DownloadManager manager = getDownloadManager(context);
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(id);
        Cursor cursor = manager.query(query);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                uri = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
            }
            cursor.close();
        }
        return uri;
    }

    /**
     * @param context   上下文对象
     * @param downloadId 下载ID
     * @return 如果获取到状态则约定返回 DownloadManager.STATUS_*,如果获取失败则约定返回-1
     */
    public int getDownloadStatus(Context context, long downloadId) {
        int status = -1;
        DownloadManager downloadManager = getDownloadManager(context);
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
        Cursor cursor = downloadManager.query(query);
        if (cursor != null) {
            // The finally closes the cursor even if the status column is missing and the lookup
            // throws.
            try {
                if (cursor.moveToFirst()) {
                    status = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS));
                }
            } finally {
                cursor.close();
            }
        }
        return status;
    }

}
