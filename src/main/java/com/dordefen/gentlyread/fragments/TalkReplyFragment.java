/*
 * Shows one voice comment above a paged list of its replies, and lets the user play the voice,
 * reply, praise it, report it, or open the author or the article. onLoadData sends the comment id
 * and the pager's page index to the voice-detail endpoint. handleVoiceData fills the header from
 * page 1 only and passes each page's reply messages to the base pager through onDataLoaded. The
 * rawVoice field set by page 1 is read by most click handlers, which return early while it is
 * null. Replies carrying audio first upload the local file under a generated object key, and
 * postComment runs only after the upload succeeds; text-only replies post directly.
 */
package com.dordefen.gentlyread.fragments;

import android.graphics.drawable.AnimationDrawable;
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
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.model.OSSResult;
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
import com.dordefen.gentlyread.activitys.AuthorDetailActivity;
import com.dordefen.gentlyread.activitys.LoginActivity;
import com.dordefen.gentlyread.activitys.PersonalCardActivity;
import com.dordefen.gentlyread.activitys.ReaderActivity;
import com.dordefen.gentlyread.adapters.DynamicDetailAdapter;
import com.dordefen.gentlyread.audio.AudioPlayer;
import com.dordefen.gentlyread.dialogs.AudioRecordDialog;
import com.dordefen.gentlyread.dialogs.VoiceReportDialog;
import com.dordefen.networks.BaseApi;
import com.dordefen.networks.OSSManger;
import com.dordefen.networks.glide.GlideUtil;
import com.dordefen.networks.rest.GsonRequestFactory;
import com.dordefen.networks.rest.GsonVolleyRequestObject;
import com.dordefen.utils.DataTypeUtils;
import com.dordefen.utils.FileUtils;
import com.dordefen.utils.StringUtil;
import com.dordefen.utils.TimeUtil;

import java.util.List;
import java.util.Map;

/**
 * 微语评论列表详情
 */
public class TalkReplyFragment extends BasePagerFragment {

    /**
     * Key prefix for uploaded reply audio; pushComment builds keys as prefix + unique name + "." +
     * suffix, for example voice/<name>.amr.
     */
    private static final String VOICE_OSS_PREFIX = "voice/";
    /**
     * Argument key read in onCreate; its int value is sent as comments_id to the detail and report
     * endpoints and as comment_id to the praise endpoint.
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
    @BindView(R.id.id_article_name)
    TextView tvAritclName;
    @BindView(R.id.id_wave_progress)
    View vWave;

    /**
     * Stays 0 when the fragment has no arguments, and becomes -1 when a bundle exists but lacks
     * the id; only initStateLayout checks for -1.
     */
    private int voiceId;
    private AudioRecordDialog recordDialog;
    VoiceReportDialog reportDialog;
    /**
     * Report categories taken from page 1; the report button does nothing while this is null or
     * empty.
     */
    private List<VoiceDetailReturnData.RubbishInfo> rubbishInfos;
    /**
     * The commented voice from page 1; null until that page arrives, then shared by playback,
     * navigation, replying, praising and the header labels.
     */
    private RawVoice rawVoice;
    AnimationDrawable recordAnimation;

