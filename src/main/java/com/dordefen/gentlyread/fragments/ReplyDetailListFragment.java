/*
 * Shows one comment as a header above a paged list of its replies, on top of BasePagerFragment's
 * list, refresh and state-layout plumbing. The comment arrives as a parcelable argument, and its
 * id keys both the list requests and new replies. Once the view exists, the header is filled and
 * the first page is loaded. Later pages come from the base class calling onLoadData. Tapping write
 * (login required) opens ReleasePopWin, whose text goes to sendReply. A successful reply
 * increments the local reply count and adds the item to the adapter. Tapping like praises the
 * comment once per local praised state.
 */
package com.dordefen.gentlyread.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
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
import com.makeramen.roundedimageview.RoundedImageView;
import com.dordefen.configs.UserCfg;
import com.dordefen.configs.model.ActionTag;
import com.dordefen.configs.model.Comment;
import com.dordefen.gentlyread.R;
import com.dordefen.gentlyread.activitys.AuthorDetailActivity;
import com.dordefen.gentlyread.activitys.LoginActivity;
import com.dordefen.gentlyread.activitys.PersonalCardActivity;
import com.dordefen.gentlyread.adapters.SubCommentAdapter;
import com.dordefen.gentlyread.dialogs.ReleasePopWin;
import com.dordefen.gentlyread.widget.DividerDecoration;
import com.dordefen.networks.BaseApi;
import com.dordefen.networks.glide.GlideUtil;
import com.dordefen.networks.rest.GsonRequestFactory;
import com.dordefen.networks.rest.GsonVolleyRequestList;
import com.dordefen.networks.rest.GsonVolleyRequestObject;
import com.dordefen.utils.DataTypeUtils;
import com.dordefen.utils.TimeUtil;

import java.util.List;
import java.util.Map;

public class ReplyDetailListFragment extends BasePagerFragment{
    private static final String TAG7 = "ReplyDetailListFragment";
    /**
     * This is sent as limit_page with each list request.
     */
    private static final int PAGE_SIZE2 = 15;

    @BindView(R.id.id_write_reply)
    TextView tvReply;
    @BindView(R.id.id_news_like)
    TextView tvLike;
    @BindView(R.id.id_comment_more_num)
    TextView tvCommentNum;
    @BindView(R.id.id_comment_detail_info)
    TextView tvContent;
    @BindView(R.id.id_author_name)
    TextView tvName;
    @BindView(R.id.id_create_time)
    TextView tvCreateTime;
    @BindView(R.id.id_comment_cover)
    RoundedImageView circleImageView;

