/*
 * Shows a list of one topic's content, whose kind (articles, members or pending audits) is set by
 * the show type passed to newInstance. onViewCreated copies the topic id and show type out of the
 * arguments. The show type then picks the layout manager and whether paging is on. In onLoadData
 * it also picks the response class and the item list handed to onDataLoaded. Audit rows are
 * accepted or refused through AuditEvent, which sends the decision to the server and removes the
 * row, and a ContResponseEvent with status 2 or 4 reloads the list.
 */
package com.dordefen.gentlyread.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.dordefen.commonui.adapter.MixBaseAdapter;
import com.dordefen.commonui.fragment.BasePagerFragment;
import com.dordefen.configs.UserCfg;
import com.dordefen.configs.model.ActionTag;
import com.dordefen.configs.model.ArticleReturnData;
import com.dordefen.configs.model.AuditModel;
import com.dordefen.configs.model.AuditReturnData;
import com.dordefen.configs.model.MemberData;
import com.dordefen.gentlyread.R;
import com.dordefen.gentlyread.adapters.TopicUnifyAdapter;
import com.dordefen.gentlyread.dialogs.RefusePopup;
import com.dordefen.gentlyread.event.AuditEvent;
import com.dordefen.gentlyread.event.ContResponseEvent;
import com.dordefen.gentlyread.widget.DividerDecoration;
import com.dordefen.networks.BaseApi;
import com.dordefen.networks.rest.GsonRequestFactory;
import com.dordefen.networks.rest.GsonVolleyRequestObject;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 通用的列表显示
 */

public class TopicUnifyFragment extends BasePagerFragment {

    public static final int TYPE_ARTICLE = 1;
    public static final int TYPE_TOPIC = 2;
    public static final int TYPE_MEMBER = 3; // 会员
    public static final int TYPE_AUDIT = 4; // 审核

    /**
     * Argument keys written by newInstance and read back in onViewCreated; the two places must use
     * the same keys.
     */
    private static final String KEY_TOPIC_ID = "extra_topic_id";
    private static final String KEY_SHOW_TYPE = "extra_show_type";

    private long topicId;
    private int showType;
    private RefusePopup refusePopup;

    /**
     * Both values go into the argument bundle instead of fields, so they are still there when
     * Android recreates the fragment from its arguments and onViewCreated reads them again.
     */
    public static TopicUnifyFragment newInstance(long topicId, int showType) {
        Bundle args = new Bundle();
        args.putInt(KEY_SHOW_TYPE, showType);
        args.putLong(KEY_TOPIC_ID, topicId);
        TopicUnifyFragment fragment = new TopicUnifyFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_topic_unify;
    }

    @Override
    public int getRecyclerViewId() {
        return R.id.id_topic_unify_list;
    }

    @Override
    public int getRefreshLayoutId() {
        return -1;
    }

