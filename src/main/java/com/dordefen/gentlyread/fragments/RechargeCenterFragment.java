/*
 * Runs the coin recharge screen: a grid of recharge amounts, a payment dialog, a server-side
 * order, then a WeChat or Alipay payment, and finally a server sync that updates the shown
 * balance. A RechargeEvent opens RechargeDialog, whose callback calls createOrder. The created
 * order's id is kept in pendingOrderId and its payment fields go to startPayment. Alipay results
 * come back through payHandler and WeChat results through a WxPayEvent, and both call syncRecharge
 * with pendingOrderId. The fragment must stay registered on EventBus between onCreateView and
 * onDestroyView to receive these events.
 */
package com.dordefen.gentlyread.fragments;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.alipay.sdk.app.PayTask;
import com.dordefen.commonui.activity.BaseToolbarActivity;
import com.dordefen.commonui.adapter.MixBaseAdapter;
import com.dordefen.commonui.fragment.BaseRecyclerFragment;
import com.dordefen.configs.model.OrderResult;
import com.dordefen.configs.model.PayResult;
import com.dordefen.configs.model.RechargeResult;
import com.dordefen.gentlyread.R;
import com.dordefen.gentlyread.activitys.WebActivity;
import com.dordefen.gentlyread.adapters.RechargeAdapter;
import com.dordefen.gentlyread.dialogs.RechargeDialog;
import com.dordefen.gentlyread.dialogs.RechargeResultDialog;
import com.dordefen.gentlyread.event.CoinEvent;
import com.dordefen.gentlyread.event.RechargeEvent;
import com.dordefen.gentlyread.event.WxPayEvent;
import com.dordefen.networks.BaseApi;
import com.dordefen.networks.rest.GsonRequestFactory;
import com.dordefen.networks.rest.GsonVolleyRequestObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RechargeCenterFragment extends BaseRecyclerFragment {

    /**
     * Holds the most recently created payment dialog. onRecharageEvent checks it so dialogs don't
     * stack, and the order callback dismisses it once an order exists.
     */
    RechargeDialog rechargeDialog;

    /**
     * Used by sendWxPayRequest both to check that the WeChat client is installed and to send the
     * payment request.
     */
    IWXAPI wxApi;

    /**
     * Pay type codes arrive from the dialog callback and are sent to the server in createOrder and
     * syncRecharge. startPayment also uses them to pick the payment branch.
     */
    private static final int WECHAT_PAY_TYPE = 1;
    private static final int ALIPAY_PAY_TYPE = 2;
    /**
     * Message.what value that payHandler accepts; any other message is ignored.
     */
    private static final int PAY_RESULT_MESSAGE = 3;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        Bundle args = getArguments();
        if(args != null) {
            // With no argument the starting balance stays 0 until a successful sync sets it.
            surplusCoin = args.getLong("extra_surplus_coin", 0);
        }
        wxApi = WXAPIFactory.createWXAPI(getContext(), "YOUR_WECHAT_APP_ID");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Paired with the unregister in onDestroyView, so each re-created view registers once
        // again and events stop once the view is gone.
        EventBus.getDefault().register(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Pushes the starting balance into the adapter. showRechargeResult repeats this step after
        // each sync.
        if(adapter != null) {
            ((RechargeAdapter)adapter).setBalance(surplusCoin);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The menu is inflated straight into the host's toolbar, so the help item appears only
        // when the host is a BaseToolbarActivity.
        if(getActivity() != null && getActivity() instanceof BaseToolbarActivity) {
            ((BaseToolbarActivity)getActivity()).getToolbar().inflateMenu(R.menu.m_recharge_help);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == R.id.id_recharge_help) {
            WebActivity.startWithTitleAndUrl(getContext(), "帮助",
                   "http://m.reader.example/recharge");
            // Returning true consumes the click so the superclass does not handle it as well.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        // Three columns. The lookup below gives the first and last items the full width, e.g. with
        // 8 items, positions 0 and 7 span 3 and positions 1–6 fill two rows of three.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if(position == 0 || position == adapter.getItemCount() - 1) {
                    return 3;
                }
                else
                    return 1;
            }
        });
        return layoutManager;
    }

    @Override
    protected MixBaseAdapter createAdapter() {
        return new RechargeAdapter(getContext());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecharageEvent(RechargeEvent event) {
        // Repeated events while a dialog is open are dropped, so only one order flow starts at a
        // time.
        if(rechargeDialog != null && rechargeDialog.isShowing()) {
            return;
        }
        rechargeDialog = new RechargeDialog(getActivity(), event.amount);
        rechargeDialog.setRechargeCallBack(new RechargeDialog.RechargeCallBack() {
            @Override
            public void onRecharge(int payType) {
                // The amount captured from the triggering event is the one ordered, whatever
                // payType the user picks.
                createOrder(event.amount, payType);
            }
        });
        rechargeDialog.setCanceledOnTouchOutside(false);
        rechargeDialog.show();
    }

    //向服务器端下单
    private void createOrder(final int amount, final int payType) {
        // Dismissed in both the success and error callbacks below.
        showProgressDialog2("", "正在创建订单");
        String url = BaseApi.getPayOrderUrl();
        Map<String, String> params = BaseApi.buildSignedParams(getContext(), "payTotal", amount, "payType", payType);
        GsonRequestFactory.createRequest(getContext(), url, OrderResult.class)
                .request(new GsonVolleyRequestObject.GsonRequestCallback<OrderResult>() {
                    @Override
                    public void onRequestOk(OrderResult result) {
                        handleOrderResult(result);
                    }

                    @Override
                    public void onRequestErr(int code, String msg) {
                        dismissProgressDialog2();
                        showToast2(msg);
                    }

                    public void handleOrderResult(OrderResult result) {
                        dismissProgressDialog2();
                        // The progress dialog is already gone; if the activity is finishing,
                        // neither the dialog nor the payment is started.
                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }

                        if(rechargeDialog != null) {
                            rechargeDialog.dismiss();
                        }

                        //创建成功关闭dialog,调起支付
                        pendingOrderId = result.getOrderId();

                        startPayment(payType, result);
                    }
                }, this, null, params);
    }

    /**
     * Pay types other than the two constants start no payment.
     */
    public void startPayment(final int payType, OrderResult result) {
        if (payType == WECHAT_PAY_TYPE) {
            sendWxPayRequest(result.getAppid(), result.getPartnerid(),result.getPrepayid(),
                    result.getNoncestr(),result.getTimestamp(),result.getSign(),result.getPackageX());
        } else if (payType == ALIPAY_PAY_TYPE) {
            payWithAlipay(result.getPayinfo());
        }
    }

    private void payWithAlipay(final String paySign) {
        // An empty pay string starts nothing and shows no message.
        if(!TextUtils.isEmpty(paySign)) {
            if (isAlipayInstalled()) {
                Runnable alipayRunnable = new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }
                        // payV2 blocks until the payment finishes, which is why it runs on a new
                        // worker thread.
                        PayTask alipay = new PayTask(getActivity());
                        Map<String,String> result = alipay.payV2(paySign,true);

                        Message msg = new Message();
                        msg.what = PAY_RESULT_MESSAGE;
                        msg.obj = result;
                        // Hands the result map to payHandler so the dialogs are shown from the
                        // handler's Looper thread, not from the worker thread.
                        payHandler.sendMessage(msg);
                    }
                };
                Thread alipayThread = new Thread(alipayRunnable);
                alipayThread.start();
            } else {
                showToast2("请安装支付宝客户端");
            }
        }
    }

    /**
     * Created with the Looper of the thread that constructs the fragment. It reads the map from
     * the Alipay worker thread.
     */
    private Handler payHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == PAY_RESULT_MESSAGE) {
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                String resultInfo = payResult.getResult();
                String resultStatus = payResult.getResultStatus();
                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    if(!TextUtils.isEmpty(pendingOrderId)) {
                        syncRecharge(pendingOrderId, ALIPAY_PAY_TYPE);
                    }
                } else if(!TextUtils.equals(resultStatus, "6001")){
                    //支付失败
                    new RechargeResultDialog(getActivity(), R.drawable.icon_recharge_failure, getString(R.string.title_recharge_fail),
                            getString(R.string.title_recharge_fail_warning)).show();
                }
            }
            // Returning false lets Handler also run its own handleMessage, which does nothing
            // here.
            return false;
        }
    });

    //检测是否安装支付宝
    private boolean isAlipayInstalled() {
        PackageManager packageManager = getContext().getPackageManager();
        // Scans every installed package and returns true at the first exact package-name match.
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
        for(PackageInfo info : packageInfos) {
            if(info.packageName.equals("com.eg.android.AlipayGphone")) {
                return true;
            }
        }
        return false;
    }

    private void sendWxPayRequest(String appId, String partnerId, String prepayId, String nonceStr, String timeStamp,
                String sign, String packageVal) {
        // Without the WeChat client the request is not sent and only a toast is shown.
        if(wxApi.isWXAppInstalled()) {
            PayReq req = new PayReq();
            req.appId = appId;
            req.partnerId = partnerId;
            req.prepayId = prepayId;
            req.packageValue = packageVal;
            req.nonceStr = nonceStr;
            req.timeStamp = timeStamp;
            req.sign = sign;
            wxApi.sendReq(req);
        } else {
            showToast2("请安装微信客户端");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWxPayEvent(WxPayEvent event) {
        // The event's amount carries the payment result code. 0 syncs the order, -1 shows the
        // failure dialog, -2 and any other value do nothing.
        switch (event.amount) {
            case 0: {
                // Unlike the Alipay path, pendingOrderId is passed here without an emptiness
                // check.
                syncRecharge(pendingOrderId, WECHAT_PAY_TYPE);
                break;
            }
            case -1: {
                //支付失败
                new RechargeResultDialog(getActivity(), R.drawable.icon_recharge_failure, getString(R.string.title_recharge_fail),
                        getString(R.string.title_recharge_fail_warning)).show();
                break;
            }
            case -2: {
                break;
            }
        }
    }

    private void syncRecharge(String orderId, int payType) {
        String url = BaseApi.getSyncOrderUrl();
        Map<String, String> params = BaseApi.buildSignedParams(getContext(),
                "orderId", orderId, "payType", payType);
        GsonRequestFactory.createRequest(getContext(), url, RechargeResult.class)
                .request(new GsonVolleyRequestObject.GsonRequestCallback<RechargeResult>() {
                    @Override
                    public void onRequestOk(RechargeResult result) {
                        handleRechargeResult(result);
                    }

                    @Override
                    public void onRequestErr(int code, String msg) {
                        // No progress dialog was shown for the sync, so an error only shows a
                        // toast.
                        showToast2(msg);
                    }

                    public void handleRechargeResult(RechargeResult result) {
                        if(getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }
                        showRechargeResult(result);
                    }
                }, this, null, params);
    }

    private void showRechargeResult(RechargeResult result) {
        // A null body counts as a failed sync and shows the sync-failure dialog instead of the
        // success dialog.
        if(result == null) {
            new RechargeResultDialog(getActivity(), R.drawable.icon_recharge_failure, getString(R.string.title_recharge_sync_fail),
                    getString(R.string.title_recharge_fail_warning)).show();
        }else {
            // A positive first-recharge bonus selects the longer message. E.g. recharge 100, first
            // recharge 20, balance 500 fills the three-argument string. A bonus of 0 uses the
            // two-argument string with 100 and 500.
            String content = result.getFirstRecharge() <= 0 ?
                    getString(R.string.title_recharge_simple_hint, result.getRecharge(), result.getBalance()) :
                    getString(R.string.title_recharge_specific_hint,
                            result.getRecharge(), result.getFirstRecharge(), result.getBalance());
            surplusCoin = result.getBalance();
            if(adapter != null) {
                ((RechargeAdapter)adapter).setBalance(surplusCoin);
            }
            // Lets other EventBus subscribers refresh their coin display to the new balance.
            EventBus.getDefault().post(new CoinEvent(result.getBalance()));
            new RechargeResultDialog(getActivity(), R.drawable.icon_recharge_success, getString(R.string.title_recharge_success), content).show();
        }
    }

    /**
     * Set by handleOrderResult and read when either payment route reports success.
     */
    private String pendingOrderId;
    /**
     * Balance shown in the adapter. It starts from the fragment argument and is replaced by each
     * successful sync.
     */
    private long surplusCoin;

    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_recharage_center;
    }

    @Override
    public int getRecyclerViewId() {
        return R.id.id_recharge_value_list;
    }

    @Override
    public int getRefreshLayoutId() {
        return 0;
    }
}
