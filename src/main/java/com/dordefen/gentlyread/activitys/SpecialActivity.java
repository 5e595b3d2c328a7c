/*
 * Toolbar screen that adds a SpecialFragment without arguments, shows a fixed literal as its title
 * and hides the toolbar divider; start opens it from any Context.
 */
package com.dordefen.gentlyread.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.dordefen.commonui.activity.BaseToolbarActivity;
import com.dordefen.gentlyread.fragments.SpecialFragment;

public class SpecialActivity extends BaseToolbarActivity {

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    addFragment(SpecialFragment.class.getName(), null);
  }

  public static void start(Context context){
    context.startActivity(new Intent(context, SpecialActivity.class));
  }

  @Override
  protected String getToolbarTitle() {
    return "专题";
  }

  @Override
  protected boolean isDividerVisible() {
    return false;
  }
}
