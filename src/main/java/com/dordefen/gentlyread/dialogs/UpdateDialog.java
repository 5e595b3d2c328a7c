/*
 * Presents an available app update and carries out its download and install. Confirming an
 * optional update hands the download to the system DownloadManager and closes the dialog at once.
 * A forced update (isUpdate 1) downloads in-app with a progress bar and keeps the dialog open
 * until the AsyncTask ends. The in-app path clears the update directory, writes a timestamp-named
 * APK there and checks its length against the reported total before installing. A download id
 * saved in SharePreHelper links repeated attempts through the system manager.
 */
package com.dordefen.gentlyread.dialogs;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dordefen.commonui.view.DialogBase;
import com.dordefen.configs.AppCfg;
import com.dordefen.configs.model.UpdateApkInfo;
import com.dordefen.configs.sharedpref.SharePreHelper;
import com.dordefen.gentlyread.R;
import com.dordefen.gentlyread.constant.FileDownloadManager;
import com.dordefen.networks.FileDownload;
import com.dordefen.utils.FileUtils;

import java.io.File;
import java.net.URI;

/**
 * 升级的弹窗
 */
public class UpdateDialog extends DialogBase {

    @BindView(R.id.id_update_title)
    TextView tvVersion;

    @BindView(R.id.id_update_content)
    TextView tvContent;

    @BindView(R.id.progress)
    ProgressBar mProgressbar;

    /**
     * Marks that no download id is saved; the switch below also compares the returned status
     * against it.
     */
    private static final int INVALID_ID = -1;

    /**
     * Set on each download run; holds the request for the APK currently being fetched.
     */
    private FileDownload fileDownload;
    /**
     * Recreated whenever the previous task is finished or cancelled, because an AsyncTask can run
     * only once.
     */
    private DownloadApkTask downloadTask;
    /**
     * Target file of the current in-app download; its length is checked against the reported total
     * when the download ends.
     */
    private File apkFile;

    private UpdateApkInfo updateInfo;

    /**
     * Update directory. applyOptions sets it before the task starts, and the task reads it when
     * building the file path.
     */
    private File downloadDir;

    /**
     * Package-private; UpdateVersion creates it and sets cancelability from the same isUpdate
     * flag.
     */
    UpdateDialog(@NonNull Activity context, UpdateApkInfo updateInfo) {
        super(context, R.style.base_dialog_theme);
        this.updateInfo = updateInfo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_update_hint);
        ButterKnife.bind(this);

