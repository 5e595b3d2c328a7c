/*
 * Offers to buy a paid chapter for download by comparing the chapter's coin price with the user's
 * balance. Without a login token, the confirm button reads as a login button and a tap opens the
 * login screen. With a token, the balance is fetched and the button reads as either pay or
 * recharge. The popup listens on EventBus for login and balance events, registering in the
 * constructor and unregistering in dismiss.
 */
package com.dordefen.gentlyread.dialogs;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dordefen.commonui.activity.BaseActivity;
import com.dordefen.commonui.view.popwindow.BasePopupWindow;
import com.dordefen.configs.UserCfg;
import com.dordefen.configs.model.ActionTag;
import com.dordefen.gentlyread.R;
import com.dordefen.gentlyread.activitys.LoginActivity;
import com.dordefen.gentlyread.activitys.RechargeCenterActivity;
import com.dordefen.gentlyread.event.CoinEvent;
import com.dordefen.gentlyread.event.LoginSuccessEvent;
import com.dordefen.networks.BaseApi;
import com.dordefen.networks.rest.GsonRequestFactory;
import com.dordefen.networks.rest.GsonVolleyRequestObject;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 订阅，下载收费章节弹窗
 */
public class DownloadPayPopWin extends BasePopupWindow implements View.OnClickListener {
    @BindView(R.id.id_download_cost)
    TextView idDownloadCost;
    @BindView(R.id.id_download_confirm)
    TextView idDownloadConfirm;
    @BindView(R.id.id_coins_surplus)
    TextView idCoinsSurplus;
    @BindView(R.id.id_auto_pay_state)
    TextView idAutoPayState;
    @BindView(R.id.id_download_dismiss)
    View idDownloadDismiss;

    private View contentView;

    private OnClickListener listener;

    /**
     * 当前用户的余额
     */
    private int userCoins;
    /**
     * Price in coins, set by setPayInfo; userCoins stays 0 until loadCoins or a CoinEvent sets it,
     * so before that any positive price leads to recharge.
     */
    private int coinCost;

    /**
     * Article id sent with the purchase; it stays null until setPayInfo is called.
     */
    private String articleId;

    public DownloadPayPopWin(Activity activity) {
        super(activity);
        idDownloadConfirm.setOnClickListener(this);
        // Login state is judged only by whether a token is stored.
        if (TextUtils.isEmpty(UserCfg.getInstance().getToken())) {
            idDownloadConfirm.setText(R.string.button_login);
        }else {
            loadCoins();
        }
        //注册eventbus
        EventBus.getDefault().register(this);

    }

    @Override
    protected View getDismissView() {
        return idDownloadDismiss;
    }

    @Override
    public View createContentView() {
        contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_downloadpay, null);
        ButterKnife.bind(this, contentView);
        return contentView;
    }


    /**
     * Only articleId and coinCost are kept; the userCoins argument and cashCost are just
     * displayed, and the balance that onClick checks comes from the account request or a
     * CoinEvent.
     */
    public void setPayInfo(String articleId, int coinCost, int userCoins, float cashCost) {
        this.articleId = articleId;
        this.coinCost = coinCost;
        idDownloadCost.setText(activity.getString(R.string.download_pay_coin, coinCost, cashCost));
        idAutoPayState.setText(activity.getString(R.string.download_pay_total, userCoins));
    }

    @Override
    public void onClick(View v) {
        if (TextUtils.isEmpty(UserCfg.getInstance().getToken())) {
            //token不存在，跳转到登录页面
            LoginActivity.startLogin(activity);
            return;
        }
        // Pays when the balance covers the price, for example 50 coins against a cost of 30; with
        // 20 coins the result is -10, and the recharge screen opens with the current balance.
        if (userCoins - coinCost >= 0) {
            payArticle(articleId, coinCost);
        } else {
            RechargeCenterActivity.startRechargeCenter(activity, userCoins);
        }
    }

    private void loadCoins() {
        final String url = BaseApi.getMyAccountUrl();

        Map<String, String> params = BaseApi.buildSignedParams(activity);
        // The response is parsed as ActionTag but delivered as Object, hence the cast; request
        // errors are ignored and leave the shown balance unchanged.
        GsonRequestFactory.createRequest(activity, url, ActionTag.class).request(new GsonVolleyRequestObject.GsonRequestCallback<Object>() {
            @Override
            public void onRequestOk(Object obj) {
                updateCoins((ActionTag) obj);
            }

            public void updateCoins(ActionTag currentUser) {
                if (currentUser == null) {
                    return;
                }
                // Updates the label, the stored balance and the button text together, so the
                // button matches what onClick will do.
                idCoinsSurplus.setText(activity.getString(R.string.title_surplus_coin, currentUser.getCoins()));
                userCoins = currentUser.getCoins();
                if (userCoins - coinCost >= 0) {
                    idDownloadConfirm.setText(R.string.title_chapter_payed);
                } else {
                    idDownloadConfirm.setText(R.string.title_order_recharge);
                }
            }

            @Override
            public void onRequestErr(int code, String message) {

            }
        }, this, null, params);

    }


    private void payArticle(String ArticleId, long money) {
        ((BaseActivity) activity).showProgressDialog("购买", "正在购买章节...");
        // Assumes the hosting activity is a BaseActivity, for the progress dialog and the toasts;
        // the progress dialog is closed on both success and failure.
        final String url = BaseApi.getForeverPayByArticleIdsUrl();
        // The int price is widened to long and sent under money, together with the article id.
        Map<String, String> params = BaseApi.buildSignedParams(activity,
                "money", money, "article_id", ArticleId);
        GsonRequestFactory.createRequest(activity, url, Object.class).request(new GsonVolleyRequestObject.GsonRequestCallback<Object>() {
            @Override
            public void onRequestOk(Object o) {
                ((BaseActivity) activity).dismissProgressDialog();
                ((BaseActivity) activity).showToast("购买成功，开始下载");
                // Without a listener, the purchase still succeeds but the popup stays open.
                if (listener != null) {
                    listener.onPaySuccess();
                    dismiss();
                }
            }

            @Override
            public void onRequestErr(int code, String message) {
                ((BaseActivity) activity).dismissProgressDialog();
                ((BaseActivity) activity).showToast(message);
            }
        }, this, null, params);
    }



    /**
     * 登录成功的事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSuccessEvent(LoginSuccessEvent event) {
        // After a successful login the balance is fetched again, so the button changes from login
        // to pay or recharge.
        if (event.getSuccess()) {
            loadCoins();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCoinEvent(CoinEvent event) {
        // Applies the same rule as updateCoins in loadCoins, to a balance posted on EventBus.
        idCoinsSurplus.setText(activity.getString(R.string.title_surplus_coin, event.coins));
        userCoins = event.coins;
        if (userCoins - coinCost >= 0) {
            idDownloadConfirm.setText(R.string.title_chapter_payed);
        } else {
            idDownloadConfirm.setText(R.string.title_order_recharge);
        }
    }
    @Override
    public View createAnchorView() {
        return null;
    }

    public interface OnClickListener {
        void onPaySuccess();
    }

    public void setOnPayListener(OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected Animation createShowAnimation() {
        return null;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Pairs with the register call in the constructor, so events stop reaching a closed popup.
        EventBus.getDefault().unregister(this);
    }
}
