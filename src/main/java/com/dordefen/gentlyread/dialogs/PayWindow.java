/*
 * Shows a full-screen popup for paying coins or showing a payment message. With the price
 * constructor, mode stays 1002 and the popup shows the price, plus the balance and an
 * affordability check when a token exists. With the mode constructor, any mode other than 1002
 * just puts the message on the confirm button. Confirm either dismisses and calls the error
 * listener or reports canAfford to the pay listener.
 */
package com.dordefen.gentlyread.dialogs;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dordefen.configs.UserCfg;
import com.dordefen.gentlyread.R;

public class PayWindow extends PopupWindow {

    @BindView(R.id.id_coins_txt)
    TextView tvCoins;
    @BindView(R.id.id_submit_confirm)
    TextView tvConfirm;
    @BindView(R.id.id_coins_surplus)
    TextView tvSurplus;

    private Activity activity;
    /**
     * 1002 selects the coin purchase layout; every other value is treated as a message-only mode.
     */
    private int mode=1002;//模式,用于标识付费类型
    private String message;//标识付费类型描述文字
    //文章的消耗的书币
    private long price;
    //用户的书币
    private long balance;
    /**
     * Stays false unless a token exists and balance minus price is at least zero. For example,
     * balance 50 and price 30 leave 20, so it is true; balance 20 and price 30 leave -10, so it is
     * false.
     */
    private boolean canAfford;

    private OnPayBillListener payBillListener;
    private OnErrorListener errorListener;

    public PayWindow(@NonNull Activity activity, int mode, String message) {
        super(activity);
        this.activity = activity;
        this.mode=mode;
        this.message=message;
        initView();
    }

    public PayWindow(Activity activity, long price, long myPrice) {
        super(activity);
        this.activity = activity;
        this.price = price;
        this.balance = myPrice;
        initView();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_coins_pay, null);

        // Must run before the text setup below, which writes to the bound TextViews.
        ButterKnife.bind(this, view);

        //设置弹窗的View
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setContentView(view);

        //设置弹出窗体可点击
        this.setBackgroundDrawable(new ColorDrawable(0));
        this.setFocusable(true);
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);


        view.setFocusable(true);
        view.setFocusableInTouchMode(true);

        this.setOutsideTouchable(true);
        if(mode!=1002){
            tvConfirm.setText(message);
        }else {
            String desc=activity.getString(R.string.title_pay_coin,String.valueOf(price));
            tvCoins.setText(Html.fromHtml(desc));
            // Without a token only the login prompt is shown, the balance text is not set and
            // canAfford stays false.
            if(TextUtils.isEmpty(UserCfg.getInstance().getToken())){
                tvConfirm.setText("请登录后购买此章节,谢谢支持");
            }else {
                tvSurplus.setText(Html.fromHtml(activity.getString(R.string.title_surplus_coin,String.valueOf(balance))));
                canAfford=balance-price>=0;
                if(canAfford){
                    tvConfirm.setText("购买");
                    // Removes the confirm button's compound drawables once the user can pay.
                    tvConfirm.setCompoundDrawables(null,null,null,null);
                }
            }
        }
    }

    @OnClick({R.id.id_submit_confirm})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_submit_confirm:
                // If mode is not 1002 but no error listener is set, control falls through and
                // onPayBill is still called, with canAfford false.
                if (mode != 1002 && errorListener != null) {
                    dismiss();
                    errorListener.onError();
                    break;
                }
                if (payBillListener != null) {
                    // The popup stays open here; dismissing it after payment is left to the
                    // listener.
                    payBillListener.onPayBill(canAfford);
                }
                break;
        }
    }

    public void setOnPayBillListener(OnPayBillListener listener) {
        payBillListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        errorListener = listener;
    }

    public interface OnPayBillListener {
        void onPayBill(boolean isCanAfford);
    }

    public interface OnErrorListener {
        void onError();
    }
}
