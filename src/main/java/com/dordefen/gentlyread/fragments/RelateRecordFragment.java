/*
 * Shows a non-paged list of friend records loaded once when the view is created. The request's
 * result decides what is shown: an empty list shows the state layout's empty text, a non-empty
 * list goes to onDataLoaded and hides two placeholder views, and an error shows the server's
 * message.
 */
package com.dordefen.gentlyread.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dordefen.commonui.adapter.MixBaseAdapter;
import com.dordefen.commonui.fragment.BasePagerFragment;
import com.dordefen.configs.model.RelateRecord;
import com.dordefen.gentlyread.R;
import com.dordefen.gentlyread.adapters.FriendRecordAdapter;
import com.dordefen.networks.BaseApi;
import com.dordefen.networks.rest.GsonRequestFactory;
import com.dordefen.networks.rest.GsonVolleyRequestList;
import com.dordefen.utils.DataTypeUtils;

import java.util.List;

public class RelateRecordFragment extends BasePagerFragment {

    @BindView(R.id.id_empty_layout)
    LinearLayout mEmptyLayout;
    @BindView(R.id.id_hint)
    View mView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds against the root the base class inflated, so the two fields come from that layout.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loads once per view creation as a full reload.
        onLoadData(true);
    }

    @Override
    protected void onLoadData(final boolean reload) {
        super.onLoadData(reload);
        String url = BaseApi.getMyFriendListUrl();
        GsonRequestFactory.createListRequest(getActivity(), url, RelateRecord.class)
                .request(new GsonVolleyRequestList.GsonRequestCallback<RelateRecord>() {
                    @Override
                    public void onRequestOk(List<RelateRecord> list) {
                        // An empty result does not pass through onDataLoaded and leaves the two
                        // placeholder views as they are.
                        if (DataTypeUtils.isListEmpty(list)) {
                            stateLayout.showEmptyWithText("快快邀请小伙伴一块看漫画！");
                        } else {
                            onDataLoaded(reload, list);
                            // The placeholder views are hidden only once some records are present.
                            mEmptyLayout.setVisibility(View.GONE);
                            mView.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onRequestErr(int code, String msg) {
                        stateLayout.showErrorWithText(msg);
                    }
                }, this, null, BaseApi.buildSignedParams(getContext()));
    }

    @Override
    protected boolean isPagingEnabled() {
        // With paging off, the one request always returns the whole list.
        return false;
    }

    @Override
    protected MixBaseAdapter createAdapter() {
        return new FriendRecordAdapter(getContext());
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_detail_record;
    }

    @Override
    public int getRefreshLayoutId() {
        return 0;
    }

    @Override
    protected int getStateLayoutId() {
        return R.id.id_base_absolute_layout;
    }

    @Override
    public int getRecyclerViewId() {
        return R.id.id_list_view;
    }
}
