/*
 * Hosts ResetPasswordFragment for the forgotten-password flow, setting the toolbar title through
 * initToolbar right after the base onCreate runs.
 */
package com.dordefen.gentlyread.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dordefen.commonui.activity.BaseToolbarActivity;
import com.dordefen.gentlyread.R;
import com.dordefen.gentlyread.fragments.ResetPasswordFragment;

public class ForgetPasswordActivity extends BaseToolbarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setToolbarTitle is called only after super.onCreate has returned, and before the
        // fragment is added.
        initToolbar();
        addFragment(ResetPasswordFragment.class.getName(),null,false);
    }

    private void initToolbar() {
        setToolbarTitle(R.string.title_forget_password);
    }

    public static void startForgetPassword(Context context) {
        Intent intent=new Intent(context,ForgetPasswordActivity.class);
        context.startActivity(intent);
    }
}
