/*
 * Shows one voice post with its paged replies, and lets the user play the post's audio, praise it,
 * and reply with text, a recording or both. onCreate reads the post id from the arguments,
 * onViewCreated wires playback and starts the first load, and onLoadData requests one page; page 1
 * fills the header views and every page's messages go to the adapter. A reply with audio is first
 * uploaded to object storage, and then its object key is posted with the comment. Praise and reply
 * both send a user without a token to login.
 */
package com.dordefen.gentlyread.fragments;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.dordefen.commonui.adapter.MixBaseAdapter;
import com.dordefen.commonui.fragment.BasePagerFragment;
import com.makeramen.roundedimageview.RoundedImageView;
import com.dordefen.configs.UserCfg;
import com.dordefen.configs.model.ActionTag;
import com.dordefen.configs.model.RawVoice;
import com.dordefen.configs.model.ShufflingVoice;
import com.dordefen.configs.model.VoiceDetailReturnData;
import com.dordefen.gentlyread.R;
import com.dordefen.gentlyread.activitys.LoginActivity;
import com.dordefen.gentlyread.adapters.DynamicDetailAdapter;
import com.dordefen.gentlyread.audio.AudioPlayer;
import com.dordefen.gentlyread.dialogs.AudioRecordDialog;
import com.dordefen.networks.BaseApi;
import com.dordefen.networks.OSSManger;
import com.dordefen.networks.glide.GlideUtil;
import com.dordefen.networks.rest.GsonRequestFactory;
import com.dordefen.networks.rest.GsonVolleyRequestObject;
import com.dordefen.utils.DataTypeUtils;
import com.dordefen.utils.FileUtils;
import com.dordefen.utils.StringUtil;
import com.dordefen.utils.TimeUtil;

import java.util.Map;

/**
 * 个人主页动态详情
 */

public class PersonalDynamicFragment extends BasePagerFragment {
    /**
     * Argument key for the post id. The value is sent as comments_id when loading and as
     * comment_id when praising.
     */
    public static final String EXTRA_VOICE_ID = "extra_voice_id";
    /**
     * Folder prefix for uploaded reply recordings, giving keys such as voice/<random>.amr.
     */
    private static final String VOICE_PATH_PREFIX = "voice/";

    AnimationDrawable voiceAnimation;
    @BindView(R.id.id_author_avatar)
    RoundedImageView rvAvatar;
    @BindView(R.id.id_author_name)
    TextView tvName;
    @BindView(R.id.id_voice_time)
    TextView tvTime;
    @BindView(R.id.id_duration_time)
    TextView tvDuration;
    @BindView(R.id.id_voice_res)
    LinearLayout tvVoice;
    @BindView(R.id.id_praise)
    TextView tvPraise;
    @BindView(R.id.id_wave_progress)
    View vWave;
    /**
     * Stays -1 when no argument is passed. praiseVoice then does nothing, but loading still sends
     * -1.
     */
    private int voiceId = -1;
    private AudioPlayer audioPlayer = AudioPlayer.getInstance();

    /**
     * Set from the first page of results and null until then. While it is null, the play listener
     * and the reply dialog return early.
     */
    private RawVoice voice;
    /**
     * Built once per view with explicit bounds, because setCompoundDrawables draws nothing for a
     * drawable whose bounds are empty.
     */
    private Drawable praiseIcon;

