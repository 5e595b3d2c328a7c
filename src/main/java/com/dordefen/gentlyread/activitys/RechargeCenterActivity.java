/*
 * Opens the recharge center. The caller's coin balance travels as a long Intent extra and is
 * copied into the arguments of RechargeCenterFragment.
 */
package com.dordefen.gentlyread.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.dordefen.commonui.activity.BaseToolbarActivity;
import com.dordefen.gentlyread.fragments.RechargeCenterFragment;

/**
 * 充值中心: hosts RechargeCenterFragment, passing on the coin balance the caller knows.
 */
public class RechargeCenterActivity extends BaseToolbarActivity {

    private static final String EXTRA_SURPLUS_COIN = "extra_surplus_coin";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = new Bundle();
        // The balance is 0 when the extra is missing. The argument key matches the extra's key, so
        // the fragment reads extra_surplus_coin.
        bundle.putLong(EXTRA_SURPLUS_COIN, getIntent().getLongExtra(EXTRA_SURPLUS_COIN, 0));
        addFragment(RechargeCenterFragment.class.getName(), bundle, false);
    }

    @Override
    protected String getToolbarTitle() {
        return "充值中心";
    }

    /**
     * The balance is passed on as the caller gives it; nothing here fetches or checks it.
     */
    public static void start(Context context, long surplusCoin) {
        Intent intent = new Intent(context, RechargeCenterActivity.class);
        intent.putExtra(EXTRA_SURPLUS_COIN, surplusCoin);
        context.startActivity(intent);
    }

    /**
     * Delegates to start, so both names open the page in the same way.
     */
    public static void startRechargeCenter(Context context, long surplusCoin) {
        start(context, surplusCoin);
    }
}
