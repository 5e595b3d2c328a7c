/*
 * Loads and shows a two-column recommendation grid. loadData runs once the view is created. It
 * keeps the discover response in recommendData and pushes its promotions to the adapter through
 * refreshPromotions before passing the model data to the base class. onLoadData fetches further
 * pages. Both requests end in onDataLoaded or onDataError, and the state layout's retry calls
 * loadData(true), which skips the cached response. How items are laid out in rows depends on the
 * adapter's view types, through the span lookup built in createLayoutManager.
 */
package com.dordefen.gentlyread.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.dordefen.commonui.adapter.MixBaseAdapter;
import com.dordefen.commonui.fragment.BasePagerFragment;
import com.dordefen.commonui.widget.BaseAbsoluteLayout;
import com.dordefen.configs.model.ArticleReturnData;
import com.dordefen.configs.model.DusciverReturnData;
import com.dordefen.gentlyread.R;
import com.dordefen.gentlyread.adapters.RecommendAdapter;
import com.dordefen.gentlyread.widget.DividerDecoration;
import com.dordefen.networks.BaseApi;
import com.dordefen.networks.rest.GsonRequestFactory;
import com.dordefen.networks.rest.GsonVolleyRequestObject;
import com.dordefen.utils.DataTypeUtils;

import java.util.Map;

/**
 * Recommend feed. The first screen comes from the discover endpoint (model data plus promotions),
 * and later pages come from the articles endpoint through onLoadData.
 */
public class RecommendFragment extends BasePagerFragment {

    /**
     * Column count of the grid. The span lookup returns the literal 2 for full-row items, so
     * changing this value needs that lookup changed as well.
     */
    private static final int spanCount = 2;

    /**
     * Passes the given bundle straight through as the fragment arguments; this class reads none of
     * them.
     */
    public static RecommendFragment newInstance(Bundle bundle) {
        RecommendFragment recommendFragment = new RecommendFragment();
        recommendFragment.setArguments(bundle);
        return recommendFragment;
    }

    /**
     * Discover response kept after the first successful load. While it is non-null,
     * loadData(false) only shows content and sends no request, and refreshPromotions reads its
     * promotions from here.
     */
    private DusciverReturnData recommendData;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // rootView is the field filled by the base onCreateView, so this bind has to follow the
        // super call.
        ButterKnife.bind(this, rootView);
        if (stateLayout != null) {
            // Retry shows the loading view and calls loadData(true), which skips the cache check
            // and calls tryLoad before sending a new discover request.
            stateLayout.setErrorRetryListener(new BaseAbsoluteLayout.OnErrorRetryListener() {
                @Override
                public void onRetry() {
                    stateLayout.showLoading();
                    loadData(true);
                }
            });
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The first load passes refresh = false, so a recreated view shows content without a
        // network call while recommendData is still held.
        loadData(false);
    }

    /**
     * Empty body with no super call, so visibility changes reported to this fragment trigger
     * nothing here.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
    }

    @Override
    protected MixBaseAdapter createAdapter() {
        return new RecommendAdapter(getContext());
    }


    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        return new DividerDecoration(getContext());
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), spanCount);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The span comes from the adapter's view type at the position. For example, an
                // item of type 2147483644 gets 1 of the 2 columns, so two such items share a row.
                int type = adapter.getItemViewType(position);
                int result = 0;
                // these item types fill the whole row, 2147483644 takes half of it
                switch (type) {
                    case 10002:
                    case 2147483642:
                    case 2147483643:
                    case 2147483645:
                    case 2147483646:
                    case 2147483647:
                        result = 2;
                        break;
                    case 2147483644:
                        result = 1;
                        break;
                }
                return result;
            }
        });
        return gridLayoutManager;
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_recommend;
    }

    @Override
    public int getRecyclerViewId() {
        return R.id.id_recommend_list_view;
    }

    @Override
    public int getRefreshLayoutId() {
        return R.id.id_recommend_ptr;
    }

    @Override
    protected int getStateLayoutId() {
        return R.id.id_base_absolute_layout;
    }

    /**
     * refresh = false with cached data only switches to the content view. Any other case requests
     * the discover URL, and refresh = true calls tryLoad first.
     */
    private void loadData(final boolean refresh) {
        if (recommendData != null && !refresh) {
            if (stateLayout != null) {
                stateLayout.showContent();
            }
        } else {
            if (refresh) {
                tryLoad();
            }
            String url = BaseApi.getDiscoverUrl();
            Map<String, String> bodyparas = BaseApi.buildParams(getContext());
            // The discover request is sent with only the shared parameters from buildParams and
            // carries no page index.
            GsonRequestFactory.createRequest(getActivity(), url, DusciverReturnData.class).request(new GsonVolleyRequestObject.GsonRequestCallback() {
                @Override
                public void onRequestOk(Object result) {
                    handleResult((DusciverReturnData) result);
                }

                public void handleResult(DusciverReturnData result) {
                    // An empty model list shows an error text and leaves recommendData unchanged,
                    // so a later retry requests again.
                    if (DataTypeUtils.isEmpty(result.getModelData())) {
                        stateLayout.showErrorWithText("数据为空");
                    } else {
                        // Order matters here: recommendData is stored before refreshPromotions
                        // reads it, and the adapter URL is set before onDataLoaded passes the
                        // items on.
                        recommendData = result;
                        refreshPromotions();
                        adapter.setUrl(result.getUrl());
                        onDataLoaded(refresh, result.getModelData());
                    }
                }

                @Override
                public void onRequestErr(int code, String messgaes) {
                    onDataError(code, messgaes);
                }
            }, this, null, bodyparas);
        }
    }

    @Override
    protected void onLoadData(boolean refresh) {
        // Later pages use getPageIndex() from the base class. A null result is dropped and
        // onDataLoaded is not called.
        String url = BaseApi.getArticlesUrl();
        Map<String, String> bodyparas = BaseApi.buildParams(getContext(), "current_page", getPageIndex());
        GsonRequestFactory.createRequest(getActivity(), url, ArticleReturnData.class).request(new GsonVolleyRequestObject.GsonRequestCallback() {
            @Override
            public void onRequestOk(Object result) {
                handleResult((ArticleReturnData) result);
            }

            public void handleResult(ArticleReturnData result) {
                if (result != null) {
                    adapter.setUrl(result.getUrl());
                    // Passes false as the refresh flag, whatever value onLoadData was given.
                    onDataLoaded(false, result.getArticles());
                }
            }

            @Override
            public void onRequestErr(int code, String messgaes) {
                onDataError(code, messgaes);
            }
        }, this, null, bodyparas);
    }


    /**
     * Pushes the cached promotions into the adapter as pages. It returns early when the activity
     * is gone or finishing, or when the adapter is missing. It does nothing when recommendData is
     * null or has no promotions, which leaves any pages already set.
     */
    private void refreshPromotions() {

        Activity activity = getActivity();
        if (activity == null || activity.isFinishing() || adapter == null) {
            return;
        }

        // The cast holds because createAdapter returns a RecommendAdapter.
        if (recommendData != null && !DataTypeUtils.isEmpty(recommendData.getPromotions())) {
            ((RecommendAdapter) adapter).setPages(recommendData.getPromotions());
        }

    }
}
