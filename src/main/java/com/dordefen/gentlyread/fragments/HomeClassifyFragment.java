/*
 * Shows a two-column grid of articles for either the recommended feed or one category, picked by
 * the type and id given to newInstance. onLoadData chooses the endpoint from classifyType and
 * sends the page index, plus the id as pid for categories. It then passes the articles to
 * onDataLoaded and shows the content state when the adapter holds items. createLayoutManager sizes
 * each cell from the adapter's view type, and isRefreshEnabled turns refresh off for this screen.
 */
package com.dordefen.gentlyread.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dordefen.commonui.adapter.MixBaseAdapter;
import com.dordefen.commonui.fragment.BasePagerFragment;
import com.dordefen.configs.model.ArticleReturnData;
import com.dordefen.configs.model.Channel;
import com.dordefen.gentlyread.R;
import com.dordefen.gentlyread.adapters.HomeClassifyAdapter;
import com.dordefen.networks.BaseApi;
import com.dordefen.networks.rest.GsonRequestFactory;
import com.dordefen.networks.rest.GsonVolleyRequestObject;

import java.util.Map;

public class HomeClassifyFragment extends BasePagerFragment {

    /**
     * Values for classifyType; any type other than TYPE_RECOMMEND, not only TYPE_CATEGORY, takes
     * the category endpoint.
     */
    public static final int TYPE_RECOMMEND = 100001;
    public static final int TYPE_CATEGORY = 100002;

    private static final String EXTRA_CLASSIFY_ID = "extra_classify_id";
    private static final String EXTRA_CLASSIFY_TYPE = "extra_classify_type";

    private int classifyType;
    private int classifyId;
    private Channel channel;

    /**
     * type and id are stored under separate keys that onCreate reads back.
     */
    public static HomeClassifyFragment newInstance(int type, int id) {
        Bundle args = new Bundle();
        args.putInt(EXTRA_CLASSIFY_ID, id);
        args.putInt(EXTRA_CLASSIFY_TYPE, type);
        HomeClassifyFragment fragment = new HomeClassifyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Missing keys read as 0, which matches neither constant, so such a fragment uses the
            // category endpoint with pid 0.
            classifyType = arguments.getInt(EXTRA_CLASSIFY_TYPE);
            classifyId = arguments.getInt(EXTRA_CLASSIFY_ID);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void onLoadData(final boolean refresh) {
        boolean loadMore = !refresh;
        super.onLoadData(refresh);
        if (!refresh && adapter != null && adapter.getItems().size() > 0 && !loadMore) {
            stateLayout.showContent();
        } else {
            String requestUrl;
            Map<String, String> params;

            // Example: newInstance(TYPE_RECOMMEND, 7) ignores 7 and sends only current_page;
            // newInstance(TYPE_CATEGORY, 7) sends pid 7 and current_page.
            if (classifyType == TYPE_RECOMMEND) {
                requestUrl = BaseApi.getRecommendArticlesUrl();
                params = BaseApi.getParams(getContext(),
                        "current_page", getPageIndex());
            } else {
                requestUrl = BaseApi.getClassifyArticlesUrl();
                params = BaseApi.getParams(getContext(),
                        "pid", classifyId,
                        "current_page", getPageIndex());
            }

            GsonRequestFactory.createRequest(getContext(), requestUrl, ArticleReturnData.class)
                    .request(new GsonVolleyRequestObject.GsonRequestCallback() {
                        @Override
                        public void onRequestOk(Object response) {
                            handleData((ArticleReturnData) response);
                        }

                        @Override
                        public void onRequestErr(int errorCode, String errorMsg) {
                            onDataError(errorCode, errorMsg);
                        }

                        public void handleData(ArticleReturnData response) {
                            // A null response only shows the empty state.
                            if (response == null) {
                                stateLayout.showEmpty();
                            } else {
                                // The URL reaches the adapter before onDataLoaded adds the
                                // articles.
                                adapter.setUrl(response.getUrl());
                                onDataLoaded(refresh, response.getArticles());
                                // After onDataLoaded, content shows whenever the adapter holds at
                                // least one item; with none, the state stays as onDataLoaded left
                                // it.
                                if (adapter.getItemCount() > 0 && adapter.getItem(0) instanceof Channel) {
                                    stateLayout.showContent();
                                } else if (adapter.getItemCount() > 0){
                                    stateLayout.showContent();
                                }
                            }
                        }
                    }, this, null, params);
        }
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        // Two spans per row: a span size of 1 fills half a row, 2 the whole row.
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // View type 254 takes half the row, 255 and 10002 the full row
                int spanSize = 0;
                if (adapter != null) {
                    // Example: two items of view type 254 share one row side by side, while an
                    // item of type 10002 takes a row of its own.
                    switch (adapter.getItemViewType(position)) {
                        case 254: {
                            spanSize = 1;
                            break;
                        }
                        case 255:
                        case 10002: {
                            spanSize = 2;
                            break;
                        }
                        default:
                            break;
                    }
                }
                return spanSize;
            }
        });
        return gridLayoutManager;
    }

    @Override
    protected int getStateLayoutId() {
        return R.id.id_home_classify_layout;
    }

    @Override
    protected MixBaseAdapter createAdapter() {
        return new HomeClassifyAdapter(getContext());
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_home_classify;
    }

    @Override
    public int getRecyclerViewId() {
        return R.id.id_recycler_view;
    }

    @Override
    public int getRefreshLayoutId() {
        return R.id.id_home_classify_ptr;
    }

    @Override
    protected boolean isRefreshEnabled() {
        // Refresh is off for this grid, while getRefreshLayoutId still returns a layout id.
        return false;
    }
}
