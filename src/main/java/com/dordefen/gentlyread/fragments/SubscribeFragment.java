/*
 * Subscription list screen. When its view is created it requests a ComicReturnData object from
 * BaseApi's subscribe URL with signed parameters. On success it passes the comic list to the base
 * pager and the returned URL to the adapter as its keyword. A missing response or empty list shows
 * an error on the inherited state layout, request failures go to onDataError, and tapping a Comic
 * item opens ArticleDetailActivity with its id.
 */
package com.dordefen.gentlyread.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dordefen.commonui.adapter.MixBaseAdapter;
import com.dordefen.commonui.fragment.BasePagerFragment;
import com.dordefen.configs.model.Comic;
import com.dordefen.configs.model.ComicReturnData;
import com.dordefen.gentlyread.R;
import com.dordefen.gentlyread.activitys.ArticleDetailActivity;
import com.dordefen.gentlyread.adapters.SubscribeAdapter;
import com.dordefen.networks.BaseApi;
import com.dordefen.networks.rest.GsonRequestFactory;
import com.dordefen.networks.rest.GsonVolleyRequestObject;
import com.dordefen.utils.DataTypeUtils;

import java.util.Map;

/**
 * 订阅界面
 *
 */

public class SubscribeFragment extends BasePagerFragment {


    @BindView(R.id.id_hint)
    TextView tvHint;
    @BindView(R.id.id_empty_layout)
    LinearLayout mEmptyLayout;

    public SubscribeFragment(){

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The returned view is not used, and both binding and the return value use the inherited
        // rootView field instead.
        super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        // The listener is attached only if the adapter already exists at this point, and tapped
        // items that are not Comic are ignored.
        if(adapter != null){
            adapter.setOnItemClickListener(position -> {
                Object obj = adapter.getItem(position);
                if(obj instanceof Comic){
                    ArticleDetailActivity.start(getContext(),((Comic) obj).getId());
                }
            });
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Every view creation triggers a refresh load, so coming back after the view was destroyed
        // fetches the list again.
        onLoadData(true);
    }

    @Override
    protected void onLoadData(final boolean refresh) {
        super.onLoadData(refresh);
        String url = BaseApi.getSubscribeUrl();
        Map<String,String> params = BaseApi.buildSignedParams(getContext());
        GsonRequestFactory.createRequest(getActivity(), url, ComicReturnData.class)
                .request(new GsonVolleyRequestObject.GsonRequestCallback<ComicReturnData>() {
                    @Override
                    public void onRequestOk(ComicReturnData data) {

                        if(data != null ){
                            // Success requires both a non-null response and a non-empty comic
                            // list. Otherwise control falls through to the empty-data error below.
                            if(!DataTypeUtils.isListEmpty(data.getComicList())){
                                if(adapter != null){
                                    // The keyword is set before onDataLoaded hands over the new
                                    // items.
                                    adapter.setKeyword(data.getUrl());
                                }
                                onDataLoaded(refresh,data.getComicList());

                                // These views are only hidden here, and nothing in this class
                                // makes them visible again.
                                tvHint.setVisibility(View.GONE);
                                mEmptyLayout.setVisibility(View.GONE);
                                return;
                            }
                        }

                        stateLayout.showErrorWithText("数据为空");
                    }

                    @Override
                    public void onRequestErr(int statusCode, String message) {
                        onDataError(statusCode,message);
                    }
                },this,null,params);
    }

    @Override
    protected MixBaseAdapter createAdapter() {
        return new SubscribeAdapter(getContext());
    }

    @Override
    protected boolean isPagingEnabled() {
        return false;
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
        // 0 names no view, so no refresh layout id is given to the base class.
        return 0;
    }

    @Override
    protected int getStateLayoutId(){
        return R.id.id_base_absolute_layout;
    }

}