    /**
     * Player fetched once at construction and used for pause and stop; the voice click listener
     * calls AudioPlayer.getInstance() again instead of reading this field.
     */
    private AudioPlayer audioPlayer = AudioPlayer.getInstance();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle data = getArguments();
        if (data != null) {
            // -1 marks a missing id, which makes initStateLayout skip the praise request.
            voiceId = data.getInt(EXTRA_VOICE_ID, -1);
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
        // Playback is stopped and both dialogs are closed before the view goes, since both dialogs
        // are shown anchored to this fragment's recyclerView.
        if (audioPlayer != null) {
            audioPlayer.stop();
        }
        if (recordDialog != null && recordDialog.isShowing()) {
            recordDialog.dismiss();
        }
        if (reportDialog != null && reportDialog.isShowing()) {
            reportDialog.dismiss();
        }
        super.onDestroyView();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binding after the base class inflates the root fills the @BindView fields and the
        // @OnClick handler through TalkReplyFragment_ViewBinding.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {


        // Toggles playback with the playing flag kept on rawVoice: when it is false, the URL
        // starts and the flag is set, and the listener clears it on completion or error; when it
        // is true, the flag is cleared and the player stops. Taps are ignored until rawVoice has a
        // non-empty URL.
        tvVoice.setOnClickListener(v -> {
            if (rawVoice == null || TextUtils.isEmpty(rawVoice.getVoicUrl())) return;
            if (!rawVoice.isPlaying()) {
                AudioPlayer.getInstance().playWithStatus(rawVoice.getVoicUrl(), new AudioPlayer.OnPlayStatusListener() {
                    @Override
                    public void onPlayCompleted() {
                        rawVoice.setPlaying(false);
                    }

                    @Override
                    public void onPlayError(int what) {
                        showToast2("播放失败");
                        rawVoice.setPlaying(false);

                    }
                });
                // The next tap reads this flag to choose between play and stop.
                rawVoice.setPlaying(true);
            } else {
                rawVoice.setPlaying(false);
                AudioPlayer.getInstance().stop();
            }

        });
        tvAritclName.setOnClickListener(v -> {
            if (rawVoice != null)
                ReaderActivity.start(getContext(), rawVoice.getArticleId());
        });

        // A non-null rawVoice means page 1 already arrived, so recreating the view does not
        // request it again.
        if (rawVoice == null) {
            onLoadData(true);
        }
    }

    @Override
    protected void onLoadData(boolean refresh) {
        super.onLoadData(refresh);
        String url = BaseApi.getVoiceDetailUrl();
        Map<String, String> params = BaseApi.buildSignedParams(getContext(), "comments_id", voiceId,
                "page", getPageIndex());
        GsonRequestFactory.createRequest(getContext(), url, VoiceDetailReturnData.class)
                .request(new GsonVolleyRequestObject.GsonRequestCallback<VoiceDetailReturnData>() {
                    @Override
                    public void onRequestOk(VoiceDetailReturnData voiceDetailReturnData) {
                        handleData(voiceDetailReturnData);
                    }

                    public void handleData(VoiceDetailReturnData returnData) {
                        handleVoiceData(refresh, returnData);
                    }

                    @Override
                    public void onRequestErr(int code, String msg) {
                        onDataError(code, msg);
                    }
                }, this, null, params);
    }

    /**
     * Only page 1 carries the header: when getPageIndex() is 1 and the response has a voice, it
     * stores rubbishInfos and rawVoice and fills the labels; later pages use only the message
     * list. The messages always reach onDataLoaded, as null when the response is null, so the
     * pager finishes its refresh or load-more in both cases.
     */
    private void handleVoiceData(boolean refresh, VoiceDetailReturnData returnData) {

        if (getPageIndex() == 1) {
            if (returnData != null && returnData.getVoice() != null) {
                rubbishInfos = returnData.getRubbishInfos();
                rawVoice = returnData.getVoice();
                tvName.setText(rawVoice.getUser_name());
                tvAritclName.setText(rawVoice.getArticleName());
                tvTime.setText(TimeUtil.formatTime(rawVoice.getTimeStamp()));
                // The duration gets two apostrophes appended, so 12 is shown as 12''.
                tvDuration.setText(rawVoice.getDuration() + "''");
                // The reply-count label is filled from getReportCounts(); postComment raises that
                // same value by one after a reply is posted.
                tvCommentCount.setText(getString(R.string.title_voice_reply, String.valueOf(rawVoice.getReportCounts())));
                tvPraiseCount.setText(getString(R.string.chapter_praise_tip, String.valueOf(rawVoice.getPraiseCount())));
                if (!isRefreshingOrLoading()) {
                    GlideUtil.getInstance().loadImage(getContext(), rvAvatar, rawVoice.getUser_portrait_url(), R.drawable.bg_image_default);
                }
            }
        }
        //处理评论分页数据
        onDataLoaded(refresh, returnData != null ? returnData.getMsgs() : null);
    }

