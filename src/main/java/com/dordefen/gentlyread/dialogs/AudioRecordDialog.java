/*
 * Bottom panel for writing a comment with optional voice. Holding the voice area calls
 * startRecording, which records into a new file in the audio cache folder through the shared
 * AudioRecorder. Releasing calls stopRecording, which keeps the clip only if it lasted at least
 * 500 ms. Recorder progress fills a ring that counts up to 120 seconds and ends the recording at
 * the limit. A kept clip can be replayed through the shared AudioPlayer or reset, and sending
 * passes the text, clip path and duration to the push listener.
 */
package com.dordefen.gentlyread.dialogs;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dordefen.gentlyread.R;
import com.dordefen.gentlyread.audio.AudioPlayer;
import com.dordefen.gentlyread.audio.AudioRecorder;
import com.dordefen.gentlyread.audio.Recorder;
import com.dordefen.gentlyread.widget.CircleProgressView;
import com.dordefen.utils.FileUtils;
import com.dordefen.utils.StringUtil;

import java.io.File;

/**
 * 录音面板
 */
public class AudioRecordDialog extends PopupWindow {
    @BindView(R.id.id_comment_write)
    EditText mEditText;
    @BindView(R.id.id_audio_tag)
    ImageView tvAudioTag;
    @BindView(R.id.id_spirit_progress)
    CircleProgressView progressView;
    @BindView(R.id.id_audio_reset)
    TextView tvReset;
    @BindView(R.id.id_voice_spirit_bg)
    View spiritBg;
    @BindView(R.id.id_audio_record_start)
    TextView tvPlayer;

    private AudioRecorder recorder = AudioRecorder.getInstance();
    /**
     * Kept in a field so startRecording can attach it again after dismiss, or after another user
     * of the shared recorder replaced it.
     */
    private Recorder.OnProgressListener progressListener;
    private AudioPlayer player = AudioPlayer.getInstance();
    /**
     * Empty or null when no clip exists. It is set to the new file's path as soon as recording
     * starts, even before the clip is kept.
     */
    private String audioPath;
    private long recordDuration;
    /**
     * True only after stopRecording accepted a clip; it decides whether holding the voice area
     * replays or records.
     */
    private boolean recordReady;
    private Context context;

    public AudioRecordDialog(Context context) {
        super(context);
        this.context = context;
        setupView();
    }

    private void setupView() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context
                .LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.dialog_audio_record, null);
        ButterKnife.bind(this, layout);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(layout);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setFocusable(true);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        layout.setFocusable(true);
        layout.setFocusableInTouchMode(true);
        setOutsideTouchable(true);
        setupListeners();
    }

    private void setupListeners() {
        getContentView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dismiss();
                }
                // Returning false lets the back key keep its normal handling after the dismiss.
                return false;
            }
        });
        progressView.setProgressSuffix("''");
        recorder.setProgressListener(progressListener = new Recorder.OnProgressListener() {
            @Override
            public void onProgress(long progress) {
                final int max = 120;
                // The ring counts seconds: 45000 ms gives 45000 / 120000 * 120 = 45, and reaching
                // 120 at the two-minute limit stops the recording.
                int p = (int) (((progress * 1f) / Recorder.MAX_DURATION_MS) * max);
                progressView.setProgress(p);
                if (p == max) {
                    stopRecording();
                }
            }
        });
        spiritBg.setOnTouchListener(touchListener);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The recorder is shared, so its listener is cleared to keep progress updates from
        // reaching a closed panel.
        if (recorder != null) recorder.setProgressListener(null);
    }

    @OnClick({R.id.id_audio_reset, R.id.id_audio_record_start, R.id.id_content_push})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_audio_reset:
                // Reset needs a clip. It stops playback, discards the recording and its file, and
                // returns the panel to the hold-to-talk state.
                if (TextUtils.isEmpty(audioPath)) return;
                tvPlayer.setText("按住 说话");
                tvReset.setVisibility(View.GONE);
                tvAudioTag.setVisibility(View.VISIBLE);
                progressView.setVisibility(View.GONE);
                if (player != null) player.stop();
                if (recorder != null) recorder.discard();
                audioPath = "";
                recordDuration = 0;
                recordReady = false;
                break;
            case R.id.id_audio_record_start:
                if (player != null && !TextUtils.isEmpty(audioPath)) player.play(audioPath);
                break;
            case R.id.id_content_push:
                if (pushListener == null) return;
                String trim = mEditText.getText().toString().trim();
                // Sending needs either text or a recording long enough to keep. Either value may be
                // empty when sent; a clip rejected as too short is sent as no audio.
                String audio = recordReady ? audioPath : "";
                if (TextUtils.isEmpty(trim) && TextUtils.isEmpty(audio)) {
                    Toast.makeText(context, "还未填写文字评论和语音评论", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Playback is stopped before the clip is handed off.
                if (player != null) player.stop();
                pushListener.onPushContent(trim, audio, recordDuration);
                break;
        }
    }

    /**
     * Press-and-hold control. DOWN records, or replays a ready clip. UP or CANCEL stops only when
     * no clip is ready, so releasing after a replay leaves the recorder alone. Returning true is needed to
     * receive the UP event.
     */
    View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    startRecording();
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    if (!recordReady)
                        stopRecording();
                    break;
            }
            return true;
        }
    };

    private void startRecording() {
        // A kept clip is replayed instead of being recorded over. A clip rejected as too short
        // still has its file, which is deleted before the new recording starts.
        if (!TextUtils.isEmpty(audioPath)) {
            if (recordReady && player != null) {
                player.play(audioPath);
                return;
            } else {
                File audioFile = new File(audioPath);
                if (audioFile.exists()) audioFile.delete();
            }
        }
        if (recorder == null) return;
        File cacheDir = FileUtils.getAudioCacheDir();
        // With no cache folder there is nowhere to write, so recording does not start.
        if (cacheDir == null) return;
        // The .amr extension matches the AMR-NB format the recorder writes.
        StringBuilder path = new StringBuilder(cacheDir.getAbsolutePath())
                .append("/")
                .append(StringUtil.createFileName())
                .append(".amr");
        audioPath = path.toString();
        recorder.setProgressListener(progressListener);
        recorder.start(audioPath);
        tvAudioTag.setVisibility(View.GONE);
        progressView.setVisibility(View.VISIBLE);
    }

    private void stopRecording() {
        if (recorder == null) return;
        // Returns 0 when the recorder failed to start, so a failed start is treated like a
        // too-short clip.
        recordDuration = recorder.stop();
        // For example, 300 ms is rejected and 800 ms is kept.
        if (recordDuration < 500) {
            tvAudioTag.setVisibility(View.VISIBLE);
            progressView.setVisibility(View.GONE);
            recordReady = false;
            Toast.makeText(context, "录音时间太短了", Toast.LENGTH_SHORT).show();
        } else {
            tvReset.setVisibility(View.VISIBLE);
            tvPlayer.setVisibility(View.VISIBLE);
            tvPlayer.setText("点击 播放");
            recordReady = true;
        }
    }

    public void setPushContentListener(OnPushContentListener listener) {
        this.pushListener = listener;
    }

    /**
     * Null until setPushContentListener is called; sending does nothing while it is null.
     */
    private OnPushContentListener pushListener;

    public interface OnPushContentListener {
        /**
         * @param content  文字评论
         * @param audio    语音评论地址
         * @param duration 语音评论时长
         */
        void onPushContent(String content, String audio, long duration);
    }
}
