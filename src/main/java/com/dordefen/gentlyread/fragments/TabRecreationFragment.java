/*
 * Shows a paged list of recreation items and opens a different screen for each item, depending on
 * its type. onViewCreated attaches the click handler, and onResume starts a refresh load whenever
 * the adapter is empty. onLoadData posts the page index to the recreations endpoint. The URL from
 * the first non-null response is stored in redirectUrl and set on the adapter once; later
 * responses do not replace it.
 */
package com.dordefen.gentlyread.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.dordefen.commonui.adapter.MixBaseAdapter;
import com.dordefen.commonui.fragment.BasePagerFragment;
import com.dordefen.configs.model.Recreation;
import com.dordefen.configs.model.RecreationReturnData;
import com.dordefen.gentlyread.R;
import com.dordefen.gentlyread.activitys.PlayerActivity;
import com.dordefen.gentlyread.activitys.ReaderActivity;
import com.dordefen.gentlyread.activitys.RecreationActivity;
import com.dordefen.gentlyread.adapters.RecreationAdapter;
import com.dordefen.networks.BaseApi;
import com.dordefen.networks.rest.GsonRequestFactory;
import com.dordefen.networks.rest.GsonVolleyRequestObject;

import java.util.Map;

public class TabRecreationFragment extends BasePagerFragment {

    /**
     * Filled from the first non-null response while still empty. Once it is set, later pages keep
     * the same adapter URL.
     */
    private String redirectUrl;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

        // onViewCreated does not call super, so only this listener setup runs here. No listener is
        // attached while the adapter is still null.
        if (adapter != null) {
            adapter.setOnItemClickListener(position -> {
                Object object = adapter.getItem(position);
                if (object instanceof Recreation) {
                    Recreation recreation = (Recreation) object;
                    // Type 2 opens the player with the whole item, and type 3 opens the reader
                    // with only its article id. Every other type goes to the generic recreation
                    // screen.
                    if (recreation.getType() == 2) {
                        PlayerActivity.start(getContext(), recreation);
                    } else if (recreation.getType() == 3) {
                        ReaderActivity.start(getContext(), recreation.getAritcleId());
                    } else {
                        RecreationActivity.start(getContext(), recreation);
                    }
                }
            });

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adapter != null) {
            // An empty adapter at each resume triggers onLoadData(true), which covers the first
            // display. Once items are present, resuming loads nothing.
            if (adapter.getItemCount() <= 0) {
                onLoadData(true);
            }
        }
    }

    @Override
    protected void onLoadData(boolean refresh) {
        // The base onLoadData runs first, before getPageIndex() is read for the request.
        super.onLoadData(refresh);
        String url = BaseApi.getRecreationsUrl();
        final Map<String, String> bodyparas = BaseApi.buildParams(getContext(), "current_page", getPageIndex());
        GsonRequestFactory.createRequest(getContext(), url, RecreationReturnData.class).request(new GsonVolleyRequestObject.GsonRequestCallback() {

            @Override
            public void onRequestOk(Object result) {
                handleResult((RecreationReturnData) result);
            }

            public void handleResult(RecreationReturnData result) {
                // A null result shows a message instead of going through onDataError.
                if (result == null) {
                    stateLayout.showErrorWithText("数据请失败，请重试");
                } else {
                    if (TextUtils.isEmpty(redirectUrl)) {
                        redirectUrl = result.getUrl();
                        adapter.setUrl(redirectUrl);
                    }
                    // The items are passed on with the incoming refresh flag.
                    onDataLoaded(refresh, result.getRecreations());
                }
            }

            @Override
            public void onRequestErr(int code, String messgaes) {
                onDataError(code, messgaes);
            }
        }, this, null, bodyparas);
    }

    @Override
    protected int getStateLayoutId() {
        return R.id.id_refresh_layout;
    }

    @Override
    protected MixBaseAdapter createAdapter() {
        return new RecreationAdapter(getContext());
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_tab_recreation;
    }

    @Override
    public int getRecyclerViewId() {
        return R.id.id_list_view;
    }

    @Override
    public int getRefreshLayoutId() {
        return R.id.id_pull_refresh;
    }
}