    /**
     * Handles the four header views bound in the generated binding: the comment count opens the
     * reply recorder through initViews, the praise count sends a praise through initStateLayout,
     * the avatar opens a profile, and the report view opens the report dialog.
     */
    @OnClick({R.id.id_voice_report, R.id.id_author_avatar, R.id.id_comment_count, R.id.id_praise_count})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_comment_count:
                initViews();
                break;
            case R.id.id_praise_count:
                //点赞
                initStateLayout();
                break;
            case R.id.id_author_avatar: {
                //头像点击,跳转至个人名片
                if (rawVoice != null) {
                    // getIs_author() == 1 opens the author detail screen; any other value opens
                    // the personal card. The user id becomes a string by joining it to an empty
                    // string.
                    if (rawVoice.getIs_author() == 1) {
                        AuthorDetailActivity.start(getContext(), "" + rawVoice.getFrom_user());
                    } else {
                        PersonalCardActivity.startPersonalCard(getContext(), "" + rawVoice.getFrom_user());
                    }

                }

            }
            break;
            case R.id.id_voice_report: {
                //音频举报
                if (!DataTypeUtils.isListEmpty(rubbishInfos)) {
                    // Playback stops before the login check, so even a tap that leads to the login
                    // screen stops the audio.
                    if (audioPlayer != null) {
                        audioPlayer.stop();
                    }
                    if (TextUtils.isEmpty(UserCfg.getInstance().getToken())) {
                        LoginActivity.startLogin(getContext());
                        return;
                    }
                    // An already showing dialog makes the tap return, so repeated taps never stack
                    // a second dialog.
                    if (reportDialog != null && reportDialog.isShowing()) {
                        return;
                    }

                    reportDialog = new VoiceReportDialog(getContext(), rubbishInfos);
                    reportDialog.setConfirmListener(new VoiceReportDialog.OnConfirmListener() {
                        @Override
                        public void onConfirm(int type) {
                            //举报
                            if (type == -1) {
                                showToast2("请选择举报类型");
                                return;
                            }
                            reportComment(type);
                        }
                    });
                    reportDialog.showAtLocation(recyclerView, Gravity.BOTTOM, 0, 0);
                }
            }
            break;
        }
    }

    /**
     * Sends comments_id with the chosen accusation_type. The dialog closes only on success; on
     * failure it stays open and the toast shows the server message.
     */
    private void reportComment(int type) {
        String url = BaseApi.getVoiceReportUrl();
        Map<String, String> params = BaseApi.buildSignedParams(getContext(), "comments_id", voiceId,
                "accusation_type", type);
        GsonRequestFactory.createRequest(getActivity(), url, Object.class)
                .request(new GsonVolleyRequestObject.GsonRequestCallback<Object>() {
                    @Override
                    public void onRequestOk(Object o) {
                        if (reportDialog != null && reportDialog.isShowing()) {
                            reportDialog.dismiss();
                        }
                        showToast2("举报成功");
                    }

                    @Override
                    public void onRequestErr(int code, String msg) {
                        showToast2("举报失败:" + msg);
                    }
                }, this, null, params);
    }

    /**
     * Opens the reply recorder after three checks in order: a login token (otherwise the login
     * screen opens), a loaded rawVoice, and no recorder already showing. The rawVoice check is
     * what lets postComment read it without a null test.
     */
    private void initViews() {
        if (TextUtils.isEmpty(UserCfg.getInstance().getToken())) {
            LoginActivity.startLogin(getContext());
            return;
        }
        if (rawVoice == null) return;
        if (recordDialog != null && recordDialog.isShowing()) {
            return;
        }
        recordDialog = new AudioRecordDialog(getContext());
        recordDialog.setPushContentListener(new AudioRecordDialog.OnPushContentListener() {
            @Override
            public void onPushContent(String content, String voiceUrl, long duration) {
                // The reply type follows from which parts are present: text only gives 1, voice
                // only gives 2, both give 3. When both are empty, type stays -1 and nothing is
                // posted. For example content "hi" with an empty voiceUrl calls pushComment(1,
                // "hi", "", duration).
                int type = -1;
                if (!TextUtils.isEmpty(content) && TextUtils.isEmpty(voiceUrl)) {
                    type = 1;
                    pushComment(type, content, "", duration);
                } else if (TextUtils.isEmpty(content) && !TextUtils.isEmpty(voiceUrl)) {
                    type = 2;
                    pushComment(type, "", voiceUrl, duration);
                } else if (!TextUtils.isEmpty(content) && !TextUtils.isEmpty(voiceUrl)) {
                    type = 3;
                    pushComment(type, content, voiceUrl, duration);
                }
            }
        });
        recordDialog.showAtLocation(recyclerView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Type 1 posts at once. Types 2 and 3 first upload the local audio file at voiceUrl, then post
     * with the object key in place of the local path.
     */
    private void pushComment(int type, String content, String voiceUrl, long duration) {
        //发表微语
        if (type == 1) {
            //纯文本
            postComment(type, content, voiceUrl, duration);
        } else {
            //音频发表需要先上传
            String suffix = FileUtils.getFileSuffix(voiceUrl);
            // A path with no suffix falls back to amr, so the key becomes voice/<unique>.amr.
            if (TextUtils.isEmpty(suffix)) {
                suffix = "amr";
            }
            // The key is built once per upload and captured by handleUploadSuccess, which sends it
            // as voice_url.
            String objectKey = VOICE_OSS_PREFIX + StringUtil.getUniqueName() + "." + suffix;
            OSSManger.getInstance(getContext()).uploadFile("alqingdian", objectKey, voiceUrl, new OSSProgressCallback() {
                @Override
                public void onProgress(Object o, long currentSize, long totalSize) {

                    handleUploadProgress((PutObjectRequest) o, currentSize, totalSize);
                }

                public void handleUploadProgress(PutObjectRequest request, long currentSize, long totalSize) {
                    Log.d("PutObject", ": " + currentSize / totalSize);
                }
            }, new OSSCompletedCallback() {
                @Override
                public void onSuccess(OSSRequest request, OSSResult result) {

                    handleUploadSuccess((PutObjectRequest) request, (PutObjectResult) result);
                }

                // Posts with the type chosen before the upload and with the object key rather than
                // the local file path.
                public void handleUploadSuccess(PutObjectRequest request, PutObjectResult result) {
                    //音频上传成功
                    postComment(type, content, objectKey, duration);
                }

                @Override
                public void onFailure(OSSRequest request, ClientException clientExcepion, ServiceException serviceException) {

                    handleUploadFailure((PutObjectRequest) request, clientExcepion, serviceException);
                }

                // Either exception may be null, and each one present is logged. The user sees a
                // single failure toast. Nothing is posted, so the recorder stays open for another
                // try.
                public void handleUploadFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                    if (clientExcepion != null) {
                        // 本地异常如网络异常等
                        Log.d("OSS", clientExcepion.getMessage());
                    }
                    if (serviceException != null) {
                        // 服务异常
                        Log.d("OSS", serviceException.getMessage());
                    }
                    showToast2("发表评论失败，请重试");
                }
            });
        }
    }

    /**
     * Posts the reply with the parent voice's article id, its own id as pid, and its author as the
     * receiver. duration is divided by 1000 with long division, so 4500 becomes 4. rawVoice must
     * be non-null; initViews ensures this before the recorder opens.
     */
    private void postComment(int type, String content, String voiceUrl, long duration) {
        String url = BaseApi.getPostCommentUrl();
        Map<String, String> params = BaseApi.buildSignedParams(getContext(),
                "article_id", rawVoice.getArticleId(),
                "pid", rawVoice.getId(),
                "comments_type", type,
                "content", content,
                "voice_url", voiceUrl,
                "voice_duration", duration / 1000,
                "receive_user_id", rawVoice.getFrom_user());
        GsonRequestFactory.createRequest(getActivity(), url, ShufflingVoice.class)
                .request(new GsonVolleyRequestObject.GsonRequestCallback<ShufflingVoice>() {

                    @Override
                    public void onRequestOk(ShufflingVoice rawVoice) {
                        handleCommentResult(rawVoice);
                    }

                    // A null body stops here with no toast. Otherwise the recorder closes, the
                    // reply is added to the adapter with addItem(voice, true), the content state
                    // is shown once the list is non-empty, and the header count rises by one. The
                    // count changes only when an adapter exists.
                    public void handleCommentResult(ShufflingVoice voice) {
                        if (voice == null) return;
                        if (recordDialog != null) {
                            recordDialog.dismiss();
                        }
                        if (adapter != null) {
                            adapter.addItem(voice, true);
                            if (!DataTypeUtils.isListEmpty(adapter.getItems())) {
                                stateLayout.showContent();
                            }
                            // Here rawVoice is the fragment field, because this method's parameter
                            // is named voice.
                            rawVoice.setReportCounts((rawVoice.getReportCounts() + 1));
                            tvCommentCount.setText(getString(R.string.title_voice_reply, String.valueOf(rawVoice.getReportCounts())));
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
     * Sends a praise for this comment, with the login token as id and voiceId as comment_id. A
     * missing token opens the login screen, and voiceId -1 stops the request. Unlike the reply
     * flow, this one does not need rawVoice to send.
     */
    private void initStateLayout() {
        if (TextUtils.isEmpty(UserCfg.getInstance().getToken())) {
            LoginActivity.startLogin(getContext());
            return;
        }
        if (voiceId == -1) return;
        String url = BaseApi.getCommentPraiseUrl();
        Map<String, String> params = BaseApi.buildSignedParams(getContext(),
                "id", UserCfg.getInstance().getToken(),
                "comment_id", voiceId);
        GsonRequestFactory.createRequest(getActivity(), url, ActionTag.class)
                .request(new GsonVolleyRequestObject.GsonRequestCallback<ActionTag>() {
                    @Override
                    public void onRequestOk(ActionTag actionTag) {
                        handlePraiseResult(actionTag);
                    }

                    public void handlePraiseResult(ActionTag actionTag) {
                        if (actionTag == null) return;
                        // getSign() == 1 means the praise was counted: the local count rises by
                        // one and the label refreshes. Any other sign shows the already-praised
                        // toast and leaves the count unchanged.
                        if (rawVoice != null && actionTag.getSign() == 1) {
                            rawVoice.setIsParise(1);
                            rawVoice.setPraise((rawVoice.getPraiseCount() + 1));
                            tvPraiseCount.setText(getString(R.string.chapter_praise_tip, String.valueOf(rawVoice.getPraiseCount())));
                        }
                        showToast2(actionTag.getSign() == 1 ? "点赞成功" : "已经点赞了");
                    }

                    @Override
                    public void onRequestErr(int code, String msg) {
                        showToast2("点赞失败:" + msg);
                    }
                }, this, null, params);
    }

    @Override
    protected MixBaseAdapter createAdapter() {
        return new DynamicDetailAdapter(getContext());
    }

    /**
     * The base pager looks up these ids inside fragment_talk_reply for the list, the
     * pull-to-refresh container and the state layout.
     */
    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_talk_reply;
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
