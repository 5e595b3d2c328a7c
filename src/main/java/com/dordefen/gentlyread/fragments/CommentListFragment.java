/*
 * Shows a paged list of comments for one article, taken from the "extra_article_id" argument, and
 * lets a signed-in user post comments, replies and praises. onViewCreated starts the first load
 * through onLoadData, which requests pageSize comments for the base class's current page and hands
 * the list to onDataLoaded. Posting and praising arrive as EventBus events; the write button
 * builds its own PushCommentEvent. Each handler first sends a user without a token to login, then
 * sends a signed request and patches the adapter's items in place on success. Registration in
 * onCreateView and unregistration in onDestroyView mean events only reach the fragment while its
 * view exists.
 */
package com.dordefen.gentlyread.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dordefen.commonui.adapter.MixBaseAdapter;
import com.dordefen.commonui.fragment.BasePagerFragment;
import com.dordefen.configs.UserCfg;
import com.dordefen.configs.model.ActionTag;
import com.dordefen.configs.model.Comment;
import com.dordefen.configs.model.CommentReturnData;
import com.dordefen.gentlyread.R;
import com.dordefen.gentlyread.activitys.LoginActivity;
import com.dordefen.gentlyread.adapters.CommentAdapter;
import com.dordefen.gentlyread.dialogs.ReleasePopWin;
import com.dordefen.gentlyread.event.CommentPraiseEvent;
import com.dordefen.gentlyread.event.PushCommentEvent;
import com.dordefen.networks.BaseApi;
import com.dordefen.networks.rest.GsonRequestFactory;
import com.dordefen.networks.rest.GsonVolleyRequestObject;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CommentListFragment extends BasePagerFragment {

    /**
     * Comments requested per page, sent as "limit_page".
     */
    private static final int pageSize = 15;
    /**
     * Article whose comments are listed and to which new comments are posted; it stays 0 when the
     * fragment has no arguments bundle.
     */
    private long articleId;

    private UserCfg userCfg = UserCfg.getInstance();

    /**
     * Total-comment badge; it only becomes visible once the first page reports a positive sum.
     */
    @BindView(R.id.id_comment_more_num)
    TextView tvCommentNum;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            articleId = bundle.getLong("extra_article_id");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Binding happens only when the base class produced a view, but the EventBus registration
        // below runs either way and is undone in onDestroyView.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView != null) {
            ButterKnife.bind(this, rootView);
        }
        EventBus.getDefault().register(this);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The first load is a normal page load, with refresh false.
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
        String url = BaseApi.getCommentsListUrl();
        // buildSignedParams takes alternating key/value pairs; the page number comes from the base
        // class's getPageIndex.
        Map<String, String> params = BaseApi.buildSignedParams(getContext(),
                "article_id", articleId,
                "page", getPageIndex(),
                "limit_page", pageSize);

        GsonVolleyRequestObject<CommentReturnData> requestObject = GsonRequestFactory.createRequest(getActivity(), url, CommentReturnData.class);
        requestObject.request(new GsonVolleyRequestObject.GsonRequestCallback<CommentReturnData>() {

            public void onRequestOk(CommentReturnData returnData) {
                this.handleData(returnData);
            }

            void handleData(CommentReturnData returnData) {
                // A null response shows the error state and never reaches onDataLoaded, so the
                // list keeps whatever it held.
                if (returnData == null) {
                    stateLayout.showError();
                    return;
                }

                // Only page 1 updates the badge, so later pages don't rewrite it; a sum of 0
                // leaves the badge as it was.
                if (getPageIndex() == 1 && returnData.getComentSum() > 0) {
                    tvCommentNum.setVisibility(View.VISIBLE);
                    tvCommentNum.setText(String.valueOf(returnData.getComentSum()));
                }
                onDataLoaded(refresh, returnData.getCommentList());
            }

            @Override
            public void onRequestErr(int code, String message) {
                // Request failures go to the base class's onDataError along with the server code
                // and message.
                onDataError(code, message);
            }
        }, this, null, params);
    }

    @OnClick(R.id.id_comment_write)
    void onClick(View view) {
        // The write button posts a top-level comment: target -1 is outside every adapter position,
        // so findComment returns null and publishComment sends to_user 0 and pid 0.
        switch (view.getId()) {
            case R.id.id_comment_write:
                PushCommentEvent event = new PushCommentEvent(2, -1);
                onPushCommentEvent(event);
                break;
            default:
                break;
        }
    }

    @Override
    protected MixBaseAdapter createAdapter() {
        return new CommentAdapter(getContext());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPushCommentEvent(final PushCommentEvent event) {
        // The login check comes before the type check, so even an event this fragment ignores can
        // open login when there is no token.
        if (TextUtils.isEmpty(UserCfg.getInstance().getToken())) {
            LoginActivity.startLogin(getContext());
            return;
        }
        // Only type 2 events open the comment popup here.
        if (2 != event.type) {
            return;
        }
        // The popup hands back the typed text, which is posted as a reply to the comment at
        // event.targetId, or as a top-level comment when that position has no item.
        ReleasePopWin releaseshow = new ReleasePopWin(getContext(), content -> publishComment(content, event.targetId));

        releaseshow.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
        releaseshow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // The popup is centred on the comment list.
        releaseshow.showAtLocation(recyclerView, Gravity.CENTER, 0, 0);

    }

    /**
     * The position picks reply or top-level. For example, position 3 within the items sends that
     * comment's from_user as "to_user" and its id as "pid", while position -1 sends 0 for both.
     */
    private void publishComment(String content,final int position){
        final Comment parent = findComment(position);
        int toUserId =0;
        int pid=0;
        if (null!=parent){
            toUserId=parent.getFrom_user();
            pid=(int)parent.getId();
        }

        String url = BaseApi.getAddCommentsListUrl();
        Map<String, String> params = BaseApi.buildSignedParams(getContext(),
                "article_id", articleId,
                "to_user", toUserId,
                "content", content,
                "pid", pid);

        GsonVolleyRequestObject<Comment> requestObject = GsonRequestFactory.createRequest(getActivity(), url, Comment.class);
        requestObject.request(new GsonVolleyRequestObject.GsonRequestCallback<Comment>() {

            public void onRequestOk(Comment comment) {
                this.handleComment(comment);
            }

            void handleComment(Comment comment) {
                // A response that comes back after the activity has finished is dropped before the
                // list is touched.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }

                // A reply goes to the front of its parent's reply list. A top-level comment is
                // added to the adapter itself.
                if (parent != null) {
                    parent.getReply().add(0, comment);
                } else {
                    adapter.addItem(comment, true);
                }
                adapter.notifyItemChanged(position);
                // This switches from the empty view to the content once there is at least one
                // item, such as the first comment on an article.
                if (adapter.getItemCount() > 0 && stateLayout != null) {
                    stateLayout.showContent();
                }

                showToast2("发表评论成功");
            }

            @Override
            public void onRequestErr(int code, String message) {
                // On failure only a toast is shown; no local state has changed yet.
                showToast2("发表评论失败");
            }
        }, this, null, params);
    }

    /**
     * 点赞事件
     * <p/>
     * 只有先登录才能点赞
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommentPraiseEvent(final CommentPraiseEvent event) {
        if (TextUtils.isEmpty(UserCfg.getInstance().getToken())) {
            LoginActivity.startLogin(getContext());
            return;
        }

        // event.commentId is used as an adapter position, not as a comment id; a position outside
        // the list ends the handler silently.
        final Comment comment = findComment(event.commentId);
        if (comment == null) {
            return;
        }
        String url = BaseApi.getUpdatePraiseUrl();
        // The token is sent under the key "id" together with the comment's id.
        Map<String, String> params = BaseApi.buildSignedParams(getContext(),
                "id", UserCfg.getInstance().getToken(),
                "comment_id", comment.getId());

        GsonVolleyRequestObject<ActionTag> requestObject = GsonRequestFactory.createRequest(getContext(), url, ActionTag.class);
        requestObject.request(new GsonVolleyRequestObject.GsonRequestCallback<ActionTag>() {

            public void onRequestOk(ActionTag tag) {
                this.handleTag(tag);
            }

            void handleTag(ActionTag tag) {
                // A null tag leaves the comment unchanged and shows no toast.
                if (tag == null) {
                    return;
                }

                // A sign of 1 raises the local count by one, and any non-null tag marks the comment
                // as praised. A sign of 1 means a new praise, and any other value means it was
                // already praised.
                if (tag.getSign() == 1) {
                    comment.setPraise(comment.getPraise() + 1);
                }
                comment.setIsPraise(1);
                // The row is redrawn at the same position that was used to look up the comment.
                adapter.notifyItemChanged(event.commentId);
                showToast2(tag.getSign() == 1 ? "点赞成功" : "已经点赞了");
            }

            @Override
            public void onRequestErr(int code, String message) {
                showToast2("点赞失败");
            }
        }, this, null, params);
    }


    /**
     * position 为评论的点击位置或者回复的位置
     *
     * @param position 为评论的点击位置或者回复的位置
     */
    private Comment findComment(int position) {
        // The position must lie in [0, size). With 15 items, both -1 and 15 return null. Any item
        // in range is cast to Comment.
        if (position < 0 || position >= adapter.getItems().size()) {
            return null;
        } else {
            return (Comment) adapter.getItems().get(position);
        }
    }

    /**
     * These four ids give the base class its root layout and the ids of its list, refresh and
     * state views.
     */
    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_comment_list;
    }

    @Override
    public int getRecyclerViewId() {
        return R.id.comment_recycleView;
    }

    @Override
    public int getRefreshLayoutId() {
        return R.id.id_smart_refresh_layout;
    }

    @Override
    protected int getStateLayoutId() {
        return R.id.id_guide_layout;
    }
}
