/*
 * Shows the daily-task screen: a coin income total, four task rows, a seven-day sign-in strip and
 * a timed lucky-draw box. When a token is present, onCreate fires two requests, one for the
 * sign-in state and one for the task list, and each response updates the views only if the
 * activity is not finishing. The coin total (coinCount) and the box countdown (remainingSeconds)
 * are shared by the task, draw and sign-in callbacks. The countdown ticks through messageHandler
 * once per second until it reaches zero. Clicks open other screens, send the draw or sign-in
 * request, or post a HomeTabEvent and close this screen.
 */
package com.dordefen.gentlyread.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dordefen.commonui.activity.BaseActivity;
import com.dordefen.configs.UserCfg;
import com.dordefen.configs.model.ActionTag;
import com.dordefen.configs.model.DailyTask;
import com.dordefen.configs.model.LuckyResult;
import com.dordefen.gentlyread.R;
import com.dordefen.gentlyread.dialogs.LuckyDrawDialog;
import com.dordefen.gentlyread.event.CoinEvent;
import com.dordefen.gentlyread.event.HomeTabEvent;
import com.dordefen.networks.BaseApi;
import com.dordefen.networks.rest.GsonRequestFactory;
import com.dordefen.networks.rest.GsonVolleyRequestObject;
import com.dordefen.utils.DataTypeUtils;
import com.dordefen.utils.TimeUtil;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 每日任务界面
 */
public class DailyTaskActivity extends BaseActivity {
    /**
     * Message codes for messageHandler: a draw result carrying the prize as an Integer in obj, and
     * a one-second countdown tick.
     */
    private static final int MSG_LUCKY_DRAW = 100;
    private static final int MSG_COUNTDOWN = 200;
    /**
     * Sign-in marker views for days 1 to 7 in order; updateDayStates shows the first orderIndex of
     * them.
     */
    private static final int[] DAY_STATE_IDS = {R.id.id_day_1_state, R.id.id_day_2_state, R.id.id_day_3_state,
            R.id.id_day_4_state, R.id.id_day_5_state, R.id.id_day_6_state, R.id.id_day_7_state};

    @BindView(R.id.id_toolbar)
    Toolbar mToolbar;

    @BindView(R.id.id_daily_coin_income)
    TextView tvInCome;
    @BindView(R.id.id_friend_skip)
    TextView tvFriendSkip;
    @BindView(R.id.id_reading_skip)
    TextView tvReadingSkip;
    @BindView(R.id.id_share_skip)
    TextView tvShareSkip;
    @BindView(R.id.id_comment_skip)
    TextView tvCommentSkip;
    @BindView(R.id.id_daily_comment)
    TextView tvCommentHint;
    @BindView(R.id.id_daily_share)
    TextView tvShareHint;
    @BindView(R.id.id_daily_reading)
    TextView tvDailyReading;
    @BindView(R.id.id_lucky_draw)
    TextView tvLuckyTime;
    @BindView(R.id.id_mission_status)
    ImageView ivLuckyBox;
    @BindView(R.id.id_sign_in)
    TextView tvSign;

    /**
     * Running coin total shown in tvInCome; it starts at 0 and is only ever added to, by the task
     * response coin, draw prizes and positive sign-in prizes.
     */
    private int coinCount;
    /**
     * Seconds left before the box can be opened again; zero or less, including the initial -1,
     * makes updateCountdown show the ready state.
     */
    private long remainingSeconds = -1;

