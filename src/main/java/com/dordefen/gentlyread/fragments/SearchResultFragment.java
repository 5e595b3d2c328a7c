/*
 * Shows one paged grid of category results for a category id and a list type, both read from the
 * arguments. onLoadData posts the page index and the category id to the search endpoint. It hands
 * one of the two lists in the response to the base class, chosen by type. Items of view type 10002
 * span both columns and all others take one. Create the fragment through newInstance so that
 * onCreate finds type and categoryId.
 */
package com.dordefen.gentlyread.fragments;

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
import com.dordefen.configs.model.SearchCategory;
import com.dordefen.configs.model.SearchCategoryReturnData;
import com.dordefen.gentlyread.R;
import com.dordefen.gentlyread.adapters.SearchCategoryAdapter;
import com.dordefen.networks.BaseApi;
import com.dordefen.networks.rest.GsonRequestFactory;
import com.dordefen.networks.rest.GsonVolleyRequestObject;

import java.util.List;
import java.util.Map;

public class SearchResultFragment extends BasePagerFragment {

    private String categoryId;
    /**
     * 0 matches neither TYPE_POPULAR nor TYPE_LATEST, so a fragment created without arguments
     * passes a null list to onDataLoaded.
     */
    private int type = 0;

    /**
     * Stores the type and category id in the argument bundle, which onCreate reads back.
     */
    public static SearchResultFragment newInstance(int type, String categoryId) {
        SearchResultFragment fragment = new SearchResultFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putString("categoryId", categoryId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            type = getArguments().getInt("type");
            categoryId = getArguments().getString("categoryId");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binds against the view returned by the base onCreateView.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected MixBaseAdapter createAdapter() {
        return new SearchCategoryAdapter(getContext());
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_search_result;
    }

    @Override
    public int getRecyclerViewId() {
        return R.id.search_recyclerView;
    }

    @Override
    public int getRefreshLayoutId() {
        return R.id.id_smart_refresh_layout;
    }

    @Override
    protected int getStateLayoutId() {
        return R.id.id_search_result_layout;
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // For example, an item of type 10002 fills both columns of its row alone, while
                // two items of any other type sit side by side.
                int type = adapter.getItemViewType(position);
                // item type 10002 fills the whole row
                switch (type) {
                    case 10002:
                        return 2;
                    default:
                        return 1;

                }
            }
        });
        return gridLayoutManager;
    }

    @Override
    protected void onLoadData(boolean refresh) {
        // The base onLoadData runs before this request is built.
        super.onLoadData(refresh);
        String url = BaseApi.getSearchCategoryUrl();
        // buildParams takes alternating keys and values here: current_page comes from
        // getPageIndex() and subid from the category id.
        Map<String, String> bodyparas = BaseApi.buildParams(getContext(), "current_page", getPageIndex(), "subid", categoryId);
        GsonRequestFactory.createRequest(getActivity(), url, SearchCategoryReturnData.class).request(new GsonVolleyRequestObject.GsonRequestCallback() {
            @Override
            public void onRequestOk(Object result) {
                handleResult((SearchCategoryReturnData) result);
            }

            public void handleResult(SearchCategoryReturnData result) {
                adapter.setUrl(result.getUrl());
                List<SearchCategory> dates = null;
                // The response carries both lists. TYPE_POPULAR takes getGoods_num, TYPE_LATEST
                // takes getUpdate_at, and any other type leaves dates null.
                if (type == SearchCategoryFragment.TYPE_POPULAR) {
                    dates = result.getGoods_num();
                } else if (type == SearchCategoryFragment.TYPE_LATEST) {
                    dates = result.getUpdate_at();
                }
                // The refresh flag given to onLoadData is passed through unchanged.
                onDataLoaded(refresh, dates);
            }

            @Override
            public void onRequestErr(int code, String messgaes) {
                onDataError(code, messgaes);
            }
        }, this, null, bodyparas);
    }

}
