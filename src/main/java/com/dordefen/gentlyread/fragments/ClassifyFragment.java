/*
 * Shows a category screen: it fetches the list of categories, builds one tab and one
 * ClassifyPagerFragment page for each, and keeps a ViewPager and a LineWrapTabLayout on the same
 * position. The fields rankType and classifyId are shared state: the radio group writes rankType,
 * tab and page selection write classifyId, and refreshCurrentPage pushes both into the visible
 * page. The inner adapter fills the page array lazily, so the array is null before the category
 * request succeeds and again after onDestroyView. Async callbacks must check that views are still
 * bound, because unbind sets them to null.
 */
package com.dordefen.gentlyread.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dordefen.commonui.activity.BaseToolbarActivity;
import com.dordefen.commonui.fragment.BaseFragment;
import com.dordefen.commonui.widget.BaseAbsoluteLayout;
import com.dordefen.commonui.widget.LineWrapTabLayout;
import com.dordefen.commonui.widget.listener.OnTabSelectListener;
import com.dordefen.configs.model.RankCatalogData;
import com.dordefen.gentlyread.R;
import com.dordefen.gentlyread.activitys.SearchActivity;
import com.dordefen.networks.BaseApi;
import com.dordefen.networks.rest.GsonRequestFactory;
import com.dordefen.networks.rest.GsonVolleyRequestList;
import com.dordefen.utils.DataTypeUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 描述：分类首页面
 */
public class ClassifyFragment extends BaseFragment {

    /**
     * Set in onCreateView and used in onDestroyView to clear the bound views.
     */
    Unbinder unbinder;

    @BindView(R.id.id_classify_tab_layout)
    LineWrapTabLayout mClassifyTabLayout;
    @BindView(R.id.mClassify_RadioGroup)
    RadioGroup mClassifyRadioGroup;
    @BindView(R.id.id_classify_viewpager)
    ViewPager mClassifyViewpager;
    @BindView(R.id.id_classify_layout)
    BaseAbsoluteLayout mClassifyLayout;