    /**
     * Created while the activity is constructed on the main thread, so both message types are
     * handled there and may touch views directly.
     */
    private Handler messageHandler = new Handler(msg -> {
        switch (msg.what) {
            case MSG_LUCKY_DRAW:
                // remainingSeconds was already set from the draw result, so this starts the
                // countdown before the prize is added to the total and shown in a dialog.
                updateCountdown();
                coinCount = coinCount + (Integer) msg.obj;

                tvInCome.setText(Html.fromHtml(getString(R.string.title_daily_task_income_coin, coinCount)));
                LuckyDrawDialog dialog = new LuckyDrawDialog(this, (Integer) msg.obj);
                dialog.show();
                break;
            case MSG_COUNTDOWN:
                updateCountdown();
                break;
        }
        return false;
    });

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_daily_task_head);
        ButterKnife.bind(this);
        initToolbar();
    }

    @Override
    protected void onDestroy() {
        // Drops pending countdown ticks; otherwise a tick queued one second earlier would still
        // update the views of a destroyed screen.
        messageHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * 设置标题栏，并加载签到状态与每日任务
     */
    private void initToolbar() {
        mToolbar.setNavigationIcon(R.drawable.icon_task_come_back);
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);
        // Without a token neither request is sent and the screen keeps its layout defaults.
        if(!TextUtils.isEmpty(UserCfg.getInstance().getToken())){
            loadSignState();
            loadDailyTask();
        }
    }

    /**
     * Fetches the task list, earned coin and draw interval with signed parameters; failures are
     * ignored, leaving the layout defaults in place.
     */
    protected void loadDailyTask() {
        String url = BaseApi.getEveryDayMissionUrl();
        Map<String, String> params = BaseApi.buildSignedParams(this);
        GsonRequestFactory.createRequest(this, url, DailyTask.class)
            .request(new GsonVolleyRequestObject.GsonRequestCallback() {
                @Override
                public void onRequestErr(int code, String message) {
                }

                @Override
                public void onRequestOk(Object response) {
                    handleDailyTask((DailyTask) response);
                }

                public void handleDailyTask(DailyTask dailyTask) {
                    // The response can arrive after the user has left; a finishing screen is not
                    // updated.
                    if (isFinishing()) {
                        return;
                    }

                    applyDailyTask(dailyTask);
                }
            }, this, null, params);
    }

    private void applyDailyTask(DailyTask dailyTask) {
        // The coin is added, not assigned, so a sign-in prize that arrived first stays in the
        // total; e.g. coinCount 5 plus a task coin of 20 shows 25.
        coinCount = coinCount + dailyTask.getCoin();
        tvInCome.setText(Html.fromHtml(getString(R.string.title_daily_task_income_coin, coinCount)));

        // 任务列表
        if (!DataTypeUtils.isListEmpty(dailyTask.getTasks())) {
            for (DailyTask.Task task : dailyTask.getTasks()) {
                // Tasks without a name are skipped, and ids other than 1 to 4 match no branch and
                // are ignored.
                if (TextUtils.isEmpty(task.getName())) {
                    continue;
                }

                if (task.getId() == 1) {
                    // A row changes only when isDone is exactly 1; any other value leaves the
                    // layout text.
                    if (task.getIsDone() == 1) {
                        tvFriendSkip.setSelected(true);
                        tvFriendSkip.setText("已完成");
                    }
                }

                if (task.getId() == 2) {
                    if (task.getIsDone() == 1) {
                        tvCommentSkip.setSelected(true);
                        tvCommentHint.setText("每日评论(1/1)");
                        tvCommentSkip.setText("已完成");
                    }
                }

                if (task.getId() == 3) {
                    if (task.getIsDone() == 1) {
                        tvShareSkip.setSelected(true);
                        tvShareHint.setText("每日分享(1/1)");
                        tvShareSkip.setText("已完成");
                    }
                }

                if (task.getId() == 4) {
                    // The reading row is the only one that also clears its selected state when not
                    // done, and its count text is refreshed either way.
                    if (task.getIsDone() != 1) {
                        tvReadingSkip.setSelected(false);
                    } else {
                        tvReadingSkip.setText("已完成");
                        tvReadingSkip.setSelected(true);
                    }
                    tvDailyReading.setText(getString(R.string.title_daily_reading_count, task.getCounts()));
                }
            }
        }

        // The task response seeds the countdown; updateCountdown then keeps queuing its own ticks.
        remainingSeconds = dailyTask.getIntervalTime();
        updateCountdown();
    }

    @OnClick({R.id.id_daily_coin_income, R.id.id_friend_skip, R.id.id_reading_skip, R.id.id_share_skip,
            R.id.id_comment_skip, R.id.id_lucky_draw, R.id.id_sign_in})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_comment_skip:
            case R.id.id_reading_skip:
            case R.id.id_share_skip:
                // The three task shortcuts post HomeTabEvent and close this screen after a 200 ms
                // delay; the delayed finish is skipped if the screen is already finishing.
                EventBus.getDefault().post(new HomeTabEvent());
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isFinishing()) {
                            return;
                        }
                        finish();
                    }
                }, 200);
                break;
            case R.id.id_daily_coin_income:
                DetailRecordActivity.start(this, DetailRecordActivity.TYPE_DETAIL);
                break;
            case R.id.id_friend_skip:
                InviteActivity.startInvite(this, 1000);

                break;
            case R.id.id_lucky_draw:
                requestLuckyDraw();
                break;
            case R.id.id_sign_in:
                // The label text is the only sign-in flag kept here: once it reads "已签到", set by
                // loadSignState or signIn, further taps do nothing.
                if ("已签到".equals(tvSign.getText().toString().trim())) {
                    return;
                }
                signIn();
                break;
            default:
                break;
        }
    }

    /**
     * Requests a draw with signed parameters; a server error is shown as a toast and a null result
     * is ignored.
     */
    private void requestLuckyDraw() {
        GsonRequestFactory.createRequest(this, BaseApi.getLuckyDrawUrl(), LuckyResult.class)
            .request(new GsonVolleyRequestObject.GsonRequestCallback() {
                @Override
                public void onRequestErr(int code, String message) {
                    showToast(message);
                }

                @Override
                public void onRequestOk(Object response) {
                    handleLuckyResult((LuckyResult) response);
                }

                public void handleLuckyResult(LuckyResult luckyResult) {
                    if (isFinishing()) {
                        return;
                    }

                    if (null != luckyResult) {
                        // A prizeNum of -1 is treated as cooldown: a toast is shown and
                        // remainingSeconds is left unchanged.
                        if (luckyResult.getPrizeNum() == -1) {
                            showToast("抽奖冷却中");
                            return;
                        } else {
                            // The new interval is stored before the message is sent, so the
                            // MSG_LUCKY_DRAW branch starts the countdown from it.
                            remainingSeconds = luckyResult.getIntervalTime();

                            // 处理抽奖块内容
                            Message msg = Message.obtain();
                            msg.what = MSG_LUCKY_DRAW;
                            msg.obj = luckyResult.getPrizeNum();
                            messageHandler.sendMessage(msg);
                        }
                    }
                }
            }, this, null, BaseApi.buildSignedParams(this));
    }

    /**
     * Each call with time left shows it, queues the next tick one second later and then
     * decrements, so the chain stops by itself. Example: remainingSeconds 2 shows 2 and becomes 1,
     * the next tick shows 1 and becomes 0, and the tick after that finds 0, shows the open-box
     * text and queues nothing.
     */
    private void updateCountdown() {
        if (remainingSeconds <= 0) {
            tvLuckyTime.setText("开启宝箱");
            tvLuckyTime.setSelected(false);
            ivLuckyBox.setSelected(false);
        } else {
            String timeText = TimeUtil.formatSeconds(remainingSeconds);
            // If formatting yields empty text, no tick is queued and remainingSeconds is not
            // decremented, so the label keeps its previous state.
            if (!TextUtils.isEmpty(timeText)) {
                tvLuckyTime.setSelected(true);
                ivLuckyBox.setSelected(true);
                tvLuckyTime.setText(Html.fromHtml(getString(R.string.title_lucky_lottery_interval_time, timeText)));

                Message msg = Message.obtain();
                msg.what = MSG_COUNTDOWN;
                messageHandler.sendMessageDelayed(msg, 1000);
                remainingSeconds--;
            }
        }
    }

    /**
     * Sends the sign-in request; the response is read as a LuckyResult whose prizeNum is the coins
     * gained and whose orderTime drives the day strip.
     */
    private void signIn() {
        GsonRequestFactory.createRequest(this, BaseApi.getSetSignStatusUrl(), LuckyResult.class)
            .request(new GsonVolleyRequestObject.GsonRequestCallback() {
                @Override
                public void onRequestErr(int code, String message) {
                    showToast(message);
                }

                @Override
                public void onRequestOk(Object response) {
                    handleLuckyResult((LuckyResult) response);
                }

                public void handleLuckyResult(LuckyResult luckyResult) {
                    if (isFinishing()) {
                        return;
                    }

                    if (null != luckyResult) {
                        // Only a positive prize changes the total and posts a CoinEvent with the
                        // new total; for any non-null result the label is marked signed and the
                        // toast shown, even with a prize of 0.
                        if (luckyResult.getPrizeNum() > 0) {
                            coinCount = coinCount + luckyResult.getPrizeNum();
                            tvInCome.setText(Html.fromHtml(getString(R.string.title_daily_task_income_coin, coinCount)));
                            EventBus.getDefault().post(new CoinEvent(coinCount));
                        }

                        tvSign.setText("已签到");
                        tvSign.setSelected(true);

                        showToast("签到成功，获取 " + luckyResult.getPrizeNum() + "轻点币");
                        updateDayStates(luckyResult.getOrderTime());
                    }
                }
            }, this, null, BaseApi.buildSignedParams(this));
    }

    /**
     * Reads whether today is already signed and how many days to mark; errors are ignored.
     */
    private void loadSignState() {
        GsonRequestFactory.createRequest(this, BaseApi.getSignStatusUrl(), ActionTag.class)
            .request(new GsonVolleyRequestObject.GsonRequestCallback() {
                @Override
                public void onRequestErr(int code, String message) {
                }

                @Override
                public void onRequestOk(Object response) {
                    handleActionTag((ActionTag) response);
                }

                public void handleActionTag(ActionTag actionTag) {
                    if (null != actionTag && !isFinishing()) {
                        // Only status 3 marks the button as signed, while the day strip is updated
                        // for any status.
                        if (actionTag.getStatus() == 3) {
                            tvSign.setText("已签到");
                            tvSign.setSelected(true);
                        }

                        updateDayStates(actionTag.getOrderTime());
                    }
                }
            }, this, null, BaseApi.buildSignedParams(this));
    }

    /**
     * Shows day i when i is below orderIndex and hides it otherwise, keeping its space; e.g.
     * orderIndex 3 shows days 1 to 3 and hides 4 to 7, 0 or less hides all, 7 or more shows all.
     * Views not found are skipped.
     */
    private void updateDayStates(int orderIndex) {
        for (int i = 0; i < DAY_STATE_IDS.length; i++) {
            View view = findViewById(DAY_STATE_IDS[i]);
            if (view != null) {
                view.setVisibility(i < orderIndex ? View.VISIBLE : View.INVISIBLE);
            }
        }
    }

    public static void start(Context context, int signIndex) {
        Intent intent = new Intent(context, DailyTaskActivity.class);
        intent.putExtra("extra_daily_sign", signIndex);
        context.startActivity(intent);
    }

}
