/*
 * Shows one of five record pages chosen by an int page type: start stores the type in the intent,
 * onCreate maps it to a fragment class name, and getToolbarTitle maps the same type to a title.
 */
package com.dordefen.gentlyread.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.dordefen.commonui.activity.BaseToolbarActivity;
import com.dordefen.gentlyread.fragments.AutoPayManageFragment;
import com.dordefen.gentlyread.fragments.DetailRecordFragment;
import com.dordefen.gentlyread.fragments.RelateRecordFragment;
import com.dordefen.gentlyread.fragments.SubscribeFragment;
import com.dordefen.gentlyread.fragments.TicketRecordFragment;

public class DetailRecordActivity extends BaseToolbarActivity {

    /**
     * Valid page types for start; each maps to a fragment in onCreate and to a title in
     * getToolbarTitle, so a new type needs an entry in both chains.
     */
    public static final int TYPE_DETAIL         = 100; //明细页
    public static final int TYPE_RELATE         = 101;    // 伙伴
    public static final int TYPE_TICKET         = 102;    // 月票明细
    public static final int TYPE_SUBSCRIBE      = 103; //已购漫画
    public static final int TYPE_AUTO_PAY      = 104; //自动购买管理

    private static final String EXTRA_PARAMS = "extra_params";
    /**
     * Stays -1 when the extra is missing, a value no constant matches.
     */
    private int pageType;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        String showFragment = "";
        if (getIntent() != null) {
            // Read before super.onCreate, so pageType is already set should the base class ask for
            // the toolbar title during its own setup.
            pageType = getIntent().getIntExtra(EXTRA_PARAMS, -1);
        }
        super.onCreate(savedInstanceState);

        if (pageType == TYPE_DETAIL) {
            showFragment = DetailRecordFragment.class.getName();
        } else if (pageType == TYPE_RELATE) {
            showFragment = RelateRecordFragment.class.getName();
        } else if(pageType == TYPE_TICKET){  //月票明细
            showFragment = TicketRecordFragment.class.getName();
        } else if(pageType == TYPE_SUBSCRIBE){  //已购漫画
            showFragment = SubscribeFragment.class.getName();
        } else if(pageType == TYPE_AUTO_PAY){  //自动购买管理
            showFragment = AutoPayManageFragment.class.getName();
        }

        // A missing or unknown type leaves showFragment empty, so no fragment is added and
        // getToolbarTitle returns the empty string.
        if (!TextUtils.isEmpty(showFragment)) {
            addFragment(showFragment, null, false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected String getToolbarTitle() {
        String title = "";
        if (pageType == TYPE_DETAIL) {
            title = "明细记录";
        } else if (pageType == TYPE_RELATE) {
            title = "伙伴";
        } else if(pageType == TYPE_TICKET){  //月票明细
            title = "月票明细";
        } else if(pageType == TYPE_SUBSCRIBE){  //已购漫画
            title = "已购漫画";
        } else if(pageType == TYPE_AUTO_PAY){  //自动购买管理
            title = "自动购买管理";
        }

        return title;

    }

    public static void start(Context context, int pageType) {
        Intent intent = new Intent(context, DetailRecordActivity.class);
        intent.putExtra(EXTRA_PARAMS, pageType);
        context.startActivity(intent);
    }
}
