/*
 * Hosts a ReplyDetailListFragment under a toolbar, handing it arguments that start stores in a
 * static field rather than in the Intent.
 */
package com.dordefen.gentlyread.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.dordefen.commonui.activity.BaseToolbarActivity;
import com.dordefen.gentlyread.R;
import com.dordefen.gentlyread.fragments.ReplyDetailListFragment;

public class ReplyDetailListActivity extends BaseToolbarActivity {
  /**
   * Shared by every instance: onCreate reads whatever the most recent start call stored, and it
   * stays null if start has not run in this process.
   */
  public static Bundle args;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    addFragment(ReplyDetailListFragment.class.getName(), args, false);
  }

  @Override
  protected String getToolbarTitle() {
    return getString(R.string.title_reply_list);
  }

  public static void start(Context context, Bundle args){
    Intent i = new Intent(context, ReplyDetailListActivity.class);
    ReplyDetailListActivity.args = args;
    context.startActivity(i);
  }
}