    /**
     * Kept so that a second tap on reply cannot open another dialog while one is showing. It also
     * lets the dialog be dismissed after a successful post or when the view is torn down.
     */
    private AudioRecordDialog recordDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        Bundle bundle = getArguments();
        if (bundle != null) {
            voiceId = bundle.getInt(EXTRA_VOICE_ID, -1);
        }
    }

    @Override
    public
    @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler onto the root that the base class
        // inflated. Those fields stay null until this line runs.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Toggles playback using the isPlaying flag stored on the voice model. The flag is cleared
        // when playback completes or fails, so the next tap starts playback again.
        tvVoice.setOnClickListener((View v) -> {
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
                    public void onPlayError(int errorCode) {
                        voice.setPlaying(false);
                        showToast2("播放失败");
                    }
                });
                // Marks the voice as playing so that the next tap takes the stop branch.
                voice.setPlaying(true);
            } else {
                voice.setPlaying(false);
                AudioPlayer.getInstance().stop();
            }

        });

        praiseIcon = getResources().getDrawable(R.drawable.icon_voice_praise);
        praiseIcon.setBounds(0, 0, praiseIcon.getMinimumWidth(), praiseIcon.getMinimumHeight());
        // Fetches data only while no post has been received yet.
        if (voice == null) {
            onLoadData(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (audioPlayer != null) {
            // Pauses the shared player when the fragment leaves the foreground.
            audioPlayer.pause();
        }
    }

    @Override
    public void onDestroyView() {
        // Stops playback and closes any open reply dialog before the base class releases the
        // views.
        if (audioPlayer != null) {
            audioPlayer.stop();
        }
        if (recordDialog != null && recordDialog.isShowing()) {
            recordDialog.dismiss();
        }
        super.onDestroyView();
    }

    @Override
    protected void onLoadData(final boolean reset) {
        super.onLoadData(reset);
        String url = BaseApi.getSonVoiceCommentsListByCommentsIdUrl();
        // Sends the post id and the current page index as signed parameters.
        Map<String, String> params = BaseApi.buildSignedParams(getContext(), "comments_id", voiceId, "page", getPageIndex());
        GsonRequestFactory.createRequest(getContext(), url, VoiceDetailReturnData.class).request(new GsonVolleyRequestObject.GsonRequestCallback() {
            @Override
            public void onRequestOk(Object result) {
                handleVoiceDetail((VoiceDetailReturnData) result);
            }

            // A null result is ignored, so the list stays as it was.
            private void handleVoiceDetail(VoiceDetailReturnData returnData) {
                if (returnData == null) {
                    return;
                }
                showVoiceDetail(reset, returnData);
            }

            @Override
            public void onRequestErr(int code, String msg) {
                // Errors go to the base class's onDataError.
                onDataError(code, msg);
            }
        }, this, null, params);
    }

    /**
     * A response without a voice is dropped entirely, including its messages. Header views are
     * filled only when the page index is 1. Every accepted page then hands its messages to
     * onDataLoaded with the reset flag.
     */
    private void showVoiceDetail(boolean reset, VoiceDetailReturnData returnData) {
        if (returnData == null) {
            return;
        }
        if (returnData.getVoice() == null) {
            return;
        }
        if (getPageIndex() == 1) {
            voice = returnData.getVoice();
            tvName.setText(voice.getUser_name());
            tvTime.setText(TimeUtil.formatTime(voice.getTimeStamp()));
            // Shows the raw number, so a duration of 12 displays as "12".
            tvDuration.setText(String.valueOf(voice.getDuration()));
            updatePraiseState(voice.getIsParise());
            // The avatar is loaded only when no refresh or load-more is in progress.
            if (!isRefreshingOrLoading()) {
                GlideUtil.getInstance().loadImage(getContext(), rvAvatar, voice.getUser_portrait_url(), R.drawable.bg_image_default);
            }
        }
        onDataLoaded(reset, returnData.getMsgs());
    }

    /**
     * A value of 1 means praised: the icon sits at the right, the text aligns to the end and right
     * padding is added. Any other value, such as 0, removes the icon, centers the text and clears
     * the padding.
     */
    private void updatePraiseState(int isPraise) {
        if (isPraise == 1) {
            tvPraise.setCompoundDrawables(null, null, praiseIcon, null);
            tvPraise.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
            tvPraise.setPadding(0, 0, getResources().getDimensionPixelOffset(R.dimen.text_right_padding), 0);
        } else {
            tvPraise.setCompoundDrawables(null, null, null, null);
            tvPraise.setGravity(Gravity.CENTER);
            tvPraise.setPadding(0, 0, 0, 0);
        }
    }

    /**
     * One handler serves both the praise view and the reply view; each click is routed by view id.
     */
    @OnClick({R.id.id_praise, R.id.id_voice_reply})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_praise:
                praiseVoice();
                break;
            case R.id.id_voice_reply:
                showReplyDialog();
                break;
        }
    }

    /**
     * The checks run in order. With no token it opens login; with no loaded post, or with a dialog
     * already showing, it returns without doing anything.
     */
    private void showReplyDialog() {
        if (TextUtils.isEmpty(UserCfg.getInstance().getToken())) {
            LoginActivity.startLogin(getContext());
            return;
        }
        if (voice == null) {
            return;
        }
        if (recordDialog != null && recordDialog.isShowing()) {
            return;
        }
        recordDialog = new AudioRecordDialog(getContext());
        recordDialog.setPushContentListener(new AudioRecordDialog.OnPushContentListener() {
            // If content and voiceUrl are both empty, no branch matches and nothing is sent.
            @Override
            public void onPushContent(String content, String voiceUrl, long timestamp) {
                // 1: text only, 2: voice only, 3: text and voice
                if (!TextUtils.isEmpty(content) && TextUtils.isEmpty(voiceUrl)) {
                    sendComment(1, content, "", timestamp);
                } else if (TextUtils.isEmpty(content) && !TextUtils.isEmpty(voiceUrl)) {
                    sendComment(2, "", voiceUrl, timestamp);
                } else if (!TextUtils.isEmpty(content) && !TextUtils.isEmpty(voiceUrl)) {
                    sendComment(3, content, voiceUrl, timestamp);
                }
            }
        });
        // Anchors the dialog to the bottom of the list view owned by the base class.
        recordDialog.showAtLocation(recyclerView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Type 1 posts the text directly. Types 2 and 3 upload the local file at voiceUrl and then
     * post the returned object key in place of the path, so the server receives a storage key
     * rather than a device path.
     */
    private void sendComment(final int commentType, final String content, String voiceUrl, final long timestamp) {
        if (commentType == 1) {
            postComment(commentType, content, voiceUrl, timestamp);
        } else {
            // upload the recorded file first, then post the comment with its object key
            String fileSuffix = FileUtils.getFileSuffix(voiceUrl);
            // A path without a suffix falls back to amr. For example, /x/rec becomes
            // voice/<random>.amr, while /x/rec.aac becomes voice/<random>.aac.
            if (TextUtils.isEmpty(fileSuffix)) {
                fileSuffix = "amr";
            }
            final String objectKey = VOICE_PATH_PREFIX + StringUtil.getRandomString() + "." + fileSuffix;
            OSSManger.getInstance(getContext()).uploadFile("example-bucket", objectKey, voiceUrl, new OSSProgressCallback<PutObjectRequest>() {
                @Override
                public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                    Log.d("PutObject", ": " + (currentSize / totalSize));
                }
            }, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                @Override
                public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                    // The comment is posted only from the success callback, so it is sent after
                    // the file exists in storage.
                    postComment(commentType, content, objectKey, timestamp);
                }

                @Override
                public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                    if (clientException != null) {
                        Log.d("OSS", clientException.getMessage());
                    }
                    if (serviceException != null) {
                        Log.d("OSS", serviceException.getMessage());
                    }
                    // On failure nothing is posted and the dialog stays open, so the user can try
                    // again.
                    showToast2("发表评论失败，请重试");
                }
            });
        }

    }

    /**
     * Posts a reply to the loaded post: pid is the post id and receive_user_id is the post's
     * sender. The timestamp in milliseconds is sent as whole seconds, so 15500 becomes 15. voice
     * must be non-null here; the reply dialog only opens once it is set.
     */
    private void postComment(int commentType, String content, String voiceUrl, long timestamp) {
        String url = BaseApi.getAddVoiceCommentsUrl();
        Map<String, String> params = BaseApi.buildSignedParams(getContext(),
                "article_id", voice.getArticleId(), "pid", voice.getId(), "comments_type", commentType,
                "content", content, "voice_url", voiceUrl, "voice_duration", timestamp / 1000L, "receive_user_id", voice.getFrom_user());
        GsonRequestFactory.createRequest(getActivity(), url, ShufflingVoice.class).request(new GsonVolleyRequestObject.GsonRequestCallback() {
            @Override
            public void onRequestOk(Object result) {
                handleCommentResult((ShufflingVoice) result);
            }

            public void handleCommentResult(ShufflingVoice sVoice) {
                if (sVoice == null) {
                    return;
                }
                // The dialog is dismissed only after a successful post, so a failed post keeps the
                // recording available.
                if (recordDialog != null) {
                    recordDialog.dismiss();
                }
                if (adapter != null) {
                    // Adds the new reply to the list, then switches the state layout to show
                    // content once the list holds at least one item.
                    adapter.addItem(sVoice, true);
                    if (!DataTypeUtils.isListEmpty(adapter.getItems())) {
                        stateLayout.showContent();
                    }
                }
                showToast2("发表评论成功");

            }

            @Override
            public void onRequestErr(int code, String msg) {
                showToast2("发表评论失败:" + msg);
            }
        }, this, null, params);
    }

    /**
     * Requires a token and a post id. On any non-null result, the loaded voice is marked as
     * praised and the icon is shown. A sign of 1 selects the success toast; any other value shows
     * the already-praised toast.
     */
    private void praiseVoice() {
        if (TextUtils.isEmpty(UserCfg.getInstance().getToken())) {
            LoginActivity.startLogin(getContext());
            return;
        }
        if (voiceId == -1) {
            return;
        }
        String url = BaseApi.getUpdatePraiseUrl();
        Map<String, String> params = BaseApi.buildSignedParams(getContext(),
                "id", UserCfg.getInstance().getToken(), "comment_id", voiceId);
        GsonRequestFactory.createRequest(getActivity(), url, ActionTag.class).request(new GsonVolleyRequestObject.GsonRequestCallback() {
            @Override
            public void onRequestOk(Object result) {
                handlePraiseResult((ActionTag) result);
            }

            public void handlePraiseResult(ActionTag tag) {
                if (tag == null) {
                    return;
                }
                if (voice != null) {
                    voice.setIsParise(1);
                    updatePraiseState(1);
                }
                showToast2(tag.getSign() == 1 ? "点赞成功" : "已经点赞了");
            }

            @Override
            public void onRequestErr(int code, String msg) {
                showToast2("点赞失败:" + msg);
            }
        }, this, null, params);
    }

    /**
     * These overrides give the base pager fragment its list adapter, its layout, and the ids of
     * its list, refresh and state views.
     */
    @Override
    protected MixBaseAdapter createAdapter() {
        return new DynamicDetailAdapter(getContext());
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_personal_dynamic;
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
