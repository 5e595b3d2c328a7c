/*
 * Shows a paged ranking list for one article type inside the shared paging base fragment.
 * newInstance stores the type in the arguments and onCreate reads it into classifyValue.
 * onLoadData sends it with the base class's page index and hands the returned articles to
 * onDataLoaded, or the error to onDataError. The id and factory overrides tell the base class
 * which layout, list, state view, adapter and divider to use.
 */
package com.dordefen.gentlyread.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dordefen.commonui.adapter.MixBaseAdapter;
import com.dordefen.commonui.fragment.BasePagerFragment;
import com.dordefen.configs.model.ArticleReturnData;
import com.dordefen.gentlyread.R;
import com.dordefen.gentlyread.adapters.RankAdapter;
import com.dordefen.gentlyread.widget.DividerDecoration;
import com.dordefen.networks.BaseApi;
import com.dordefen.networks.rest.GsonRequestFactory;
import com.dordefen.networks.rest.GsonVolleyRequestObject;

import java.util.Map;

public class RankClassifyFragment extends BasePagerFragment {

    /**
     * Stays 0 if the fragment has no arguments; with arguments but no key it becomes TYPE_DEFAULT.
     */
    int classifyValue;

    /**
     * 默认
     */
    public static final int TYPE_DEFAULT = 1;
    /**
     * 二类效果
     */
    public static final int TYPE_SECONDARY = 2;


    /**
     * Keeping the value in the arguments Bundle preserves it when the system recreates the
     * fragment, which a constructor field would not.
     */
    public static RankClassifyFragment newInstance(int classifyValue) {
        Bundle args = new Bundle();
        args.putInt("extra_classify_value", classifyValue);
        RankClassifyFragment fragment = new RankClassifyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            classifyValue = arguments.getInt("extra_classify_value", TYPE_DEFAULT);

            switch (classifyValue) {
                case TYPE_DEFAULT://默认
                    break;

            }

        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        return new DividerDecoration(getContext(), 1, 0, true);
    }

    @Override
    protected void onLoadData(boolean isForce) {
        super.onLoadData(isForce);
        String requestUrl = BaseApi.getRankingUrl();
        // Sends the type as article_type and getPageIndex() as current_page, for example
        // article_type=2 and current_page=3 when the secondary list's page index is 3.
        Map<String, String> params = BaseApi.buildSignedParams(getContext(), "article_type", classifyValue, "current_page", getPageIndex());
        final GsonVolleyRequestObject<ArticleReturnData> request = GsonRequestFactory.createRequest(getActivity(),
                requestUrl, ArticleReturnData.class);
        request.request(new GsonVolleyRequestObject.GsonRequestCallback<ArticleReturnData>() {
            @Override
            public void onRequestOk(ArticleReturnData data) {
                // Responses that arrive after the activity is gone or finishing are dropped.
                if ((getActivity() == null || getActivity().isFinishing())) return;
                // A null body shows the error state and skips onDataLoaded.
                if (data == null) {
                    stateLayout.showError();
                    return;
                }

                onDataLoaded(isForce, data.getArticles());
            }

            @Override
            public void onRequestErr(int errorCode, String errMsg) {
                // Errors are passed to the base class unchanged.
                onDataError(errorCode, errMsg);
            }
        }, this, null, params);
    }

    @Override
    protected MixBaseAdapter createAdapter() {
        return new RankAdapter(getContext());
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_rank_classify;
    }

    @Override
    public int getRecyclerViewId() {
        return R.id.id_list_view;
    }

    @Override
    public int getRefreshLayoutId() {
        return 0;
    }

    @Override
    protected int getStateLayoutId() {
        return R.id.id_loading_layout;
    }
}
