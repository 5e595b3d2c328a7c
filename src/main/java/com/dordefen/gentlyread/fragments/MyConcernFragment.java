/*
 * Lists the authors the signed-in user follows, in the refreshable RecyclerView that
 * BaseRecyclerFragment builds from the layout and view ids returned at the bottom of the class.
 * onCreateView lets the base class create rootView, then binds mLoadingLayout and attaches the
 * retry and item-click listeners. onViewCreated starts the first load. onLoadData sends the stored
 * token to the followed-authors endpoint. On success it swaps the adapter contents and reports to
 * the base class; an empty list or a failure puts the loading layout into its error state.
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
import com.dordefen.commonui.fragment.BaseRecyclerFragment;
import com.dordefen.commonui.widget.BaseAbsoluteLayout;
import com.dordefen.commonui.widget.SimpleDividerDecoration;
import com.dordefen.configs.UserCfg;
import com.dordefen.configs.model.ConcernedAuthor;
import com.dordefen.gentlyread.R;
import com.dordefen.gentlyread.activitys.AuthorDetailActivity;
import com.dordefen.gentlyread.adapters.MyConcernAdapter;
import com.dordefen.networks.BaseApi;
import com.dordefen.networks.rest.GsonRequestFactory;
import com.dordefen.networks.rest.GsonVolleyRequestList;
import com.dordefen.utils.DataTypeUtils;

import java.util.List;
import java.util.Map;


/**
 * Shows the signed-in user's followed authors in the base class's refreshable list. The first load
 * and each retry both go through onLoadData.
 */
public class MyConcernFragment extends BaseRecyclerFragment{
    public static final String logTag = MyConcernFragment.class.getName();
    /**
     * Filled in by MyConcernFragment_ViewBinding during ButterKnife.bind, so it is null before
     * onCreateView binds it.
     */
    @BindView(R.id.id_loading_layout)
    BaseAbsoluteLayout mLoadingLayout;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The return value is dropped; rootView and adapter are base-class fields read right after
        // this call, so it stays first.
        super.onCreateView(inflater, container, savedInstanceState);


        ButterKnife.bind(this, rootView);
        // Needs mLoadingLayout, so it must come after ButterKnife.bind.
        initListeners();
        return rootView;
    }

    private void initListeners() {
        mLoadingLayout.setErrorRetryListener(new BaseAbsoluteLayout.OnErrorRetryListener() {
            @Override
            public void onRetry() {
                // Switching back to the loading view first hides the error text while the new
                // request is in flight.
                mLoadingLayout.showLoading();
                onLoadData(true);
            }
        });

        // The click listener is attached only if the base class has already created adapter by
        // now; otherwise rows get no click handler.
        if(adapter != null){
            adapter.setOnItemClickListener(new MixBaseAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    Object item = adapter.getItem(position);
                    // Rows whose item is not a ConcernedAuthor ignore the click.
                    if(item instanceof ConcernedAuthor){

                        ConcernedAuthor author = (ConcernedAuthor)item;
                        // Sets isShow to 0 and redraws only this row before opening the author
                        // page with the author's id and 1, so the row is already updated when the
                        // user comes back.
                        author.setIsShow(0);
                        adapter.notifyItemChanged(position);
                        AuthorDetailActivity.startFromPager(getContext(),author.getId(), 1);
                    }
                }
            });
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Starts the first load as a refresh once the view hierarchy exists.
        onLoadData(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    protected void onLoadData(boolean isRefresh) {
        // more is fixed at false, so every successful response replaces the whole list rather than
        // appending to it.
        final boolean more = false;
        super.onLoadData(isRefresh);

        String url = BaseApi.getMyConcernUrl();
        // The current user's token is sent under the key "id".
        Map<String, String> params = BaseApi.buildParams(getContext(), "id", UserCfg.getInstance().getToken());

        GsonRequestFactory.createListRequest(getActivity(),url,ConcernedAuthor.class).request(new GsonVolleyRequestList.GsonRequestCallback<ConcernedAuthor>() {
            @Override
            public void onRequestOk(List<ConcernedAuthor> list) {


                // Only a non-empty list reaches the adapter. An empty one shows the error view
                // with the text "数据为空" (data is empty) instead of a blank list, and onDataLoaded
                // is not called.
                if (!DataTypeUtils.isEmpty(list)) {
                    mLoadingLayout.showContent();
                    if(more){
                        adapter.appendItems(list);
                    }else{
                        adapter.replaceItems(list);
                    }
                    // Reports the finished load to the base class with the same refresh flag the
                    // load was started with.
                    onDataLoaded(isRefresh);

                }else{
                    mLoadingLayout.showErrorWithText("数据为空");
                }
            }

            @Override
            public void onRequestErr(int errCode, String err) {
                // The server's error text is shown as given, and the retry listener can then call
                // onLoadData again.
                mLoadingLayout.showErrorWithText(err);
            }
        }, this, null, params);
    }


    @Override
    protected RecyclerView.ItemDecoration createItemDecoration(){
        // Draws a divider between rows.
        return new SimpleDividerDecoration(getContext());
    }

    @Override
    protected MixBaseAdapter createAdapter() {
        return new MyConcernAdapter(getContext());
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_my_concern;
    }

    @Override
    public int getRecyclerViewId() {
        return R.id.concernRecyclerView;
    }


    @Override
    public int getRefreshLayoutId() {
        return R.id.id_smart_refresh_layout;
    }
}
