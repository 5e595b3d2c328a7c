/*
 * Opens the account record page, whose whole body is AccountRecordFragment added under the
 * toolbar.
 */
package com.dordefen.gentlyread.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.dordefen.commonui.activity.BaseToolbarActivity;
import com.dordefen.gentlyread.fragments.AccountRecordFragment;

/**
 * 我的账户: hosts AccountRecordFragment.
 */
public class AccountRecordActivity extends BaseToolbarActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment is added by class name with no arguments, so it loads everything it shows
        // by itself.
        addFragment(AccountRecordFragment.class.getName(), null, false);
    }

    @Override
    protected String getToolbarTitle() {
        return "我的账户";
    }

    /**
     * Needs no extras, because the page takes nothing from its caller.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, AccountRecordActivity.class));
    }
}
