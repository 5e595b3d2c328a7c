/*
 * Shows one content item, then a comment title row and the paged comments, with commenting,
 * sharing and praise sync. On a refresh, showContentList first buffers page 1 of the comments in
 * contentList and asks the presenter for the content. showRecommend then rebuilds the list in this
 * order: content row, title row, an optional empty row, then the buffered comments; later pages
 * are appended directly. A CommentEvent updates the praise flag of the matching comment, and a
 * LoginSuccessEvent refreshes the user snapshot. Subscription starts in onActivityCreated and ends
 * in onDestroy. A sent comment returns in showDetail, which appends it, raises the count and posts
 * a ContentsStatusEvent.
 */
package com.dordefen.gentlyread.mixtribes.fragment;

import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dordefen.commonui.adapter.MixBaseAdapter;
import com.dordefen.configs.UserCfg;
import com.dordefen.configs.model.User;
import com.dordefen.configs.model.read.ReaderMixItem;
import com.dordefen.gentlyread.R;
import com.dordefen.gentlyread.activitys.LoginActivity;
import com.dordefen.gentlyread.dialogs.SharePopWin;
import com.dordefen.gentlyread.event.LoginSuccessEvent;
import com.dordefen.gentlyread.mixtribes.activity.CommentDetailsActivity;
import com.dordefen.gentlyread.mixtribes.activity.WebViewActivity;
import com.dordefen.gentlyread.mixtribes.adapter.ContentDetailsAdapter;
import com.dordefen.gentlyread.mixtribes.event.CommentEvent;
import com.dordefen.gentlyread.mixtribes.event.ContentsStatusEvent;
import com.dordefen.gentlyread.share.ShareAgent;
import com.dordefen.utils.DataTypeUtils;
import com.dordefen.utils.SoftInputUtils;
import com.renladex.utils.bean.ContentDetailsList;
import com.renladex.utils.bean.RecommendEntity;
import com.renladex.utils.presenter.ContentDetailsPresenter;
import com.renladex.utils.presenter.TrackUrlPresenter;
import com.renladex.utils.view.ContentDetailsView;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 内容详情
 */

