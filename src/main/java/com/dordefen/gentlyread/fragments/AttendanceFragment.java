/*
 * Shows a daily sign-in screen with a seven-day streak row, a coin balance, a countdown and a 3x3
 * lucky-draw grid. Once the view exists, loadAttendanceInfo, loadSignStatus and loadInterval run
 * in turn, each started from the previous one's success callback, and only the last reveals the
 * content. A failure shows the error layout, and its retry restarts the chain. Tapping the centre
 * START cell asks the server for a prize. spin then walks a highlight around the eight outer cells
 * through self-posted Handler messages until it lands on the cell whose title equals the prize.
 * Coins from sign-in, the draw or sharing are added to coinCount and redisplayed.
 */
package com.dordefen.gentlyread.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dordefen.commonui.fragment.BaseFragment;
import com.dordefen.commonui.widget.BaseAbsoluteLayout;
import com.dordefen.configs.UserCfg;
import com.dordefen.configs.model.ActionTag;
import com.dordefen.configs.model.LottoItem;
import com.dordefen.configs.model.LuckyResult;
import com.dordefen.gentlyread.R;
import com.dordefen.gentlyread.activitys.WebActivity;
import com.dordefen.gentlyread.dialogs.ShareLottoDialog;
import com.dordefen.gentlyread.event.CoinEvent;
import com.dordefen.gentlyread.share.ShareAgent;
import com.dordefen.networks.BaseApi;
import com.dordefen.networks.rest.GsonRequestFactory;
import com.dordefen.networks.rest.GsonVolleyRequestObject;
import com.dordefen.networks.rest.VolleySingleQueue;
import com.dordefen.utils.AppUtil;
import com.dordefen.utils.DataTypeUtils;
import com.dordefen.utils.TimeUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Attendance fragment.
 */

public class AttendanceFragment extends BaseFragment {

    @BindView(R.id.id_surplus_coin)
    TextView tvSurplusCoin;
    @BindView(R.id.id_sign_mouth_data)
    TextView tvMouth;
    @BindView(R.id.id_first_day_time)
    TextView tvOneTime;
    @BindView(R.id.id_two_day_time)
    TextView tvTwoTime;
    @BindView(R.id.id_three_day_time)
    TextView tvThreeTime;
    @BindView(R.id.id_four_day_time)
    TextView tvFourTime;
    @BindView(R.id.id_five_day_time)
    TextView tvFiveTime;
    @BindView(R.id.id_six_day_time)
    TextView tvSixTime;
    @BindView(R.id.id_seven_day_time)
    TextView tvSevenTime;
    @BindView(R.id.id_first_day_coin)
    TextView tvOneCoin;
    @BindView(R.id.id_two_day_coin)
    TextView tvTwoCoin;
    @BindView(R.id.id_three_day_coin)
    TextView tvThreeCoin;
    @BindView(R.id.id_four_day_coin)
    TextView tvFourCoin;
    @BindView(R.id.id_five_day_coin)
    TextView tvFiveCoin;
    @BindView(R.id.id_six_day_coin)
    TextView tvSixCoin;
    @BindView(R.id.id_seven_day_coin)
    TextView tvSevenCoin;
    @BindView(R.id.id_first_day_mask)
    ImageView tvOneMask;
    @BindView(R.id.id_two_day_mask)
    ImageView tvTwoMask;
    @BindView(R.id.id_three_day_mask)
    ImageView tvThreeMask;
    @BindView(R.id.id_four_day_mask)
    ImageView tvFourMask;
    @BindView(R.id.id_five_day_mask)
    ImageView tvFiveMask;
    @BindView(R.id.id_six_day_mask)
    ImageView tvSixMask;
    @BindView(R.id.id_seven_day_mask)
    ImageView tvSevenMask;

    @BindView(R.id.id_lotto_layout)
    RecyclerView mListView;
    @BindView(R.id.id_scroll)
    ScrollView scrollView;
    @BindView(R.id.id_interval_view)
    TextView tvInterval;
    @BindView(R.id.id_attendance_confirm)
    TextView tvAttenConfirm;
    @BindView(R.id.id_base_absolute_layout)
    BaseAbsoluteLayout mLoadingLayout;

