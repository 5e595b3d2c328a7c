/*
 * Shows one voice post with its author header and a paged list of replies, plays the post's audio,
 * and lets the user delete it. onCreate reads the voice id, onViewCreated starts the first load,
 * and each loaded page goes to renderDetail. renderDetail fills the header from page one and hands
 * the reply messages to the BasePagerFragment adapter. The delete menu item asks for confirmation,
 * then initViews sends the delete request, posts a DeleteVoiceEvent and finishes the activity.
 */
package com.dordefen.gentlyread.fragments;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dordefen.commonui.activity.BaseToolbarActivity;
import com.dordefen.commonui.adapter.MixBaseAdapter;
import com.dordefen.commonui.fragment.BasePagerFragment;
import com.dordefen.commonui.view.DialogBase;
import com.makeramen.roundedimageview.RoundedImageView;
import com.dordefen.configs.UserCfg;
import com.dordefen.configs.model.RawVoice;
import com.dordefen.configs.model.VoiceDetailReturnData;
import com.dordefen.gentlyread.R;
import com.dordefen.gentlyread.adapters.DynamicDetailAdapter;
import com.dordefen.gentlyread.audio.AudioPlayer;
import com.dordefen.gentlyread.event.DeleteVoiceEvent;
import com.dordefen.networks.BaseApi;
import com.dordefen.networks.glide.GlideUtil;
import com.dordefen.networks.rest.GsonRequestFactory;
import com.dordefen.networks.rest.GsonVolleyRequestObject;
import com.dordefen.utils.TimeUtil;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class DynamicDetailFragment extends BasePagerFragment {
    /**
     * Argument key for the id of the voice to show; that id is sent as comments_id in both the
     * detail and the delete requests.
     */
    public static final String EXTRA_VOICE_ID = "extra_voice_id";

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

    @BindView(R.id.id_wave_progress)
    View vWave;

    /**
     * -1 when the bundle lacks the key, but left at 0 when there are no arguments at all;
     * initViews refuses to delete only for -1.
     */
    private int voiceId;

    /**
     * Header voice taken from the first page of detail data; it stays null until that page
     * arrives, which the click handler and onViewCreated both test.
     */
    private RawVoice voice;

    /**
     * Used only so onPause and onDestroyView can pause and stop playback; the click handler calls
     * AudioPlayer.getInstance() itself instead of this field.
     */
    private AudioPlayer audioPlayer;

    AnimationDrawable animation;

    public DynamicDetailFragment() {
        audioPlayer = AudioPlayer.getInstance();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        Bundle arguments = getArguments();
        if (arguments != null) {
            voiceId = arguments.getInt(EXTRA_VOICE_ID, -1);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The menu goes into the host's own toolbar, so under any other host activity no delete
        // item appears.
        if (getActivity() instanceof BaseToolbarActivity) {
            ((BaseToolbarActivity) getActivity()).getToolbar().inflateMenu(R.menu.m_voice_delete);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.id_detail_delete) {
            // The listener gets every dialog button press, and only the OK button id leads to
            // initViews, so cancelling leaves the voice intact.
            new DialogBase.DialogBuilder(getActivity()).setTitle("提示").setContent("删除后，语音和回复都不能恢复！").setCancelText("取消").setOkText("确定").setListener((dialog, which) -> {
                if (which == R.id.id_bt_dialog_ok) {
                    initViews();
                }
            }).build().show();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Sends the delete request for voiceId. It quits silently when the id is -1 or no login token
     * is stored, and otherwise posts the signed comments_id form to the delete URL.
     */
    private void initViews() {
        if (voiceId == -1) {
            return;
        }

        if (TextUtils.isEmpty(UserCfg.getInstance().getToken())) {
            return;
        }

        String url = BaseApi.getDelCommentsVoiceUrl();
        Map<String, String> formData = BaseApi.buildSignedParams(getContext(),
                "comments_id", voiceId);
        GsonRequestFactory.createRequest(getContext(), url, Object.class)
                .request(new GsonVolleyRequestObject.GsonRequestCallback<Object>() {
                    @Override
                    public void onRequestOk(Object response) {
                        // The response can arrive after the user has left the screen; without this
                        // check getActivity() could be null at finish().
                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }
                        // List screens subscribed to DeleteVoiceEvent, such as
                        // DynamicManageFragment, drop the same id before this screen closes.
                        EventBus.getDefault().post(new DeleteVoiceEvent(voiceId));
                        showToast2("删除成功");
                        getActivity().finish();
                    }

                    @Override
                    public void onRequestErr(int code, String msg) {
                        onDataError(code, msg);
                    }
                }, this, null, formData);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Toggles playback using the voice's own playing flag: if it is false, playback starts and
        // the flag is set; if it is true, the flag is cleared and the player stopped. Completion
        // clears the flag so the next tap plays again. Taps before the detail loads, or when there
        // is no audio URL, do nothing.
        tvVoice.setOnClickListener(v -> {
            if (voice == null || TextUtils.isEmpty(voice.getVoicUrl())) {
                return;
            }

            if (!voice.isPlaying()) {
                AudioPlayer.getInstance().playWithStatus(voice.getVoicUrl(), new AudioPlayer.OnPlayStatusListener() {
                    @Override
                    public void onPlayCompleted() {
                        voice.setPlaying(false);
                    }

                    @Override
                    public void onPlayError(int what) {
                        showToast2("播放失败");
                    }
                });
                voice.setPlaying(true);
            } else {
                voice.setPlaying(false);
                AudioPlayer.getInstance().stop();
            }
        });
        // Loading only when no voice is held keeps a recreated view from fetching page one again
        // while the fragment still has its fields.
        if (voice == null) {
            onLoadData(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (audioPlayer != null) {
            audioPlayer.pause();
        }
    }

    @Override
    public void onDestroyView() {
        if (audioPlayer != null) {
            audioPlayer.stop();
        }
        super.onDestroyView();
    }

    /**
     * Requests one page of the voice's details at getPageIndex(). A null response is dropped; a
     * parsed one goes to renderDetail with the same refresh flag.
     */
    @Override
    protected void onLoadData(boolean refresh) {
        super.onLoadData(refresh);

        String url = BaseApi.getSonVoiceCommentsListByCommentsIdUrl();
        Map<String, String> formData = BaseApi.buildSignedParams(getContext(),
                "comments_id", voiceId,
                "page", getPageIndex());
        GsonRequestFactory.createRequest(getContext(), url, VoiceDetailReturnData.class)
                .request(new GsonVolleyRequestObject.GsonRequestCallback() {
                    @Override
                    public void onRequestOk(Object response) {
                        handleDetail((VoiceDetailReturnData) response);
                    }

                    public void handleDetail(VoiceDetailReturnData bean) {
                        if (bean == null) {
                            return;
                        }
                        renderDetail(refresh, bean);
                    }

                    @Override
                    public void onRequestErr(int code, String error) {
                        onDataError(code, error);
                    }
                }, this, null, formData);
    }

    private void renderDetail(boolean refresh, VoiceDetailReturnData bean) {
        if (bean == null || bean.getVoice() == null) {
            return;
        }

        // Header fields come from page 1 only; for page 2 and later only the message list is
        // passed on.
        if (getPageIndex() == 1) {
            voice = bean.getVoice();

            tvName.setText(voice.getUser_name());
            tvTime.setText(TimeUtil.formatTimeStamp(voice.getTimeStamp()));
            tvDuration.setText(String.valueOf(voice.getDuration()));
            tvCommentCount.setText(getString(R.string.chapter_comment_tip, String.valueOf(voice.getReportCounts())));
            tvPraiseCount.setText(getString(R.string.chapter_praise_tip, String.valueOf(voice.getPraiseCount())));

            // The avatar is requested only when no refresh or load is in progress at render time.
            if (!isRefreshingOrLoading()) {
                GlideUtil.getInstance().loadImage(getContext(), rvAvatar, voice.getUser_portrait_url(), R.drawable.bg_image_default);
            }
        }

        // 并且再加载数据
        onDataLoaded(refresh, bean.getMsgs());
    }

    @Override
    protected MixBaseAdapter createAdapter() {
        return new DynamicDetailAdapter(getContext());
    }

    /**
     * These ids tell BasePagerFragment which layout to inflate and where its recycler view,
     * refresh layout and state layout are.
     */
    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_dynamic_detail;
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
        return R.id.id_root_layout;
    }

}