public class ContentDetailsFragment extends CompatHomeKeyFragment implements MixBaseAdapter.OnItemClickListener, ContentDetailsView {
    Unbinder unbinder;
    @BindView(R.id.content_send_edittext)
    EditText mContentSendEdittext;
    @BindView(R.id.content_send_tv)
    TextView mContentSendTv;
    private ContentDetailsPresenter presenter;
    /**
     * Value of "extra_recommend_type"; it keys the content and comment requests. Values of 0 or
     * below disable loading and tracking.
     */
    private int recommendType;
    /**
     * Obtained only when the share popup opens; onActivityResult and onDestroy skip it while it is
     * null.
     */
    private ShareAgent shareAgent;
    /**
     * Null until showRecommend runs; sending a comment and sharing do nothing until then.
     */
    private RecommendEntity recommendEntity;
    private User currentUser;
    private int sourceType;//来源分类
    /**
     * Holds page 1 of the comments between showContentList and showRecommend, so that they land
     * after the fixed rows.
     */
    private List<ContentDetailsList> contentList = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed for the share menu item to reach onOptionsItemSelected.
        setHasOptionsMenu(true);
        if (presenter == null) {
            presenter = new ContentDetailsPresenter(this);
        }
        // Runs in onCreate, so the view event is tracked once per fragment instance, not once per
        // view rebuild.
        readArgumentsAndTrack();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    private void readArgumentsAndTrack() {
        Bundle bundles = getArguments();
        if (bundles != null) {
            recommendType = bundles.getInt("extra_recommend_type", -1);
            //上报统计
            if (recommendType > 0) {
                // Read only for positive ids; otherwise sourceType keeps its default 0 for later
                // tracking calls.
                sourceType = bundles.getInt("fragment_source_type", -1);
                TrackUrlPresenter.trackUrl(recommendType, 1, sourceType);

            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (recommendType > 0) {
            onLoadData(true);
        }
        currentUser = UserCfg.getInstance().getUser();
        // The adapter comes from the base class during view creation, so the listener can only be
        // set here.
        adapter.setOnItemClickListener(this);
    }

    @Override
    protected void onDataLoaded(boolean isRefresh, List userData) {
        super.onDataLoaded(isRefresh, userData);
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
    }

    @Override
    protected void onLoadData(boolean refresh) {
        super.onLoadData(refresh);
        // Both refresh and load-more fetch comments; on page 1 the content itself is fetched
        // afterwards by showContentList.
        presenter.loadContentList(recommendType, getPageIndex());
    }

    //评论
    protected void sendComment() {
        if (recommendEntity == null) {
            return;
        }
        // The comment goes to the content's author id, and 0 is passed as the third argument.
        presenter.loadContentDetailsList(recommendType, mContentSendEdittext.getText().toString(), 0, recommendEntity.getUser_id());
    }

    //重置评论的输入状态
    private void resetCommentInput() {
        mContentSendEdittext.getText().clear();
        SoftInputUtils.hideSoftInput(getActivity(), mContentSendEdittext);
        showToast(R.string.main_title_content_yes);
    }

    @Override
    protected MixBaseAdapter createAdapter() {
        return new ContentDetailsAdapter(getActivity(), "extra_main_contentdetails");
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
        // Logged-out users are sent to login and nothing is sent.
        if (TextUtils.isEmpty(UserCfg.getInstance().getToken())) {
            LoginActivity.startLogin(getActivity());
            return;
        }
        if (TextUtils.isEmpty(mContentSendEdittext.getText().toString())) {
            showToast(R.string.main_title_content_no);
        } else {
            sendComment();
        }
    }

    //跳转到评论详情或网页
    @Override
    public void onItemClick(int position) {
        // Dispatch depends on the row type; the title and empty rows are ReaderMixItems and a tap
        // on them does nothing.
        Object bean = adapter.getItem(position);
        if (bean instanceof ContentDetailsList) {
            CommentDetailsActivity.start(getActivity(), ((ContentDetailsList) bean).getComments_id(), ((ContentDetailsList) bean).getFrom_user());
        } else if (bean instanceof RecommendEntity) {
            WebViewActivity.start(getActivity(), ((RecommendEntity) bean).getPic_link());
        }
    }

    @Override
    @SuppressLint("WrongConstant")
    public boolean onOptionsItemSelected(MenuItem item) {
        // The share item is consumed even while the content is unloaded; in that case no popup
        // opens.
        if (item.getItemId() == R.id.id_series_share) {
            if (recommendEntity != null) {
                //分享
                SharePopWin mSharePop = new SharePopWin(getActivity(), shareClickListener);
                mSharePop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
                mSharePop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                mSharePop.showAtLocation(refreshLayout, Gravity.CENTER, 0, 0);
                // The agent is fetched here so that share clicks and activity results can use it.
                shareAgent = ShareAgent.getInstance(getActivity());
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded to the share agent so it can complete its share callbacks.
        if (shareAgent != null) {
            shareAgent.onActivityResult2(getContext(), requestCode, resultCode, data);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // EventBus rejects registering the same subscriber twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventRecommendThread(CommentEvent event) {
        // An id of 0 is ignored.
        if (adapter == null || event.commentId == 0) {
            return;
        }
        List<Object> eventList = adapter.getItems();
        // Linear scan that stops at the first comment whose id matches. For example, with items
        // [content, title, comment 7] and event id 7 with state 1, index 2 gets flag 1 and only
        // that row is redrawn.
        for (int i = 0; i < eventList.size(); i++) {
            if (eventList.get(i) instanceof ContentDetailsList && ((ContentDetailsList) eventList.get(i)).getComments_id() == event.commentId) {
                ((ContentDetailsList) eventList.get(i)).setIs_parise(event.praiseState);
                adapter.notifyItemChanged(i);
                return;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSuccess(LoginSuccessEvent event) {
        if (event.getSuccess()) {
            // Refreshed so that comments posted after login carry the new name and portrait.
            currentUser = UserCfg.getInstance().getUser();
        }
    }

    @Override
    public void onDestroy() {
        if (shareAgent != null) {
            shareAgent.release2(getActivity());
        }
        // Pairs with the registration in onActivityCreated.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    View.OnClickListener shareClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Share taps before the content has loaded are ignored.
            if (recommendEntity == null) {
                return;
            }
            SHARE_MEDIA platform = null;
            switch (v.getId()) {
                case R.id.id_wx:
                    platform = SHARE_MEDIA.WEIXIN;
                    break;
                case R.id.id_wx_circle:
                    platform = SHARE_MEDIA.WEIXIN_CIRCLE;
                    break;
                case R.id.id_qq:
                    platform = SHARE_MEDIA.QQ;
                    break;
                case R.id.id_qq_zone:
                    platform = SHARE_MEDIA.QZONE;
                    break;
                case R.id.id_sina:
                    platform = SHARE_MEDIA.SINA;
                    break;
                // Copying the link sets no platform, so the sharing block below is skipped.
                case R.id.id_link:
                    ClipboardManager clipboardManager = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboardManager.setText("http://a.app.qq.com/o/simple.jsp?pkgname=com.dordefen.gentlyread");
                    Toast.makeText(getContext(), "复制成功，可以发给朋友们了。", Toast.LENGTH_SHORT).show();
                    break;

            }
            if (platform != null) {

                // Text built from a string resource with the title and app link; the SINA constant
                // gets it instead of a web page.
                String shareUrl = getString(R.string.share_article_url_sina, recommendEntity.getTitle(), "http://a.app.qq.com/o/simple.jsp?pkgname=com.dordefen.gentlyread");
                String picUrl = null;
                // The picture is the first ext entry's pic, or null when there are none.
                if (!DataTypeUtils.isEmpty(recommendEntity.getExt())){
                    picUrl = recommendEntity.getExt().get(0).getPic();
                }
                if (platform == SHARE_MEDIA.SINA) {
                    shareAgent.shareImageUrl(getActivity(), platform, picUrl, shareUrl);
                } else {
                    shareAgent.shareWebPageUrlThumb(getActivity(), platform,
                            recommendEntity.getTitle(),
                            recommendEntity.getDesp(),
                            picUrl,
                            "http://a.app.qq.com/o/simple.jsp?pkgname=com.dordefen.gentlyread");
                }

            }
        }
    };

    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_contentdetails;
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

    //展示详情
    @Override
    public void showRecommend(RecommendEntity bean) {
        if (getActivity() == null || getActivity().isFinishing() || !isAdded()) {
            return;
        }
        if (DataTypeUtils.isEmpty(bean) || adapter == null) {
            return;
        }
        // Stored before the rows are built so that sharing, sending and showDetail can use it.
        recommendEntity = bean;
        // Clearing first means each refresh rebuilds the list from scratch, with the content at
        // position 0.
        adapter.clearItems();
        adapter.insertItem(bean, 0);

        // 填充评论文字
        ReaderMixItem commentTitle = new ReaderMixItem(15);
        commentTitle.setTitle(getString(R.string.title_top_comment_hint));
        adapter.insertItem(commentTitle, 1);
        // 只有详情和标题时补一个空评论项
        if (DataTypeUtils.isEmpty(contentList) && adapter.getItems().size() == 2) {
            ReaderMixItem emptyView = new ReaderMixItem(14);
            adapter.addItem(emptyView, false);
        }
        // Buffered comments are handed over after the fixed rows. The buffer is then cleared for
        // the next refresh. With none, the fixed rows are the content (no empty state).
        if (DataTypeUtils.isEmpty(contentList)) {
            stateLayout.showContent();
        } else {
            // The false argument appends after the fixed rows instead of replacing them as a
            // refresh would.
            onDataLoaded(false, contentList);
        }
        contentList.clear();
    }

    //展示内容列表
    @Override
    public void showContentList(List<ContentDetailsList> bean) {
        if (getActivity() == null || getActivity().isFinishing() || !isAdded()) {
            return;
        }

        // On page 1 the comments wait in the buffer; showRecommend shows them once the content
        // arrives.
        if (getPageIndex() == 1) {//刷新
            contentList.addAll(bean);
            presenter.loadRecommend(recommendType);
        } else {
            // Later pages skip the buffer and append directly.
            onDataLoaded(getPageIndex() == 1, bean);
        }
    }

    //评论成功后
    @Override
    public void showDetail(ContentDetailsList bean) {
        // Replies that come back empty are dropped, and the input keeps its text.
        if (bean == null || adapter == null) {
            return;
        }
        ((ContentDetailsAdapter) adapter).removePlaceholder();
        if (currentUser != null) {
            bean.setUser_name(currentUser.getUser_name());
            bean.setUser_portrait_url(currentUser.getPortraitUrl());
        }
        adapter.addItem(bean, false);
        // The content row sits at position 0, so raising its count and redrawing row 0 updates the
        // shown total.
        recommendEntity.setComment_count(recommendEntity.getComment_count() + 1);
        adapter.notifyItemChanged(0);
        resetCommentInput();
        // Tells other screens that this content now has a comment.
        EventBus.getDefault().post(new ContentsStatusEvent(recommendType, ContentsStatusEvent.STATUS_COMMENTED));
        // Tracked with the content's own id, while creation was tracked with recommendType.
        TrackUrlPresenter.trackUrl(recommendEntity.getContents_id(), 6, sourceType);
    }

    @Override
    public void showContent(Object object) {
        // Any object delivered here is taken as a submitted report, and only a fixed message is
        // shown.
        showToast2("举报已经提交，请等待后台审核");
    }

    @Override
    public void showMessage(String msg) {
        showToast2(msg);
    }

    @Override
    public void showError(int errorType, String msg) {
        showToast2(msg);
    }
}
