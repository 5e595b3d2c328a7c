/*
 * Shows the user's coin records, loading them page by page from the coins/record endpoint.
 * onViewCreated starts the first load with refresh set. Each onLoadData sends the signed page
 * index, then passes the RewardRecord list to onDataLoaded or the error to onDataError.
 * getRefreshLayoutId returns 0, so this page names no refresh layout.
 */
package com.dordefen.gentlyread.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.dordefen.commonui.adapter.MixBaseAdapter;
import com.dordefen.commonui.fragment.BasePagerFragment;
import com.dordefen.configs.model.RewardRecord;
import com.dordefen.gentlyread.R;
import com.dordefen.gentlyread.adapters.RecordAdapter;
import com.dordefen.networks.BaseApi;
import com.dordefen.networks.rest.GsonRequestFactory;
import com.dordefen.networks.rest.GsonVolleyRequestList;

import java.util.List;
import java.util.Map;

/**
 * 明细记录: the user's coin records, page by page, shown by RecordAdapter.
 */
public class DetailRecordFragment extends BasePagerFragment {

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loads the first page as soon as the view exists; nothing else in this class starts a
        // load.
        onLoadData(true);
    }

    @Override
    protected void onLoadData(final boolean refresh) {
        super.onLoadData(refresh);
        // The endpoint is built here from the base url plus a path, not taken from a BaseApi url
        // method.
        String url = BaseApi.getBaseUrl() + "coins/record";
        Map<String, String> params = BaseApi.buildSignedParams(getContext(), "current_page", getPageIndex());
        GsonRequestFactory.createListRequest(getActivity(), url, RewardRecord.class)
                .request(new GsonVolleyRequestList.GsonRequestCallback<RewardRecord>() {
                    @Override
                    public void onRequestOk(List<RewardRecord> data) {
                        onDataLoaded(refresh, data);
                    }

                    @Override
                    public void onRequestErr(int code, String msg) {
                        onDataError(code, msg);
                    }
                }, this, null, params);
    }

    @Override
    protected MixBaseAdapter createAdapter() {
        return new RecordAdapter(getContext());
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_detail_record;
    }

    @Override
    public int getRecyclerViewId() {
        return R.id.id_list_view;
    }

    @Override
    public int getRefreshLayoutId() {
        // 0 means this page gives the base class no refresh layout id.
        return 0;
    }

    @Override
    protected int getStateLayoutId() {
        return R.id.id_base_absolute_layout;
    }
}
