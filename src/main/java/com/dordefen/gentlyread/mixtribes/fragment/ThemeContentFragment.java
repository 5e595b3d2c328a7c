/*
 * Shows one theme's recommended items in a list, with a header built from the theme's ThemeContent
 * at position 0 followed by RecommendEntity rows loaded page by page through
 * ThemeContentPresenter. For the first page the rows wait in recommendList until the theme header
 * arrives, and then both go to the adapter together; later pages are appended directly.
 * ContentsStatusEvent messages from EventBus toggle or remove rows in place, or start a
 * ContentsStatusPresenter fetch whose result is copied into the matching row. Scroll and recycle
 * listeners suspend or release the NiceVideoPlayer once its row leaves view, and the options menu
 * opens a share popup backed by ShareAgent.
 */
package com.dordefen.gentlyread.mixtribes.fragment;

import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.dordefen.commonui.adapter.MixBaseAdapter;
import com.dordefen.gentlyread.R;
import com.dordefen.gentlyread.dialogs.SharePopWin;
import com.dordefen.gentlyread.mixtribes.activity.ContentDetailsActivity;
import com.dordefen.gentlyread.mixtribes.adapter.RecommendAdapter;
import com.dordefen.gentlyread.mixtribes.event.ContentsStatusEvent;
import com.dordefen.gentlyread.mixtribes.viewholds.recommend.MediaVideoHolder;
import com.dordefen.gentlyread.share.ShareAgent;
import com.dordefen.utils.CommonUtils;
import com.dordefen.utils.DataTypeUtils;
import com.renladex.utils.bean.ContentsStatus;
import com.renladex.utils.bean.RecommendEntity;
import com.renladex.utils.bean.ThemeContent;
import com.renladex.utils.presenter.ContentsStatusPresenter;
import com.renladex.utils.presenter.ThemeContentPresenter;
import com.renladex.utils.view.ContentsStatusView;
import com.renladex.utils.view.ThemeContentView;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the view for both presenters; adapter, recyclerView, stateLayout and the paging helpers
 * used below are not declared here and come from CompatHomeKeyFragment.
 */
public class ThemeContentFragment extends CompatHomeKeyFragment implements MixBaseAdapter.OnItemClickListener, ContentsStatusView, ThemeContentView {

    /**
     * Message code the handler acts on; any other message falls through and returns false.
     */
    private static final int MSG_UPDATE_VIDEO = 10001;
    private int themeId;
    /**
     * Passed unchanged as the last argument of loadThemeRecommend; nothing in this class changes
     * it.
     */
    private int page = 1;

    /**
     * Theme header set by showTheme; while it is null the share menu shows no popup and share
     * clicks return early.
     */
    private ThemeContent theme;
    /**
     * Buffers first-page rows between showThemeList and showTheme, so the header and rows reach
     * the adapter in one step.
     */
    private List<RecommendEntity> recommendList = new ArrayList<>();
    private ThemeContentPresenter themePresenter;
    private ContentsStatusPresenter statusPresenter;
    private ShareAgent shareAgent;
    private LinearLayoutManager layoutManager;

