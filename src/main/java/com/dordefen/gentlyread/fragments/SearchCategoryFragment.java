/*
 * Hosts two tabbed result pages for one category. onCreate builds both pages from the categoryId
 * argument, with TYPE_POPULAR first and TYPE_LATEST second. onCreateView then binds the views and
 * connects a pager adapter, backed by the child fragment manager, to the tab strip. The adapter
 * serves pages straight from the shared fragments list, so tabs, titles and pages line up by
 * index.
 */
package com.dordefen.gentlyread.fragments;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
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
import com.dordefen.gentlyread.R;

import java.util.ArrayList;
import java.util.List;

public class SearchCategoryFragment extends BaseFragment {

    /**
     * Type codes passed to SearchResultFragment, which compares against them to choose which
     * result list to show.
     */
    public static final int TYPE_POPULAR = 1;
    public static final int TYPE_LATEST = 2;

    @BindView(R.id.viewpager)
    ViewPager viewPager;
    @BindView(R.id.sliding_tabs)
    TabLayout tabLayout;
    private TabAdaper adapter;
    private String categoryId;
    List<Fragment> fragments = new ArrayList<Fragment>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the list stays empty and the pager shows no pages.
        if (getArguments() != null) {
            categoryId = getArguments().getString("categoryId");
            fragments.add(SearchResultFragment.newInstance(TYPE_POPULAR, categoryId));
            fragments.add(SearchResultFragment.newInstance(TYPE_LATEST, categoryId));

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_category, container, false);
        ButterKnife.bind(this, view);
        // The child fragment manager ties the pages' lifecycle to this fragment.
        adapter = new TabAdaper(getChildFragmentManager());
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        return view;
    }

    class TabAdaper extends FragmentPagerAdapter {

        /**
         * Titles are looked up by position and there are two of them, so the fragments list must
         * not grow beyond two items or getPageTitle goes out of range.
         */
        String[] titles = new String[]{"热门推荐", "最新更新"};

        TabAdaper(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }


        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }


        @Override
        public int getCount() {
            return fragments.size();
        }
    }
}
