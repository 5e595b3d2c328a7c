/*
 * Lists ticket reward records as one unpaged list, with a help menu entry and an empty-state
 * layout. onViewCreated sets the hint and starts the single load; a non-empty response goes to
 * onDataLoaded, and an empty one shows the content state with the empty layout visible. The help
 * entry opens a web page, and the empty layout's button finishes the activity and posts a
 * HomeTabEvent on the default EventBus.
 */
package com.dordefen.gentlyread.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dordefen.commonui.activity.BaseToolbarActivity;
import com.dordefen.commonui.adapter.MixBaseAdapter;
import com.dordefen.commonui.fragment.BasePagerFragment;
import com.dordefen.configs.model.RewardRecord;
import com.dordefen.gentlyread.R;
import com.dordefen.gentlyread.activitys.WebActivity;
import com.dordefen.gentlyread.adapters.RecordAdapter;
import com.dordefen.gentlyread.event.HomeTabEvent;
import com.dordefen.networks.BaseApi;
import com.dordefen.networks.rest.GsonRequestFactory;
import com.dordefen.networks.rest.GsonVolleyRequestList;
import com.dordefen.utils.DataTypeUtils;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class TicketRecordFragment extends BasePagerFragment {
    @BindView(R.id.id_hint)
    TextView tvHint;
    @BindView(R.id.id_empty_layout)
    LinearLayout mEmptyLayout;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu and onOptionsItemSelected would not be called for this
        // fragment.
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The help menu goes into the host's toolbar only when the host is a BaseToolbarActivity;
        // other hosts get no help entry.
        if (getActivity() instanceof BaseToolbarActivity) {
            ((BaseToolbarActivity) getActivity()).getToolbar().inflateMenu(R.menu.m_recharge_help);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.id_recharge_help) {
            WebActivity.startWithTitleAndUrl(getContext(), "月票说明", BaseApi.getTicketHelpUrl());
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tvHint.setText("显示最近两个月明细记录");
        // This is the only load call in this class; with paging off, the whole list arrives in
        // this one request.
        onLoadData(true);
    }

    @Override
    protected void onLoadData(final boolean refresh) {
        super.onLoadData(refresh);
        String url = BaseApi.getTicketRecordUrl();
        // Only the signed base parameters are sent, with no page index.
        Map<String, String> params = BaseApi.buildSignedParams(getContext());
        GsonRequestFactory.createListRequest(getActivity(), url, RewardRecord.class)
                .request(new GsonVolleyRequestList.GsonRequestCallback<RewardRecord>() {
                    @Override
                    public void onRequestOk(List<RewardRecord> data) {
                        // A null or empty list skips onDataLoaded and leaves the adapter
                        // unchanged; the content state is shown so the empty layout inside it
                        // becomes visible.
                        if (DataTypeUtils.isListEmpty(data)) {
                            stateLayout.showContent();
                            mEmptyLayout.setVisibility(View.VISIBLE);
                        } else {
                            onDataLoaded(refresh, data);
                            mEmptyLayout.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onRequestErr(int code, String msg) {
                        // Errors show the server message in the state layout, not in the empty
                        // layout.
                        stateLayout.showErrorWithText(msg);
                    }
                }, this, null, params);
    }

    @Override
    protected MixBaseAdapter createAdapter() {
        return new RecordAdapter(getContext());
    }

    @OnClick(R.id.id_goto_listen)
    public void onClick(View view) {
        // The guard skips both steps when there is no activity or it is already finishing, so
        // repeated taps during finishing post no extra events.
        if (getActivity() != null && !getActivity().isFinishing()) {
            getActivity().finish();
            EventBus.getDefault().post(new HomeTabEvent());
        }
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_detail_record;
    }

    @Override
    public int getRecyclerViewId() {
        return R.id.id_list_view;
    }

    /**
     * No refresh layout id is supplied and paging is disabled, so the list comes only from the
     * single request in onLoadData.
     */
    @Override
    public int getRefreshLayoutId() {
        return 0;
    }

    @Override
    protected boolean isPagingEnabled() {
        return false;
    }

    @Override
    protected int getStateLayoutId() {
        return R.id.id_base_absolute_layout;
    }
}
