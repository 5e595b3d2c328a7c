/*
 * Opens a screen that hosts DynamicManageFragment under a toolbar, with no arguments passed to the
 * fragment. startDynamicManage is the entry point and needs only a Context.
 */
package com.dordefen.gentlyread.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.dordefen.commonui.activity.BaseToolbarActivity;
import com.dordefen.gentlyread.R;
import com.dordefen.gentlyread.fragments.DynamicManageFragment;

public class DynamicManageActivity extends BaseToolbarActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment is added on every creation with null arguments, so it must work without any
        // launch extras.
        addFragment(DynamicManageFragment.class.getName(),null);
    }

    @Override
    protected String getToolbarTitle() {
        return getString(R.string.title_dynamic_detail);
    }

    public static void startDynamicManage(Context context) {
        Intent intent = new Intent(context, DynamicManageActivity.class);
        context.startActivity(intent);
    }
}
