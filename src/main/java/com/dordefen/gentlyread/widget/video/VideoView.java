/*
 * Wraps a VideoRender from the ui_video_view layout and drives its controls: play and pause, a
 * seek bar, a full-screen toggle, horizontal swipe seeking, and a tap that slides the control bar
 * and an optional Toolbar out of view or back. initViews runs from onFinishInflate and must finish
 * before setVideoPath, which disables the controls until onPrepared enables them, sets the seek
 * bar range and starts a repeating tick. Each tick reaches progressHandler, which copies the
 * player position into the seek bar, and onProgressChanged shows it as mm:ss. The shared position
 * field is written by the tick, swipe seeking, pause and completion, and read back by onPrepared
 * and resume.
 */
package com.dordefen.gentlyread.widget.video;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dordefen.gentlyread.R;

import java.util.Map;
import java.util.Timer;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * 自定义视频播放器
 */
public class VideoView extends FrameLayout implements Animator.AnimatorListener, View.OnClickListener, View.OnTouchListener, SeekBar.OnSeekBarChangeListener, IMediaPlayer.OnCompletionListener, IMediaPlayer.OnErrorListener, IMediaPlayer.OnPreparedListener {
    private Context context;
    /**
     * Length in ms, set in onPrepared; it is the seek bar maximum and the upper clamp for swipe
     * seeking.
     */
    private int duration;
    /**
     * Last known play position in ms.
     */
    private int position;
    /**
     * Total length as mm:ss, reused as the suffix of the swipe seek label; null until onPrepared
     * runs.
     */
    private String totalTimeString;

    private SeekBar seekBar;
    private ImageView playImage;
    private ImageView pauseImage;
    private LinearLayout pauseButton;
    private TextView currentTimeText;
    private TextView totalTimeText;
    private VideoRender videoView;
    private ProgressBar progressBar;
    private FrameLayout viewBox;

    private TextView errorText;

    private LinearLayout screenStatusButton;
    private LinearLayout controllerLayout;

    /**
     * Tick period in ms, also used as the message code that progressHandler checks.
     */
    private final int updateInterval = 1000;
    private Timer timer = new Timer();
    private boolean fullScreen;

    private LinearLayout touchView;
    private ImageView touchStatusImage;
    private TextView touchTimeText;

    private ScheduledExecutorService scheduler;
    private float downX;
    /**
     * Each swipe step moves the target by this many ms, so ten rightward steps from 30000 give
     * 40000.
     */
    private int seekStep = 1000;
    /**
     * Target of a swipe seek in ms, or -1 when there is none; while it is set, ticks leave the
     * seek bar alone, and ACTION_UP applies it.
     */
    private int pendingSeek = -1;
    /**
     * Flipped only in onAnimationEnd, so it describes the control bar once its slide has finished.
     */
    private boolean controlsVisible = true;
    /**
     * Blocks another tap on viewBox while a slide is running.
     */
    private boolean animating = false;
    private Toolbar toolbar;

    /**
     * Set only by pause() when playback was really stopped, so resume() does nothing otherwise.
     */
    private boolean pausedByUser;

    /**
     * Bound to the looper of the thread that builds the view. Skips the update when paused, after
     * release (videoView null) or during a swipe, so the swipe preview is not overwritten;
     * returning false lets the Handler's own handleMessage run too.
     */
    private Handler progressHandler = new Handler(msg -> {
        if (msg.what == updateInterval && videoView != null && videoView.isPlaying() && pendingSeek == -1) {
            position = videoView.getCurrentPosition();
            seekBar.setProgress(position);
        }
        return false;
    });

    /**
     * Optional; while null, hideToolbar and showToolbar do nothing.
     */
    public void setToolbar(Toolbar toolbar) {
        this.toolbar = toolbar;
    }

    public VideoView(Context context) {
        this(context, null);
    }

