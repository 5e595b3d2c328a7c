/*
 * Shows the subjects the user follows, fetched as one list filtered by attentionType. onResume and
 * the retry handler treat the user as logged in only when UserCfg has a non-empty token and a user
 * object; otherwise they show the logged-out state or open LoginActivity. onResume loads only when
 * logged in and the adapter is empty. EventBus events, received between onCreateView and
 * onDestroyView, trigger reloads, clear the list on logout, or pass status updates to
 * ConcernAdapter. Non-empty results go to the base class through onDataLoaded and onDataError,
 * while empty results show the empty view here.
 */
package com.dordefen.gentlyread.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dordefen.commonui.adapter.MixBaseAdapter;
import com.dordefen.commonui.fragment.BasePagerFragment;
import com.dordefen.configs.UserCfg;
import com.dordefen.configs.model.AttentionSubject;
import com.dordefen.gentlyread.R;
import com.dordefen.gentlyread.activitys.LoginActivity;
import com.dordefen.gentlyread.adapters.ConcernAdapter;
import com.dordefen.gentlyread.dialogs.FilterPopup;
import com.dordefen.gentlyread.event.ConcernResponEvent;
import com.dordefen.gentlyread.event.ContResponseEvent;
import com.dordefen.gentlyread.event.LoginOutEvent;
import com.dordefen.gentlyread.event.LoginSuccessEvent;
import com.dordefen.gentlyread.event.RefreshStatus;
import com.dordefen.gentlyread.widget.DividerDecoration;
import com.dordefen.networks.BaseApi;
import com.dordefen.networks.rest.GsonRequestFactory;
import com.dordefen.networks.rest.GsonVolleyRequestList;
import com.dordefen.utils.DataTypeUtils;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ConcernFragment extends BasePagerFragment {
    @BindView(R.id.id_home_concern_title)
    TextView tvTitle;

    private UserCfg userCfg;

    private static final int PAGE_SIZE = 30;


    /**
     * Sent as attention_type on every load; it starts at 1 and changes only through
     * setAttentionType.
     */
    private int attentionType = 1;

    private FilterPopup filterPopup;
    private int filterType;

    public static ConcernFragment newInstance() {
        ConcernFragment fragment = new ConcernFragment();
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment takes the UserCfg instance once and reads the login state from it on each
        // check, without caching it.
        userCfg = UserCfg.getInstance();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        // Registering here and unregistering in onDestroyView keep the pair matched; EventBus
        // throws if the same subscriber is registered twice.
        EventBus.getDefault().register(this);
        // The retry listener is attached only when the base class supplied a state layout.
        if (stateLayout != null) {
            stateLayout.setErrorRetryListener(() -> {
                // The retry callback can fire after the activity is gone or finishing, so it then
                // does nothing.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                if (TextUtils.isEmpty(userCfg.getToken()) || userCfg.getUser() == null) {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    // Request code 100 comes back to onActivityResult, which only calls super;
                    // reloading after login is done by onLoginSuccessEvent.
                    getActivity().startActivityFromFragment(ConcernFragment.this, intent, 100);
                    return;
                }
                stateLayout.showLoading();
                onLoadData(true);
            });
        }

        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (TextUtils.isEmpty(userCfg.getToken()) || userCfg.getUser() == null) {
            stateLayout.showErrorWithImageAndText(R.drawable.icon_concern_unlogin, R.string.login_out_tip);
        } else if (adapter != null && adapter.getItemCount() <= 0) {
            onLoadData(true);
        }
    }

    @Override
    protected MixBaseAdapter createAdapter() {
        // The RefreshStatus handler casts the adapter to ConcernAdapter, which depends on this
        // return type.
        return new ConcernAdapter(getContext());
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_concern;
    }

    @Override
    public int getRecyclerViewId() {
        return R.id.id_recycler_view;
    }

    @Override
    public int getRefreshLayoutId() {
        return R.id.id_smart_refresh_layout;
    }

    @Override
    protected int getStateLayoutId() {
        return R.id.id_concern_layout;
    }

    @Override
    protected boolean isRefreshEnabled() {
        // Refresh is turned off even though getRefreshLayoutId returns a layout id.
        return false;
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        return new DividerDecoration(getActivity(), 1, 0, true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onLoadData(boolean refresh) {
        super.onLoadData(refresh);
        String url = BaseApi.getAttentionListUrl();
        Map<String, String> params = BaseApi.buildParams(getContext(),
                "attention_type", attentionType);
        GsonRequestFactory.createListRequest(getActivity(), url, AttentionSubject.class)
                .request(new GsonVolleyRequestList.GsonRequestCallback<AttentionSubject>() {

                    @Override
                    public void onRequestOk(List<AttentionSubject> data) {
                        // An empty result shows the empty view and skips onDataLoaded; a refresh
                        // also clears any earlier items from the adapter.
                        if (DataTypeUtils.isEmpty(data)) {
                            if (refresh && adapter != null) {
                                adapter.clearItems();
                            }
                            stateLayout.showEmptyWithImageAndText(R.drawable.icon_concern_login_empty, R.string.login_concern_empty_tip);
                            return;
                        }
                        onDataLoaded(refresh, data);
                    }

                    @Override
                    public void onRequestErr(int errorCode, String errorMsg) {
                        onDataError(errorCode, errorMsg);
                    }
                }, this, null, params);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSuccessEvent(LoginSuccessEvent event) {
        // Only a successful login reloads, starting from the loading view.
        if (event.getSuccess()) {
            stateLayout.showLoading();
            onLoadData(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginOutEvent(LoginOutEvent event) {
        if (event.getLoggedOut()) {
            // Logout clears the items and shows the same logged-out state as onResume.
            adapter.clearItems();
            stateLayout.showErrorWithImageAndText(R.drawable.icon_concern_unlogin,
                    R.string.login_out_tip);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConcernEvent(ConcernResponEvent event) {
        // Every ConcernResponEvent, whatever its content, triggers a full refresh.
        onLoadData(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onContResponseEvent(ContResponseEvent event) {
        // Only status 2 responses cause a reload.
        if (event.status == 2) {
            onLoadData(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConcernEvent(RefreshStatus refreshStatus) {
        // Status updates are forwarded only when the list has items.
        if (adapter != null && adapter.getItemCount() > 0)
            ((ConcernAdapter) adapter).updateStatus(refreshStatus.status);
    }

    private void setAttentionType(int type) {
        // This returns only when the token is empty and the user is null together; for example, a
        // token with no user still goes on to load.
        if (TextUtils.isEmpty(userCfg.getToken()) && userCfg.getUser() == null)
            return;
        if (stateLayout != null) {
            stateLayout.showLoading();
        }
        // The new type is stored before onLoadData, which reads it into the request parameters.
        attentionType = type;
        onLoadData(true);
    }
}
