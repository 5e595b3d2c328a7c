/*
 * Shows a refreshable list of users fetched from the friends-list endpoint, filtered by the
 * relation type given to newInstance. onLoadData sends a signed request with that type. Depending
 * on refresh, it replaces or appends the result in the adapter and switches the root layout
 * between its empty, content and error states. The fragment stays registered on the EventBus from
 * onCreate to onDestroy, and each RelationUserEvent triggers a refresh reload.
 */
package com.dordefen.gentlyread.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dordefen.commonui.adapter.MixBaseAdapter;
import com.dordefen.commonui.fragment.BaseRecyclerFragment;
import com.dordefen.commonui.widget.BaseAbsoluteLayout;
import com.dordefen.configs.model.Characters;
import com.dordefen.gentlyread.R;
import com.dordefen.gentlyread.adapters.CharacterAdapter;
import com.dordefen.gentlyread.event.RelationUserEvent;
import com.dordefen.networks.BaseApi;
import com.dordefen.networks.rest.GsonRequestFactory;
import com.dordefen.networks.rest.GsonVolleyRequestList;
import com.dordefen.utils.DataTypeUtils;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CharacterClassifyFragment extends BaseRecyclerFragment {

    @BindView(R.id.id_root_layout)
    BaseAbsoluteLayout mRoot;
    /**
     * Stays 0 when no arguments were supplied, since getInt defaults to 0.
     */
    private int relationType;

    private static final String relationTypeKey = "extra_relation_type";

    public static CharacterClassifyFragment newInstance(int relationType) {
        Bundle bundle = new Bundle();
        bundle.putInt(relationTypeKey, relationType);
        CharacterClassifyFragment fragment = new CharacterClassifyFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The relation type is read before super.onCreate, so it is already set if the base class
        // starts anything during creation.
        Bundle bundle = getArguments();
        if (bundle != null)
            relationType = bundle.getInt(relationTypeKey);
        super.onCreate(savedInstanceState);
        // Registration spans the whole fragment lifetime, not just the view's, and ends in
        // onDestroy.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binds only when the base class actually produced a view.
        if (rootView != null) {
            ButterKnife.bind(this, rootView);
        }
        return rootView;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRelationUserEvent(RelationUserEvent event) {
        // The event's contents are not read; any relation change reloads the list as a refresh.
        onLoadData(true);
    }


    @Override
    protected void onLoadData(final boolean refresh) {
        String url = BaseApi.getMyFriendsListUrl();
        // The relation type is sent as the signed type parameter on every call, for both refresh
        // and load-more.
        Map<String, String> params = BaseApi.buildSignedParams(getContext(), "type", relationType);
        GsonRequestFactory.createListRequest(getActivity(), url, Characters.class)
                .request(new GsonVolleyRequestList.GsonRequestCallback<Characters>() {

                    @Override
                    public void onRequestOk(List<Characters> result) {
                        // An empty or null result shows the empty state, and onDataLoaded ends the
                        // refresh.
                        if (DataTypeUtils.isListEmpty(result)) {
                            mRoot.showEmpty();
                            onDataLoaded(refresh);
                            return;
                        }
                        mRoot.showContent();
                        // A refresh replaces the adapter's items; any other load appends to them.
                        if (refresh) {
                            adapter.replaceItems(result);
                        } else {
                            adapter.appendItems(result);
                        }
                        onDataLoaded(refresh);
                    }

                    @Override
                    public void onRequestErr(int errorCode, String errMsg) {
                        // The server's error message is shown in the root layout before the base
                        // class handles the error.
                        mRoot.showErrorWithText(errMsg);
                        onLoadError(errorCode, errMsg);
                    }
                }, this, null, params);
    }

    @Override
    protected MixBaseAdapter createAdapter() {
        return new CharacterAdapter(getActivity());
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_character_classify;
    }

    @Override
    public int getRecyclerViewId() {
        return R.id.id_recycler_view;
    }

    @Override
    public int getRefreshLayoutId() {
        return R.id.id_smart_refresh_layout;
    }
}
