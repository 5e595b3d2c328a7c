/*
 * Loads one weekday's update sections page by page and hands them to the paging base class.
 * newInstance stores the weekday in the arguments bundle. Each onLoadData reads the weekday back
 * and sends it with the current page index as signed parameters to the week-update url. It passes
 * the returned list to onDataLoaded, or the failure to onDataError. The other overrides name the
 * layout, the list view, the refresh and state views, and the DailyUpdateAdapter that renders the
 * cells.
 */
package com.dordefen.gentlyread.fragments;

import android.os.Bundle;

import com.dordefen.commonui.adapter.MixBaseAdapter;
import com.dordefen.commonui.fragment.BasePagerFragment;
import com.dordefen.configs.model.SectionCell;
import com.dordefen.gentlyread.R;
import com.dordefen.gentlyread.adapters.DailyUpdateAdapter;
import com.dordefen.networks.BaseApi;
import com.dordefen.networks.rest.GsonRequestFactory;
import com.dordefen.networks.rest.GsonVolleyRequestList;

import java.util.List;
import java.util.Map;

/**
 * One page of DailyFragment: the chapters that came out on one weekday (1 Monday to 7 Sunday).
 */
public class DailyUpdateFragment extends BasePagerFragment {
    /**
     * Bundle key for the weekday; newInstance writes it and onLoadData reads it, so both must use
     * this key.
     */
    private static final String EXTRA_WEEK = "extra_week";

    /**
     * Builds the page for one weekday and puts the value in the arguments, which Android restores
     * when the fragment is recreated.
     */
    public static DailyUpdateFragment newInstance(int week) {
        Bundle args = new Bundle();
        args.putInt(EXTRA_WEEK, week);
        DailyUpdateFragment fragment = new DailyUpdateFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onLoadData(boolean refresh) {
        super.onLoadData(refresh);
        // Requires the arguments set by newInstance, since getArguments() is used here without a
        // check; the page index comes from the base class at the time of this call.
        Map<String, String> params = BaseApi.buildSignedParams(getContext(),
                "week", getArguments().getInt(EXTRA_WEEK), "current_page", getPageIndex());
        GsonRequestFactory.createListRequest(getActivity(), BaseApi.getWeekUpdateUrl(), SectionCell.class)
                .request(new GsonVolleyRequestList.GsonRequestCallback<SectionCell>() {
                    @Override
                    public void onRequestOk(List<SectionCell> cells) {
                        // Passes refresh on unchanged, so the base class can tell a reload from a
                        // further page.
                        onDataLoaded(refresh, cells);
                    }

                    @Override
                    public void onRequestErr(int code, String error) {
                        onDataError(code, error);
                    }
                }, this, null, params);
    }

    @Override
    protected int getRootLayoutId() {
        return R.layout.fragment_daily_update;
    }

    @Override
    protected int getRecyclerViewId() {
        return R.id.id_recycler_view;
    }

    @Override
    protected int getRefreshLayoutId() {
        return R.id.id_smart_refresh_layout;
    }

    @Override
    protected int getStateLayoutId() {
        return R.id.id_root_layout;
    }

    @Override
    protected MixBaseAdapter createAdapter() {
        return new DailyUpdateAdapter(getContext());
    }
}
