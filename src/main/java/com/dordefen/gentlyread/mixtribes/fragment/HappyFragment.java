/*
 * Shows a tabbed pager of content categories fetched from the tag-cloud API, behind a loading and
 * error layout. onCreateView binds views and sizes a spacer view to the status bar height.
 * onViewCreated rebuilds tabs from any tags already cached in tagClouds, then calls onLoadData,
 * which requests tags only while that list is empty. A successful response keeps at most the first
 * three tags and passes them to setupTabs. setupTabs builds the titles, attaches a FragmentAdapter
 * that makes one RecommendClassifyFragment per tag, and keeps the ViewPager and SlidingTabLayout
 * in step.
 */
package com.dordefen.gentlyread.mixtribes.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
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
import butterknife.Unbinder;

import com.dordefen.commonui.fragment.BaseFragment;
import com.dordefen.commonui.widget.BaseAbsoluteLayout;
import com.dordefen.commonui.widget.SlidingTabLayout;
import com.dordefen.commonui.widget.listener.OnTabSelectListener;
import com.dordefen.gentlyread.R;
import com.dordefen.gentlyread.mixtribes.viewholds.recommend.ContentHolder;
import com.dordefen.utils.AppUtil;
import com.dordefen.utils.DataTypeUtils;
import com.renladex.utils.api.ApiService;
import com.renladex.utils.api.HTTPService;
import com.renladex.utils.base.BaseCallback;
import com.renladex.utils.base.BaseModel;
import com.renladex.utils.bean.TagCloud;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 快活
 */
public class HappyFragment extends BaseFragment {

    @BindView(R.id.id_home_view)
    View mView;
    @BindView(R.id.id_happy_tab_layout)
    SlidingTabLayout mTabLayout;

    @BindView(R.id.id_happy_view_pager)
    ViewPager mViewPager;

    @BindView(R.id.id_loading_layout)
    BaseAbsoluteLayout mLayout;

    Unbinder unbinder;
    private FragmentAdapter adapter;

    private String[] tabTitles;

    private List<TagCloud> tagClouds = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_happy, container, false);
        unbinder = ButterKnife.bind(this, view);

        // Retry shows the loading state again and requests again; onLoadData only fetches while
        // tagClouds is still empty.
        mLayout.setErrorRetryListener(() -> {
            mLayout.showLoading();
            onLoadData(true);
        });

        // mView is resized to exactly the status bar height that AppUtil reports for the host
        // activity.
        ViewGroup.LayoutParams layoutParams = mView.getLayoutParams();
        layoutParams.height = AppUtil.getStatusBarHeight((Context) getActivity());
        mView.setLayoutParams(layoutParams);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // tagClouds is a field, so it outlives onDestroyView; when the view is rebuilt, tabs come
        // back from the cached list without waiting for the network.
        if (!DataTypeUtils.isEmpty(tagClouds)) {
            mLayout.showContent();
            setupTabs(tagClouds);
        }
        // This is called even with cached tags; onLoadData returns at once in that case.
        onLoadData(true);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onLoadData(boolean refresh) {
        // tagClouds is never cleared here, so once tags are cached this fragment makes no further
        // tag request.
        if (!DataTypeUtils.isEmpty(tagClouds)) {
            return;
        }
        HTTPService.createService(ApiService.class).getTagCloud().enqueue(new BaseCallback<BaseModel<List<TagCloud>>>() {
            @Override
            protected void onSuccess(BaseModel<List<TagCloud>> baseModel) {
                // The response may arrive after the fragment has left its activity or lost its
                // view; touching views then is skipped.
                if (getActivity() == null || getActivity().isFinishing() || !isAdded() || mLayout == null) {
                    return;
                }

                if (DataTypeUtils.isEmpty(baseModel.getData())) {
                    mLayout.showErrorWithText("获取数据失败");
                    return;
                }
                mLayout.showContent();
                // Only the first three tags become tabs: with 5 returned tags, i runs 0 to 2 and
                // tagClouds gets 3 entries; with 2 returned, it gets 2.
                for (int i = 0; i < 3 && i < baseModel.getData().size(); i++) {
                    tagClouds.add(baseModel.getData().get(i));
                }
                setupTabs(tagClouds);
            }

            @Override
            protected void onError(int code, String message) {
                if (getActivity() == null || getActivity().isFinishing() || !isAdded()) {
                    return;
                }
                if (mLayout != null) {
                    mLayout.showErrorWithText(message);
                }
            }
        });
    }

    private void setupTabs(List<TagCloud> tagClouds) {
        if (DataTypeUtils.isEmpty(tagClouds)) {
            return;
        }
        // tabTitles has one slot per tag, so getCount matches the size of tagClouds; a null tag or
        // empty title leaves its slot null.
        tabTitles = new String[tagClouds.size()];
        for (int i = 0; i < tagClouds.size(); i++) {
            TagCloud item = tagClouds.get(i);
            if (item != null && !TextUtils.isEmpty(item.getTitle())) {
                tabTitles[i] = item.getTitle();
            }
        }

        // The adapter uses the child fragment manager, so the page fragments belong to this
        // fragment.
        adapter = new FragmentAdapter(getChildFragmentManager());
        mViewPager.setAdapter(adapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                // Selecting the first page also hides the message marker on tab 0, as tapping that
                // tab does.
                if (position == 0) {
                    mTabLayout.hideMsg(0);
                }
                mTabLayout.setCurrentTab(position);
                // The selected index is published through the static ContentHolder.sPageType, and
                // any player held by NiceVideoPlayerManager is released on each page change.
                ContentHolder.sPageType = position;
                NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The titles go to the tab layout together with the pager, so tabs and pages share
        // indexes.
        mTabLayout.setViewPager(mViewPager, tabTitles);
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Tapping tab 0 hides its message marker, matching onPageSelected.
                if (position == 0) {
                    mTabLayout.hideMsg(0);
                }
                // A tap suspends the current player, then moves the pager; if the position
                // changes, onPageSelected above also releases the player.
                NiceVideoPlayerManager.instance().suspendNiceVideoPlayer();
                mViewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        //默认第几个
        mTabLayout.setCurrentTab(1);
    }

    private class FragmentAdapter extends FragmentPagerAdapter {

        public FragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // Zero pages until setupTabs has filled tabTitles.
            return tabTitles == null ? 0 : tabTitles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // This can be null for a tag with no title.
            return tabTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            // position indexes tagClouds directly; it lines up with tabTitles because both were
            // sized from the same list.
            if (DataTypeUtils.isEmpty(tagClouds)) {
                return null;
            }
            //创建TabItem
            return RecommendClassifyFragment.newInstance(tagClouds.get(position).getTypeId());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is null if onCreateView never ran. Unbinding nulls the view fields, so the
        // network callbacks' mLayout == null checks keep them off a destroyed view.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
