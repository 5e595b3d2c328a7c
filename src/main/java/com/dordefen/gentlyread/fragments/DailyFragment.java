/*
 * Shows a week of daily pages in a ViewPager with a matching tab strip. onLoadData asks the server
 * for a week value, and setupTabs builds one tab title and one DailyUpdateFragment for each
 * weekday title, starting at that index and wrapping round. It then renames the last two tabs
 * "today" and "yesterday" and links tab taps to pager swipes both ways. A null or failed response
 * shows the error view, whose retry listener reloads. While its view exists the fragment also
 * listens for LoginSuccessEvent, uploads praises cached before login, and clears that cache when
 * the upload succeeds.
 */
package com.dordefen.gentlyread.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dordefen.commonui.fragment.BaseFragment;
import com.dordefen.commonui.widget.BaseAbsoluteLayout;
import com.dordefen.commonui.widget.CommonTabLayout;
import com.dordefen.commonui.widget.listener.CustomTabEntity;
import com.dordefen.commonui.widget.listener.OnTabSelectListener;
import com.dordefen.configs.UserCfg;
import com.dordefen.configs.sharedpref.SharePreHelper;
import com.dordefen.gentlyread.R;
import com.dordefen.gentlyread.event.LoginSuccessEvent;
import com.dordefen.networks.BaseApi;
import com.dordefen.networks.rest.GsonRequestFactory;
import com.dordefen.networks.rest.GsonVolleyRequestObject;
import com.dordefen.utils.DataTypeUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 每周更新
 */
public class DailyFragment extends BaseFragment {

    private static final String TAG4 = "DailyFragment";
    /**
     * Static, so it is shared by every DailyFragment instance and outlives them; it holds the last
     * page selected by swiping.
     */
    static int currentPage = 0;

    private SharePreHelper sharePreHelper;
    /**
     * Never assigned in this class, so it keeps the default 0 for the comparison in setupTabs.
     */
    private int dayOffset;

    private MyFragmentAdapter pagerAdapter;
    /**
     * Pager pages, parallel index for index to tabEntities.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<CustomTabEntity> tabEntities = new ArrayList<>();

    @BindView(R.id.id_base_absolute_layout)
    BaseAbsoluteLayout mLoadingLayout;
    @BindView(R.id.id_daily_tab_layout)
    CommonTabLayout mTabLayout;
    @BindView(R.id.id_view_pager)
    ViewPager mViewPager;

    /**
     * Creates an instance with an empty arguments bundle.
     */
    public static DailyFragment tryLoad() {
        Bundle bundle = new Bundle();
        DailyFragment fragment = new DailyFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sharePreHelper = SharePreHelper.getInstance();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_daily, container, false);
        EventBus.getDefault().register(this);
        // Views must be bound before bindRetryListener, which uses mLoadingLayout.
        ButterKnife.bind(this, rootView);

        bindRetryListener();

