/*
 * Password-reset screen: onCreate titles the toolbar and adds a ResetPasswordFragment without
 * arguments, and start launches it from any Context with no extras.
 */
package com.dordefen.gentlyread.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dordefen.commonui.activity.BaseToolbarActivity;
import com.dordefen.gentlyread.R;
import com.dordefen.gentlyread.fragments.ResetPasswordFragment;

public class ResetPasswordActivity extends BaseToolbarActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setToolbarTitle(R.string.title_reset_password);
    addFragment(ResetPasswordFragment.class.getName(), null, false);
  }

  public static void start(Context context){
    context.startActivity(new Intent(context, ResetPasswordActivity.class));
  }
}
