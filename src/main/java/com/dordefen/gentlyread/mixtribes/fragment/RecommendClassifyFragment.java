/*
 * Shows one category's paged content list, chosen by the recommendType passed to newInstance,
 * using the recycler view, refresh layout, state layout, adapter and paging inherited from
 * CompatHomeKeyFragment. onLoadData fetches a page by type and page index and hands it to
 * onDataLoaded; tapping an item opens the detail screen. Content status events from EventBus
 * either edit the list in place or, through ContentsStatusPresenter, fetch fresh counts that come
 * back in showContentsStatus. For recommendType 1, scroll callbacks post delayed messages to a
 * Handler, which stops a player scrolled away and starts the first fully visible one.
 */
package com.dordefen.gentlyread.mixtribes.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dordefen.commonui.adapter.MixBaseAdapter;
import com.dordefen.gentlyread.R;
import com.dordefen.gentlyread.mixtribes.activity.ContentDetailsActivity;
import com.dordefen.gentlyread.mixtribes.adapter.RecommendAdapter;
import com.dordefen.gentlyread.mixtribes.event.ContentsStatusEvent;
import com.dordefen.gentlyread.mixtribes.viewholds.recommend.MediaVideoHolder;
import com.dordefen.utils.CommonUtils;
import com.dordefen.utils.DataTypeUtils;
import com.renladex.utils.api.ApiService;
import com.renladex.utils.api.HTTPService;
import com.renladex.utils.base.BaseCallback;
import com.renladex.utils.base.BaseModel;
import com.renladex.utils.bean.ContentsStatus;
import com.renladex.utils.bean.RecommendEntity;
import com.renladex.utils.presenter.ContentsStatusPresenter;
import com.renladex.utils.view.ContentsStatusView;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RecommendClassifyFragment extends CompatHomeKeyFragment implements MixBaseAdapter.OnItemClickListener, ContentsStatusView {

    /**
     * Bundle key for the type, read back in onCreate.
     */
    public static final String EXTRA_RECOMMEND_TYPE = "extra_recommend_type";
    /**
     * Message codes for the scroll handler below; a drag or settle cancels both before it posts a
     * new stop.
     */
    private static final int MSG_STOP_VIDEO = 10001;
    private static final int MSG_START_VIDEO = 10002;

    /**
     * Stays 0 if no arguments were set and becomes -1 if the bundle lacks the key. It goes
     * unchanged to getContentListByType and is compared with 1, 9998 and 9999 below.
     */
    private int recommendType;
    Unbinder unbinder;
    private ContentsStatusPresenter statusPresenter;
    /**
     * The type travels in the arguments Bundle, which the framework keeps when it re-creates the
     * fragment.
     */
    public static RecommendClassifyFragment newInstance(int recommendType) {
        Bundle args = new Bundle();
        args.putInt(EXTRA_RECOMMEND_TYPE, recommendType);
        RecommendClassifyFragment fragment = new RecommendClassifyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * These ids tell the base class which layout to inflate and which views in it serve as the
     * list, the refresh layout and the state layout.
     */
    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_recommend_classify;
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
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            recommendType = args.getInt(EXTRA_RECOMMEND_TYPE, -1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Ten items per page for the inherited paging.
        setPageSize(10);

        adapter.setOnItemClickListener(this);

        setupRecyclerView();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This is guarded because onActivityCreated can run again for the same fragment instance,
        // while registration lasts until onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        /** 不满足网络条件时不自动播放视屏 */
        if (!CommonUtils.canAutoPlay(getContext())) {
            // Nothing in this class sets autoPlayEnabled back to true, so one failed check turns
            // off the first-scroll autoplay in onScrolled for this instance; idle-state autoplay
            // checks canAutoPlay again itself.
            autoPlayEnabled = false;
        }
    }

    @Override
    protected void onLoadData(final boolean refresh) {
        super.onLoadData(refresh);
        HTTPService.createService(ApiService.class).getContentListByType(recommendType, getPageIndex())
                .enqueue(new BaseCallback<BaseModel<List<RecommendEntity>>>() {
                    @Override
                    protected void onSuccess(BaseModel<List<RecommendEntity>> baseModel) {
                        if (getActivity() == null || getActivity().isFinishing() || !isAdded()) {
                            return;
                        }
                        // Type 9999 with nothing loaded on page 1 shows the empty hint;
                        // onDataLoaded still runs right after with the response data.
                        if (recommendType == 9999 && DataTypeUtils.isEmpty(adapter.getItems())
                                && getPageIndex() == 1) {
                            stateLayout.showEmptyWithText("快去关注喜爱的主题哦！");
                        }

                        onDataLoaded(refresh, baseModel.getData());
                        // For type 9998, load-more is marked finished after every successful load.
                        if (recommendType == 9998) {
                            refreshLayout.setLoadmoreFinished(true);
                        }
                    }

                    @Override
                    protected void onError(int code, String message) {
                        // Errors go to the inherited onDataError without the activity checks used
                        // in onSuccess.
                        RecommendClassifyFragment.this.onDataError(code, message);
                    }
                });
    }

    @Override
    protected MixBaseAdapter createAdapter() {
        return new RecommendAdapter(getContext(), "extra_main_fragment_main", recyclerView);
    }

    @Override
    public void onItemClick(int position) {
        // Any active video is released before the detail screen opens; that screen gets the item's
        // contents id and this fragment's type. The cast assumes the item at position is a
        // RecommendEntity.
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();

        RecommendEntity entity = (RecommendEntity) adapter.getItem(position);
        ContentDetailsActivity.startWithSourceType(getActivity(), entity.getContents_id(), recommendType);
    }

    /**
     * 内容状态事件回调
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventRecommendThread(ContentsStatusEvent event) {
        // An event with id 0 is ignored.
        if (adapter == null || event.id == 0) {
            return;
        }
        // Attention, delete and hide-theme events are applied to the list locally; any other type
        // requests fresh counts for that id from the network.
        if (event.type == ContentsStatusEvent.TYPE_ATTENTION ||
                event.type == ContentsStatusEvent.TYPE_DELETE || event.type == ContentsStatusEvent.TYPE_HIDE_THEME) {
            //删除或者关注状态
            applyStatusChange(adapter.getItems(), event.id, event.type);
        } else {
            //请求点赞数等的状态
            if (statusPresenter == null) {
                // The presenter is created on first use and reports back through
                // showContentsStatus, showError or showMessage.
                statusPresenter = new ContentsStatusPresenter(this);
            }
            statusPresenter.loadContentsStatus(event.id);
        }
    }

    /**
     * The id argument is a theme id for attention and hide-theme events but a contents id for
     * delete. Attention flips is_attention between 0 and 1 on every item of that theme; delete
     * removes only the first matching item and returns; hide-theme removes all items of the theme.
     */
    private void applyStatusChange(List list, int themeId, int eventType) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) instanceof RecommendEntity) {
                RecommendEntity entity = (RecommendEntity) list.get(i);
                if (eventType == ContentsStatusEvent.TYPE_ATTENTION) {
                    if (entity.getTheme_id() == themeId) {
                        if (entity.getIs_attention() == 0) {
                            entity.setIs_attention(1);
                            adapter.notifyItemChanged(i);
                        } else {
                            entity.setIs_attention(0);
                            adapter.notifyItemChanged(i);
                        }
                    }
                } else if (eventType == ContentsStatusEvent.TYPE_DELETE) {
                    if (entity.getContents_id() == themeId) {
                        list.remove(i);
                        adapter.notifyItemRemoved(i);
                        return;
                    }
                } else if (eventType == ContentsStatusEvent.TYPE_HIDE_THEME) {
                    if (entity.getTheme_id() == themeId) {
                        list.remove(i);
                        adapter.notifyItemRemoved(i);
                        // Removal shifts later items left, so the index steps back to recheck it.
                        // With themes [5, 5, 7] and id 5: at i=0 the first item is removed, i
                        // drops to -1, the loop raises it to 0, and the second 5 is removed next.
                        i--;
                    }
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onActivityCreated, so events can still arrive between
        // onDestroyView and onDestroy.
        EventBus.getDefault().unregister(this);
    }

    /**
     * One-shot flag: the first onScrolled callback that sees it true posts a start message and
     * clears it.
     */
    private boolean autoPlayEnabled = true;
    private LinearLayoutManager layoutManager;

    private void setupRecyclerView() {
        if (recyclerView == null) {
            return;
        }
        // layoutManager is kept in a field for the handler, which reads the visible positions from
        // it.
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        // 当 ViewHolder 被回收时，释放视频，避免占用资源。
        recyclerView.setRecyclerListener(new RecyclerView.RecyclerListener() {
            @Override
            public void onViewRecycled(RecyclerView.ViewHolder holder) {
                // RecyclerView reuses a recycled holder for another item, so an active player
                // inside it is released here rather than left playing in reused content.
                if (holder instanceof MediaVideoHolder) {
                    NiceVideoPlayer niceVideoPlayer = ((MediaVideoHolder) holder).mVideoPlayer;
                    // Acts only when the recycled holder's player is the same instance that
                    // NiceVideoPlayerManager.instance().getCurrentNiceVideoPlayer() returns.
                    if (niceVideoPlayer == NiceVideoPlayerManager.instance().getCurrentNiceVideoPlayer()) {
                        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
                    }
                }
            }
        });

        // 当视屏播放器滚出屏幕时，停止播放。
        // 当视频播放器滚入屏幕时，自动播放播放器，自己主要播放第一个滚入屏幕的播放器。
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // While dragging or settling, pending start and stop messages are dropped and a
                // single stop check is scheduled 100 ms later.
                if (newState == RecyclerView.SCROLL_STATE_SETTLING ||
                        newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    handler.removeMessages(MSG_STOP_VIDEO);
                    handler.removeMessages(MSG_START_VIDEO);
                    handler.sendEmptyMessageDelayed(MSG_STOP_VIDEO, 100);
                } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // When the list goes idle, a start check runs 500 ms later, only for type 1
                    // and only when CommonUtils.canAutoPlay allows it.
                    if (CommonUtils.canAutoPlay(getContext()) && recommendType == 1) {
                        handler.sendEmptyMessageDelayed(MSG_START_VIDEO, 500);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // RecyclerView also calls onScrolled with dx and dy of 0 when a layout changes the
                // visible range, so the first start can happen without any user scroll.
                if (autoPlayEnabled && recommendType == 1) {
                    handler.sendEmptyMessageDelayed(MSG_START_VIDEO, 500);
                    autoPlayEnabled = false;
                }
            }
        });
    }

    /**
     * Built without an explicit Looper, so messages run on the looper of the thread that creates
     * the fragment. Returning true when the list or layout manager is gone consumes the message
     * and does nothing.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (recyclerView == null || layoutManager == null) {
                return true;
            }

            int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
            int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
            // visibleCount is last minus first, so the loops with i <= count visit every visible
            // child: first 3 and last 5 give 2, and children 0, 1 and 2 are checked. i counts
            // attached children, not adapter positions.
            int visibleCount = lastVisiblePosition - firstVisiblePosition;

            switch (msg.what) {
                case MSG_STOP_VIDEO:
                    stopPlayerIfNotVisible(recyclerView, visibleCount);
                    break;
                case MSG_START_VIDEO:
                    startFirstFullyVisiblePlayer(recyclerView, visibleCount);
                    break;
            }
            return false;
        }
    });

    /**
     * 播放第一个完全可见的视频
     *
     * @param count  从firstVisibleItem开始,最大可见数量
     */
    private void startFirstFullyVisiblePlayer(RecyclerView recyclerView, int count) {
        for (int i = 0; i <= count; i++) {
            if (recyclerView == null || recyclerView.getChildAt(i) == null || recyclerView.getChildAt(i).findViewById(R.id.videoplayer) == null) {
                continue;
            }
            NiceVideoPlayer videoPlayer = (NiceVideoPlayer) recyclerView.getChildAt(i).findViewById(R.id.videoplayer);
            Rect localRect = new Rect();
            videoPlayer.getLocalVisibleRect(localRect);
            int playerHeight = videoPlayer.getHeight();
            // Fully visible means the visible rect spans the whole player: with a height of 400, a
            // rect from 0 to 400 qualifies, while 120 to 400 (clipped at the top) does not.
            // Players already playing or paused are skipped, and only the first one that qualifies
            // is started.
            if (localRect.top == 0 && localRect.bottom == playerHeight
                    && !videoPlayer.isPlaying() && !videoPlayer.isPaused()) {
                videoPlayer.start();
                break;
            }
        }
    }

    /**
     * 停止完全移除屏幕的播放器
     *
     * @param count  从firstVisibleItem开始,最大可见数量
     */
    private void stopPlayerIfNotVisible(RecyclerView recyclerView, int count) {
        // needStop stays true unless a visible child holds the instance returned by
        // NiceVideoPlayerManager.instance().getCurrentNiceVideoPlayer(). videoPlayer is left at the last player examined.
        boolean needStop = true;
        NiceVideoPlayer videoPlayer = null;
        for (int i = 0; i <= count; i++) {
            if (recyclerView == null || recyclerView.getChildAt(i) == null || recyclerView.getChildAt(i).findViewById(R.id.videoplayer) == null) {
                continue;
            }
            videoPlayer = (NiceVideoPlayer) recyclerView.getChildAt(i).findViewById(R.id.videoplayer);
            if (videoPlayer == NiceVideoPlayerManager.instance().getCurrentNiceVideoPlayer()) {
                needStop = false;
                break;
            }
        }

        // Nothing is done unless the manager has a current player and it is playing.
        if (NiceVideoPlayerManager.instance().getCurrentNiceVideoPlayer() != null
                && NiceVideoPlayerManager.instance().getCurrentNiceVideoPlayer().isPlaying()) {
            if (!needStop) {//可见区有播放器
                // Here videoPlayer is the manager's current player, because the loop broke on it;
                // it is suspended only if CommonUtils reports it off screen.
                if (CommonUtils.isOutOfScreen(videoPlayer)) {//不在可见区
                    //回收或者暂停视屏播放器
                    NiceVideoPlayerManager.instance().suspendNiceVideoPlayer();
                }
            } else {//没有播放器在可见区，停止可见区外播放器
                //回收或者暂停视屏播放器
                NiceVideoPlayerManager.instance().suspendNiceVideoPlayer();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void showContentsStatus(ContentsStatus status, int contentsId) {
        // Only the first item with a matching contents id is updated and redrawn; its five status
        // fields are copied from the response.
        List list = adapter.getItems();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) instanceof RecommendEntity) {
                RecommendEntity entity = (RecommendEntity) list.get(i);
                if (entity.getContents_id() == contentsId) {
                    entity.setComment_count(status.getComment_count());
                    entity.setLikes_count(status.getLikes_count());
                    entity.setIs_attention(status.getIs_attention());
                    entity.setIs_praise(status.getIs_praise());
                    entity.setIs_collect(status.getIs_collect());

                    adapter.notifyItemChanged(i);
                    return;
                }
            }
        }
    }

    /**
     * Presenter errors and messages produce nothing on screen here.
     */
    @Override
    public void showError(int code, String message) {

    }

    @Override
    public void showMessage(String msg) {

    }
}
