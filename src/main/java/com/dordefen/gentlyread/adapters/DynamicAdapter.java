/*
 * Lists voice recordings with article name, duration and creation time, and plays one at a time
 * through AudioPlayer. Play state is kept both per Voice, via isPlaying, and in three adapter
 * fields that track the single animating wave; binding reads the former to redraw rows, and
 * playVoice and resetPlaying keep the two in step. Tapping a row's voice area starts or stops
 * playback, and tapping its name opens ReaderActivity for the article.
 */
package com.dordefen.gentlyread.adapters;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dordefen.commonui.adapter.MixBaseAdapter;
import com.dordefen.configs.model.Voice;
import com.dordefen.gentlyread.R;
import com.dordefen.gentlyread.activitys.ReaderActivity;
import com.dordefen.gentlyread.audio.AudioPlayer;
import com.dordefen.utils.TimeUtil;

public class DynamicAdapter extends MixBaseAdapter<Voice> {

    static class VoiceHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.id_voice_res)
        LinearLayout tvVoice;
        @BindView(R.id.id_duration_time)
        TextView tvDurationTime;
        @BindView(R.id.id_article_name)
        TextView tvName;
        @BindView(R.id.id_voice_reports)
        TextView tvReports;
        @BindView(R.id.id_voice_praise)
        TextView tvPraises;
        @BindView(R.id.id_create_time)
        TextView tvCreateTime;
        @BindView(R.id.id_wave_progress)
        View vWave;

        VoiceHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Animation, wave view and voice of the most recently started playback. All are reset when
     * another playback starts.
     */
    private AnimationDrawable animationDrawable;
    private View playingView;
    private Voice playingVoice;
    public DynamicAdapter(Context context) {
        super(context);
    }


    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new VoiceHolder(inflater.inflate(R.layout.item_dynamic_voice, parent, false));
    }

    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        final Voice voice = items.get(position);
        final VoiceHolder voiceHolder = (VoiceHolder) holder;
        voiceHolder.tvName.setText(voice.getArticleName());
        voiceHolder.tvPraises.setVisibility(View.GONE);
        voiceHolder.tvReports.setVisibility(View.GONE);
        // For example, a duration of 12 reads 12''.
        voiceHolder.tvDurationTime.setText(voice.getDuration() + "''");
        voiceHolder.tvCreateTime.setText(TimeUtil.formatTime(voice.getTime()));
        // A bound row whose voice is still playing gets a fresh animation, which becomes the
        // shared animationDrawable and playingView; playingVoice is left as it is.
        if (voice.isPlaying()) {
            voiceHolder.vWave.setBackgroundResource(R.drawable.amin_single_play);
            animationDrawable = (AnimationDrawable) voiceHolder.vWave.getBackground();
            animationDrawable.start();
            playingView = voiceHolder.vWave;
        } else {
            // A recycled holder may still carry the playing wave; stopping the shared animation
            // only when it is this very view keeps another row's running wave going.
            if (voiceHolder.vWave == playingView && animationDrawable != null) {
                animationDrawable.stop();
            }
            voiceHolder.vWave.clearAnimation();
            voiceHolder.vWave.setBackgroundResource(R.drawable.icon_horizon_talk_voice_3);
        }
        voiceHolder.tvVoice.setTag(voice.getVoicUrl());
        voiceHolder.tvVoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // playVoice resets the earlier voice before this one is marked playing, so the
                // earlier voice is marked stopped first.
                if (!voice.isPlaying()) {
                    playVoice(voiceHolder.vWave, voice);
                    voice.setPlaying(true);
                    return;
                }
                // A second tap stops playback: the shared animation, this wave's image, the
                // voice's flag and the player are all reset, while the playing fields keep their
                // old values.
                if (DynamicAdapter.this.animationDrawable != null) {
                    DynamicAdapter.this.animationDrawable.stop();
                }
                voiceHolder.vWave.clearAnimation();
                voiceHolder.vWave.setBackgroundResource(R.drawable.icon_horizon_talk_voice_3);
                voice.setPlaying(false);
                AudioPlayer.getInstance().stop();
            }
        });
        voiceHolder.tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReaderActivity.start(context,voice.getArticleId());
            }
        });
    }

    /**
     * Stops the wave of the current playback and marks its voice as not playing.
     */
    private void resetPlaying() {
        // Each null check covers the first playback, when no animation, view or voice has been
        // recorded yet.
        if (animationDrawable != null) {
            animationDrawable.stop();
        }
        if (playingView != null) {
            playingView.clearAnimation();
            playingView.setBackgroundResource(R.drawable.icon_horizon_talk_voice_3);
        }
        if (playingVoice != null) {
            playingVoice.setPlaying(false);
        }
    }

    private void playVoice(final View wave, final Voice voice) {
        // The reset must run before the fields are overwritten, or the previous wave would keep
        // animating and its voice would stay marked playing.
        resetPlaying();
        wave.setBackgroundResource(R.drawable.amin_single_play);
        // The cast relies on that resource producing an AnimationDrawable; any other drawable type
        // throws ClassCastException.
        animationDrawable = (AnimationDrawable) wave.getBackground();
        animationDrawable.start();
        // Remembered so the next playVoice call can reset them.
        this.playingView = wave;
        this.playingVoice = voice;
        // playWithStatus receives the URL and a listener whose two callbacks both end in
        // resetPlaying.
        AudioPlayer.getInstance().playWithStatus(voice.getVoicUrl(), new AudioPlayer.OnPlayStatusListener() {
            @Override
            public void onPlayCompleted() {
                // AudioPlayer keeps the first listener it was given, so voice may be an earlier
                // one; the callback always ends the current playback.
                voice.setPlaying(false);
                resetPlaying();
            }

            @Override
            public void onPlayError(int code) {
                // On error, a toast is shown and the wave returns to idle.
                Toast.makeText(context, "播放失败", Toast.LENGTH_SHORT).show();
                voice.setPlaying(false);
                resetPlaying();
            }
        });
    }
}
