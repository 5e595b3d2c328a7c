/*
 * Shows an account screen with a coin balance, a ticket count and an invite-code row, plus buttons
 * that open the record, recharge, exchange and invite screens. Once the view exists it requests
 * the account data; a good reply is kept in actionTag and copied into the views by updateViews.
 * The loading layout switches to the content, or to an error whose retry repeats the request. The
 * coins field is written by the load, by CoinEvent and by InviteStatusEvent, so the recharge
 * screen receives whichever of these values came last.
 */
package com.dordefen.gentlyread.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dordefen.commonui.activity.BaseToolbarActivity;
import com.dordefen.commonui.fragment.BaseFragment;
import com.dordefen.commonui.widget.BaseAbsoluteLayout;
import com.dordefen.configs.UserCfg;
import com.dordefen.configs.model.ActionTag;
import com.dordefen.gentlyread.R;
import com.dordefen.gentlyread.activitys.DetailRecordActivity;
import com.dordefen.gentlyread.activitys.InviteActivity;
import com.dordefen.gentlyread.activitys.LoginActivity;
import com.dordefen.gentlyread.activitys.RechargeCenterActivity;
import com.dordefen.gentlyread.activitys.WebActivity;
import com.dordefen.gentlyread.event.CoinEvent;
import com.dordefen.gentlyread.event.InviteStatusEvent;
import com.dordefen.networks.BaseApi;
import com.dordefen.networks.rest.GsonRequestFactory;
import com.dordefen.networks.rest.GsonVolleyRequestObject;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AccountRecordFragment extends BaseFragment {
    @BindView(R.id.id_loading_layout)
    BaseAbsoluteLayout mLoadingLayout;
    @BindView(R.id.id_surplus_coin)
    TextView tvSurplus;
    @BindView(R.id.id_account_ticket)
    TextView tvTicket;
    @BindView(R.id.id_invite_input_code)
    LinearLayout mCodeView;
    /**
     * The last successful account reply; it stays null until the first load succeeds, and while it
     * is null a click on recharge does nothing.
     */
    private ActionTag actionTag;
    /**
     * The balance shown on screen: each successful load and each CoinEvent overwrites it, and each
     * InviteStatusEvent raises it by 500.
     */
    private long coins;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call the framework would not deliver the menu callbacks to this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The menu is inflated into the host's own toolbar rather than into the Menu passed in,
        // and only when the host is a BaseToolbarActivity; any other host shows no record item.
        if (getActivity() instanceof BaseToolbarActivity) {
            BaseToolbarActivity toolbarActivity = (BaseToolbarActivity) getActivity();
            toolbarActivity.getToolbar().inflateMenu(R.menu.m_account_record);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // This item opens DetailRecordActivity with 100, and every other item falls through to the
        // default handling.
        if (item.getItemId() == R.id.id_account_record) {
            DetailRecordActivity.start(getContext(), 100);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_account_record, container, false);
        // Binding has to come before tryLoad, because tryLoad uses mLoadingLayout.
        ButterKnife.bind(this, view);
        // Registered here and unregistered in onDestroyView, so events reach the fragment only
        // while its views exist and the handlers never touch views that have been released.
        EventBus.getDefault().register(this);
        tryLoad();
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The first request starts here, after the view exists, so its callback has bound views to
        // update.
        requestAccountInfo();
    }

    /**
     * This only installs the retry listener and loads nothing itself; each retry shows the loading
     * state and then repeats requestAccountInfo.
     */
    private void tryLoad() {
        mLoadingLayout.setErrorRetryListener(new BaseAbsoluteLayout.OnErrorRetryListener() {
            @Override
            public void onRetry() {
                mLoadingLayout.showLoading();
                requestAccountInfo();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Sends a request with signed params; a reply goes through handleActionTag, and an error shows
     * the server's message in the error state.
     */
    private void requestAccountInfo() {
        String url = BaseApi.getMyAccountUrl();
        GsonRequestFactory.createRequest(getContext(), url, ActionTag.class).request(new GsonVolleyRequestObject.GsonRequestCallback<ActionTag>() {
            @Override
            public void onRequestOk(ActionTag result) {
                handleActionTag(result);
            }

            public void handleActionTag(ActionTag tag) {
                // The reply can arrive after the host activity has finished, and returning here
                // keeps it from touching that screen's views.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                // A null reply counts as a failure, so the error text with retry is shown instead
                // of the content.
                if (tag == null) {
                    mLoadingLayout.showErrorWithText("获取轻点币失败，请重试");
                    return;
                }
                mLoadingLayout.showContent();
                // This must be stored before updateViews runs, because updateViews reads the field
                // and takes no parameter.
                actionTag = tag;
                updateViews();
            }

            @Override
            public void onRequestErr(int code, String message) {
                mLoadingLayout.showErrorWithText(message);
            }

        }, this, null, BaseApi.buildSignedParams(getContext()));
    }

    private void updateViews() {
        if (actionTag == null) {
            return;
        }
        // Example: a reply with 120 coins sets coins to 120, and the string concatenation makes
        // the label read 120.
        coins = actionTag.getCoins();
        tvSurplus.setText("" + coins);
        tvTicket.setText("月票 " + actionTag.getTicket());
        // Nothing in this class shows the row again, so once isInvited is 1 it stays hidden for
        // the life of this view.
        if (actionTag.getIsInvited() == 1) mCodeView.setVisibility(View.GONE);
    }

    /**
     * One handler serves all six views; each record view passes its own number to
     * DetailRecordActivity.
     */
    @OnClick({R.id.id_subscript_cartoon, R.id.id_account_ticket, R.id.id_active_recharge, R.id.id_comic_auto_buy, R.id.id_invite_input_code, R.id.id_account_exchange})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_account_ticket:
                DetailRecordActivity.start(getContext(), 102);
                break;
            case R.id.id_subscript_cartoon:
                DetailRecordActivity.start(getContext(), 103);
                break;
            case R.id.id_active_recharge:
                // Without a stored token the click goes to login; with a token but no account
                // loaded yet, it is ignored.
                if (TextUtils.isEmpty(UserCfg.getInstance().getToken())) {
                    LoginActivity.startLogin(getContext());
                    return;
                }
                if (actionTag == null) return;
                RechargeCenterActivity.start(getContext(), coins);
                break;
            case R.id.id_comic_auto_buy:
                DetailRecordActivity.start(getContext(), 104);
                break;
            case R.id.id_account_exchange:
                // Exchange also needs a token, which is sent as user_id in the signed params and
                // turned into the URL that the web screen opens.
                if (TextUtils.isEmpty(UserCfg.getInstance().getToken())) {
                    LoginActivity.startLogin(getContext());
                } else {
                    Map<String, String> params = BaseApi.buildSignedParams(getContext(), "user_id", UserCfg.getInstance().getToken());
                    WebActivity.startWithTitleAndUrl(getContext(), "兑换奖品", BaseApi.getAvoidTheLoginUrl(params));
                }
                break;
            case R.id.id_invite_input_code:
                InviteActivity.startInvite(getContext(), 1001);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCoinEvent(CoinEvent event) {
        if (event != null) {
            coins = event.coins;
            tvSurplus.setText("" + event.coins);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInviteStatusEvent(InviteStatusEvent event) {
        coins = coins + 500;
        tvSurplus.setText("" + coins);
        mCodeView.setVisibility(View.GONE);
    }
}
