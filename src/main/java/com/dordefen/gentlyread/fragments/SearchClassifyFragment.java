/*
 * Shows search results for one keyword as a two-column grid split into up to two titled groups.
 * newInstance stores the keyword and a mode in the arguments, and onCreate reads them back.
 * onLoadData sends both to the search endpoint, parsing items as NewComic when mode is 2 and as
 * NewUserModel otherwise. groupResults reorders the reply and passes it to the base class through
 * onDataLoaded. A RefreshSearchEvent posted on the event bus replaces the keyword and reloads, as
 * long as the view exists.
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
import com.dordefen.configs.model.NewComic;
import com.dordefen.configs.model.NewUserModel;
import com.dordefen.gentlyread.R;
import com.dordefen.gentlyread.adapters.SearchClassifyAdapter;
import com.dordefen.gentlyread.event.RefreshSearchEvent;
import com.dordefen.networks.BaseApi;
import com.dordefen.networks.rest.GsonRequestFactory;
import com.dordefen.networks.rest.GsonVolleyRequestList;
import com.dordefen.utils.DataTypeUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchClassifyFragment extends BasePagerFragment {

    /**
     * The search keyword starts as the seed argument and is replaced by each refresh event.
     */
    private String filter;
    private int mode;

    public static SearchClassifyFragment newInstance(String seed, int model) {
        Bundle args = new Bundle();
        args.putString("seed", seed);
        args.putInt("model", model);
        SearchClassifyFragment fragment = new SearchClassifyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            filter = args.getString("seed", "");
            // A missing mode becomes -1, which takes the NewUserModel branch and the second pair
            // of titles.
            mode = args.getInt("model", -1);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Registering here and unregistering in onDestroyView means events arrive only while the
        // view exists. It also keeps the two calls balanced when the view is recreated.
        EventBus.getDefault().register(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_search_classify;
    }

    @Override
    public int getRecyclerViewId() {
        return R.id.id_recycler_view;
    }

    @Override
    public int getRefreshLayoutId() {
        return R.id.id_smart_refresh_layout;
    }

    @Override
    protected int getStateLayoutId() {
        return R.id.id_loading_layout;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshSearchEvent(RefreshSearchEvent event) {
        // Events are delivered on the main thread, so the loading state and the reload can touch
        // views directly.
        stateLayout.showLoading();
        filter = event.keyword;
        onLoadData(true);
    }

    @Override
    protected void onLoadData(final boolean refresh) {
        super.onLoadData(refresh);
        String url = BaseApi.getSearchUrl();
        Map<String, String> params = BaseApi.buildSignedParams(getContext(), "filter", filter, "mode", mode);
        // Mode chooses the parse class here and the group titles in groupResults, so the two stay
        // consistent.
        Class clz = mode == 2 ? NewComic.class : NewUserModel.class;
        GsonRequestFactory.createListRequest(getContext(), url, clz).request(new GsonVolleyRequestList.GsonRequestCallback() {
            @Override
            public void onRequestOk(List list) {
                // Results that arrive after the activity is gone or finishing are dropped.
                if (getActivity() != null && !getActivity().isFinishing()) {
                    groupResults(refresh, list);
                }
            }

            @Override
            public void onRequestErr(int errCode, String msg) {
                onDataError(errCode, msg);
            }
        }, this, null, params);
    }

    /**
     * Puts items whose flag equals 1 into the first group and all others into the second. It then
     * rewrites the list in place, placing a title string before each non-empty group. For example,
     * with mode 2 and items A (ischapter 1), B (0), C (1), the list becomes title1, A, C, title2,
     * B. Items of other classes are dropped. An empty reply shows the empty state and does not
     * call onDataLoaded.
     */
    private void groupResults(boolean refresh, List list) {
        if (DataTypeUtils.isListEmpty(list)) {
            stateLayout.showEmpty();
            return;
        }
        if (refresh) {
            // A fresh result set starts from the top instead of the old scroll position.
            recyclerView.scrollToPosition(0);
        }
        List group1 = new ArrayList<>();
        List group2 = new ArrayList<>();
        for (Object o : list) {
            if (o instanceof NewComic) {
                if (((NewComic) o).getIschapter() == 1) {
                    group1.add(o);
                } else {
                    group2.add(o);
                }
            } else if (o instanceof NewUserModel) {
                if (((NewUserModel) o).getIs_author() == 1) {
                    group1.add(o);
                } else {
                    group2.add(o);
                }
            }
        }
        list.clear();
        String title1;
        String title2;
        if (mode == 2) {
            title1 = "系列作品";
            title2 = "单篇作品";
        } else {
            title1 = "作者";
            title2 = "个人";
        }
        if (!DataTypeUtils.isListEmpty(group1)) {
            list.add(title1);
            list.addAll(group1);
        }
        if (!DataTypeUtils.isListEmpty(group2)) {
            list.add(title2);
            list.addAll(group2);
        }
        onDataLoaded(refresh, list);
    }

    @Override
    protected MixBaseAdapter createAdapter() {
        return new SearchClassifyAdapter(getActivity());
    }

    @Override
    protected boolean isPagingEnabled() {
        return false;
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        // Two columns; each position's span size decides whether it fills a row or shares it.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (adapter == null) {
                    // While there is no adapter yet, every position spans the full row.
                    return 2;
                } else {
                    // items of view type 1048574 take one of the two columns
                    return adapter.getItemViewType(position) == 1048574 ? 1 : 2;
                }
            }
        });
        return layoutManager;
    }
}
