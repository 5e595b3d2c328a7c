/*
 * Shows one parent comment above its paged replies, and lets the user reply and toggle praise on
 * the parent. onCreate reads the load key and author id from the arguments. onViewCreated then
 * fixes the page size, creates the presenter and requests the first page. The presenter answers
 * through showCommentDetails, which passes the replies to the base paging logic and, on page 1
 * only, fills the header through showParentComment. A reply goes out through onViewClicked and
 * returns in showContentDetails; a praise tap goes out through loadCommentCount and returns in
 * showPraiseCount. contentsId, praiseCount and commentCount are shared state set by these
 * callbacks.
 */
package com.dordefen.gentlyread.mixtribes.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dordefen.commonui.adapter.MixBaseAdapter;
import com.dordefen.commonui.fragment.BasePagerFragment;
import com.makeramen.roundedimageview.RoundedImageView;
import com.dordefen.configs.UserCfg;
import com.dordefen.configs.model.User;
import com.dordefen.gentlyread.R;
import com.dordefen.gentlyread.activitys.LoginActivity;
import com.dordefen.gentlyread.mixtribes.adapter.CommentDetailsAdapter;
import com.dordefen.gentlyread.mixtribes.event.CommentEvent;
import com.dordefen.networks.glide.GlideUtil;
import com.dordefen.utils.DataTypeUtils;
import com.dordefen.utils.SoftInputUtils;
import com.renladex.utils.bean.CommentDetailsInfo;
import com.renladex.utils.bean.ContentDetailsList;
import com.renladex.utils.presenter.CommentDetailsPresenter;
import com.renladex.utils.view.CommentDetailsView;
import com.renladex.utils.view.CommentsIsPraiseView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 评论详情
 */

public class CommentDetailsFragment extends BasePagerFragment implements CommentDetailsView, CommentsIsPraiseView {
    Unbinder unbinder;
    @BindView(R.id.content_send_edittext)
    EditText mContentSendEdittext;
    @BindView(R.id.content_send_tv)
    TextView mContentSendTv;
    @BindView(R.id.id_comment_cover)
    RoundedImageView mCommentCover;
    @BindView(R.id.id_author_name)
    TextView mAuthorName;
    @BindView(R.id.id_create_time)
    TextView mCreateTime;
    @BindView(R.id.id_comment_detail_info)
    TextView mCommentDetailInfo;
    @BindView(R.id.id_news_like)
    TextView mNewsLike;
    @BindView(R.id.id_write_reply)
    TextView mWriteReply;
    @BindView(R.id.id_comment_empty)
    ImageView mCommentEmpty;
    private CommentDetailsPresenter presenter;
    /**
     * Value of "extra_recommend_type"; it keys every presenter request and is the id in posted
     * CommentEvents. Any value of 0 or below (missing argument or no Bundle) skips the initial
     * load.
     */
    private int recommendType;
    private int authorId;
    /**
     * Taken from the parent comment on page 1; it stays 0 until that header has been shown, and a
     * reply sent earlier carries 0.
     */
    private int contentsId;
    /**
     * Local copy of the parent's praise total; showPraiseCount moves it by one per answer instead
     * of refetching it.
     */
    private int praiseCount;
    /**
     * Total reply count from the last showCommentDetails, raised by one locally for each
     * successful reply.
     */
    private int commentCount;
    /**
     * Snapshot taken in onViewCreated; used to stamp the user's name and portrait on replies added
     * locally.
     */
    private User currentUser;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundles = getArguments();
        // With no arguments both ids keep their default 0, so the recommendType > 0 check below
        // blocks loading.
        if (bundles != null) {
            recommendType = bundles.getInt("extra_recommend_type", -1);
            authorId = bundles.getInt("extra_author_id", -1);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        // Hidden until the first page shows whether there are any replies.
        mCommentEmpty.setVisibility(View.GONE);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Set before the first load so the base pager requests pages of 10.
        setPageSize(10);
        // The fragment can outlive its view, so an existing presenter is reused when the view is
        // rebuilt.
        if (presenter == null) {
            presenter = new CommentDetailsPresenter(this);
        }
        if (recommendType > 0) {
            onLoadData(true);
        }
        currentUser = UserCfg.getInstance().getUser();
    }

    @Override
    protected void onDataLoaded(boolean isRefresh, List userData) {
        super.onDataLoaded(isRefresh, userData);
        // The refresh indicator is owned by the base class and may be absent, hence the null
        // check.
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
    }

    @Override
    protected void onLoadData(boolean refresh) {
        super.onLoadData(refresh);
        // getPageIndex comes from the base pager, so refresh and load-more both end here with the
        // right page.
        presenter.loadComments(recommendType, getPageIndex());
    }

