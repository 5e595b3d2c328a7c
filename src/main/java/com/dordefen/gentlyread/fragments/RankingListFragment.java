/*
 * Shows ranking catalogs fetched from the server as tabs over a view pager. onViewCreated starts
 * onLoadData, which sends a signed list request for the catalog list. On success setupPages copies
 * the non-null catalogs, derives one title per catalog, installs the pager adapter and links the
 * wrapping tab layout and pager so that selecting either one updates the other. Each page is a
 * RankingListPagerFragment built from the catalog id at the same position, and a failed request
 * shows the error text in the state layout.
 */
package com.dordefen.gentlyread.fragments;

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
import com.dordefen.commonui.widget.LineWrapTabLayout;
import com.dordefen.commonui.widget.listener.OnTabSelectListener;
import com.dordefen.configs.model.RankCatalogData;
import com.dordefen.gentlyread.R;
import com.dordefen.networks.BaseApi;
import com.dordefen.networks.rest.GsonRequestFactory;
import com.dordefen.networks.rest.GsonVolleyRequestList;
import com.dordefen.utils.DataTypeUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class RankingListFragment extends BaseFragment{
    @BindView(R.id.mRank_tab_layout)
    LineWrapTabLayout mRankTabLayout;
    @BindView(R.id.mRank_viewpager)
    ViewPager mRankViewpager;
    @BindView(R.id.id_rank_layout)
    BaseAbsoluteLayout mRankLayout;
    /**
     * Returned by ButterKnife.bind in onCreateView; onDestroyView uses it to null the bound views.
     */
    Unbinder unbinder;

    private String[] tabTitles;
    private FragmentAdapter adapter;
    /**
     * Holds the catalogs in page order; getItem reads ids from it, so it must stay index-aligned
     * with tabTitles.
     */
    private List<RankCatalogData> catalogs;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rankinglist, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onLoadData(true);
    }

    @Override
    protected void onLoadData(boolean refresh) {
        super.onLoadData(refresh);
        String url = BaseApi.getRankCatalogUrl();
        Map<String, String> params = BaseApi.buildSignedParams(getContext());
        GsonRequestFactory.createListRequest(
                getActivity(),
                url,
                RankCatalogData.class).request(new GsonVolleyRequestList.GsonRequestCallback<RankCatalogData>() {
            @Override
            public void onRequestOk(List<RankCatalogData> result) {
                // The response can arrive after the user has left; the child fragment manager and
                // views of a detached fragment must not be touched, so the result is dropped in
                // that case.
                if (getActivity() == null
                        || getActivity().isFinishing()
                        || !isAdded()) return;
                setupPages(result);
            }

            @Override
            public void onRequestErr(int code, String err) {
                // Once onDestroyView has unbound the views this field is null, so an error that
                // arrives late is ignored.
                if (mRankLayout == null) return;
                mRankLayout.showEmptyWithText(err);
            }
        }, this, null, params);
    }

    private void setupPages(List<RankCatalogData> result) {
        if (DataTypeUtils.isListEmpty(result))
            return;
        //menus
        // A copy is kept so the adapter can map a page position to a catalog id.
        catalogs = new ArrayList<>();
        catalogs.addAll(result);
        // Nulls are removed before tabTitles is sized, so a response of [A, null, B] gives two
        // catalogs and two titles, with B at index 1 in both arrays.
        catalogs.removeAll(Collections.singleton(null));
        tabTitles = new String[catalogs.size()];
        for (int i = 0; i < catalogs.size(); i++) {
            RankCatalogData category = catalogs.get(i);
            // A catalog with an empty name keeps its page but leaves a null at that index in
            // tabTitles.
            if (category == null || TextUtils.isEmpty(category.getName()))
                continue;
            tabTitles[i] = category.getName();
        }
        adapter = new FragmentAdapter(getChildFragmentManager());
        mRankViewpager.setAdapter(adapter);
        // ViewPager treats a limit below 1 as 1, so one page on each side is still kept alive.
        mRankViewpager.setOffscreenPageLimit(0);
        mRankTabLayout.setTabData(tabTitles);
        mRankTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                mRankViewpager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        mRankViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mRankTabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    private class FragmentAdapter extends FragmentPagerAdapter {
        public FragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // Before the first successful load tabTitles is null, and the pager shows no pages.
            return tabTitles == null ? 0 : tabTitles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            // The catalog id becomes the rank id that the page sends with its own request.
            return RankingListPagerFragment.newInstance(catalogs.get(position).getId());
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