    public VideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Single thread that runs the progress tick; release shuts it down.
        scheduler = new ScheduledThreadPoolExecutor(1);
    }

    /**
     * Needs initViews to have run. The pause button and seek bar stay disabled until onPrepared or
     * stay off if showError runs.
     */
    public void setVideoPath(String videoPath) {
        pauseButton.setEnabled(false);
        seekBar.setEnabled(false);
        videoView.setVideoURI(Uri.parse(videoPath));
        videoView.start();
    }


    /**
     * Same as setVideoPath, but the headers go along with the URI.
     */
    public void setVideoPathWithHeaders(String videoPath, Map<String, String> headers) {
        pauseButton.setEnabled(false);
        seekBar.setEnabled(false);
        videoView.setVideoURI(Uri.parse(videoPath), headers);
        videoView.start();
    }

    /**
     * 全屏播放样式
     */
    public void enterFullScreen() {
        // Also swaps the icon of touchStatusImage, the same image the swipe preview uses; the
        // fullScreen flag is flipped by onClick afterwards, not here.
        touchStatusImage.setImageResource(R.mipmap.iconfont_exit);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        setLayoutParams(params);
        videoView.requestLayout();
    }

    /**
     * 小屏播放样式
     */
    public void exitFullScreen() {
        touchStatusImage.setImageResource(R.mipmap.iconfont_enter_32);
        // Fixed height of 800 pixels for the small mode.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, 800);
        setLayoutParams(params);
        videoView.requestLayout();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs after super so the layout is added once the XML children of this view are inflated.
        initViews();
    }

    /**
     * 初始化UI
     */
    private void initViews() {
        // Inflated without a parent, so the root's layout_ attributes are dropped; addView at the
        // end attaches it with default parameters.
        View view = LayoutInflater.from(context).inflate(R.layout.ui_video_view, null);
        viewBox = (FrameLayout) view.findViewById(R.id.viewBox);
        videoView = (VideoRender) view.findViewById(R.id.videoView);
        pauseButton = (LinearLayout) view.findViewById(R.id.videoPauseBtn);
        screenStatusButton = (LinearLayout) view.findViewById(R.id.screen_status_btn);
        controllerLayout = (LinearLayout) view.findViewById(R.id.videoControllerLayout);

        touchView = (LinearLayout) view.findViewById(R.id.touch_view);
        touchStatusImage = (ImageView) view.findViewById(R.id.touchStatusImg);
        touchTimeText = (TextView) view.findViewById(R.id.touch_time);

        currentTimeText = (TextView) view.findViewById(R.id.videoCurTime);
        totalTimeText = (TextView) view.findViewById(R.id.videoTotalTime);
        seekBar = (SeekBar) view.findViewById(R.id.videoSeekBar);

        playImage = (ImageView) view.findViewById(R.id.videoPlayImg);
        // The big play overlay is hidden until a pause or completion shows it.
        playImage.setVisibility(GONE);
        pauseImage = (ImageView) view.findViewById(R.id.videoPauseImg);

        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);

        errorText = (TextView) view.findViewById(R.id.id_video_error);

        //添加事件监听
        pauseButton.setOnClickListener(this);
        seekBar.setOnSeekBarChangeListener(this);
        pauseButton.setOnClickListener(this);
        videoView.setOnPreparedListener(this);
        videoView.setOnCompletionListener(this);
        screenStatusButton.setOnClickListener(this);
        playImage.setOnClickListener(this);
        videoView.setOnErrorListener(this);

        // viewBox gets both a click listener for sliding the controls and a touch listener for
        // swipe seeking; onTouch returns true only when it applies a swipe while controls are
        // visible, so that swipe does not also toggle them.
        viewBox.setOnClickListener(this);
        viewBox.setOnTouchListener(this);
        addView(view);
    }

    @Override
    public void onPrepared(IMediaPlayer mp) {
        // Example: 125000 ms splits into {2, 5}, shown as "02:05".
        duration = videoView.getDuration();
        int[] times = splitTime(duration);
        totalTimeText.setText(String.format("%02d:%02d", times[0], times[1]));
        totalTimeString = String.format("%02d:%02d", times[0], times[1]);
        seekBar.setMax(duration);
        progressBar.setVisibility(GONE);

        // A position left over from earlier playback is restored once the new source is ready.
        if (position > 0) {
            mp.seekTo(position);
        }
        pauseButton.setEnabled(true);
        seekBar.setEnabled(true);
        pauseImage.setImageResource(R.mipmap.icon_video_pause);
        // Ticks every updateInterval ms on the scheduler thread and hands the update to
        // progressHandler on the UI thread. Each call of onPrepared schedules another task.
        scheduler.scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                progressHandler.sendEmptyMessage(updateInterval);
            }
        }, 0, updateInterval, TimeUnit.MILLISECONDS);

    }

    @Override
    public void onCompletion(IMediaPlayer mp) {
        // Rewinds to the start and shows the play overlay; playback stays stopped until play is
        // tapped.
        position = 0;
        videoView.seekTo(0);
        seekBar.setProgress(0);
        pauseImage.setImageResource(R.mipmap.icon_video_play);
        playImage.setVisibility(VISIBLE);
    }

    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
        // The default message; extra values -1004 and -110 each get their own message.
        String error = "网络服务错误，可以切换到H5观看";
        if (extra == -1004) {
            error = "网络文件错误";
        } else if (extra == -110) {
            error = "网络超时";
        }
        showError(what, error);
        return false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // While paused no swipe starts; the move branch checks the same condition.
                if (!videoView.isPlaying()) {
                    return false;
                }
                downX = event.getRawX();
                Log.d("FilmDetailActivity", "downX" + downX);
                position = videoView.getCurrentPosition();
                break;
            case MotionEvent.ACTION_UP:
                if (pendingSeek != -1) {
                    videoView.seekTo(pendingSeek);
                    touchView.setVisibility(GONE);
                    pendingSeek = -1;
                    if (controlsVisible) {
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (!videoView.isPlaying()) {
                    return false;
                }
                float moveX = event.getRawX();
                float deltaX = moveX - downX;
                // downX is reset to each step's X, so every event past the 1 px threshold is one
                // step, however far the finger travelled.
                if (Math.abs(deltaX) > 1) {
                    if (touchView.getVisibility() != VISIBLE) {
                        touchView.setVisibility(VISIBLE);
                    }
                    downX = moveX;
                    Log.d("FilmDetailActivity", "deltaX" + deltaX);
                    if (deltaX > 1) {
                        // ff
                        position += seekStep;
                        if (position > duration) {
                            position = duration;
                        }
                        pendingSeek = position;
                        touchStatusImage.setImageResource(R.mipmap.ic_fast_forward_white_24dp);
                        int[] times = splitTime(position);
                        touchTimeText.setText(String.format("%02d:%02d/%s", times[0], times[1], totalTimeString));
                    } else if (deltaX < -1) {
                        // rew
                        position -= seekStep;
                        if (position < 0) {
                            position = 0;
                        }
                        pendingSeek = position;
                        touchStatusImage.setImageResource(R.mipmap.ic_fast_rewind_white_24dp);
                        int[] times = splitTime(position);
                        touchTimeText.setText(String.format("%02d:%02d/%s", times[0], times[1], totalTimeString));
                    }
                }
                break;
        }
        return false;
    }

    /**
     * 分割时间
     */
    private int[] splitTime(int time) {
        // Turns ms into {minutes, seconds}; minutes do not wrap at 60, so 3725000 gives {62, 5},
        // shown as "62:05".
        int seconds = time / 1000;
        int minutes = seconds / 60;
        seconds = seconds % 60;
        return new int[]{minutes, seconds};
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.screen_status_btn:
                if (fullScreen) {
                    exitFullScreen();
                } else {
                    enterFullScreen();
                }
                // Flipped after the call, so the flag tells which mode is now shown.
                fullScreen = !fullScreen;
                break;
            case R.id.videoPlayImg:
                videoView.start();
                playImage.setVisibility(INVISIBLE);
                pauseImage.setImageResource(R.mipmap.icon_video_pause);
                break;
            case R.id.videoPauseBtn:
                if (videoView.isPlaying()) {
                    videoView.pause();
                    pauseImage.setImageResource(R.mipmap.icon_video_play);
                    playImage.setVisibility(VISIBLE);
                } else {
                    videoView.start();
                    pauseImage.setImageResource(R.mipmap.icon_video_pause);
                    playImage.setVisibility(INVISIBLE);
                }
                break;
            case R.id.viewBox:

                // Slides the control bar down by its own height to hide it, or up by its height to
                // show it, with the toolbar moving the same way.
                float y = controllerLayout.getY();
                if (!animating && controlsVisible) {
                    animating = true;
                    ObjectAnimator animator = ObjectAnimator.ofFloat(controllerLayout, "y", y, y + controllerLayout.getHeight());
                    animator.setDuration(200);
                    animator.start();
                    // The listener is added after start, which still catches onAnimationEnd, the
                    // only callback that does work.
                    animator.addListener(this);
                    hideToolbar();
                } else if (!animating) {
                    animating = true;
                    ObjectAnimator animator = ObjectAnimator.ofFloat(controllerLayout, "y", y, y - controllerLayout.getHeight());
                    animator.setDuration(200);
                    animator.start();
                    animator.addListener(this);
                    showToolbar();
                }


                break;
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Frees the tap guard and flips visibility only when the slide ends; a cancel changes
        // neither.
        animating = false;
        controlsVisible = !controlsVisible;
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        int[] times = splitTime(progress);
        currentTimeText.setText(String.format("%02d:%02d", times[0], times[1]));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Pausing during a drag also stops ticks from moving the bar, since progressHandler checks
        // isPlaying.
        videoView.pause();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Seeks to where the thumb was dropped and always resumes, even if playback was paused
        // before the drag.
        videoView.seekTo(this.seekBar.getProgress());
        videoView.start();
        playImage.setVisibility(INVISIBLE);
        pauseImage.setImageResource(R.mipmap.icon_video_pause);
    }

    /**
     * 隐藏上方ToolBar
     */
    private void hideToolbar() {
        if (toolbar != null) {
            // Moves the toolbar up by its own height over 200 ms, matching the control bar slide.
            toolbar.animate().translationY(-toolbar.getHeight()).setInterpolator(new AccelerateInterpolator(2)).setDuration(200);
        }
    }

    /**
     * 显示上方ToolBar
     */
    private void showToolbar() {
        if (toolbar != null) {
            toolbar.animate().translationY(0).setInterpolator(new DecelerateInterpolator(2)).setDuration(200);
        }
    }

    /**
     * 从暂停时记录的进度恢复播放
     */
    public void resume() {
        if (videoView != null && pausedByUser) {
            // Seeks back to the position recorded by pause() before starting.
            videoView.seekTo(position);
            videoView.start();
            playImage.setVisibility(INVISIBLE);
            pausedByUser = false;
        }
    }

    /**
     * 记录当前进度并暂停播放
     */
    public void pause() {
        if (videoView != null && videoView.isPlaying()) {
            // The position is saved before pausing so resume() can seek back to it.
            position = videoView.getCurrentPosition();
            videoView.pause();
            pausedByUser = true;
        }
    }

    /**
     * 显示错误信息
     */
    public void showError(int code, String message) {
        // Disables the controls and shows the message; only a later onPrepared enables them again.
        progressBar.setVisibility(GONE);
        pauseButton.setEnabled(false);
        seekBar.setEnabled(false);
        errorText.setText(message);
        errorText.setVisibility(VISIBLE);
    }

    /**
     * 释放播放器和定时任务
     */
    public void release() {
        // Nulling videoView makes ticks already queued skip their update, and shutdownNow stops
        // new ones.
        if (videoView != null) {
            videoView.release();
            videoView = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (scheduler != null) {
            scheduler.shutdownNow();
            scheduler = null;
        }
    }
}