    /**
     * Runs the delayed visibility check: with first visible position 3 and last 6, step is 3, so
     * releaseVisibleVideo inspects attached children 0 to 3.
     */
    private Handler handler = new Handler(message -> {
        if (message.what == MSG_UPDATE_VIDEO) {
            if (recyclerView == null || layoutManager == null) {
                return true;
            }
            int startIndex = layoutManager.findFirstVisibleItemPosition();
            int endIndex = layoutManager.findLastVisibleItemPosition();
            int step = endIndex - startIndex;
            releaseVisibleVideo(recyclerView, step);
        }
        return false;
    });

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The key falls back to -1 when absent, and onViewCreated skips the first load for -1.
            themeId = bundle.getInt("extra_theme_id", -1);
        }

        // Created once per fragment instance, so a recreated view reuses the same presenter.
        if (themePresenter == null) {
            themePresenter = new ThemeContentPresenter(this);
        }

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Starts the first load with isRefresh true; rows come back through showThemeList.
        if (themeId != -1) {
            onLoadData(true);
        }

        adapter.setOnItemClickListener(this);

        // initList returns at once if the base class has no recyclerView yet.
        initList();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // shareAgent is set only after the share menu item was chosen with a loaded theme, so
        // results are forwarded only in that case.
        if (shareAgent != null) {
            shareAgent.onActivityResult2(getContext(), requestCode, resultCode, data);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The isRegistered check keeps a repeated onActivityCreated from registering twice;
        // onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDataLoaded(boolean isRefresh, List list) {
        super.onDataLoaded(isRefresh, list);
        // Switches the state layout to content after the base class has taken the list.
        if (stateLayout != null) {
            stateLayout.showContent();
        }
    }

    @Override
    protected void onLoadData(boolean isRefresh) {
        super.onLoadData(isRefresh);
        // getPageIndex comes from the base class; showThemeList compares it with 1 to choose
        // between resetting and appending.
        themePresenter.loadThemeRecommend(themeId, getPageIndex(), page);
    }

    @Override
    protected MixBaseAdapter createAdapter() {
        return new RecommendAdapter(getActivity(), "extra_fragment_ThemeContent");
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_main, menu);
    }

    @SuppressLint("WrongConstant")
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // shareAgent is fetched right after the popup is shown, before any of its buttons can be
        // clicked, so the click listener finds it set.
        if (item.getItemId() == R.id.item_menu_app) {
            if (!DataTypeUtils.isEmpty(theme)) {

                // 显示分享弹窗
                SharePopWin sharePopWin = new SharePopWin(getActivity(), shareClickListener);
                sharePopWin.setSoftInputMode(1);
                sharePopWin.setSoftInputMode(16);
                sharePopWin.showAtLocation(stateLayout, Gravity.CENTER, 0, 0);

                shareAgent = ShareAgent.getInstance(getActivity());

            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onItemClick(int position) {
        // Position 0 holds the theme header, not a RecommendEntity, so it is skipped; the playing
        // video is released before the details screen opens.
        if (position > 0) {
            NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
            RecommendEntity entity = (RecommendEntity) adapter.getItem(position);
            ContentDetailsActivity.start(getActivity(), entity.getContents_id());
        }
    }

    @Override
    public void onDestroy() {
        // Releases the share agent only if it was created, then drops the EventBus subscription
        // made in onActivityCreated.
        if (shareAgent != null) {
            shareAgent.release2(getActivity());
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void showThemeList(List<RecommendEntity> data) {
        // Skips the update when the fragment is not added or its activity is gone or finishing, so
        // a late response touches no views.
        if (getActivity() == null || getActivity().isFinishing() || !isAdded()) {
            return;
        }
        // First page: the rows are kept and the theme header is requested; showTheme then fills
        // the adapter.
        if (1 == getPageIndex()) {
            recommendList.clear();
            recommendList.addAll(data);
            themePresenter.loadThemeContent(themeId);
        } else {
            // Later pages are appended under the current header without another theme request.
            refreshContent(theme,  data, false);
        }
    }

    @Override
    public void showTheme(ThemeContent data) {
        if (getActivity() == null || getActivity().isFinishing() || !isAdded()) {
            return;
        }
        // Completes the first-page flow: the adapter is reset with the header and buffered rows,
        // then the buffer is cleared.
        theme = data;
        refreshContent(theme, recommendList, true);
        recommendList.clear();
    }

    @Override
    public void showThemeData(Object data) {
        // Ignores data and shows a fixed toast text.
        showToast2("举报已经提交，请等待后台审核");
    }

    @Override
    public void showMessage(String msg) {
        showToast2(msg);
    }

    @Override
    public void showError(int code, String error) {
        // Error handling is left to the base class onDataError.
        onDataError(code, error);
    }

    /**
     * With isReset, an empty head returns before the adapter is touched; otherwise the adapter is
     * cleared, the header put at 0 and the rows passed on. Both paths call onDataLoaded with
     * isRefresh false.
     */
    private void refreshContent(ThemeContent head, List<RecommendEntity> data, boolean isReset) {
        if (isReset) {
            if (DataTypeUtils.isEmpty(head)) {
                return;
            }
            adapter.clearItems();
            adapter.insertItem(head, 0);
            onDataLoaded(false, data);
        } else {
            onDataLoaded(isReset, data);
        }
    }


    private void initList() {
        if (recyclerView == null) {
            return;
        }
        // The layout manager is kept in a field because the handler reads the first and last
        // visible positions from it.
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        // A recycled MediaVideoHolder releases the player only when it is, by identity, the one
        // the manager's getCurrentNiceVideoPlayer() returns. Other rows are ignored.
        recyclerView.setRecyclerListener(new RecyclerView.RecyclerListener() {
            @Override
            public void onViewRecycled(RecyclerView.ViewHolder holder) {
                if (holder instanceof MediaVideoHolder) {
                    NiceVideoPlayer player = ((MediaVideoHolder) holder).mVideoPlayer;
                    if (player == NiceVideoPlayerManager.instance().getCurrentNiceVideoPlayer()) {
                        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
                    }
                }
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // This only reacts while the manager has a current player and it is playing.
                // Removing before sending means a burst of drag and settle changes yields one
                // check, 100 ms after the last one.
                if (NiceVideoPlayerManager.instance().getCurrentNiceVideoPlayer() != null && NiceVideoPlayerManager.instance().getCurrentNiceVideoPlayer().isPlaying()) {
                    // Only drag and settle states schedule the check; the idle state does not.
                    if (newState == RecyclerView.SCROLL_STATE_SETTLING || newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                        handler.removeMessages(MSG_UPDATE_VIDEO);
                        handler.sendEmptyMessageDelayed(MSG_UPDATE_VIDEO, 100);
                    }
                }
            }
        });
    }


    // 当前播放的视频不在可见条目中（或被部分遮挡）时释放播放器
    private void releaseVisibleVideo(RecyclerView view, int step) {

        // Scans attached children 0 to step for a videoplayer view; rows without one are skipped.
        NiceVideoPlayer player = null;
        boolean isContainOtherTypyes = false;
        for (int i = 0; i <= step; i++) {
            if (view == null || view.getChildAt(i) == null || view.getChildAt(i).findViewById(R.id.videoplayer) == null) {
                continue;
            }
            player = (NiceVideoPlayer) view.getChildAt(i).findViewById(R.id.videoplayer);
            // Identity comparison with the manager's current player; a match stops the scan with
            // player pointing at that view.
            if (player == NiceVideoPlayerManager.instance().getCurrentNiceVideoPlayer()) {
                isContainOtherTypyes = true;
                break;
            }
        }

        // If the matched player is found, it is suspended only when partly hidden. If no visible
        // child holds it, it is suspended unconditionally.
        if (isContainOtherTypyes) {
            if (CommonUtils.isPartlyHidden(player)) {
                NiceVideoPlayerManager.instance().suspendNiceVideoPlayer();
            }
        } else {
            NiceVideoPlayerManager.instance().suspendNiceVideoPlayer();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventRecommendThread(ContentsStatusEvent event) {

        // Events with id 0 are ignored, as are events that arrive before an adapter exists.
        if (adapter == null || event.id == 0) {
            return;
        }

        // Attention, delete and block are applied locally; any other type refreshes the item's
        // counters from the server through showContentsStatus.
        if (event.type == ContentsStatusEvent.TYPE_ATTENTION || event.type == ContentsStatusEvent.TYPE_DELETE || event.type == ContentsStatusEvent.TYPE_BLOCK) {
            updateRecommendStatus(adapter.getItems(), event.id, event.type);
        } else {
            if (statusPresenter == null) {
                statusPresenter = new ContentsStatusPresenter(this);
            }
            statusPresenter.loadContentsStatus(event.id);
        }
    }

    /**
     * Walks the list adapter.getItems() returned; non-RecommendEntity items such as the header are
     * skipped, and rows are matched by theme id for attention and block, by contents id for
     * delete.
     */
    private void updateRecommendStatus(List data, int id, int state) {
        RecommendEntity entity;
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i) instanceof  RecommendEntity) {
                entity = (RecommendEntity) data.get(i);
                if (state == ContentsStatusEvent.TYPE_ATTENTION) {
                    if (entity.getTheme_id() == id) {
                        // Toggles is_attention: 0 becomes 1 and any other value becomes 0, for
                        // every row of that theme.
                        if (entity.getIs_attention() == 0) {
                            entity.setIs_attention(1);
                            adapter.notifyItemChanged(i);
                        } else {
                            entity.setIs_attention(0);
                            adapter.notifyItemChanged(i);
                        }
                    }
                } else if (state == ContentsStatusEvent.TYPE_DELETE) {
                    if (entity.getContents_id() == id) {
                        // Delete removes only the first row with that contents id, then stops.
                        data.remove(i);
                        adapter.notifyItemRemoved(i);
                        break;
                    }

                } else if (state == ContentsStatusEvent.TYPE_BLOCK) {
                    if (entity.getTheme_id() == id) {
                        data.remove(i);
                        adapter.notifyItemRemoved(i);
                        // Block removes every row of the theme; stepping i back re-checks the
                        // shifted index, so with two matching rows at 0 and 1 both are removed.
                        i--;
                    }
                }
            }
        }
    }

    @Override
    public void showContentsStatus(ContentsStatus data, int id) {
        if (getActivity() == null || getActivity().isFinishing() || !isAdded()) {
            return;
        }
        // Copies the five status fields into the first row whose contents id matches, then
        // notifies that position only.
        List list = adapter.getItems();
        RecommendEntity entity;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) instanceof  RecommendEntity) {
                entity = (RecommendEntity) list.get(i);
                if (entity.getContents_id() == id) {
                    entity.setComment_count(data.getComment_count());
                    entity.setLikes_count(data.getLikes_count());
                    entity.setIs_attention(data.getIs_attention());
                    entity.setIs_praise(data.getIs_praise());
                    entity.setIs_collect(data.getIs_collect());
                    adapter.notifyItemChanged(i);
                    break;
                }
            }
        }
    }

    /**
     * Handles the popup buttons: one copies a fixed link to the clipboard, the others choose a
     * share target.
     */
    View.OnClickListener shareClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (theme == null) {
                return;
            }
            SHARE_MEDIA media = null;
            switch (view.getId()){
                // Copies the link and shows a toast; media stays null, so no share call follows.
                case R.id.id_link:
                    ClipboardManager cmb = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                    cmb.setText("http://a.app.qq.com/o/simple.jsp?pkgname=com.dordefen.gentlyread");
                    Toast.makeText(getContext(), "复制成功，可以发给朋友们了。", Toast.LENGTH_SHORT).show();
                    break;
                case R.id.id_qq_zone:// 分享给QQ空间
                    media = SHARE_MEDIA.QZONE;
                    break;
                case R.id.id_qq:// 分享给QQ
                    media = SHARE_MEDIA.QQ;
                    break;
                case R.id.id_wx_circle:// 分享给朋友圈
                    media = SHARE_MEDIA.WEIXIN_CIRCLE;
                    break;
                case R.id.id_wx:// 分享给微信好友
                    media = SHARE_MEDIA.WEIXIN;
                    break;
                case R.id.id_sina:// 分享给新浪微博
                    media = SHARE_MEDIA.SINA;
                    break;
            }

            if (media != null) {
                // Sina gets the theme image with formatted text; every other target gets a web
                // page with the theme name, a fixed description, the image as thumbnail and the
                // same link.
                String sinaText = getContext().getResources().getString(R.string.share_article_url_sina, theme.getName(), "http://a.app.qq.com/o/simple.jsp?pkgname=com.dordefen.gentlyread");
                String image = theme.getImage();
                if (media == SHARE_MEDIA.SINA) {
                    shareAgent.shareImageUrl(getActivity(), media, image, sinaText);
                } else {
                    shareAgent.shareWebPageUrlThumb(getActivity(), media, theme.getName(), "好看，好玩，就在轻点漫画。", image, "http://a.app.qq.com/o/simple.jsp?pkgname=com.dordefen.gentlyread");
                }
            }
        }
    };
    /**
     * Resource ids the base class uses to inflate the layout and find the list, refresh and state
     * views.
     */
    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_special;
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
        return R.id.id_loading_layout;
    }

}