        // Without info, the texts keep their layout defaults.
        if (updateInfo != null) {
            tvVersion.setText(activity.getString(R.string.update_app_title, updateInfo.getName()));
            tvContent.setText(updateInfo.getContent());
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @OnClick({R.id.id_dialog_cancel, R.id.id_dialog_confirm})
    void onClick(View view) {
        int id = view.getId();
        if (id == R.id.id_dialog_cancel) {
            // A forced update ignores cancel, so this button cannot close the dialog.
            if (updateInfo != null && updateInfo.getIsUpdate() == 1) return;
            dismiss();

        } else if (id == R.id.id_dialog_confirm) {
            // Optional updates go to the system download manager and close at once; forced ones
            // download in place with visible progress.
            if (updateInfo.getIsUpdate() != 1) {
                applyWindowType();

                dismiss();
            } else {
                applyOptions();
            }
        }
    }

    private void applyWindowType() {
        // If the system downloads provider is disabled, the in-app download is used instead.
        if (!isDownloadManagerEnabled(activity)) {
            applyOptions();
            return;
        }
        // Id saved by an earlier request through the system manager, or INVALID_ID when there is
        // none.
        long downloadId = SharePreHelper.getInstance().getDownloadIds();
        FileDownloadManager downloadManager = FileDownloadManager.getInstance();
        if (downloadId != INVALID_ID) {
            int downloadStatus = downloadManager.getDownloadStatus(activity, downloadId);
            switch (downloadStatus) {
                case DownloadManager.STATUS_PENDING:
                case DownloadManager.STATUS_RUNNING:
                case DownloadManager.STATUS_PAUSED:
                    // An active download is left to continue, and nothing new is queued.
                    break;
                // 找不到下载任务或下载失败
                case INVALID_ID:
                case DownloadManager.STATUS_FAILED:
                    //重新开始下载
                    downloadManager.enqueueDownload(activity, updateInfo);
                    break;
                case DownloadManager.STATUS_SUCCESSFUL:
                    String localUri = downloadManager.getLocalUri(activity, downloadId);
                    // A successful entry with no local file is removed, then falls through to a
                    // fresh enqueue.
                    if (TextUtils.isEmpty(localUri)) {
                        downloadManager.getDownloadManager(activity).remove(downloadId);
                    } else {
                        // Clears the saved id so a later check does not reuse this finished
                        // download.
                        SharePreHelper.getInstance().setDownloadIds(INVALID_ID);
                        File file = new File(Uri.parse(localUri).getPath());
                        if (!file.exists() || !file.isFile()) {
                            downloadManager.enqueueDownload(activity, updateInfo);
                            break;
                        }
                        int versionCode = AppCfg.getVersionCode(activity);
                        // Installs only when the offered version code exceeds the installed one,
                        // e.g. 13 over 12; equal codes fall through to a new enqueue.
                        if (updateInfo.getVersionCode() > versionCode) {
                            downloadManager.installApk(activity, file);
                            break;
                        }
                    }
                    downloadManager.enqueueDownload(activity, updateInfo);
                    break;
                default:
                    break;
            }
        } else {
            // No saved id means nothing was queued before, so a download starts.
            downloadManager.enqueueDownload(activity, updateInfo);
        }
    }

    /**
     * Checks the enabled state of the system downloads provider package. Any disabled state, or an
     * exception such as the package being absent, counts as unavailable.
     */
    private boolean isDownloadManagerEnabled(Context ctx) {
        try {
            int enabledSetting = ctx.getPackageManager()
                    .getApplicationEnabledSetting("com.android.providers.downloads");
            return !(enabledSetting == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER
                    || enabledSetting == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED
                    || enabledSetting == PackageManager.COMPONENT_ENABLED_STATE_DISABLED);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private void applyOptions() {

        // An AsyncTask can execute only once, so a fresh one replaces a null, cancelled or
        // finished task.
        if (downloadTask == null || downloadTask.isCancelled()
                || downloadTask.getStatus() == AsyncTask.Status.FINISHED) {
            downloadTask = new DownloadApkTask();
        }

        // A second tap while downloading only shows a toast.
        if (downloadTask.getStatus() == AsyncTask.Status.RUNNING) {
            Toast.makeText(activity, "正在玩命下载...", Toast.LENGTH_SHORT).show();
            return;
        }

        String basePath = FileUtils.getStoragePath();
        // An empty storage path aborts before any view or file is touched.
        if (TextUtils.isEmpty(basePath)) {
            Toast.makeText(activity, "内存卡不可用", Toast.LENGTH_SHORT).show();
            return;
        }

        downloadDir = FileUtils.getUpdateDir();
        if (downloadDir.exists()) {
            // Old update files are cleared on a background task.
            new RemoveFileTask().execute(new File[]{downloadDir});
        }

        // The texts are hidden to make room for the progress bar while downloading.
        tvVersion.setVisibility(View.GONE);
        tvContent.setVisibility(View.GONE);
        mProgressbar.setVisibility(View.VISIBLE);
        // Passes updateInfo as the task's only argument, which download reads as updateInfo[0].
        downloadTask.execute(updateInfo);
    }

    /**
     * Removes the update directory's contents off the main thread.
     */
    static class RemoveFileTask extends AsyncTask<File[], Object, Boolean> {
        @Override
        protected Boolean doInBackground(File[]... downloadDir) {
            return deleteFiles(downloadDir[0]);
        }

        protected Boolean deleteFiles(File... downloadDir) {
            File down = downloadDir[0];
            deleteRecursively(down);
            return down.exists();
        }

        /**
         * Deletes files only. Directories are descended into but kept, so the folder structure
         * stays in place.
         */
        private void deleteRecursively(File file) {
            if (file == null || !file.exists()) return;
            if (file.isFile()) {
                file.delete();
            } else if (file.isDirectory()) {
                File[] files = file.listFiles();
                // listFiles can return null on an I/O error; that case and an empty folder are
                // both skipped.
                if (files != null && files.length > 0) {
                    for (File one : files) {
                        deleteRecursively(one);
                    }
                }
            }
        }
    }

    /**
     * Non-static so it can reach the dialog's progress bar, apkFile and dismiss.
     */
    class DownloadApkTask extends AsyncTask<UpdateApkInfo, Integer, Integer> {

        /**
         * Total size from the last progress callback. It stays 0 if no callback arrived, and the
         * length check then compares against 0.
         */
        private Long totalBytes = 0L;
        @Override
        protected Integer doInBackground(UpdateApkInfo... updateInfo) {
            return download(updateInfo);
        }

        @Override
        protected void onPostExecute(Integer result) {
            onDownloadFinished(result);
        }

        protected Integer download(UpdateApkInfo... updateInfo) {
            // A missing argument or missing info yields -1, the failure code that
            // onDownloadFinished checks.
            if (updateInfo == null || updateInfo.length == 0) return -1;
            UpdateApkInfo info = updateInfo[0];
            if (info == null) return -1;
            if (downloadDir != null && !downloadDir.exists()) downloadDir.mkdirs();
            if (TextUtils.isEmpty(downloadDir.getAbsolutePath())) return -1;
            // The file is named by seconds since the epoch, e.g. currentTimeMillis 1234567 gives
            // 1234.apk in the update directory.
            URI uri = URI.create(downloadDir.getAbsolutePath() + "/" + (System.currentTimeMillis() / 1000) + ".apk");
            apkFile = new File(uri.getRawPath());
            fileDownload = new FileDownload(activity, info.getUrl(), uri, new FileDownload.RequestListener() {
                @Override
                public void onProgress(int totalSize, int downloadSize) {
                    totalBytes = (long ) totalSize;
                    // Percent done, e.g. 512 of 2048 bytes sets 25.
                    mProgressbar.setProgress((int) ((downloadSize * 100.0f) / totalSize));
                }

                @Override
                public void onComplete() {

                }

                @Override
                public void onError(int status, String returnMsg) {

                }
            });

            // The result is whatever FileDownload.download returns; only -1 is treated as failure
            // below.
            return fileDownload.download();
        }

        protected void onDownloadFinished(Integer result) {
            super.onPostExecute(result);
            // Any result other than -1 must still pass the size check before installing.
            if (result != -1) {
                Long downloadedBytes = 0L;

                if (apkFile.exists() && apkFile.isFile()) downloadedBytes = apkFile.length();
                // A file shorter or longer than the reported total counts as failed. The return
                // skips dismiss, so the dialog stays open for another try.
                if (!totalBytes.equals(downloadedBytes)) {
                    Toast.makeText(activity, "下载升级错误,请重试....", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    FileDownloadManager.getInstance().installApk(activity, apkFile);
                }

            } else {
                Toast.makeText(activity, "下载升级错误,请重试....", Toast.LENGTH_SHORT).show();

            }
            // Reached after an install call or a -1 result, and closes the dialog.
            dismiss();
        }
    }
}
