// Stand-in for nicevideoplayer's TxVideoPlayerController: the player's cover, title and
// start/pause and full-screen buttons, following the player's state.
package com.xiao.nicevideoplayer;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

public class TxVideoPlayerController extends FrameLayout implements View.OnClickListener {
    private final ImageView cover;
    private final TextView title;
    private final ImageView startButton;
    private final ImageView fullScreenButton;
    private NiceVideoPlayer player;

    public TxVideoPlayerController(Context context) {
        super(context);
        cover = new ImageView(context);
        cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(cover, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        title = new TextView(context);
        addView(title, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        startButton = new ImageView(context);
        startButton.setImageResource(android.R.drawable.ic_media_play);
        addView(startButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        startButton.setOnClickListener(this);
        fullScreenButton = new ImageView(context);
        fullScreenButton.setImageResource(android.R.drawable.ic_menu_crop);
        addView(fullScreenButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
        fullScreenButton.setOnClickListener(this);
    }

    void setNiceVideoPlayer(NiceVideoPlayer player) {
        this.player = player;
    }

    public ImageView imageView() {
        return cover;
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    /**
     * This stub updates only the cover, the title and the play icon. For these states the
     * library's controller also shows its loading view, its bottom bar with the seek bar, and its
     * error and completed views.
     */
    public void onPlayStateChanged(int playState) {
        boolean playing = playState == NiceVideoPlayer.STATE_PLAYING
                || playState == NiceVideoPlayer.STATE_BUFFERING_PLAYING
                || playState == NiceVideoPlayer.STATE_PREPARING
                || playState == NiceVideoPlayer.STATE_PREPARED;
        boolean started = playState != NiceVideoPlayer.STATE_IDLE && playState != NiceVideoPlayer.STATE_ERROR;
        cover.setVisibility(started ? GONE : VISIBLE);
        title.setVisibility(playing ? GONE : VISIBLE);
        startButton.setImageResource(playing ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
    }

    @Override
    public void onClick(View v) {
        if (player == null) {
            return;
        }
        if (v == fullScreenButton) {
            if (player.isFullScreen()) {
                player.exitFullScreen();
            } else {
                player.enterFullScreen();
            }
        } else if (player.isIdle() || player.isError() || player.isCompleted()) {
            if (!player.isIdle()) {
                player.release();
            }
            player.start();
        } else if (player.isPlaying() || player.isBufferingPlaying()) {
            player.pause();
        } else if (player.isPaused() || player.isBufferingPaused()) {
            player.restart();
        }
    }
}
