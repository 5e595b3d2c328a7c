/*
 * Shows the invite-reward layout as a dialog that closes itself one second after show(), or
 * earlier when its confirm view is tapped.
 */
package com.dordefen.gentlyread.dialogs;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dordefen.commonui.view.DialogBase;
import com.dordefen.gentlyread.R;

public class InviteRewardDialog extends DialogBase {
  public InviteRewardDialog(@NonNull Activity activity) {
    super(activity);
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.dialog_invite_reward);
    ButterKnife.bind(this);
  }

  @Override public void show() {
    super.show();

    // The Handler uses the calling thread's Looper, so show() must run on a thread that has one,
    // normally the main thread.
    Handler handler = new Handler();
    handler.postDelayed(new Runnable() {
      @Override public void run() {
        if (activity == null || activity.isFinishing()) {
          return;
        }
        dismiss();
      }
    }, 1000);
  }

  @OnClick(R.id.id_sign_confirm) public void onClick() {
    this.dismiss();
  }
}
