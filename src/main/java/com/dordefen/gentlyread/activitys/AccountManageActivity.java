/*
 * Shows the account page with two entries. Both open PhoneBindActivity and differ only in the flag
 * passed to it.
 */
package com.dordefen.gentlyread.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.dordefen.commonui.activity.BaseToolbarActivity;
import com.dordefen.gentlyread.R;

/**
 * 账号管理: entries to bind a phone (flag 4) or change the bound one (flag 3).
 */
public class AccountManageActivity extends BaseToolbarActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater.from(this).inflate(R.layout.activity_account_manage, (ViewGroup) findViewById(R.id.id_container), true);
        // Each lambda captures this activity as the Context. The numbers 4 and 3 are what
        // PhoneBindActivity receives, so changing them changes which of its flows runs.
        findViewById(R.id.id_account_bind_phone).setOnClickListener(v -> PhoneBindActivity.startPhoneBind(this, 4));
        findViewById(R.id.id_account_update_phone).setOnClickListener(v -> PhoneBindActivity.startPhoneBind(this, 3));
    }

    @Override
    protected String getToolbarTitle() {
        return "账号管理";
    }

    /**
     * Starts the page from any Context without extras.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, AccountManageActivity.class));
    }
}
