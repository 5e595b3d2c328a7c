/*
 * Shows a paged list of ClassifyList items for an id taken from the fragment's arguments. Through
 * the id getters, the BasePagerFragment parent gets the layout, the recycler view, the refresh
 * layout and the state layout. onViewCreated starts the first load. Each onLoadData call requests
 * the page that getPageIndex returns, then hands the rows or the error back to the parent.
 */
package com.dordefen.gentlyread.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dordefen.commonui.adapter.MixBaseAdapter;
import com.dordefen.commonui.fragment.BasePagerFragment;
import com.dordefen.commonui.widget.BaseAbsoluteLayout;
import com.dordefen.configs.model.ClassifyList;
import com.dordefen.gentlyread.R;
import com.dordefen.gentlyread.adapters.ArticleClassifyAdapter;
import com.dordefen.networks.BaseApi;
import com.dordefen.networks.rest.GsonRequestFactory;
import com.dordefen.networks.rest.GsonVolleyRequestList;

import java.util.List;
import java.util.Map;

public class ArticleClassifyFragment extends BasePagerFragment {
    @BindView(R.id.id_classify_layout)
    BaseAbsoluteLayout mLoadingLayout;
    /**
     * Stays 0 when there are no arguments, and becomes -1 when the arguments lack extra_find_id.
     */
    private int findId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if(args != null) {
            findId = args.getInt("extra_find_id", -1);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The parent inflates the layout from getRootLayoutId, and binding is skipped if it
        // returns null.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        if(view != null) {
            ButterKnife.bind(this, view);
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onLoadData(false);
    }

    @Override
    protected void onLoadData(final boolean refresh) {
        super.onLoadData(refresh);
        String url = BaseApi.getMoreUrl();
        // Example: a findId of 7 on page 2 sends findid=7 and current_page=2, signed with the
        // context.
        Map<String, String> params = BaseApi.buildSignedParams(getContext(), "findid", findId, "current_page", getPageIndex());
        GsonRequestFactory.createListRequest(getActivity(), url, ClassifyList.class)
                .request(new GsonVolleyRequestList.GsonRequestCallback<ClassifyList>() {

                    @Override
                    public void onRequestOk(List<ClassifyList> result) {
                        // The rows go back with the same refresh flag this load started with.
                        onDataLoaded(refresh, result);
                    }

                    @Override
                    public void onRequestErr(int code, String msg) {
                        onDataError(code, msg);
                    }
                }, this, null, params);
    }

    @Override
    protected MixBaseAdapter createAdapter() {
        return new ArticleClassifyAdapter(getContext());
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        // Keeps the parent's item decoration unchanged.
        return super.createItemDecoration();
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_article_classify;
    }

    @Override
    public int getRecyclerViewId() {
        return R.id.id_recycler_view;
    }

    @Override
    public int getRefreshLayoutId() {
        return R.id.id_article_classify_refresh;
    }

    @Override
    protected int getStateLayoutId() {
        // Matches the id that is bound to mLoadingLayout.
        return R.id.id_classify_layout;
    }
}
