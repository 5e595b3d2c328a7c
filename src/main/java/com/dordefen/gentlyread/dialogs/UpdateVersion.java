/*
 * Asks the server for the latest app build and shows UpdateDialog when it is newer. checkUpdate
 * sends a signed request and ignores calls while one is outstanding. The callback compares the
 * returned version code with the installed one. Toasts for failures and for the up-to-date case
 * appear only when needNotify is false, and a forced update makes the dialog non-cancelable.
 */
package com.dordefen.gentlyread.dialogs;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.dordefen.configs.AppCfg;
import com.dordefen.configs.model.UpdateApkInfo;
import com.dordefen.networks.BaseApi;
import com.dordefen.networks.rest.GsonRequestFactory;
import com.dordefen.networks.rest.GsonVolleyRequestObject;

public class UpdateVersion {
    private Activity activity;
    /**
     * Set while a request is in flight; both callbacks clear it so a later check can run.
     */
    private boolean checking = false;

    public UpdateVersion(Activity activity) {
        this.activity = activity;
    }

    public void checkUpdate(boolean needNotify) {
        // Repeated calls during a request are dropped.
        if (checking) return;
        checking = true;

        String url = BaseApi.getAndroidUpdateUrl();
        GsonRequestFactory.createRequest(activity, url, UpdateApkInfo.class).request(new GsonVolleyRequestObject.GsonRequestCallback() {
            @Override
            public void onRequestOk(Object data) {
                handleUpdateInfo((UpdateApkInfo) data);
            }

            public void handleUpdateInfo(UpdateApkInfo info) {
                checking = false;
                // A response without a download URL is treated like a failed request.
                if (info == null || TextUtils.isEmpty(info.getUrl())) {
                    if (!needNotify)
                        Toast.makeText(activity, "更新请求失败，请重试", Toast.LENGTH_SHORT).show();
                } else {
                    int currVersion = AppCfg.getVersionCode(activity);
                    // Shows the dialog only for a strictly higher code, e.g. 15 over 14; an equal
                    // code means up to date.
                    if (info.getVersionCode() > currVersion) {
                        showUpdateDialog(info);
                    } else {
                        if (!needNotify)
                            Toast.makeText(activity, "当前已经是最新版本", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onRequestErr(int errorCode, String reason) {
                if (!needNotify)
                    Toast.makeText(activity, "更新失败", Toast.LENGTH_SHORT).show();
                checking = false;
            }
        }, this, null, BaseApi.buildSignedParams(activity));
    }

    private void showUpdateDialog(UpdateApkInfo info) {
        // The response may arrive after the activity has started finishing, and no dialog is shown
        // then.
        if (activity == null || activity.isFinishing())
            return;
        UpdateDialog dialog = new UpdateDialog(activity, info);
        dialog.setCanceledOnTouchOutside(false);
        // A forced update cannot be dismissed with back, matching the cancel button, which ignores
        // taps in that case.
        dialog.setCancelable(info.getIsUpdate() != 1);
        dialog.show();
    }
}
