/*
 * Lists the voice detail screen as a RecyclerView: a RawVoice becomes a title row, and a
 * ShufflingVoice becomes a reply row that can show text, voice or both. getItemViewType chooses
 * the row type, createItemViewHolder inflates the matching layout, and bindItemViewHolder fills
 * it. Playback state lives in three fields shared by binding, playVoice and resetPlaying: the
 * running wave animation, the view that shows it and the voice that owns it. AudioPlayer callbacks
 * end playback by calling resetPlaying.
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
import com.makeramen.roundedimageview.RoundedImageView;
import com.dordefen.configs.model.RawVoice;
import com.dordefen.configs.model.ShufflingVoice;
import com.dordefen.gentlyread.R;
import com.dordefen.gentlyread.activitys.AuthorDetailActivity;
import com.dordefen.gentlyread.activitys.PersonalCardActivity;
import com.dordefen.gentlyread.activitys.ReaderActivity;
import com.dordefen.gentlyread.audio.AudioPlayer;
import com.dordefen.gentlyread.event.VoicePraiseEvent;
import com.dordefen.gentlyread.event.VoiceReportEvent;
import com.dordefen.networks.glide.GlideUtil;
import com.dordefen.utils.TimeUtil;
import com.taobao.accs.AccsClientConfig;

import org.greenrobot.eventbus.EventBus;

public class DynamicDetailAdapter extends MixBaseAdapter {
    /**
     * View-type codes; getItemViewType returns them and createItemViewHolder reads them.
     */
    private static final int TYPE_TITLE = 0x1000;
    private static final int TYPE_VOICE = 0x1001;

    /**
     * The animation running on playingView; playVoice sets it and resetPlaying stops it.
     */
    private AnimationDrawable playingAnimation;
    /**
     * The wave view that currently shows the playing animation, or null. Binding compares it with
     * a holder's view to tell whether a recycled row still shows another item's animation.
     */
    private View playingView;
    /**
     * The reply whose audio was last started; resetPlaying sets it back to null.
     */
    private ShufflingVoice playingVoice;

    public DynamicDetailAdapter(Context c) {
        super(c);
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_TITLE) {
            return new TitleHolder(inflater.inflate(R.layout.item_reader_talk_reply, parent, false));
        } else {
            return new VoiceHolder(inflater.inflate(R.layout.item_voice_dynamic_detail, parent, false));
        }
    }

    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object obj = getItem(position);
        if (obj instanceof RawVoice) {
            // The casts depend on getItemViewType having sent a RawVoice to a TitleHolder.
            TitleHolder titleHolder = (TitleHolder) holder;
            final RawVoice v = (RawVoice) obj;
            titleHolder.tvName.setText(v.getUser_name());
            titleHolder.tvAritclName.setText(v.getArticleName());
            titleHolder.tvTime.setText(TimeUtil.formatTime(v.getTimeStamp()));
            titleHolder.tvDuration.setText(context.getString(R.string.title_voice_unit, String.valueOf(v.getDuration())));
            titleHolder.tvCommentCount.setText(context.getString(R.string.title_voice_reply, String.valueOf(v.getReportCounts())));
            titleHolder.tvPraiseCount.setText(context.getString(R.string.chapter_praise_tip, String.valueOf(v.getPraiseCount())));
            GlideUtil.getInstance().loadImage(AccsClientConfig.getContext(), titleHolder.rvAvatar, v.getUser_portrait_url(), R.drawable.avatar_not_login);
            titleHolder.rvAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v1) {
                    // An is_author value of 1 opens the author page; any other value opens the
                    // personal card. Both receive the user id as a string.
                    if(v.getIs_author() == 1){
                        AuthorDetailActivity.start(AccsClientConfig.getContext(),v.getFrom_user()+"");
                    }else{
                        PersonalCardActivity.startPersonalCard(AccsClientConfig.getContext(), v.getFrom_user()+"");
                    }
                }
            });
            titleHolder.tvPraiseCount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both events carry no data, so their listeners must know which voice the
                    // screen shows.
                    EventBus.getDefault().post(new VoicePraiseEvent());
                }
            });
            titleHolder.tvReport.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new VoiceReportEvent());
                }
            });
            titleHolder.tvAritclName.setOnClickListener(view -> ReaderActivity.start(AccsClientConfig.getContext(),v.getArticleId()));
        } else if (obj instanceof ShufflingVoice) {
            final ShufflingVoice shufflingVoice = (ShufflingVoice) obj;
            final VoiceHolder voiceHolder = (VoiceHolder) holder;
            voiceHolder.tvName.setText(shufflingVoice.getUser_name());
            voiceHolder.tvCreateTime.setText(TimeUtil.formatTime(shufflingVoice.getTimeStamp()));
            // The duration is shown followed by two single quotes, so a duration of 12 reads as
            // 12''.
            voiceHolder.tvDurationTime.setText(shufflingVoice.getDuration() + "''");
            // A recycled holder may still show another item's wave, so the wave follows the item.
            if (shufflingVoice == playingVoice && shufflingVoice.isPlaying()) {
                // When this holder already shows the playing animation, it is left running rather
                // than restarted.
                if (playingView != voiceHolder.vWave) {
                    if (playingAnimation != null) {
                        playingAnimation.stop();
                    }
                    voiceHolder.vWave.setBackgroundResource(R.drawable.amin_single_play);
                    playingAnimation = (AnimationDrawable) voiceHolder.vWave.getBackground();
                    playingAnimation.start();
                    playingView = voiceHolder.vWave;
                }
            } else {
                // This holder last showed the playing item but now holds another one. Forgetting
                // it keeps playVoice and resetPlaying from resetting a view that now belongs to a
                // different item.
                if (playingView == voiceHolder.vWave) {
                    if (playingAnimation != null) {
                        playingAnimation.stop();
                    }
                    playingView = null;
                }
                voiceHolder.vWave.clearAnimation();
                voiceHolder.vWave.setBackgroundResource(R.drawable.icon_horizon_talk_voice_3);
            }
            // comments_type 1 is text only; 3 shows the voice bar and the text; any other value
            // shows the voice bar alone.
            if (shufflingVoice.getComments_type() == 1) {
                voiceHolder.tvVoice.setVisibility(View.GONE);
                voiceHolder.tvContent.setVisibility(View.VISIBLE);
                voiceHolder.tvContent.setText(shufflingVoice.getContent());
                voiceHolder.tvDurationTime.setVisibility(View.GONE);
            } else {
                voiceHolder.tvDurationTime.setVisibility(View.VISIBLE);
                voiceHolder.tvVoice.setVisibility(View.VISIBLE);
                voiceHolder.tvVoice.setTag(shufflingVoice.getVoice_url());
                voiceHolder.tvVoice.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A click toggles playback using the item's own isPlaying flag.
                        if(!shufflingVoice.isPlaying()){
                            playVoice(voiceHolder.vWave, shufflingVoice);
                            // Set after playVoice, because playVoice clears the flag of the
                            // previous playingVoice. If this item was stopped with a click, it is
                            // still playingVoice; setting the flag first would let playVoice turn
                            // it off again.
                            shufflingVoice.setIsPlaying(true);
                        }else{
                            if (playingAnimation != null) {
                                playingAnimation.stop();
                            }
                            voiceHolder.vWave.clearAnimation();
                            voiceHolder.vWave.setBackgroundResource(R.drawable.icon_horizon_talk_voice_3);
                            shufflingVoice.setIsPlaying(false);
                            AudioPlayer.getInstance().stop();
                        }
                    }
                });
                if (shufflingVoice.getComments_type() == 3) {
                    voiceHolder.tvContent.setVisibility(View.VISIBLE);
                    voiceHolder.tvContent.setText(shufflingVoice.getContent());
                } else {
                    voiceHolder.tvContent.setVisibility(View.GONE);
                }
            }
            GlideUtil.getInstance().loadImage(context, voiceHolder.rvAvatar, shufflingVoice.getUser_portrait_url(), R.drawable.bg_image_default);
        }
    }

    /**
     * Resets the previous animation, view and flag before starting the new ones, so only one row
     * animates at a time.
     */
    private void playVoice(View view, ShufflingVoice voice) {
        if (playingAnimation != null) {
            playingAnimation.stop();
        }
        if (playingView != null) {
            playingView.clearAnimation();
            playingView.setBackgroundResource(R.drawable.icon_horizon_talk_voice_3);
        }
        if (playingVoice != null) {
            playingVoice.setIsPlaying(false);
        }
        playingVoice = voice;
        view.setBackgroundResource(R.drawable.amin_single_play);
        // The cast only holds because amin_single_play inflates to an AnimationDrawable; a
        // different drawable would throw ClassCastException.
        playingAnimation = (AnimationDrawable) view.getBackground();
        playingAnimation.start();
        // Both the completion and the error callback end in resetPlaying. An error also shows a
        // short toast that says playback failed.
        AudioPlayer.getInstance().playWithStatus(voice.getVoice_url(), new AudioPlayer.OnPlayStatusListener() {
            @Override
            public void onPlayCompleted() {
                resetPlaying(voice);
            }

            @Override
            public void onPlayError(int errorCode) {
                resetPlaying(voice);
                Toast.makeText(context, "播放失败", Toast.LENGTH_SHORT).show();
            }
        });
        // Recorded last, so the reset at the top of the method acts on the previous view and not
        // on this one.
        playingView = view;
    }

    /**
     * AudioPlayer keeps the first listener it was given, so voice may be an earlier one; the
     * callback always ends the current playback.
     */
    private void resetPlaying(ShufflingVoice voice) {
        voice.setIsPlaying(false);
        // playAnimation is used without a null check. This relies on playVoice setting
        // playingVoice and playingAnimation together.
        if (playingVoice != null) {
            playingVoice.setIsPlaying(false);
            playingAnimation.stop();
            if (playingView != null) {
                playingView.clearAnimation();
                playingView.setBackgroundResource(R.drawable.icon_horizon_talk_voice_3);
            }
            // After this, playingView still points at the reset view; binding clears that link
            // when the view is reused.
            playingVoice = null;
        }
    }

    @Override
    public int getItemViewType(int position) {
        Object obj = getItem(position);
        if (obj instanceof RawVoice) {
            return TYPE_TITLE;
        } else if (obj instanceof ShufflingVoice) {
            return TYPE_VOICE;
        } else {
            // Other item classes fall back to the superclass type; bindItemViewHolder then fills
            // nothing for them.
            return super.getItemViewType(position);
        }
    }

    /**
     * Views of a title row; the field names must stay in step with
     * DynamicDetailAdapter$TitleHolder_ViewBinding.
     */
    static class TitleHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.id_author_avatar)
        RoundedImageView rvAvatar;
        @BindView(R.id.id_author_name)
        TextView tvName;
        @BindView(R.id.id_voice_time)
        TextView tvTime;
        @BindView(R.id.id_comment_count)
        TextView tvCommentCount;
        @BindView(R.id.id_praise_count)
        TextView tvPraiseCount;
        @BindView(R.id.id_duration_time)
        TextView tvDuration;
        @BindView(R.id.id_voice_res)
        LinearLayout tvVoice;
        @BindView(R.id.id_article_name)
        TextView tvAritclName;
        @BindView(R.id.id_wave_progress)
        View vWave;
        @BindView(R.id.id_voice_report)
        TextView tvReport;
        public TitleHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Views of a reply row, filled by DynamicDetailAdapter$VoiceHolder_ViewBinding when
     * ButterKnife.bind runs in the constructor.
     */
    static class VoiceHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.id_voice_res)
        LinearLayout tvVoice;
        @BindView(R.id.id_duration_time)
        TextView tvDurationTime;
        @BindView(R.id.id_author_name)
        TextView tvName;
        @BindView(R.id.id_author_avatar)
        RoundedImageView rvAvatar;
        @BindView(R.id.id_voice_content)
        TextView tvContent;
        @BindView(R.id.id_voice_time)
        TextView tvCreateTime;
        @BindView(R.id.id_wave_progress)
        View vWave;

        VoiceHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