    /**
     * tabNames, catalogs and pagerFragments run in parallel: index i of each refers to the same
     * category, and showCatalogs sizes all three from one response.
     */
    private String[] tabNames;
    private List<RankCatalogData> catalogs;
    private ClassifyPagerFragment[] pagerFragments;
    private FragmentAdapter adapter;
    private int rankType = 2; // 1是人气,2是更新
    /**
     * Replaced by the id of the selected catalog whenever a tab or page is selected; until then
     * refreshCurrentPage sends this initial value.
     */
    private int classifyId = 9999; // 当前分类id

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Required for onCreateOptionsMenu and onOptionsItemSelected to be called for this
        // fragment.
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_classify, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        // Only wires the radio group; the catalog request itself starts in onViewCreated.
        tryLoad();
        return rootView;
    }

    private void tryLoad() {
        // A check change only updates rankType and reloads the visible page. Pages that are not on
        // screen keep their old rank type until they become current, when the initViews comparison
        // in the selection listeners reloads them.
        mClassifyRadioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            if (R.id.mClassify_popularity == checkedId) {//人气
                rankType = 1;
            } else if (R.id.mClassify_update == checkedId) {//更新
                rankType = 2;
            }
            //1 刷新当前页面
            refreshCurrentPage(classifyId, rankType);
        });
    }

    /**
     * The parameters shadow the fields, and callers pass the fields' current values. Example: with
     * three pages and current item 1, only pagerFragments[1] reloads.
     */
    private void refreshCurrentPage(int classifyId, int rankType) {
        if (DataTypeUtils.isNull(pagerFragments)) {//为空返回
            return;
        }
        int currentItemIndex = mClassifyViewpager.getCurrentItem();
        // Keeps the index within the array built from the last response.
        if (currentItemIndex < 0 || currentItemIndex > (pagerFragments.length - 1)) {
            return;
        }
        pagerFragments[currentItemIndex].setTypesAndReload(classifyId, rankType);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The refresh flag is not read by this override.
        onLoadData(true);
    }

    @Override
    protected void onLoadData(boolean refresh) {
        String url = BaseApi.getComicClassifyUrl();
        // Only the base signed parameters are sent, with no extra keys.
        Map<String, String> params = BaseApi.buildSignedParams(getContext());
        GsonRequestFactory.createListRequest(getActivity(), url, RankCatalogData.class)
                .request(new GsonVolleyRequestList.GsonRequestCallback<RankCatalogData>() {
                    @Override
                    public void onRequestOk(List<RankCatalogData> data) {
                        // The response can arrive after the user has left. Without this check,
                        // showCatalogs would touch a detached fragment and its child fragment
                        // manager.
                        if (null == getActivity()
                                || getActivity().isFinishing()
                                || !isAdded()) {
                            return;
                        }
                        showCatalogs(data);
                    }

                    @Override
                    public void onRequestErr(int errorCode, String errMsg) {
                        // The views may already be unbound when the error arrives, so the null
                        // check avoids a crash.
                        if (null != mClassifyLayout) {
                            mClassifyLayout.showEmptyWithText(errMsg);
                        }
                    }
                }, ClassifyFragment.this, null, params);
    }

    private void showCatalogs(List<RankCatalogData> data) {
        // An empty or missing list shows the empty state and leaves any earlier tabs and pages as
        // they were.
        if (DataTypeUtils.isListEmpty(data)) {
            mClassifyLayout.showEmpty();
            return;
        } else {
            mClassifyLayout.showContent();
        }
        //1 赋值一份
        tabNames = new String[data.size()];
        // A copy, so the selection handlers keep indexing the same items even if the caller's list
        // changes later.
        catalogs = new ArrayList<>();
        catalogs.addAll(data);
        //2 设置所有的标题
        for (int i = 0; i < data.size(); i++) {
            tabNames[i] = data.get(i).getName();
        }
        // Slots start as null; the adapter fills slot i when the ViewPager first creates page i.
        pagerFragments = new ClassifyPagerFragment[tabNames.length];
        adapter = new FragmentAdapter(getChildFragmentManager());
        mClassifyViewpager.setAdapter(adapter);
        // ViewPager raises a limit below 1 to 1, so each neighbour of the current page is still
        // kept.
        mClassifyViewpager.setOffscreenPageLimit(0);//缓存一个页面
        mClassifyTabLayout.setTabData(tabNames);

        mClassifyTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                if (null == mClassifyViewpager) {
                    return;
                }
                // When the position changes, this also fires onPageSelected, so both listeners may
                // run for one tap.
                mClassifyViewpager.setCurrentItem(position);
                classifyId = catalogs.get(position).getId();
                // initViews returns the page's own rank type, and the page reloads only when that
                // is above 0 and differs from the radio choice. Example: a page is created while
                // rankType is 2, then the user picks popularity (1) on another page. Selecting
                // this page returns 2, and since 2 != 1 it reloads with 1.
                int pagerFragmentRankType = pagerFragments[position].initViews();
                if (pagerFragmentRankType > 0 && pagerFragmentRankType != rankType) {
                    refreshCurrentPage(classifyId, rankType);
                }
            }

            @Override
            public void onTabReselect(int position) {
            }
        });

        mClassifyViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if (null == mClassifyTabLayout) {
                    return;
                }
                mClassifyTabLayout.setCurrentTab(position);
                // Same sync as onTabSelect, for swipes; catalogs and pagerFragments share the page
                // index.
                classifyId = catalogs.get(position).getId();
                int pagerFragmentRankType = pagerFragments[position].initViews();
                if (pagerFragmentRankType > 0 && pagerFragmentRankType != rankType) {
                    refreshCurrentPage(classifyId, rankType);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        if (getActivity() != null) {
            // Requires the host activity to be a BaseToolbarActivity; the menu goes straight into
            // its toolbar.
            Toolbar toolbar = ((BaseToolbarActivity) getActivity()).getToolbar();
            toolbar.inflateMenu(R.menu.classify_search);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.id_classify_search) {//搜索
            // Returning true consumes the click so it is not passed on.
            SearchActivity.start(getActivity());
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (pagerFragments != null) {
            // Dropping the array makes refreshCurrentPage return early until new catalogs arrive.
            pagerFragments = null;
        }
        //Unbinder
        if (unbinder != null) {
            // Sets the bound views to null, which is why the callbacks above check them.
            unbinder.unbind();
        }
    }

    private class FragmentAdapter extends FragmentPagerAdapter {

        FragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // Returns 0 until showCatalogs sets the names, so an adapter shows no pages before
            // then.
            return null == tabNames ? 0 : tabNames.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabNames[position];
        }

        @Override
        public Fragment getItem(int position) {
            if (null == pagerFragments[position]) {//判断是否为空
                // A new page takes the fragment's current rankType and the category id at the same
                // index.
                pagerFragments[position] = ClassifyPagerFragment.newInstance(catalogs.get(position).getId(), rankType);
            }
            return pagerFragments[position];
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The child manager may hand back an existing page without calling getItem, so the
            // slot is filled from whatever instance is attached.
            Object item = super.instantiateItem(container, position);
            // The cast requires every page in this pager to be a ClassifyPagerFragment.
            pagerFragments[position] = (ClassifyPagerFragment) item;
            return item;
        }
    }
}
