/*
 * Shows a recharge offer for a given amount and its coin equivalent, and reports which payment
 * button was tapped. The close view dismisses the dialog. The two payment views call the callback
 * with a channel number and leave the dialog open.
 */
package com.dordefen.gentlyread.dialogs;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dordefen.commonui.view.DialogBase;
import com.dordefen.gentlyread.R;
import com.dordefen.utils.AppUtil;

public class RechargeDialog extends DialogBase {
  /**
   * This is the number of coins per unit of amount; for example, an amount of 3 shows 6000 coins.
   */
  private static final int COIN_PER_YUAN = 2000;

  @BindView(R.id.id_recharge_amount_money) TextView tvMoney;
  @BindView(R.id.id_recharge_amount_coin) TextView tvCoin;

  public RechargeCallBack rechargeCallBack;

  private int amount;

  public RechargeDialog(Activity activity, int amount) {
    super(activity);
    this.amount = amount;
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.dialog_recharge);
    ButterKnife.bind(this);

    Window window = this.getWindow();
    if (window != null) {
      WindowManager.LayoutParams attributes = window.getAttributes();
      // The width is 80% of the screen's width.
      attributes.width = (int) (AppUtil.getScreenWidth((Context) activity) * 0.8);
      window.setAttributes(attributes);
    }

    // amount * COIN_PER_YUAN is int arithmetic, so the shown coin count is correct only for an
    // amount up to 1073741.
    tvCoin.setText(activity.getResources().getString(R.string.title_recharge_virtual_coin, (amount * COIN_PER_YUAN)));
    tvMoney.setText(activity.getResources().getString(R.string.title_recharge_money, amount));
  }

  @OnClick({ R.id.id_recharge_close, R.id.id_recharge_wechat, R.id.id_recharge_ali }) public void onClick(View view) {

    if (view.getId() == R.id.id_recharge_close) {
      dismiss();
      return;
    }

    // The wechat view gives channel 1; the only other id that reaches this line, the ali view,
    // gives 2.
    int channel = view.getId() == R.id.id_recharge_wechat ? 1 : 2;
    if (rechargeCallBack != null) {
      rechargeCallBack.onRecharge(channel);
    }
  }

  public void setRechargeCallBack(RechargeCallBack rechargeCallBack) {
    this.rechargeCallBack = rechargeCallBack;
  }

  public interface RechargeCallBack {
    void onRecharge(int channel);
  }
}