    /**
     * Drawables for the nine grid cells in row-major order, so index 4 is the centre of the
     * 3-column grid. It must stay parallel to itemTitles, which gives the same cell's title at the
     * same index.
     */
    private int[] itemIconIds = new int[]{
            R.drawable.icon_coin_thousand,
            R.drawable.icon_coin_none,
            R.drawable.icon_coin_hundred,
            R.drawable.icon_coin_ten,
            R.drawable.icon_lotto_start,
            R.drawable.icon_coin_five,
            R.drawable.icon_coin_one,
            R.drawable.icon_coin_twenty,
            R.drawable.icon_coin_fifteen
    };

    /**
     * Cell titles, matched as exact strings against the server's prize number to decide where the
     * spin stops. "0" and "START" also select special layouts in onBindViewHolder. The array must
     * have at least as many entries as itemIconIds.
     */
    private String[] itemTitles = new String[]{
            "1000", "0", "100", "10", "START", "5",
            "1", "20", "15"
    };

    // indices of the grid items, in the order the highlight moves around
    private int[] spinOrder = new int[]{0, 1, 2, 5, 8, 7, 6, 3};

    /**
     * Message codes for the shared handler. A spin tick carries a Boolean in obj that says whether
     * this tick ends the draw.
     */
    private static final int SPIN_TICK_WHAT = 100;
    private static final int COUNTDOWN_WHAT = 200;
    private int screenWidth;
    private int coinCount;

    private List<LottoItem> items;
    private RecyclerView.Adapter adapter;
    private ShareAgent shareAgent;

    /**
     * Counts highlight steps and is never reset, so each new draw starts from wherever the last
     * one stopped.
     */
    private int spinIndex = 0;
    /**
     * The server's prize as text, compared with itemTitles. It stays empty until the first draw
     * result arrives.
     */
    private String prizeText = "";
    /**
     * Milliseconds of spinning so far, growing by SPIN_DELAY_MS for each step. It is reset when a
     * draw starts and when it ends.
     */
    private int spinElapsed = 0;

    /**
     * Step period, earliest stop time and forced-stop time, all in milliseconds. With a 100 ms
     * step, the highlight cannot stop before 21 steps have passed.
     */
    private static final int SPIN_DELAY_MS = 100;
    private static final int SPIN_STOP_TIME_MS = 2100; // 需要更改时间可以修改此值
    private static final int SPIN_FORCE_TIME_MS = 5000;

    /**
     * Seconds left on the countdown. A negative value shows "00:00:00" and ends the countdown
     * ticks.
     */
    private long intervalSeconds = -1;

    /**
     * Runs on the thread that created the fragment and drives both the spin loop and the
     * one-second countdown. Returning false still lets Handler.handleMessage run, but it does
     * nothing here.
     */
    private Handler handler = new Handler(msg -> {
        switch (msg.what) {
            case SPIN_TICK_WHAT:
                // obj was set to true by the previous spin step only when that step landed on the
                // prize cell, so the highlight is already resting on it.
                if ((boolean) msg.obj) { // stop
                    // Drops the pending countdown tick before restarting the countdown with the
                    // interval from the draw result, so two tick chains never run at once.
                    this.handler.removeMessages(COUNTDOWN_WHAT);
                    updateCountdown();
                    long rewardCoin = 0;
                    // Long.valueOf throws if prizeText is not numeric. Every value set in this
                    // file is either String.valueOf of an int or "0". A prize of 0 or an empty
                    // text gives 0 coins, with no balance update and no event.
                    if (!TextUtils.isEmpty(prizeText)) {
                        rewardCoin = Long.valueOf(prizeText);
                        if (rewardCoin > 0) {
                            coinCount += rewardCoin;
                            EventBus.getDefault().post(new CoinEvent(coinCount));
                            showSurplusCoin(coinCount);
                        }
                    }
                    // The result dialog is shown even for a zero prize. Its share action posts a
                    // page built from the user token to the WeChat moments target.
                    ShareLottoDialog dialog = new ShareLottoDialog(getActivity(), rewardCoin);
                    dialog.setShareListener(new ShareLottoDialog.OnShareListener() {
                        @Override
                        public void onShare() {
                            String url = String.format(BaseApi.getShareBaseUrl() + "/%1$s.html", UserCfg.getInstance().getToken());
                            shareAgent.shareWebPageResThumb(getActivity(), SHARE_MEDIA.WEIXIN_CIRCLE,
                                    "看漫画拿动漫周边,看漫画拿零花钱",
                                    "抽奖拿现金，微信可提现",
                                    R.drawable.icon_mine_redenvelop, url);
                        }
                    });
                    dialog.show();
                    // Resetting here means a later draw begins timing from zero, even before
                    // onStartSpin resets it again.
                    spinElapsed = 0;

                } else { // spin
                    // After more than 5000 ms, for example when spinElapsed reaches 5100, the
                    // target becomes "0". This guarantees a stop on the "0" cell even if the
                    // server's prize matches no title. The dialog then reports 0 coins.
                    if (spinElapsed > SPIN_FORCE_TIME_MS)
                        prizeText = "0";
                    // Stopping is only allowed once 2100 ms have passed. Earlier steps keep
                    // circling regardless of the prize.
                    spin(spinElapsed >= SPIN_STOP_TIME_MS);
                }
                break;
            case COUNTDOWN_WHAT:
                updateCountdown();
                break;
        }
        return false;
    });

