/*
 * Pops up a dialog that shows the coin reward with a leading plus sign. It dismisses itself one
 * second after show() unless the inherited activity is null or finishing.
 */
package com.dordefen.gentlyread.dialogs;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import com.dordefen.commonui.view.DialogBase;
import com.dordefen.gentlyread.R;

public class LuckyDrawDialog extends DialogBase {
  private long rewardCoin;

  public LuckyDrawDialog(Activity activity, long rewardCoin) {
    super(activity);
    this.rewardCoin = rewardCoin;
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.dialog_lucky_draw);
    TextView tvIncomeCoin = (TextView) findViewById(R.id.id_income_coin);
    // String concatenation gives "+50" for a reward of 50 and "+0" for zero.
    tvIncomeCoin.setText("+"+rewardCoin);
  }

  @Override public void show() {
    super.show();

    // A new Handler is made on each show() and is tied to the calling thread's Looper.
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
}
