package com.dordefen.gentlyread.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.dordefen.commonui.activity.BaseActivity;
import com.dordefen.configs.AppCfg;
import com.dordefen.configs.UserCfg;
import com.dordefen.configs.sharedpref.SharePreHelper;
import com.dordefen.gentlyread.R;
import com.dordefen.gentlyread.dialogs.UpdateVersion;
import com.dordefen.gentlyread.event.HomeTabEvent;
import com.dordefen.gentlyread.fragments.GameGuideFragment;
import com.dordefen.gentlyread.fragments.HeadNewsFragment;
import com.dordefen.gentlyread.fragments.HomePagerFragment;
import com.dordefen.gentlyread.fragments.MsgGuideFragment;
import com.dordefen.gentlyread.fragments.UserCenterFragment;
import com.dordefen.networks.BaseApi;
import com.dordefen.networks.rest.GsonRequestFactory;
import com.dordefen.networks.rest.GsonVolleyRequestObject;
import com.dordefen.networks.rest.VolleySingleQueue;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Hosts the bottom-bar tabs. Each tab's fragment is tagged with its class name, and only the tag
 * of the current one is remembered.
 */
public class TabMainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    private static final long UPDATE_INTERVAL_MS = 3 * 60 * 1000;
    private static final String DATE_PATTERN = "yyyy-MM-dd";
    private RadioGroup bottomBar;
    private String currentFragmentName;
    private View msgHint;
    RadioButton recommendTab;
    private long lastBackPressedTime;
    private SharePreHelper sharePreHelper;

    @Override
    protected void onCreate(@Nullable Bundle paramBundle) {
        super.onCreate(paramBundle);
        setContentView(R.layout.activity_tab_main);
        EventBus.getDefault().register(this);

        // Only on a fresh start. After recreation the fragment manager restores the fragments it
        // had, so adding the home fragment again would add a second copy.
        if (paramBundle == null) {
            showFragment(HomePagerFragment.class);
        }

        // initViews must run before checkAppUpdate, because it assigns sharePreHelper, which
        // checkAppUpdate reads.
        initViews();
        checkAppUpdate();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    private void initViews() {
        bottomBar = (RadioGroup) findViewById(R.id.id_bottom_bar);
        bottomBar.setOnCheckedChangeListener(this);
        msgHint = findViewById(R.id.id_msg_hint);
        recommendTab = (RadioButton) findViewById(R.id.id_tab_recommend);
        sharePreHelper = SharePreHelper.getInstance();
        // The hint is made visible only when the stored value is exactly 1. Any other stored count
        // leaves it as the layout declares it.
        if (sharePreHelper.getMsgHint() == 1) {
            msgHint.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Drops queued Volley requests whose tag is this activity, so their callbacks don't reach
        // a destroyed screen.
        VolleySingleQueue.getInstance().getRequestQueue().cancelAll(this);
        super.onDestroy();
    }

    // A second back press within two seconds exits the app
    @Override
    public void onBackPressed() {
        // The first press always falls through to the toast, because lastBackPressedTime starts at
        // 0. For example, presses at t and t+1500 ms exit, while a press at t+2500 ms only re-arms
        // the timer.
        if (System.currentTimeMillis() - lastBackPressedTime < 2000) {
            super.onBackPressed();
        } else {
            lastBackPressedTime = System.currentTimeMillis();
            showToast("再按一次退出程序~");
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.id_tab_recommend:
                showFragment(HomePagerFragment.class);
                MobclickAgent.onEvent(this, "home_page_tab_recommend");
                break;

            case R.id.id_tab_concern:
                // Clears the unread hint and refreshes the stored count before the message tab is
                // shown.
                loadUnreadMessages();
                showFragment(MsgGuideFragment.class);
                MobclickAgent.onEvent(this, "home_page_tab_recreation");
                break;

            case R.id.id_tab_topic:
                showFragment(HeadNewsFragment.class);
                MobclickAgent.onEvent(this, "home_page_tab_discover");
                break;

            case R.id.id_tab_game:
                showFragment(GameGuideFragment.class);
                MobclickAgent.onEvent(this, "home_page_tab_game");
                break;

            case R.id.id_tab_user:
                showFragment(UserCenterFragment.class);
                MobclickAgent.onEvent(this, "home_page_tab_mine");
                break;
            default:
                break;
        }
    }

    /**
     * Each tab's fragment is created at most once, through Fragment.instantiate with no arguments,
     * and is looked up again by its class-name tag. The fragment class therefore needs a public
     * no-argument constructor.
     */
    private void showFragment(Class fragmentClass) {
        String name = fragmentClass.getName();

        // Selecting the tab that is already current starts no transaction.
        if (!TextUtils.isEmpty(currentFragmentName) && currentFragmentName.equals(name)) {
            return;
        }

        FragmentTransaction transaction = fragmentManager.beginTransaction();

        if (!TextUtils.isEmpty(currentFragmentName)) {
            Fragment currentFragment = fragmentManager.findFragmentByTag(currentFragmentName);
            // Only a fragment that is currently visible is acted on.
            if (currentFragment != null && currentFragment.isVisible()) {
                transaction.hide(currentFragment);
            }
        }

        Fragment findFragment = fragmentManager.findFragmentByTag(name);
        if (findFragment == null) {
            transaction.add(R.id.id_fragment_container, Fragment.instantiate(this, name), name);
        } else {
            transaction.show(findFragment);
        }

        // The current tag is updated before the commit, so a repeat call for the same class
        // returns early.
        currentFragmentName = name;
        transaction.commit();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHomeTabEvent(HomeTabEvent paramHomeTabEvent) {
        // setChecked fires onCheckedChanged, which does the fragment switch and the analytics
        // event. If the home tab is already checked, nothing further is needed.
        if (bottomBar.getCheckedRadioButtonId() == R.id.id_tab_recommend) {
            return;
        }
        recommendTab.setChecked(true);
    }

    /**
     * Runs when no check was ever stamped (0) or when the last stamp is older than
     * AppCfg.cacheTimeout ms. The stamp is written at once, before the delayed check runs, so a
     * check that never completes still waits out the full timeout.
     */
    private void checkAppUpdate() {
        long updateTime = sharePreHelper.getUpdateApp();
        long currentTimeMillis = System.currentTimeMillis();
        if (updateTime == 0 || (currentTimeMillis - updateTime > AppCfg.cacheTimeout)) {
            // The Handler is created on the main thread in onCreate, so the check runs there about
            // 1600 ms after start-up.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    new UpdateVersion(TabMainActivity.this).checkUpdate(true);
                }
            }, 1600);

            sharePreHelper.setUpdateApp(currentTimeMillis);
        }
    }

    private void loadUnreadMessages() {
        msgHint.setVisibility(View.GONE);

        // Without a token nothing is requested, and the hint stays hidden.
        if (TextUtils.isEmpty(UserCfg.getInstance().getToken())) {
            return;
        }

        final String url = BaseApi.getIndexBottomIsShowUrl();
        Map<String, String> params = BaseApi.buildSignedParams(this, "type", 1);

        GsonRequestFactory.createRequest(this, url, Integer.class).request(new GsonVolleyRequestObject.GsonRequestCallback() {
            @Override
            public void onRequestOk(Object successObj) {
                // The count is only stored here. initViews reads it on the next creation of this
                // activity, and it shows the hint only when the count is 1.
                saveMsgCount((Integer) successObj);
            }

            @Override
            public void onRequestErr(int errCode, String errMsg) {

            }

            public void saveMsgCount(Integer count) {
                if (count == null) {
                    return;
                }
                sharePreHelper.setMsgHint(count.intValue());
            }
        }, this, null, params);
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, TabMainActivity.class));
    }
}