    /**
     * Advances the highlight one cell along spinOrder, redraws the grid and schedules the next
     * tick. Callers must have set prizeText beforehand. When isFinalStop is true and the new
     * cell's title equals prizeText, the next tick is marked as the stop tick instead of another
     * step.
     */
    private void spin(boolean isFinalStop) {
        if (DataTypeUtils.isListEmpty(items))
            return;

        // stop at target position
        final int listCount = spinOrder.length;
        // The modulo wraps the eight-step ring. For example, spinIndex 9 gives 9 % 8 = 1, which is
        // spinOrder[1] = grid cell 1, titled "0".
        int stopAt = spinOrder[spinIndex % listCount];
        boolean stopHere = false;
        if (isFinalStop)
            stopHere = itemTitles[stopAt].equals(prizeText);
        // Exactly one item is marked selected, matched by list position. items must stay in the
        // same row-major order as itemTitles for the highlight and the titles to agree.
        for (int i = 0, totalCount = items.size(); i < totalCount; i++) {
            items.get(i).setSelected(stopAt == i);
        }
        // The index is advanced even on the stopping step, so the next draw's first move goes to
        // the following cell.
        spinIndex++;
        adapter.notifyDataSetChanged();

        // A new tick is always posted, including after the stopping step. That tick with obj true
        // runs the reward branch instead of moving again.
        Message msg = Message.obtain();
        msg.what = SPIN_TICK_WHAT;
        msg.obj = stopHere;
        handler.sendMessageDelayed(msg, SPIN_DELAY_MS);
        spinElapsed += SPIN_DELAY_MS;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen width is captured once here and later used to size each grid cell square.
        screenWidth = AppUtil.getScreenWidth(getContext());
        shareAgent = ShareAgent.getInstance(getActivity());
        // Share success triggers a request for extra coins. The listener is removed in onDestroy
        // so the shared agent stops calling back into a destroyed fragment.
        shareAgent.setOnShareSuccessListener(this::loadExtraCoins);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_attendance, container, false);
        ButterKnife.bind(this, view);
        setupList();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Sharing results may return through activity results, so the agent is released here and
        // given every result in onActivityResult.
        if (shareAgent != null) {
            shareAgent.clearOnShareSuccessListener();
            shareAgent.release2(getActivity());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (shareAgent != null)
            shareAgent.onActivityResult2(getContext(), requestCode, resultCode, data);
    }

    /**
     * Builds one unselected item per icon, taking the title from the same index of itemTitles.
     */
    private List<LottoItem> createItems() {
        List<LottoItem> list = new ArrayList<>();
        for (int i = 0; i < itemIconIds.length; i++) {
            LottoItem item = new LottoItem();
            item.setTitle(itemTitles[i]);
            item.setResId(itemIconIds[i]);
            item.setSelected(false);
            list.add(item);
        }
        return list;
    }

