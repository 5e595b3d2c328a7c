/*
 * Builds a ranking screen whose segmented tab bar and view pager stay in step. onCreateView
 * inflates the layout, binds the tab bar and pager fields, then initTabs loads the tab titles from
 * a string array resource, gives them to the tab bar and wires each widget to move the other. The
 * pager's adapter reads its page count from that same titles array, so there are as many pages as
 * titles. Pages are RankClassifyFragment instances created by the inner adapter when the pager
 * asks for them.
 */
package com.dordefen.gentlyread.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dordefen.commonui.fragment.BaseFragment;
import com.dordefen.commonui.widget.SegmentTabLayout;
import com.dordefen.commonui.widget.listener.OnTabSelectListener;
import com.dordefen.gentlyread.R;

public class RankFragment extends BaseFragment {
    @BindView(R.id.id_segment_layout)
    SegmentTabLayout tabLayout;
    @BindView(R.id.id_vp_content)
    ViewPager mViewPager;
    private String[] tabTitles;
    public RankFragment(){

    }
    /**
     * Returns a fragment with an empty argument bundle; nothing in this class reads arguments.
     */
    public static RankFragment tryLoad() {
        Bundle bundle = new Bundle();
        RankFragment subjectFragment = new RankFragment();
        subjectFragment.setArguments(bundle);
        return subjectFragment;
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_rank, container, false);
        // Binding must come before initTabs, which uses the bound tabLayout and mViewPager fields.
        ButterKnife.bind(this, view);
        initTabs();
        return view;
    }
    private void initTabs() {
        tabTitles = getResources().getStringArray(R.array.rank_title);
        // With an empty array the method stops here, so the pager gets no adapter and neither
        // widget gets a listener.
        if (tabTitles.length <= 0) return;
        tabLayout.setTabData(tabTitles);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                mViewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        mViewPager.setAdapter(new MyPagerAdapter(getChildFragmentManager()));
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                tabLayout.setCurrentTab(position);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mViewPager.setCurrentItem(0);
    }
    private class MyPagerAdapter extends FragmentPagerAdapter {
        MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }
        @Override
        public Fragment getItem(int position) {
            RankClassifyFragment fragment = null;
            switch (position) {
                // Position 0 maps to classify type 1 and position 1 to type 2, so for the two
                // handled pages the type is the position plus one.
                case 0:
                    fragment = RankClassifyFragment.newInstance(1);
                    break;
                case 1:
                    fragment = RankClassifyFragment.newInstance(2);
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // The count follows the resource array, so the array length and the switch cases in
            // getItem have to change together.
            return tabTitles.length;
        }
    }


}