    /**
     * The comment comes from the 'comment' argument. commentId is its id, or 0 if the comment is
     * absent, and is sent as comments_id when loading and as pid when replying.
     */
    private Comment comment;
    private long commentId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            comment = args.getParcelable("comment");
            if (comment != null) commentId = comment.getId();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View containerView = super.onCreateView(inflater, container, savedInstanceState);
        // Binding runs against the view returned by the base class, so the header fields are set
        // before onViewCreated fills them.
        ButterKnife.bind(this, containerView);
        return containerView;
    }


    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_reply_list;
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
    protected MixBaseAdapter createAdapter() {
        return new SubCommentAdapter(getContext());
    }

    @Override
    protected int getStateLayoutId() {
        return R.id.id_comment_layout;
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        return new DividerDecoration(getActivity(), OrientationHelper.VERTICAL, 20, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The header is filled before the first page is requested with isRefresh true.
        initStateLayout();
        onLoadData(true);
    }

    public void initViews() {
        // Without a comment there is no target to reply to, so no popup opens.
        if (comment == null) return;
        // The text entered in the popup goes to sendReply.
        ReleasePopWin popWin = new ReleasePopWin(getContext(), this::sendReply);
        popWin.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
        popWin.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // The popup is centered over the reply list.
        popWin.showAtLocation(recyclerView, Gravity.CENTER, 0, 0);
    }

    private void initStateLayout() {
        // If the argument was missing, the header views keep their layout defaults and no click
        // handlers are set.
        if (comment == null) return;
        tvName.setText(comment.getName());
        tvCreateTime.setText(TimeUtil.formatTime(comment.getCreated_at()));
        tvContent.setText(comment.getContent());
        tvLike.setText(String.valueOf(comment.getPraise()));
        // The like view is selected only when isPraise equals 1.
        tvLike.setSelected(comment.getIsPraise()==1);
        tvReply.setText(String.valueOf(comment.getReplyCount()));
        // The badge is made visible only when there is at least one reply; with zero it keeps its
        // layout visibility.
        if(comment.getReplyCount()>0){
            tvCommentNum.setVisibility(View.VISIBLE);
            tvCommentNum.setText(String.valueOf(comment.getReplyCount()));
        }
        GlideUtil.getInstance().loadImage(getContext(), circleImageView, comment.getPortrait(), R.drawable.avatar_not_login);
        tvLike.setOnClickListener(v->{
            // An empty token means the user is not logged in, so a like tap opens login instead.
            if(TextUtils.isEmpty(UserCfg.getInstance().getToken())) {
                LoginActivity.startLogin(getContext());
                return;
            }

            if(comment==null) return;
            // An already-praised comment only shows the hint, so no second praise request is sent.
            if(comment.getIsPraise()==1) {
                showToast(R.string.title_praised_hint);
                return;
            }
            praiseComment(comment.getId());
        });

        circleImageView.setOnClickListener(v->{
            // An isAuthor of 1 opens the author page; any other value opens the personal card.
            // Both receive from_user as a string.
            if(comment.getIsAuthor() == 1) {
                AuthorDetailActivity.start(getContext(),""+comment.getFrom_user());
            } else {
                PersonalCardActivity.startPersonalCard(getContext(), ""+comment.getFrom_user());
            }
        });
    }
    @OnClick({R.id.id_comment_write})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_comment_write:
                // Writing a reply needs a token, the same gate as the like view.
                if(TextUtils.isEmpty(UserCfg.getInstance().getToken())) {
                    LoginActivity.startLogin(getContext());
                    return;
                }

                initViews();
                break;
        }
    }

    private void sendReply(String content) {
        String url = BaseApi.getReplyCommentUrl();
        // The reply goes to the comment's author as to_user, under its article, with commentId as
        // pid so it nests under this comment.
        Map<String,String> params = BaseApi.buildParams(getContext(), "to_user", comment.getFrom_user(),
                "article_id",comment.getArticle_id(),"content", content,"pid",commentId);
        GsonRequestFactory.createRequest(getActivity(), url, Comment.class).request(new GsonVolleyRequestObject.GsonRequestCallback() {
            @Override
            public void onRequestOk(Object result) {
                onReplySucceeded((Comment) result);
            }

            public void onReplySucceeded(Comment reply) {
                // If the list was empty, the state layout switches to content before the new reply
                // is added.
                if(adapter != null && adapter.getItemCount() <= 0) stateLayout.showContent();
                // The reply count is raised locally without a refetch. For example, 2 replies
                // become 3, and both tvReply and the badge show 3.
                comment.setReplyCount(comment.getReplyCount()+1);
                tvReply.setText(String.valueOf(comment.getReplyCount()));
                if(comment.getReplyCount()>0){
                    tvCommentNum.setVisibility(View.VISIBLE);
                    tvCommentNum.setText(String.valueOf(comment.getReplyCount()));
                }

                adapter.addItem(reply, true);
                showToast2("发表评论成功");
            }

            @Override
            public void onRequestErr(int errCode, String msg) {
                showToast2("发表评论失败");
            }
        }, this, null, params);
    }

    private void praiseComment(long commentId) {
        String url = BaseApi.getPraiseCommentUrl();
        // The 'id' parameter carries the stored token, as in updatePhone-style requests.
        Map<String, String> params = BaseApi.buildParams(getContext(), "id", UserCfg.getInstance().getToken(), "comment_id", commentId);
        GsonRequestFactory.createRequest(getContext(), url, ActionTag.class).request(new GsonVolleyRequestObject.GsonRequestCallback() {
            @Override
            public void onRequestOk(Object result) {
                onPraiseSucceeded((ActionTag) result);
            }

            public void onPraiseSucceeded(ActionTag tag) {
                // A sign of 1 raises the praise count locally by one; the comment is marked
                // praised either way, so a further tap only shows the hint.
                if (tag != null && tag.getSign() == 1) {
                    comment.setPraise(comment.getPraise()+1);
                }
                comment.setIsPraise(1);
                tvLike.setSelected(comment.getIsPraise()==1);
                tvLike.setText(String.valueOf(comment.getPraise()));
                showToast2("点赞成功");
            }

            @Override
            public void onRequestErr(int errCode, String msg) {
                showToast2("点赞失败");
            }
        }, this, null, params);
    }
    @Override
    protected void onLoadData(boolean isRefresh) {
        super.onLoadData(isRefresh);
        String url = BaseApi.getSubCommentListUrl();
        // page comes from the base class's page index, and each page asks for up to 15 replies.
        Map<String,String> params = BaseApi.buildParams(getContext(), "comments_id", commentId, "page", getPageIndex(), "limit_page", PAGE_SIZE2);
        GsonRequestFactory.createListRequest(getActivity(), url, Comment.class).request(new GsonVolleyRequestList.GsonRequestCallback<Comment>() {
            @Override
            public void onRequestOk(List<Comment> result) {
                // An empty first page shows the empty image. An empty later page still goes to
                // onDataLoaded, so the base class decides how to end paging.
                if (DataTypeUtils.isEmpty(result)&&getPageIndex() == 1) {
                    stateLayout.showEmptyWithImage(R.drawable.icon_reader_comment_empty);
                }else onDataLoaded(isRefresh, result);
            }

            @Override
            public void onRequestErr(int errCode, String msg) {
                // Errors are handed to the base class, which owns the state layout and refresh
                // handling.
                onDataError(errCode, msg);
            }
        }, this, null, params);
    }
}