    /**
     * Creates the grid items and adapter and wires the retry action. The early return only happens
     * if createItems yields nothing, which would leave both the adapter and the retry listener
     * unset.
     */
    private void setupList() {
        items = createItems();
        if (DataTypeUtils.isListEmpty(items))
            return;
        // A 3-span grid whose manager measures its full height and refuses to scroll, so the outer
        // ScrollView scrolls the whole page.
        FullyGridLayoutManager layout = new FullyGridLayoutManager(getContext(), 3);
        mListView.setLayoutManager(layout);
        // Binds each cell by title: "0" shows only its picture, "START" becomes the draw button,
        // and every other title shows its icon above the number. The selected cell then gets a
        // visible, selected mask.
        adapter = new RecyclerView.Adapter() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new LottoHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_lotto, parent, false));
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                final LottoHolder holder1 = (LottoHolder) holder;
                LottoItem item = items.get(position);
                // An item with an empty title is left exactly as the recycled holder last showed
                // it.
                if (!TextUtils.isEmpty(item.getTitle())) {
                    if (item.getTitle().equals("0")) {
                        // 0 item
                        holder1.vNone.setBackgroundResource(item.getResId());
                        holder1.tvMask.setVisibility(View.GONE);
                        holder1.tvNum.setVisibility(View.GONE);
                        holder1.bgView.setBackgroundResource(R.drawable.bg_lottery_white);
                    } else if (item.getTitle().equals("START")) {
                        // start item
                        holder1.bgView.setVisibility(View.VISIBLE);
                        holder1.bgView.setBackgroundResource(item.getResId());
                        // click listener
                        holder1.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Posting to the handler runs the draw request after the click is
                                // fully handled, on the same thread as the spin ticks.
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        onStartSpin();
                                    }
                                });
                            }
                        });
                        holder1.tvMask.setVisibility(View.GONE);
                        holder1.tvNum.setVisibility(View.GONE);
                    } else {
                        // normal item
                        Drawable drawable = getResources().getDrawable(item.getResId());
                        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                        holder1.tvNum.setCompoundDrawables(null, drawable, null, null);
                        holder1.tvNum.setCompoundDrawablePadding(20);
                        holder1.tvNum.setText(item.getTitle());
                        holder1.tvMask.setVisibility(View.GONE);
                    }
                    // For a selected cell this overrides the GONE set above. Unselected cells only
                    // clear the selected state, so a "0" or "START" cell's mask stays hidden while
                    // a normal cell's mask was already hidden above.
                    if (item.isSelected()) {
                        holder1.tvMask.setVisibility(View.VISIBLE);
                        holder1.tvMask.setSelected(true);
                    } else
                        holder1.tvMask.setSelected(false);
                }
            }

            @Override
            public int getItemCount() {
                return items.size();
            }
        };
        mListView.setAdapter(adapter);
        // Taking focus on the ScrollView keeps the focusable grid from grabbing focus and
        // scrolling the page to it when the layout loads.
        scrollView.setFocusable(true);
        scrollView.setFocusableInTouchMode(true);
        scrollView.requestFocus();
        // Retry shows the loading state and restarts the whole load chain from the account
        // request.
        mLoadingLayout.setErrorRetryListener(new BaseAbsoluteLayout.OnErrorRetryListener() {
            @Override
            public void onRetry() {
                mLoadingLayout.showLoading();
                loadAttendanceInfo();
            }
        });
    }

    /**
     * Grid layout manager that reports the full height of all its rows, so the grid can sit inside
     * a ScrollView. It also disables its own vertical scrolling.
     */
    static class FullyGridLayoutManager extends GridLayoutManager {
        private int[] childSize = new int[2];

        FullyGridLayoutManager(Context context, int spanCount) {
            super(context, spanCount);
        }

        public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
            super(context, spanCount, orientation, reverseLayout);
        }

        @Override
        public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec,
                              int heightSpec) {
            // The modes decide whether the parent's size overrides the computed one, and the sizes
            // are used only when a mode is EXACTLY.
            final int widthMode = View.MeasureSpec.getMode(widthSpec);
            final int heightMode = View.MeasureSpec.getMode(heightSpec);
            final int widthSize = View.MeasureSpec.getSize(widthSpec);
            final int heightSize = View.MeasureSpec.getSize(heightSpec);
            int width = 0;
            int height = 0;
            // For every position the code measures the adapter's first item, so all cells are
            // treated as the same size as that item.
            final int count = getItemCount();
            final int spanCount = getSpanCount();
            for (int i = 0; i < count; i++) {
                measureChild(recycler, i, View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED),
                        View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED), childSize);

                // In a horizontal grid a new column starts every spanCount items and the height is
                // taken from the first child. The vertical branch below does the same with rows
                // and width.
                if (getOrientation() == HORIZONTAL) {
                    if (i % spanCount == 0) {
                        width = width + childSize[0];
                    }
                    if (i == 0) {
                        height = childSize[1];
                    }
                } else {
                    // A new row starts at each multiple of spanCount. For example, nine items with
                    // span 3 add a child height at i = 0, 3 and 6, giving three rows.
                    if (i % spanCount == 0) {
                        height = height + childSize[1];
                    }
                    if (i == 0) {
                        width = childSize[0];
                    }
                }
            }

            //specModel为Exactlly时(相当于确定值和match_parent)设置预设的值
            //其余情况(AT_MOST、UNSPECIFIED)直接设置计算的值
            switch (widthMode) {
                // With EXACTLY, the parent's size replaces the measured one. The fall-through into
                // the empty AT_MOST and UNSPECIFIED cases changes nothing, and those modes keep
                // the computed value.
                case View.MeasureSpec.EXACTLY:
                    width = widthSize;
                case View.MeasureSpec.AT_MOST:
                case View.MeasureSpec.UNSPECIFIED:
            }

            switch (heightMode) {

                case View.MeasureSpec.EXACTLY:
                    height = heightSize;

                case View.MeasureSpec.AT_MOST:
                case View.MeasureSpec.UNSPECIFIED:

            }
            setMeasuredDimension(width, height);
        }

        /**
         * Returning false leaves all vertical scrolling to the enclosing ScrollView.
         */
        @Override
        public boolean canScrollVertically() {
            return false;
        }

        /**
         * Measures one view with the given specs minus this manager's padding, writes its width
         * and height including margins into childDimensions, then recycles the view. If a position
         * is out of range or an exception occurs, childDimensions keeps its previous contents,
         * which start as zeros.
         */
        private void measureChild(RecyclerView.Recycler recycler, int position, int widthSpec, int heightSpec, int[] childDimensions) {
            View view = null;
            try {
                if (position < getItemCount()) {
                    // The recycler may bind a fresh or cached view for position 0, which is why it
                    // is handed back with recycleView once measured.
                    view = recycler.getViewForPosition(0);
                    if (view != null) {

                        RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();
                        //可以通过View对象来获取和修改View本身的宽高
                        //但是其本身的测量的值通过MeasureSpec传递

                        //getChildMeasureSpec确定view具体使用多少（包含多少padding）
                        int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec,
                                getPaddingLeft() + getPaddingRight(), p.width);
                        int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec,
                                getPaddingTop() + getPaddingBottom(), p.height);
                        //用所给出的MeasureSpec测量该view
                        view.measure(childWidthSpec, childHeightSpec);

                        //返回该view的实际大小
                        childDimensions[0] = view.getMeasuredWidth() + p.leftMargin + p.rightMargin;
                        childDimensions[1] = view.getMeasuredHeight() + p.bottomMargin + p.topMargin;
                        //回收该view
                        recycler.recycleView(view);
                    }
                }
            } catch (Exception e) {
                // Failures are only printed. The caller then reuses the last stored size, or 0 on
                // the first call.
                e.printStackTrace();
            }
        }
    }

    /**
     * Non-static so it can read screenWidth and the fragment's context when sizing its cell.
     */
    class LottoHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.id_lotto_num)
        TextView tvNum;
        @BindView(R.id.id_lotto_mask)
        View tvMask;
        @BindView(R.id.id_background)
        View bgView;
        @BindView(R.id.id_lotto_item)
        RelativeLayout layout;
        @BindView(R.id.id_lotto_none)
        View vNone;

        public LottoHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            applyItemSize();
        }

        /**
         * Makes the cell square. Its side is one third of the screen width left after subtracting
         * the lotto_border dimension; for example (1080 - 60) / 3 = 340 px.
         */
        void applyItemSize() {
            ViewGroup.LayoutParams params = layout.getLayoutParams();
            int width = (screenWidth - getContext().getResources()
                    .getDimensionPixelOffset(R.dimen.lotto_border)) / 3;
            // A freshly inflated item may lack layout params, so new ones are created with the
            // same square size.
            if (params == null)
                params = new ViewGroup.LayoutParams(width, width);
            else {
                params.width = width;
                params.height = width;
            }
            layout.setLayoutParams(params);
        }

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loading starts only once the views are bound, because every callback in the chain writes
        // to them.
        loadAttendanceInfo();
    }

    /**
     * Pending spin and countdown ticks are dropped before the views go away, so no tick touches a
     * destroyed view.
     */
    @Override
    public void onDestroyView() {
        // remove message
        handler.removeMessages(SPIN_TICK_WHAT);
        handler.removeMessages(COUNTDOWN_WHAT);
        // cancel for volley
        VolleySingleQueue.getInstance().getRequestQueue().cancelAll(getContext());
        // In-flight requests grouped under the context tag are cancelled too.
        super.onDestroyView();
    }

    /**
     * First step of the load chain: reads the coin balance and then requests the sign-in status.
     * Any error shows the error layout with retry.
     */
    private void loadAttendanceInfo() {
        String url = BaseApi.getMyAccountUrl();
        GsonRequestFactory.createRequest(getContext(), url, ActionTag.class)
                .request(new GsonVolleyRequestObject.GsonRequestCallback() {
                    @Override
                    public void onRequestOk(Object o) {
                        handleTag((ActionTag) o);
                    }

                    @Override
                    public void onRequestErr(int errNo, String errMsg) {
                        mLoadingLayout.showErrorWithText("获取数据失败，请重试");
                    }

                    public void handleTag(ActionTag tag) {
                        // The activity check guards against callbacks arriving after the screen
                        // has gone.
                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }
                        // The server's balance replaces the local count, and later rewards are
                        // added to it.
                        coinCount = tag.getCoins();
                        showSurplusCoin(coinCount);
                        // The next step runs only after the balance has arrived.
                        loadSignStatus();
                    }
                }, this, null, BaseApi.buildSignedParams(getContext()));
    }

    private void showSurplusCoin(long coins) {
        tvSurplusCoin.setText(getString(R.string.title_surplus_coin, coins));
    }

    /**
     * Second step of the load chain: fills the streak row and month label, then requests the draw
     * countdown.
     */
    private void loadSignStatus() {
        String url = BaseApi.getSignStatusUrl();
        Map<String, String> params = BaseApi.buildSignedParams(getContext());
        GsonRequestFactory.createRequest(getContext(), url, ActionTag.class)
                .request(new GsonVolleyRequestObject.GsonRequestCallback() {
                    @Override
                    public void onRequestOk(Object o) {
                        handleTag((ActionTag) o);
                    }

                    public void handleTag(ActionTag tag) {
                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }
                        // A null result stops the chain here, so the loading layout switches to
                        // the error state instead of the content.
                        if (tag == null) {
                            mLoadingLayout.showErrorWithText("数据加载失败，请重试！");
                            return;
                        }
                        updateDayStates(tag.getStatus(), tag.getOrderTime());
                        // The 1000L literal makes the product a long, so it cannot wrap the way an
                        // int product would.
                        tvMouth.setText(TimeUtil.formatMonth(tag.getNowTime() * 1000L) + "签到");
                        // The third request runs only after the sign-in status has been applied.
                        loadInterval();
                    }

                    @Override
                    public void onRequestErr(int errNo, String errMsg) {
                        mLoadingLayout.showErrorWithText(errMsg);
                    }
                }, this, null, params);
    }

    /**
     * Status 3 disables the sign-in button. orderTime N from 1 to 7 marks the first N days with
     * their mask and selected label; for example 3 marks days one to three. Any other value leaves
     * the days unchanged. Marks are only ever added, never cleared.
     */
    private void updateDayStates(int status, int orderTime) {
        if (status == 3) {
            tvAttenConfirm.setText("已签到");
            tvAttenConfirm.setEnabled(false);
        }

        // 当前的连续签到时间
        switch (orderTime) {
            case 1:
                tvOneMask.setVisibility(View.VISIBLE);
                tvOneTime.setSelected(true);
                break;
            case 2:
                tvOneMask.setVisibility(View.VISIBLE);
                tvOneTime.setSelected(true);

                tvTwoMask.setVisibility(View.VISIBLE);
                tvTwoTime.setSelected(true);
                break;
            case 3:
                tvOneMask.setVisibility(View.VISIBLE);
                tvOneTime.setSelected(true);

                tvTwoMask.setVisibility(View.VISIBLE);
                tvTwoTime.setSelected(true);

                tvThreeMask.setVisibility(View.VISIBLE);
                tvThreeTime.setSelected(true);
                break;
            case 4:
                tvOneMask.setVisibility(View.VISIBLE);
                tvOneTime.setSelected(true);

                tvTwoMask.setVisibility(View.VISIBLE);
                tvTwoTime.setSelected(true);

                tvThreeMask.setVisibility(View.VISIBLE);
                tvThreeTime.setSelected(true);

                tvFourMask.setVisibility(View.VISIBLE);
                tvFourTime.setSelected(true);
                break;
            case 5:
                tvOneMask.setVisibility(View.VISIBLE);
                tvOneTime.setSelected(true);

                tvTwoMask.setVisibility(View.VISIBLE);
                tvTwoTime.setSelected(true);

                tvThreeMask.setVisibility(View.VISIBLE);
                tvThreeTime.setSelected(true);

                tvFourMask.setVisibility(View.VISIBLE);
                tvFourTime.setSelected(true);

                tvFiveMask.setVisibility(View.VISIBLE);
                tvFiveTime.setSelected(true);
                break;
            case 6:
                tvOneMask.setVisibility(View.VISIBLE);
                tvOneTime.setSelected(true);

                tvTwoMask.setVisibility(View.VISIBLE);
                tvTwoTime.setSelected(true);

                tvThreeMask.setVisibility(View.VISIBLE);
                tvThreeTime.setSelected(true);

                tvFourMask.setVisibility(View.VISIBLE);
                tvFourTime.setSelected(true);

                tvFiveMask.setVisibility(View.VISIBLE);
                tvFiveTime.setSelected(true);

                tvSixMask.setVisibility(View.VISIBLE);
                tvSixTime.setSelected(true);
                break;
            case 7:
                tvOneMask.setVisibility(View.VISIBLE);
                tvOneTime.setSelected(true);

                tvTwoMask.setVisibility(View.VISIBLE);
                tvTwoTime.setSelected(true);

                tvThreeMask.setVisibility(View.VISIBLE);
                tvThreeTime.setSelected(true);

                tvFourMask.setVisibility(View.VISIBLE);
                tvFourTime.setSelected(true);

                tvFiveMask.setVisibility(View.VISIBLE);
                tvFiveTime.setSelected(true);

                tvSixMask.setVisibility(View.VISIBLE);
                tvSixTime.setSelected(true);

                tvSevenMask.setVisibility(View.VISIBLE);
                tvSevenTime.setSelected(true);
                break;
            // Zero, negative or larger streak values fall through here without touching any day.
            default:
                break;
        }
    }

    /**
     * Sends the sign-in with the user token and the current time in whole seconds. On success it
     * adds the prize, updates the streak row and disables the button for status 1 or 2.
     */
    private void signIn() {
        String url = BaseApi.getSetSignStatusUrl();
        Map<String, String> params = BaseApi.buildSignedParams(getContext(),
                "user_id", UserCfg.getInstance().getToken(),
                "now_date", System.currentTimeMillis() / 1000);
        GsonRequestFactory.createRequest(getContext(), url, ActionTag.class)
                .request(new GsonVolleyRequestObject.GsonRequestCallback() {
                    @Override
                    public void onRequestOk(Object o) {
                        handleTag((ActionTag) o);
                    }

                    @Override
                    public void onRequestErr(int errNo, String errMsg) {
                        showToast2(errMsg);
                    }

                    public void handleTag(ActionTag tag) {
                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }
                        if (tag == null)
                            return;
                        // Only a positive prize changes the balance, posts a CoinEvent and shows
                        // the toast. A zero prize still updates the streak row below.
                        if (tag.getPrizeNumber() > 0) {
                            coinCount += tag.getPrizeNumber();
                            showSurplusCoin(coinCount);
                            EventBus.getDefault().post(new CoinEvent(coinCount));
                            showToast2("签到成功，获取 " + tag.getPrizeNumber() + "轻点币");
                        }
                        updateDayStates(tag.getStatus(), tag.getOrderTime());
                        // updateDayStates only disables the button for status 3, so statuses 1 and
                        // 2 are handled here as well.
                        if (tag.getStatus() == 1 || tag.getStatus() == 2) {
                            tvAttenConfirm.setText("已签到");
                            tvAttenConfirm.setEnabled(false);
                        }
                    }
                }, this, null, params);
    }

    /**
     * Last step of the load chain: it reveals the content and starts the countdown to the next
     * draw.
     */
    private void loadInterval() {
        String url = BaseApi.getUserFindTreasureNextTimeUrl();
        Map<String, String> params = BaseApi.buildSignedParams(getContext(),
                "user_id", UserCfg.getInstance().getToken(),
                "now_date", System.currentTimeMillis() / 1000);
        GsonRequestFactory.createRequest(getContext(), url, ActionTag.class)
                .request(new GsonVolleyRequestObject.GsonRequestCallback() {
                    @Override
                    public void onRequestOk(Object o) {
                        handleTag((ActionTag) o);
                    }

                    @Override
                    public void onRequestErr(int errNo, String errMsg) {
                        mLoadingLayout.showErrorWithText(errMsg);
                    }

                    public void handleTag(ActionTag tag) {
                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }
                        // A null result shows the plain error layout, whose retry restarts the
                        // chain from the first request.
                        if (tag == null) {
                            mLoadingLayout.showError();
                            return;
                        }
                        mLoadingLayout.showContent();
                        // get interval
                        intervalSeconds = tag.getIntervalDate();
                        // This starts the one-second countdown chain. Later ticks come through
                        // COUNTDOWN_WHAT messages.
                        updateCountdown();
                    }
                }, this, null, params);
    }

    /**
     * Shows the remaining time and schedules itself again one second later, decrementing the
     * counter each time. For example, 2 shows 2, then 1, then 0, and once the value reaches -1 it
     * shows "00:00:00" and stops.
     */
    private void updateCountdown() {
        // A negative value also covers the initial -1 before any interval is loaded.
        if (intervalSeconds < 0) {
            tvInterval.setText("00:00:00");
            return;
        }
        // If the formatter returns an empty string, the label is left unchanged and no further
        // tick is scheduled.
        String countdown = TimeUtil.formatCountdown(intervalSeconds);
        if (!TextUtils.isEmpty(countdown)) {
            tvInterval.setText(countdown);
            Message msg = Message.obtain();
            msg.what = COUNTDOWN_WHAT;
            handler.sendMessageDelayed(msg, 1000);
            // The decrement happens after the next tick is posted. That tick therefore shows the
            // value one second lower.
            intervalSeconds--;
        }
    }

    /**
     * Called when a share succeeds. It requests a share reward and adds any positive prize to the
     * displayed balance, without posting a CoinEvent.
     */
    private void loadExtraCoins() {
        String url = BaseApi.getShareGetQingdianBiUrl();
        Map<String, String> params = BaseApi.buildSignedParams(getContext(),
                "user_id", UserCfg.getInstance().getToken(),
                "now_date", System.currentTimeMillis() / 1000);
        GsonRequestFactory.createRequest(getContext(), url, ActionTag.class)
                .request(new GsonVolleyRequestObject.GsonRequestCallback() {
                    @Override
                    public void onRequestOk(Object o) {
                        handleTag((ActionTag) o);
                    }

                    @Override
                    public void onRequestErr(int errNo, String errMsg) {
                        showToast2("网络问题导致获取轻点币失败，请重试！");
                    }

                    public void handleTag(ActionTag tag) {
                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }
                        if (tag == null)
                            return;
                        if (tag.getPrizeNumber() > 0) {
                            coinCount += tag.getPrizeNumber();
                            showSurplusCoin(coinCount);
                        }
                    }
                }, this, null, params);
    }

    /**
     * Handles the sign-in button and the gift exchange entry. The exchange page URL is built from
     * signed parameters that include the user token.
     */
    @OnClick({R.id.id_attendance_confirm, R.id.id_exchange_prize})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_attendance_confirm:
                // 签到
                signIn();
                break;
            case R.id.id_exchange_prize:
                // 兑换礼品
                Map<String, String> exchangeParams = BaseApi.buildSignedParams(getContext(),
                        "user_id", UserCfg.getInstance().getToken());
                // The exchange page opens in the in-app web screen under a fixed title.
                WebActivity.startWithTitleAndUrl(getContext(), "兑换奖品", BaseApi.getExchangeUrl(exchangeParams));
                break;
        }
    }

    /**
     * Requests a draw result and starts the spin with the prize as its target. A prize of -1 means
     * cooling down: only a toast appears and no spin starts.
     */
    private void onStartSpin() {
        GsonRequestFactory.createRequest(getContext(), BaseApi.getLuckyDrawUrl(), LuckyResult.class)
                .request(new GsonVolleyRequestObject.GsonRequestCallback() {
                    @Override
                    public void onRequestOk(Object o) {
                        LuckyResult result = (LuckyResult) o;
                        // A null result or a gone activity ends here without starting a spin.
                        if (getActivity() == null || getActivity().isFinishing() || result == null) {
                            return;
                        }
                        if (result.getPrizeNum() == -1) {
                            showToast2("抽奖冷却中");
                            return;
                        }
                        // The prize number becomes the stop target. If it equals no cell title,
                        // the spin runs until the forced stop after 5000 ms and lands on "0".
                        prizeText = String.valueOf(result.getPrizeNum());
                        // The new interval is only displayed when the spin ends, because the stop
                        // tick restarts the countdown then.
                        intervalSeconds = result.getIntervalTime();
                        // The timer is zeroed so the minimum and forced stop times count from this
                        // draw.
                        spinElapsed = 0;
                        spin(false);
                    }

                    @Override
                    public void onRequestErr(int errNo, String errMsg) {
                        showToast2(errMsg);
                    }
                }, this, null, BaseApi.buildSignedParams(getContext()));
    }
}
