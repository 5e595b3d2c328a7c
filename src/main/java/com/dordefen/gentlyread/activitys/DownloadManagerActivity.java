/*
 * Hosts DownloadManagerFragment without arguments under the my-download title string; start needs
 * only a Context.
 */
package com.dordefen.gentlyread.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.dordefen.commonui.activity.BaseToolbarActivity;
import com.dordefen.gentlyread.R;
import com.dordefen.gentlyread.fragments.DownloadManagerFragment;

// 下载界面
public class DownloadManagerActivity extends BaseToolbarActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addFragment(DownloadManagerFragment.class.getName(), null);
    }

    @Override
    protected String getToolbarTitle() {
        return getString(R.string.title_my_download);
    }

    public static void start(Context context) {
        // The intent carries no extras, so every launch shows the same page and the fragment is
        // added with null arguments.
        context.startActivity(new Intent(context, DownloadManagerActivity.class));
    }
}
