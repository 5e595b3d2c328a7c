/*
 * Settings screen: onCreate titles the toolbar and places a SettingFragment, without arguments,
 * into id_container; start opens it from any Context.
 */
package com.dordefen.gentlyread.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dordefen.commonui.activity.BaseToolbarActivity;
import com.dordefen.gentlyread.R;
import com.dordefen.gentlyread.fragments.SettingFragment;

public class SettingActivity extends BaseToolbarActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setToolbarTitle(R.string.title_setting);
    supportFragment(R.id.id_container, SettingFragment.class.getName(), null, false);
  }

  public static void start(Context context){
    context.startActivity(new Intent(context, SettingActivity.class));
  }
}
