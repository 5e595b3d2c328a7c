/*
 * Lists the signed-in user's articles for one topic, taken from the "topic_id" argument, in a
 * single unpaged list and toggles whether an article is contributed. onLoadData sends a visitor
 * with no user or token to login; otherwise it fetches the list for that user and topic and passes
 * it to onDataLoaded. A ContributeEvent selects an item by adapter position and calls the add or
 * delete URL according to event.succeeded. On success it updates the item's status and posts a
 * ContResponseEvent. The fragment listens for events from onCreateView until onDestroyView.
 */
package com.dordefen.gentlyread.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dordefen.commonui.adapter.MixBaseAdapter;
import com.dordefen.commonui.fragment.BasePagerFragment;
import com.dordefen.configs.UserCfg;
import com.dordefen.configs.model.ActionTag;
import com.dordefen.configs.model.Contribute;
import com.dordefen.configs.model.ContributeData;
import com.dordefen.gentlyread.R;
import com.dordefen.gentlyread.activitys.LoginActivity;
import com.dordefen.gentlyread.adapters.ContAdapter;
import com.dordefen.gentlyread.event.ContResponseEvent;
import com.dordefen.gentlyread.event.ContributeEvent;
import com.dordefen.gentlyread.widget.DividerDecoration;
import com.dordefen.networks.BaseApi;
import com.dordefen.networks.rest.GsonRequestFactory;
import com.dordefen.networks.rest.GsonVolleyRequestObject;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 投稿文章
 */
public class ContArtFragment extends BasePagerFragment {

    /**
     * Topic whose articles are shown: -1 when the arguments lack "topic_id", and 0 when there is
     * no bundle at all.
     */
    private int topicId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            topicId = bundle.getInt("topic_id", -1);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Registration happens before the base class inflates the view and is undone in
        // onDestroyView.
        EventBus.getDefault().register(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onLoadData(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onLoadData(final boolean refresh) {
        super.onLoadData(refresh);
        // Both the user object and the token are required, because the user's id is read for the
        // request below.
        if (UserCfg.getInstance().getUser() == null || TextUtils.isEmpty(UserCfg.getInstance().getToken())){
            LoginActivity.startLogin(getContext());
            return;
        }
        String url = BaseApi.getContributeListUrl();
        Map<String, String> params = BaseApi.buildSignedParams(getContext(),
                "uid", UserCfg.getInstance().getUser().getId(),
                "topic_id", topicId);

        GsonVolleyRequestObject<ContributeData> requestObject = GsonRequestFactory.createRequest(getContext(), url, ContributeData.class);
        requestObject.request(new GsonVolleyRequestObject.GsonRequestCallback<ContributeData>() {

            public void onRequestOk(ContributeData returnData) {
                this.handleData(returnData);
            }

            void handleData(ContributeData returnData) {
                // A null response shows the error state instead of an empty list.
                if (returnData == null) {
                    stateLayout.showError();
                    return;
                }

                onDataLoaded(refresh, returnData.getArticles());
            }

            @Override
            public void onRequestErr(int code, String message) {
                onDataError(code, message);
            }
        }, this, null, params);
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        return new DividerDecoration(getContext(), 1, 0, true);
    }

    @Override
    protected boolean isPagingEnabled() {
        // The whole list arrives in one request; no page parameter is sent.
        return false;
    }

    @Override
    protected MixBaseAdapter createAdapter() {
        return new ContAdapter(getContext());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onContributeEvent(final ContributeEvent event) {
        if (event == null) {
            return;
        }

        // With no adapter or no rows there is nothing to toggle.
        if (adapter == null || adapter.getItemCount() <= 0) {
            return;
        }
        // event.amount is an adapter position; any item there that is not a Contribute is ignored.
        Object item = adapter.getItem(event.amount);
        if (!(item instanceof Contribute)) {
            return;
        }
        final Contribute contribute = (Contribute) item;
        // succeeded chooses between the add and the delete endpoint.
        String url = event.succeeded ? BaseApi.getAddContributeUrl() : BaseApi.getDelContributeUrl();
        Map<String, String> params = BaseApi.buildSignedParams(getContext(), "topic_id", topicId, "article_id", contribute.getArticleId(),
                "user_id", UserCfg.getInstance().getUser().getId());
        GsonVolleyRequestObject<ActionTag> requestObject = GsonRequestFactory.createRequest(getContext(), url, ActionTag.class);
        requestObject.request(new GsonVolleyRequestObject.GsonRequestCallback<ActionTag>() {

            public void onRequestOk(ActionTag tag) {
                this.handleTag(tag);
            }

            void handleTag(ActionTag tag) {
                // The tag's content isn't examined. Any successful response sets status 0 after an
                // add or 100 after a delete and posts the matching ContResponseEvent.
                if (event.succeeded) {
                    contribute.setStatus(0);
                    EventBus.getDefault().post(new ContResponseEvent(4, contribute.getArticleId(), true));
                } else {
                    contribute.setStatus(100);
                    EventBus.getDefault().post(new ContResponseEvent(2, contribute.getArticleId(), false));
                }
                // The row at the event's position is redrawn with the new status.
                adapter.notifyItemChanged(event.amount);
            }

            @Override
            public void onRequestErr(int code, String message) {
                // On failure the server message is shown and the item keeps its old status.
                showToast2(message);
            }
        }, this, null, params);

    }

    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_cont_art;
    }

    @Override
    public int getRecyclerViewId() {
        return R.id.id_recycler_view;
    }

    @Override
    public int getRefreshLayoutId() {
        return 0;
    }

    @Override
    protected int getStateLayoutId() {
        return R.id.id_loading_layout;
    }
}
