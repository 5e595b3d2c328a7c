/*
 * Loads a paged list of articles for one subject and reports new-article counts to the hosting
 * screen. onLoadData sends the subject, an exclusive flag, a sign value and the page index. The
 * callback keeps the returned sign and update total, passes the articles to onDataLoaded and then
 * appends any exclusives. After a refresh that reported a positive total, onDataLoaded posts a
 * ViewAnimEvent half a second later, which DusciverFragment shows as a fading hint. signNum and
 * updateTotal are fields that carry state from one response to the next request or to that delayed
 * post.
 */
package com.dordefen.gentlyread.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dordefen.commonui.adapter.MixBaseAdapter;
import com.dordefen.commonui.fragment.BasePagerFragment;
import com.dordefen.configs.model.SpecificReturnData;
import com.dordefen.gentlyread.R;
import com.dordefen.gentlyread.adapters.DusciverAdapter;
import com.dordefen.gentlyread.event.ViewAnimEvent;
import com.dordefen.gentlyread.widget.DividerDecoration;
import com.dordefen.networks.BaseApi;
import com.dordefen.networks.rest.GsonRequestFactory;
import com.dordefen.networks.rest.GsonVolleyRequestObject;
import com.dordefen.utils.DataTypeUtils;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class DusciverClassifyFragment extends BasePagerFragment {

    /**
     * Subject id from the arguments. getInt gives -1 when the key is absent, but with no arguments
     * at all it stays 0, which also enables the exclusive request.
     */
    private int subjectType;
    /**
     * New-article total from the latest response. The delayed Runnable in onDataLoaded reads this
     * field when it runs, so a response arriving within those 500 ms changes the number shown.
     */
    private int updateTotal = 0;
    /**
     * Sign value from the latest response, sent back as sign_num; a call with refresh false resets
     * it to 0 first.
     */
    private int signNum = 0;

    /**
     * Stores the id under extra_subject_value, the key onCreate reads back.
     */
    public static DusciverClassifyFragment newInstance(int topicId) {
        Bundle args = new Bundle();
        args.putInt("extra_subject_value", topicId);
        DusciverClassifyFragment fragment = new DusciverClassifyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            subjectType = arguments.getInt("extra_subject_value", -1);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onLoadData(final boolean refresh) {
        super.onLoadData(refresh);
        if (!refresh){
            signNum = 0;
        }
        // Exclusives are only requested for subject 0 while the list is still empty
        int isExclusive = 0;
        if(subjectType == 0 && adapter.getItemCount() == 0){
            isExclusive = 1;
        }
        String requestUrl = BaseApi.getSpecificUrl();
        // Pairs after the context: exclusive is 1 only in the case above, and sign_num is 0 on any
        // call with refresh false.
        Map<String, String> params = BaseApi.getParams(getContext(),
                "exclusive", isExclusive,
                "subject_type", subjectType,
                "sign_num", signNum,
                "current_page", getPageIndex());

        GsonRequestFactory.createRequest(getActivity(), requestUrl, SpecificReturnData.class)
                .request(new GsonVolleyRequestObject.GsonRequestCallback() {
                    @Override
                    public void onRequestOk(Object response) {
                        handleData((SpecificReturnData) response);
                    }

                    @Override
                    public void onRequestErr(int errorCode, String errorMsg) {
                        onDataError(errorCode, errorMsg);
                    }

                    public void handleData(SpecificReturnData response) {
                        if (response == null) {
                            // A null response only shows the empty state; signNum and updateTotal
                            // keep their old values.
                            stateLayout.showEmpty();
                        } else {
                            signNum = response.getSign();
                            adapter.setUrl(response.getUrl());
                            // Set before onDataLoaded, which decides on it whether to post the
                            // hint.
                            updateTotal = response.getUpdateTotal();
                            onDataLoaded(refresh, response.getArticles());
                            if (!DataTypeUtils.isEmpty(response.getExclusives())){
                                // Exclusives go in only after onDataLoaded has handled the
                                // articles, and only when that list is non-empty.
                                adapter.addItems(response.getExclusives(), true);
                            }
                        }
                    }
                }, this, null, params);
    }

    @Override
    protected void onDataLoaded(boolean refresh, List items) {
        super.onDataLoaded(refresh, items);
        // Example: a refresh with an update total of 5 posts ViewAnimEvent(5) after 500 ms;
        // refresh false, or a total of 0, posts nothing.
        if (refresh && updateTotal > 0) {
            // new Handler() uses the looper of the thread running this method, so the post runs on
            // that same thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    EventBus.getDefault().post(new ViewAnimEvent(updateTotal));
                }
            }, 500);
        }
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        return new DividerDecoration(getContext(), 1, 0, true);
    }

    @Override
    protected int getStateLayoutId() {
        return R.id.id_loading_layout;
    }

    @Override
    protected MixBaseAdapter createAdapter() {
        return new DusciverAdapter(getActivity());
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_dusciver_classify;
    }

    @Override
    public int getRecyclerViewId() {
        return R.id.id_list_view;
    }

    @Override
    public int getRefreshLayoutId() {
        return R.id.id_discover_pull_refresh;
    }

}
