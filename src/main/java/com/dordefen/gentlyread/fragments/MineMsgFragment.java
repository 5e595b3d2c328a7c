/*
 * Loads one type of message page by page and flattens the grouped reply into one list. onCreate
 * reads the type from the arguments, onViewCreated starts the first load, and onLoadData sends the
 * type and page index to my/msg. flatten turns each MsgReturn into its date followed by its
 * messages. It stamps each message with this fragment's type so MsgAdapter can choose its row, and
 * the flat list then goes to onDataLoaded.
 */
package com.dordefen.gentlyread.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.dordefen.commonui.adapter.MixBaseAdapter;
import com.dordefen.commonui.fragment.BasePagerFragment;
import com.dordefen.configs.model.Msg;
import com.dordefen.configs.model.MsgReturn;
import com.dordefen.gentlyread.R;
import com.dordefen.gentlyread.adapters.MsgAdapter;
import com.dordefen.networks.BaseApi;
import com.dordefen.networks.rest.GsonRequestFactory;
import com.dordefen.networks.rest.GsonVolleyRequestList;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The messages of one type ("extra_type_tag": 1 notices, 2 comments, 3 follows, 4 rewards). Each
 * group the server sends becomes its date line followed by its messages, each marked with the
 * type so that MsgAdapter picks the row.
 */
public class MineMsgFragment extends BasePagerFragment {

    /**
     * Sent as the type parameter and stamped on every message; it stays 0 when the fragment has no
     * arguments and is 1 when the key is missing.
     */
    private int msgType;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            msgType = args.getInt("extra_type_tag", 1);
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
        String url = BaseApi.getBaseUrl() + "my/msg";
        Map<String, String> params = BaseApi.buildSignedParams(getContext(), "type", msgType, "current_page", getPageIndex());
        GsonRequestFactory.createListRequest(getActivity(), url, MsgReturn.class)
                .request(new GsonVolleyRequestList.GsonRequestCallback<MsgReturn>() {
                    @Override
                    public void onRequestOk(List<MsgReturn> data) {
                        // The reply is a list of groups while the adapter works on flat rows, so
                        // it is flattened before being handed on.
                        onDataLoaded(refresh, flatten(data));
                    }

                    @Override
                    public void onRequestErr(int code, String msg) {
                        onDataError(code, msg);
                    }
                }, this, null, params);
    }

    /**
     * Example: groups [date A: m1, m2] and [date B: m3] become [A, m1, m2, B, m3]. A null reply
     * gives an empty list, a group without a date adds only its messages, and a group without
     * messages adds only its date.
     */
    private List<Object> flatten(List<MsgReturn> groups) {
        List<Object> items = new ArrayList<>();
        if (groups == null) {
            return items;
        }
        for (MsgReturn group : groups) {
            if (group.getMsgDate() != null) {
                items.add(group.getMsgDate());
            }
            if (group.getMsgs() != null) {
                for (Msg msg : group.getMsgs()) {
                    // Sets the type on the received message object itself, which is then added to
                    // the list as is.
                    msg.setMsgType(msgType);
                    items.add(msg);
                }
            }
        }
        return items;
    }

    @Override
    protected MixBaseAdapter createAdapter() {
        return new MsgAdapter(getContext());
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_mine_msg;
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
