/*
 * Shows voice comments as bubbles and plays one clip at a time through MediaPlayerManager, with a
 * frame animation on the row's wave view. Clicking a bubble clears the first other item flagged as
 * playing, then starts or pauses this one. When a clip completes, nextIndex becomes the following
 * position and that row is rebound. Binding a row whose position equals nextIndex clicks it, so
 * clips play on in order. Each MixVoice holds its own playing flag, while the indexes, playingView
 * and animationDrawable are shared adapter state.
 */
package com.dordefen.gentlyread.widget.voice;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dordefen.commonui.adapter.MixBaseAdapter;
import com.makeramen.roundedimageview.RoundedImageView;
import com.dordefen.configs.UserCfg;
import com.dordefen.configs.model.MixVoice;
import com.dordefen.gentlyread.R;
import com.dordefen.gentlyread.activitys.TalkReplyActivity;
import com.dordefen.networks.glide.GlideUtil;

import java.util.List;

public class RecorderAdapter extends MixBaseAdapter<MixVoice> {

  /**
   * Position to auto-play when it is next bound; -1 means none.
   */
  private int nextIndex = -1;
  /**
   * Position whose playing flag a click just cleared, so its rebind restores the idle wave; -1
   * means none.
   */
  private int stoppedIndex = -1;
  private View playingView;
  private AnimationDrawable animationDrawable;
  private Handler handler = new Handler();
  private String currentUserId;

  public RecorderAdapter(Context context) {
    super(context);
    // Each item's sender, turned into a string, is compared with this token to choose between the
    // two bubble backgrounds.
    currentUserId = UserCfg.getInstance().getToken();
  }

  /**
   * Clears both pending indexes and returns the last started wave view to its idle background; it
   * neither stops MediaPlayerManager nor resets item flags.
   */
  public void resetPlayState() {
    nextIndex = -1;
    stoppedIndex = -1;
    if (animationDrawable != null) animationDrawable.stop();
    if (playingView != null) {
      playingView.clearAnimation();
      playingView.setBackgroundResource(R.drawable.layer_play_recording_wave);
    }
  }


  @Override
  public void replaceItems(List<MixVoice> newItems) {
    super.replaceItems(newItems);
    // Any list change drops a pending auto-play, because the saved position may no longer point at
    // the item after the finished one.
    nextIndex = -1;

  }

  @Override
  public void appendItems(List<MixVoice> newItems) {
    super.appendItems(newItems);
    nextIndex = -1;
  }

  @Override
  public void appendItem(MixVoice newItem) {
    super.appendItem(newItem);
    nextIndex = -1;
  }

  @Override
  protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
    return new VoiceHolder(inflater.inflate(R.layout.item_reader_voice, parent, false));
  }

  @Override
  protected void bindItemViewHolder(final RecyclerView.ViewHolder viewHolder, int position) {
    final MixVoice updateItem = getItem(position);
    final VoiceHolder holder = (VoiceHolder) viewHolder;
    holder.tvDuration.setText(updateItem.getVoice_duration() + "''");
    if (currentUserId.equals(String.valueOf(updateItem.getFrom_user()))) {
      holder.mVoiceLayout.setBackgroundResource(R.drawable.bg_reader_talk_voice_mine);
    } else {
      holder.mVoiceLayout.setBackgroundResource(R.drawable.bg_reader_talk_voice);
    }
    holder.mVoiceLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        stoppedIndex = -1;
        // The scan stops at the first item flagged as playing whose id differs from this item's
        // comments id.
        for (int i = 0; i < getItems().size(); i++) {
          MixVoice item = getItems().get(i);
          if (item != null) {
            if (item.getIsPlaying() && item.getId() != updateItem.getComments_id()) {
              item.setPlaying(false);
              stoppedIndex = i;
              break;
            }
          }
        }
        /** 停止播放上一个录音 */
        if (stoppedIndex != -1) {
          nextIndex = -1;
          // The stopped row is rebound 10 ms later through the handler, not during the click
          // itself.
          handler.postDelayed(new Runnable() {
            @Override
            public void run() {
              notifyItemChanged(stoppedIndex);
            }
          }, 10);
        }
        if (!updateItem.getIsPlaying()) {
          // start playing
          playVoice(holder.ivProgress, holder.getAdapterPosition());
          updateItem.setPlaying(true);
        } else {

          // pause playing
          if (animationDrawable != null) animationDrawable.stop();
          holder.ivProgress.clearAnimation();
          holder.ivProgress.setBackgroundResource(R.drawable.layer_play_recording_wave);
          updateItem.setPlaying(false);
          MediaPlayerManager.stop();
        }
      }
    });

    // The stopped row's wave view still shows the running animation, so its rebind resets it to
    // the idle wave.
    if (stoppedIndex == position) {
      holder.ivProgress.clearAnimation();
      holder.ivProgress.setBackgroundResource(R.drawable.layer_play_recording_wave);
    }
    if (nextIndex == position) {
      nextIndex = -1;
      // Chains playback. Example: the clip at 2 ends, nextIndex becomes 3, row 3 is rebound, and
      // this simulated click plays it.
      holder.mVoiceLayout.performClick();
    }

    holder.rvAvatar.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        TalkReplyActivity.start(context, updateItem.getComments_id());
      }
    });
    GlideUtil.getInstance().loadImage(context, holder.rvAvatar, updateItem.getUser_portrait_url(), R.drawable.bg_image_default);
  }

  private void playVoice(final View view, final int index) {
    view.setBackgroundResource(R.drawable.amin_reader_play);
    animationDrawable = (AnimationDrawable) view.getBackground();
    animationDrawable.start();
    MediaPlayerManager.play(getItems().get(index).getVoice_url(), new MediaPlayerManager.OnPlayStatusListener() {
      @Override
      public void onPlayCompleted(MediaPlayer mp) {
        animationDrawable.stop();
        view.clearAnimation();
        view.setBackgroundResource(R.drawable.layer_play_recording_wave);
        // When index + 1 equals the item count, no row is rebound and playback ends after the last
        // clip; nextIndex keeps that value until it is reset.
        nextIndex = index + 1;
        if (nextIndex < getItems().size()) {
          notifyItemChanged(nextIndex);
        }
        getItems().get(index).setPlaying(false);
      }

      @Override
      public void onPlayError(MediaPlayer mp) {
        Toast.makeText(context, "播放失败", Toast.LENGTH_SHORT).show();
      }
    });
    playingView = view;
  }

  static class VoiceHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.id_voice_layout)
    RelativeLayout mVoiceLayout;
    @BindView(R.id.id_voice_source)
    TextView tvDuration;
    @BindView(R.id.id_wave_progress)
    View ivProgress;
    @BindView(R.id.id_avatar)
    RoundedImageView rvAvatar;

    public VoiceHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }

}
