/*
 * Lists feature topics page by page and opens TopicDetailActivity for a tapped topic. onCreateView
 * relies on the base class having set rootView and adapter, then attaches the click listener.
 * onViewCreated starts the first load with refresh true. onLoadData sends the page index, and the
 * callback gives the adapter the response URL before passing the topic list to onDataLoaded, or
 * shows the empty state for a null response.
 */
package com.dordefen.gentlyread.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.dordefen.commonui.adapter.MixBaseAdapter;
import com.dordefen.commonui.fragment.BasePagerFragment;
import com.dordefen.configs.model.TopicDetail;
import com.dordefen.configs.model.TopicsReturnData;
import com.dordefen.gentlyread.R;
import com.dordefen.gentlyread.activitys.TopicDetailActivity;
import com.dordefen.gentlyread.adapters.FeatureTopicAdapter;
import com.dordefen.gentlyread.widget.DividerDecoration;
import com.dordefen.networks.BaseApi;
import com.dordefen.networks.rest.GsonRequestFactory;
import com.dordefen.networks.rest.GsonVolleyRequestObject;
import com.dordefen.utils.DataTypeUtils;

import java.util.List;
import java.util.Map;

public class FeatureTopicFragment extends BasePagerFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Binds this fragment to the base class's rootView, which super.onCreateView must already
        // have set.
        ButterKnife.bind(this, rootView);
        setupItemClickListener();
        return rootView;
    }

    /**
     * Must run after adapter exists; onCreateView calls it right after the base class setup.
     */
    protected void setupItemClickListener() {
        adapter.setOnItemClickListener(new MixBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                List<?> items = adapter.getItems();
                // A tap on an empty list is ignored.
                if (!DataTypeUtils.isEmpty(items)) {
                    // The cast relies on every item being a TopicDetail, as loadData fills the
                    // list from getTopicDetailList. Position 0 is the adapter's search row.
                    TopicDetail topicDetail = (TopicDetail) items.get(position - 1);
                    if (topicDetail != null) {
                        // Example: a tap at position 3 reads items.get(2) and opens that topic's
                        // id; a null entry opens nothing.
                        TopicDetailActivity.start(getContext(), topicDetail.getId());
                    }
                }
            }
        });
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        return new DividerDecoration(getActivity(), 1, 0, false);
    }

    @Override
    protected MixBaseAdapter createAdapter() {
        return new FeatureTopicAdapter(getContext());
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_feature_topic;
    }

    @Override
    public int getRecyclerViewId() {
        return R.id.id_recycler_view;
    }

    @Override
    public int getRefreshLayoutId() {
        // Returns -1 instead of a layout id, so no refresh view is named for this screen.
        return -1;
    }

    @Override
    protected int getStateLayoutId() {
        return R.id.id_feature_layout;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The first page is requested as soon as the view exists, with refresh true.
        onLoadData(true);
    }

    @Override
    protected void onLoadData(final boolean refresh) {
        String requestUrl = BaseApi.getTopicsUrl();
        // Only the page index is sent, with no topic or filter.
        Map<String, String> params = BaseApi.getParams(getContext(),
                "current_page", getPageIndex());

        GsonRequestFactory.createRequest(getActivity(), requestUrl, TopicsReturnData.class)
                .request(new GsonVolleyRequestObject.GsonRequestCallback() {
                    @Override
                    public void onRequestOk(Object response) {
                        handleData((TopicsReturnData) response);
                    }

                    @Override
                    public void onRequestErr(int errorCode, String errorMsg) {
                        onDataError(errorCode, errorMsg);
                    }

                    public void handleData(TopicsReturnData response) {
                        if (response == null) {
                            // A null response shows the empty state and leaves the adapter
                            // untouched.
                            stateLayout.showEmpty();
                        } else {
                            // The URL goes to the adapter before onDataLoaded adds the items.
                            adapter.setUrl(response.getUrl());
                            onDataLoaded(refresh, response.getTopicDetailList());
                        }
                    }
                }, this, null, params);
    }
}
