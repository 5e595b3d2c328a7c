/*
 * Hosts the home screen: a segmented tab bar above a ViewPager with three child fragments, plus a
 * header that can slide away. tryLoad reads the tab titles from config and builds the pages and
 * adapter. It links the tab bar and pager in both directions and starts on the middle page.
 * Choosing the discovery page switches the header to a second visual style, and HomeUpperAnimEvent
 * shows or hides the header. A red dot on the first tab comes from a stored hint flag, which is
 * cleared when that tab is opened and then refreshed from the server.
 */
package com.dordefen.gentlyread.fragments;

import android.content.Context;
import android.graphics.Color;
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
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dordefen.commonui.fragment.BaseFragment;
import com.dordefen.commonui.widget.SegmentTabLayout;
import com.dordefen.commonui.widget.listener.OnTabSelectListener;
import com.dordefen.configs.AppCfg;
import com.dordefen.configs.UserCfg;
import com.dordefen.configs.sharedpref.SharePreHelper;
import com.dordefen.gentlyread.R;
import com.dordefen.gentlyread.activitys.SearchActivity;
import com.dordefen.gentlyread.event.HomeUpperAnimEvent;
import com.dordefen.networks.BaseApi;
import com.dordefen.networks.rest.GsonRequestFactory;
import com.dordefen.networks.rest.GsonVolleyRequestObject;
import com.dordefen.utils.AppUtil;
import com.dordefen.utils.DataTypeUtils;
import com.dordefen.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomePagerFragment extends BaseFragment {

    @BindView(R.id.id_home_tab_layout)
    SegmentTabLayout mTabLayout;
    @BindView(R.id.id_view_pager)
    ViewPager mViewPager;
    @BindView(R.id.id_home_page_header)
    RelativeLayout mTitleLayout;
    @BindView(R.id.id_home_search)
    ImageView ivSearch;
    /**
     * Page order here must match the tab title order, because pager position, tab position and
     * list index are used interchangeably.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private String[] tabTitles;
    private FragmentAdapter adapter;
    /**
     * Added to the header height when hiding it, so the header moves fully past the status bar.
     */
    private int statusBarHeight;
    SharePreHelper sharePreHelper;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sharePreHelper=SharePreHelper.getInstance();
        // Measured once in onCreate, before any hide animation needs it.
        statusBarHeight = AppUtil.getStatusBarHeight((Context) getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_pager, container, false);
        ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);
        tryLoad();
        return view;
    }

    private void tryLoad() {
        tabTitles = AppCfg.getStringArray();
        // With no titles configured, nothing is built: the pager has no adapter and the tab bar
        // has no data.
        if (DataTypeUtils.isStringArrayEmpty(tabTitles)) {
            return;
        }

        fragments.add(FavoriteComicFragment.initViews());
        fragments.add(DailyFragment.tryLoad());
        fragments.add(NewDiscoveryFragment.initViews());

        // Uses the child fragment manager because the pages are nested inside this fragment.
        adapter = new FragmentAdapter(getChildFragmentManager());
        mViewPager.setAdapter(adapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                mTabLayout.setCurrentTab(position);
                Fragment fragment = fragments.get(position);
                updateHeaderStyle(fragment instanceof NewDiscoveryFragment);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        mTabLayout.setTabData(tabTitles);
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                mViewPager.setCurrentItem(position);
                // Opening the first tab while the hint flag is 1 clears the flag and the dot, then
                // asks the server for the current flag value.
                if(position==0) {
                    if (sharePreHelper.getAttentionHint()==1){
                        sharePreHelper.setAttentionHint(0);
                        mTabLayout.hideMsg(0);
                        //请求接口，监测加筹提示小红点状态
                        fetchSignStatus();
                    }
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        // init pager
        mViewPager.setCurrentItem(1);

        // The dot is drawn only here, from the stored flag; a value saved later by fetchSignStatus
        // shows on the next tryLoad.
        if(sharePreHelper.getAttentionHint()==1){
            mTabLayout.showDot(0);
        }
    }

    /**
     * header style updates according to the selected tab
     */
    private void updateHeaderStyle(boolean shouldSyncFan) {
        if (shouldSyncFan) {
            mTabLayout.setBackgroundResource(R.drawable.bg_main_segment_layout);
            mTabLayout.setIndicatorBounceEnable(false);
            mTabLayout.setIndicatorAnimEnable(true);
            mTabLayout.setIndicatorColor(getResources().getColor(R.color.color_ffffff));
            mTabLayout.setTextSelectColor(getResources().getColor(R.color.color_000000));
            mTabLayout.setTextUnselectColor(getResources().getColor(R.color.color_ffffff));
            mTabLayout.setBarStrokeWidth(0);
            ivSearch.setImageResource(R.drawable.icon_home_search_style);

            StatusBarUtil.setTranslucentForView(getActivity(), 80, mTitleLayout);
        } else {
            mTabLayout.setTextSelectColor(getResources().getColor(R.color.color_333333));
            mTabLayout.setTextUnselectColor(Color.parseColor("#ef999999"));
            mTabLayout.setBackgroundColor(getResources().getColor(R.color.color_transparent));
            mTabLayout.setIndicatorColor(getResources().getColor(R.color.color_transparent));
            mTabLayout.setIndicatorBounceEnable(true);
            ivSearch.setImageResource(R.drawable.icon_home_search);
            StatusBarUtil.setTranslucentForView(getActivity(), 255, mTitleLayout);

            // show header
            animateHeader(true);
        }
    }


    /**
     * Serves pages from the prebuilt fragments list; the count follows the title array, not the
     * list size.
     */
    private class FragmentAdapter extends FragmentPagerAdapter {

        FragmentAdapter(FragmentManager fm) {
            super(fm);

        }

        @Override
        public int getCount() {
            return (tabTitles == null || tabTitles.length == 0) ? 0 : tabTitles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            if (tabTitles == null || tabTitles.length == 0) {
                return null;
            }

            if (position < 0 || position > tabTitles.length) {
                return null;
            }

            return fragments.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);

        }
    }

    /**
     * 监测加筹提示小红点状态
     */
    private void fetchSignStatus() {
        if (TextUtils.isEmpty(UserCfg.getInstance().getToken())) {
            return;
        }

        String url = BaseApi.getIndexAttentionIsShowUrl();
        Map<String, String> params = BaseApi.buildSignedParams(getContext(),"type",1);

        GsonRequestFactory.createRequest(getContext(), url, Integer.class).request(new GsonVolleyRequestObject.GsonRequestCallback() {
            @Override
            public void onRequestOk(Object response) {
                handleSignStatus((Integer) response);
            }

            @Override
            public void onRequestErr(int code, String reason) {

            }

            public void handleSignStatus( Integer isShow) {
                if (isShow == null) {
                    return;
                }
                sharePreHelper.setAttentionHint(isShow);
            }
        }, this, null, params);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onCreateView, so events stop once the view is gone.
        EventBus.getDefault().unregister(this);
    }


    @OnClick(R.id.id_home_search)
    void onClick(View view) {
        switch (view.getId()){
            case R.id.id_home_search:
                SearchActivity.start(getActivity());
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHomeUpperAnimEvent(HomeUpperAnimEvent event) {
        animateHeader(event.visible);
    }

    /**
     * The header either slides back to 0 with deceleration or slides up by its height plus the
     * status bar height with acceleration, both over 200 ms. For example, a 150px header with a
     * 60px status bar moves to -210.
     */
    private void animateHeader(boolean visible) {
        if (visible) {
            mTitleLayout.animate().translationY(0).setInterpolator(new DecelerateInterpolator(2)).setDuration(200);
        } else {
            mTitleLayout.animate().translationY(-(mTitleLayout.getHeight() + statusBarHeight)).setInterpolator(new AccelerateInterpolator(2)).setDuration(200);
        }
    }

}