    private void showParentComment(final ContentDetailsList bean) {
        // Presenter callbacks can arrive after the fragment has detached or the activity is
        // closing; touching views then must be avoided.
        if (getActivity() == null || getActivity().isFinishing() || !isAdded()) {
            return;
        }

        // Relies on onDataLoaded having just filled the adapter in showCommentDetails, so that
        // call must come first.
        if (DataTypeUtils.isEmpty(adapter.getItems())) {
            mCommentEmpty.setVisibility(View.VISIBLE);
        } else {
            mCommentEmpty.setVisibility(View.GONE);
        }
        if (DataTypeUtils.isEmpty(bean)) {
            return;
        }
        contentsId = bean.getContents_id();
        mAuthorName.setText(bean.getUser_name());
        mCreateTime.setText(bean.getWeb_created_at());
        mCommentDetailInfo.setText(bean.getContent());
        praiseCount = bean.getPraise();
        mNewsLike.setText(String.valueOf(praiseCount));
        // is_parise of 1 shows the like view as selected; any other value shows it unselected.
        mNewsLike.setSelected(bean.getIs_parise() == 1);
        // commentCount was stored by showCommentDetails before this method was called.
        mWriteReply.setText(String.valueOf(commentCount));
        GlideUtil.getInstance().loadImage(getContext(), mCommentCover, bean.getUser_portrait_url(), R.drawable.avatar_not_login);
        //点赞
        mNewsLike.setOnClickListener(v -> {
            // Without a token the login screen opens and no praise request is sent.
            if (TextUtils.isEmpty(UserCfg.getInstance().getToken())) {
                LoginActivity.startLogin(getContext());
                return;
            }
            // Toggles praise for recommendType; the new state comes back in showPraiseCount.
            presenter.loadCommentCount(recommendType);
        });
    }

    //重置评论的输入状态
    private void resetCommentInput() {
        mContentSendEdittext.getText().clear();
        SoftInputUtils.hideSoftInput(getActivity(), mContentSendEdittext);
        showToast(R.string.main_title_content_yes);
    }

    @Override
    protected MixBaseAdapter createAdapter() {
        return new CommentDetailsAdapter(getContext());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @OnClick(R.id.content_send_tv)
    public void onViewClicked() {
        // Logged-out users are sent to login and nothing is posted.
        if (TextUtils.isEmpty(UserCfg.getInstance().getToken())) {
            LoginActivity.startLogin(getActivity());
            return;
        }
        // Only a truly empty field is rejected, so text made only of whitespace is still sent.
        if (TextUtils.isEmpty(mContentSendEdittext.getText().toString())) {
            showToast(R.string.main_title_content_no);
        } else {
            presenter.loadContentDetails(contentsId, mContentSendEdittext.getText().toString(), recommendType, authorId);
        }
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_commentdetails;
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
        return R.id.id_absolute_layout;
    }

    @Override
    public void showPraiseCount(Integer praiseState) {
        // A state of 0 unselects the view and subtracts one; any other value selects it and adds
        // one. For example, a count of 5 with state 1 shows 6.
        if (praiseState == 0) {
            mNewsLike.setSelected(false);
            praiseCount--;
        } else {
            mNewsLike.setSelected(true);
            praiseCount++;
        }
        // Receivers match this id against their items' comment ids to mirror the new praise state.
        EventBus.getDefault().post(new CommentEvent(recommendType, praiseState));
        mNewsLike.setText(String.valueOf(praiseCount));
    }

    @Override
    public void showCommentDetails(CommentDetailsInfo commentDetailsInfo, int countNum) {
        if (getActivity() == null || getActivity().isFinishing() || !isAdded()) {
            return;
        }
        // Stored first so that showParentComment, called below, shows the fresh total.
        commentCount = countNum;
        // Page 1 replaces the list and refills the header; later pages only append.
        boolean firstPage = getPageIndex() == 1;
        onDataLoaded(firstPage, commentDetailsInfo.getChildComments());
        if (firstPage) {
            showParentComment(commentDetailsInfo.getParentComments());
        }
    }

    @Override
    public void showError(int errorType, String msg) {

    }

    //评论成功后
    @Override
    public void showContentDetails(ContentDetailsList contentDetails) {
        if (getActivity() == null || getActivity().isFinishing() || !isAdded()) {
            return;
        }
        // An empty result leaves the typed text in place and changes nothing.
        if (DataTypeUtils.isEmpty(contentDetails)) {
            return;
        }
        resetCommentInput();
        mCommentEmpty.setVisibility(View.GONE);
        // The count is kept locally rather than reloaded after a reply.
        commentCount++;
        mWriteReply.setText(String.valueOf(commentCount));
        // The new reply is stamped with the current user's name and portrait before it is shown.
        if (currentUser != null) {
            contentDetails.setUser_name(currentUser.getUser_name());
            contentDetails.setUser_portrait_url(currentUser.getPortraitUrl());
        }
        adapter.addItem(contentDetails, false);
    }

    @Override
    public void showMessage(String msg) {
        showToast2(msg);
    }
}
