/*
 * Loads the user's collected or read articles page by page from my/collect. onCreate reads the
 * list type from the arguments, onViewCreated starts the first load, and onLoadData sends the type
 * and page index. Unlike the other list pages here, the reply is a single OwnCollectReturnData
 * object. Only its article list is passed to onDataLoaded.
 */
package com.dordefen.gentlyread.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.dordefen.commonui.adapter.MixBaseAdapter;
import com.dordefen.commonui.fragment.BasePagerFragment;
import com.dordefen.configs.model.OwnCollectReturnData;
import com.dordefen.gentlyread.R;
import com.dordefen.gentlyread.adapters.MyCollectAdapter;
import com.dordefen.networks.BaseApi;
import com.dordefen.networks.rest.GsonRequestFactory;
import com.dordefen.networks.rest.GsonVolleyRequestObject;

import java.util.Map;

/**
 * The user's collected (argument "type" 1) or read (type 2) articles, page by page, shown by
 * MyCollectAdapter.
 */
public class MyCollectFragment extends BasePagerFragment {

    /**
     * Sent as the type parameter (1 collected, 2 read); it stays 0 without arguments and is 1 when
     * the key is missing.
     */
    private int type;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            type = args.getInt("type", 1);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onLoadData(true);
    }

    @Override
    protected void onLoadData(final boolean refresh) {
        super.onLoadData(refresh);
        String url = BaseApi.getBaseUrl() + "my/collect";
        Map<String, String> params = BaseApi.buildSignedParams(getContext(), "type", type, "current_page", getPageIndex());
        // Uses createRequest rather than createListRequest because the endpoint answers with one
        // object that wraps the articles.
        GsonRequestFactory.createRequest(getActivity(), url, OwnCollectReturnData.class)
                .request(new GsonVolleyRequestObject.GsonRequestCallback<OwnCollectReturnData>() {
                    @Override
                    public void onRequestOk(OwnCollectReturnData result) {
                        // A null result passes null on to onDataLoaded instead of calling
                        // getArticleInfo on it.
                        onDataLoaded(refresh, result == null ? null : result.getArticleInfo());
                    }

                    @Override
                    public void onRequestErr(int code, String msg) {
                        onDataError(code, msg);
                    }
                }, this, null, params);
    }

    @Override
    protected MixBaseAdapter createAdapter() {
        return new MyCollectAdapter(getContext());
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_my_collect;
    }

    @Override
    public int getRecyclerViewId() {
        return R.id.id_recycler_view;
    }

    @Override
    public int getRefreshLayoutId() {
        return R.id.id_refresh_layout;
    }

    @Override
    protected int getStateLayoutId() {
        return R.id.id_base_absolute_layout;
    }
}