    @Override
    protected int getStateLayoutId() {
        return R.id.id_loading_layout;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        // This registration is paired with the unregister in onDestroyView; EventBus throws if the
        // same object registers twice, so the pair must stay balanced across view recreation.
        EventBus.getDefault().register(this);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The fields are filled before super.onViewCreated, so anything it calls sees the real
        // show type. A missing key gives -1, and a null bundle leaves both fields at 0. Either way
        // the article branches of onLoadData and createLayoutManager handle it.
        Bundle bundle = getArguments();
        if (bundle != null) {
            topicId = bundle.getLong(KEY_TOPIC_ID, -1);
            showType = bundle.getInt(KEY_SHOW_TYPE, -1);
        }
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * Builds one signed request for the current page. TYPE_MEMBER parses MemberData, TYPE_AUDIT
     * parses AuditReturnData, and every other value, including TYPE_ARTICLE and TYPE_TOPIC, parses
     * ArticleReturnData. refresh is final so each callback can pass it on to onDataLoaded.
     */
    @Override
    protected void onLoadData(final boolean refresh) {
        super.onLoadData(refresh);

        String url = BaseApi.getTopicDetailByIdTypeUrl();
        Map<String, String> params = BaseApi.buildSignedParams(getContext(), "topicid", topicId,
                "type", showType, "current_page", getPageIndex());
        GsonVolleyRequestObject requestObject;
        GsonVolleyRequestObject.GsonRequestCallback callback;
        if (showType == TopicUnifyFragment.TYPE_MEMBER) {
            // 话题详情成员列表
            requestObject = GsonRequestFactory.createRequest(getContext(), url, MemberData.class);
            callback = new GsonVolleyRequestObject.GsonRequestCallback<MemberData>() {
                @Override
                public void onRequestOk(MemberData response) {
                    handleResponse(response);
                }

                public void handleResponse(MemberData response) {
                    // A null body shows the empty state and skips onDataLoaded, so the list keeps
                    // whatever it held before.
                    if (response == null) {
                        stateLayout.showEmpty();
                        return;
                    }
                    onDataLoaded(refresh, response.getArticles());
                }

                @Override
                public void onRequestErr(int code, String msg) {
                    // Error codes and messages are handed unchanged to the base class's
                    // onDataError in all three branches.
                    onDataError(code, msg);
                }
            };
        } else if (showType == TopicUnifyFragment.TYPE_AUDIT) {
            // 公共审核列表
            requestObject = GsonRequestFactory.createRequest(getContext(), url, AuditReturnData.class);
            callback = new GsonVolleyRequestObject.GsonRequestCallback<AuditReturnData>() {
                @Override
                public void onRequestOk(AuditReturnData response) {
                    handleResponse(response);
                }

                public void handleResponse(AuditReturnData response) {
                    if (response == null) {
                        stateLayout.showEmpty();
                        return;
                    }
                    onDataLoaded(refresh, response.getAudits());
                }

                @Override
                public void onRequestErr(int code, String msg) {
                    onDataError(code, msg);
                }
            };
        } else {
            // 话题详情文章列表
            requestObject = GsonRequestFactory.createRequest(getContext(), url, ArticleReturnData.class);
            callback = new GsonVolleyRequestObject.GsonRequestCallback<ArticleReturnData>() {
                @Override
                public void onRequestOk(ArticleReturnData response) {
                    handleResponse(response);
                }

                public void handleResponse(ArticleReturnData response) {
                    if (response == null) {
                        stateLayout.showEmpty();
                        return;
                    }
                    onDataLoaded(refresh, response.getArticles());
                }

                @Override
                public void onRequestErr(int code, String msg) {
                    onDataError(code, msg);
                }
            };
        }
        // Only one of the three callbacks is ever built, and it is sent with the same URL and
        // params whatever the type.
        requestObject.request(callback, TopicUnifyFragment.this, null, params);

    }


    /**
     * Member and audit lists use a single column. All other types use a two-column grid where
     * items whose view type equals the header constant take both spans and the rest take one, so
     * two ordinary items sit side by side under a full-width header.
     */
    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        if (showType == TopicUnifyFragment.TYPE_MEMBER || showType == TopicUnifyFragment.TYPE_AUDIT) {
            return new LinearLayoutManager(getContext());
        } else {
            GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // With no adapter yet there is no view type to check, so 0 is returned.
                    if(adapter == null) return 0;
                    // header items span the full width
                    if (adapter.getItemViewType(position) == -2147483646) {
                        return 2;
                    } else
                        return 1;
                }
            });
            return layoutManager;
        }
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        return new DividerDecoration(getContext());
    }

    /**
     * The audit list is fetched with paging off; the other types keep the base class setting.
     */
    @Override
    protected boolean isPagingEnabled() {
        if (showType == TopicUnifyFragment.TYPE_AUDIT) {
            return false;
        } else
            return super.isPagingEnabled();
    }

    @Override
    protected MixBaseAdapter createAdapter() {
        return new TopicUnifyAdapter(getContext());
    }

    /**
     * event.code is used as an adapter position, and the event is dropped when the list is empty
     * or the item there is not an AuditModel. An event with success false opens a RefusePopup,
     * unless one is already showing, and sends the refusal only once a reason is entered. A
     * successful event sends an acceptance at once with an empty message.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAuditEvent(final AuditEvent event) {
        if (event == null || adapter == null || adapter.getItemCount() <= 0) return;
        Object object = adapter.getItem(event.code);
        if (!(object instanceof AuditModel)) return;
        final AuditModel auditModel = (AuditModel) object;
        if (!event.success) {
            // This check keeps repeated refusal events from stacking popups over the same screen.
            if (refusePopup != null && refusePopup.isShowing()) return;
            refusePopup = new RefusePopup(getContext());
            refusePopup.setReasonListener(new RefusePopup.OnReasonListener() {
                @Override
                public void onReason(String content) {
                    sendAudit(auditModel, content, false, event.code);
                }
            });
            refusePopup.showAtLocation(rootView, Gravity.CENTER, 0, 0);
            return;
        }
        sendAudit(auditModel, "", true, event.code);
    }

    /**
     * Acceptance and refusal go to different endpoints with the same signed ids. The sender id
     * comes from the cached user, so UserCfg.getUser() must return a user here. Only a refusal
     * carries message_text.
     */
    private void sendAudit(AuditModel auditModel, String content, final boolean accept, final int code) {
        String url = accept ? BaseApi.getAcceptContributeUrl() : BaseApi.getOffContributeUrl();
        Map<String, String> params = BaseApi.buildSignedParams(getContext(), "topic_id", topicId,
                "article_id", auditModel.getArticle_id(),
                "rec_user_id", auditModel.getUser_id(),
                "send_user_id", UserCfg.getInstance().getUser().getId());
        if (!accept) params.put("message_text", content);
        GsonRequestFactory.createRequest(getContext(), url, ActionTag.class).request(
                new GsonVolleyRequestObject.GsonRequestCallback<ActionTag>() {
                    @Override
                    public void onRequestOk(ActionTag response) {
                        handleResponse(response);
                    }

                    public void handleResponse(ActionTag response) {
                        // On success the row at code is removed. An acceptance also posts
                        // ContResponseEvent(2), which every registered instance, this one
                        // included, turns into a refresh load. Failures only show the server
                        // message.
                        if (accept) EventBus.getDefault().post(new ContResponseEvent(2));
                        adapter.removeItemAt(code);
                    }

                    @Override
                    public void onRequestErr(int code, String msg) {
                        showToast2(msg);
                    }
                }, TopicUnifyFragment.this, null, params);
    }

    /**
     * Statuses 2 and 4 both start a refresh load; every other status is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onContResponseEvent(ContResponseEvent event) {
        if (event == null) return;
        if (event.status == 2 || event.status == 4) {
            onLoadData(true);
        }
    }

}