        return rootView;
    }

    /**
     * 异常情况时，点击重试
     */
    private void bindRetryListener() {
        // Retry shows the loading state first, then reloads with refresh true.
        mLoadingLayout.setErrorRetryListener(() -> {
            mLoadingLayout.showLoading();
            onLoadData(true);
        });
    }

    /**
     * 动态的配置顶部的tab
     *
     * @param week 周几
     */
    private void setupTabs(int week) {

        // Tab titles are cleared before rebuilding, so each call starts the tab list from nothing.
        if (!DataTypeUtils.isListEmpty(tabEntities)) {
            tabEntities.clear();
        }
        String[] weeks = getResources().getStringArray(R.array.title_daily_week);

        // The order is rotated to start at week. With 7 titles and week 3, the tabs use titles
        // 3..6 then 0..2, and the pages get day numbers 4,5,6,7,1,2,3.
        for (int i = week; i < weeks.length; i++) {
            String title = weeks[i];
            tabEntities.add(new TabEntity(title));
            fragments.add(DailyUpdateFragment.newInstance(i + 1));
        }

        for (int i = 0; i < week; i++) {
            String title = weeks[i];
            tabEntities.add(new TabEntity(title));
            fragments.add(DailyUpdateFragment.newInstance(i + 1));
        }

        int length = tabEntities.size() - 1;
        // The loop runs only for the last two indices. With 7 tabs, index 6 becomes "today" and
        // index 5 becomes "yesterday"; in the example above those are titles 2 and 1.
        for (int i = length; i > length - 2; i--) {
            CustomTabEntity entity = tabEntities.get(i);
            if (i == length) {
                ((TabEntity)entity).setTitle(getString(R.string.title_daily_today));
            } else if (i == length - 1) {
                ((TabEntity)entity).setTitle(getString(R.string.title_daily_yesterday));
            }
        }

        // The adapter is created only after the fragments list has been filled, since it reads
        // that list by position.
        pagerAdapter = new MyFragmentAdapter(getChildFragmentManager());
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int arg0) {
                // A swipe stores the page in the static currentPage and moves the tab strip to
                // match.
                currentPage = arg0;
                mTabLayout.setCurrentTab(currentPage);
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
        mTabLayout.setTabData(tabEntities);
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Tapping a tab moves the pager, which completes the two-way link with the page
                // listener.
                mViewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        // Whenever week differs from dayOffset, here any week other than 0, the pager opens on the
        // last page, which carries the "today" tab.
        if (dayOffset != week) {
            mViewPager.setCurrentItem(weeks.length - 1);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        // Unregistering before the base teardown stops login events from arriving while the view
        // is being torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 登陆成功,同步登录前缓存的点赞
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSuccessEvent(LoginSuccessEvent event) {
        // Without a token the login is not treated as complete, and the cache stays in place.
        if (TextUtils.isEmpty(UserCfg.getInstance().getToken())) {
            return;
        }

        // The cached praise string is sent unchanged as "strArticleId"; an empty cache means there
        // is nothing to sync.
        final String praise = sharePreHelper.getCachePraise();
        if (TextUtils.isEmpty(praise)) {
            return;
        }
        String url = BaseApi.getAyncPariseHistoryUrl();
        Map<String, String> params = BaseApi.buildSignedParams(getContext(), "strArticleId", praise);
        GsonVolleyRequestObject<Object> requestObject = GsonRequestFactory.createRequest(getContext(), url, Object.class);
        requestObject.request(new GsonVolleyRequestObject.GsonRequestCallback<Object>() {

            @Override
            public void onRequestOk(Object returnData) {
                // The cache is cleared only on success. After an error it stays, to be retried on
                // the next login event.
                sharePreHelper.setCachePraise("");
            }

            @Override
            public void onRequestErr(int code, String message) {

            }
        }, this, null, params);


    }

    /**
     * Text-only tab entry with both icons 0. Its title is mutable so that setupTabs can rename
     * tabs to today and yesterday.
     */
    private static class TabEntity implements CustomTabEntity {
        String title;

        TabEntity(String title) {
            this.title = title;
        }

        @Override
        public String getTabTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        @Override
        public int getTabSelectedIcon() {
            return 0;
        }

        @Override
        public int getTabUnselectedIcon() {
            return 0;
        }

    }

    /**
     * Serves pages straight from the fragments list by position. getCount is fixed at 7, so the
     * list needs at least seven entries.
     */
    class MyFragmentAdapter extends FragmentPagerAdapter {


        MyFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return 7;
        }
    }

    @Override
    protected void onLoadData(boolean refresh) {
        String url = BaseApi.getWeekUrl();

        GsonVolleyRequestObject<Integer> requestObject = GsonRequestFactory.createRequest(getContext(), url, Integer.class);
        requestObject.request(new GsonVolleyRequestObject.GsonRequestCallback<Integer>() {

            public void onRequestOk(Integer week) {
                this.handleWeek(week);
            }

            void handleWeek(Integer week) {
                // A response arriving after the fragment has detached or its activity is finishing
                // is ignored before any view is touched.
                if (getActivity() == null || getActivity().isFinishing() || !isAdded()) {
                    return;
                }
                // A null week shows the error view, whose retry listener calls onLoadData again.
                if (week == null) {
                    mLoadingLayout.showError();
                    return;
                }

                mLoadingLayout.showContent();
                setupTabs(week);
            }

            @Override
            public void onRequestErr(int code, String message) {
                // The error view shows the server's message.
                mLoadingLayout.showErrorWithText(message);
            }
        }, this, null, BaseApi.buildSignedParams(getContext()));
    }
}
