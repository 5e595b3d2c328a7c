/*
 * Records microphone audio to an AMR-NB file through one shared MediaRecorder and reports progress
 * while recording. start configures and starts the recorder, then begins two loops on a Handler: a
 * decibel poll every 100 ms and an elapsed-time update every 1000 ms. Each loop re-posts itself
 * until the recorder or its listener is gone. stop ends the recording, removes pending messages so
 * both loops end, and returns the wall-clock duration; discard also deletes the file.
 */
package com.dordefen.gentlyread.audio;

import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.IOException;

public class AudioRecorder extends Recorder {
    public static AudioRecorder instance;
    private static final String TAG = AudioRecorder.class.getSimpleName();
    private static final int MSG_AMPLITUDE = 0x10000;
    private static final int MSG_PROGRESS = 0x10001;

    private MediaRecorder mediaRecorder;
    private File outputFile;
    private OnUpdateAudioStatusListener amplitudeListener;
    private OnProgressListener progressListener;
    /**
     * Wall-clock time at which the recorder started; stop subtracts it to get the duration.
     */
    private long startTime;

    /**
     * Created in the field initializer with no Looper argument, so it binds to the Looper of the
     * thread that first calls getInstance, and both updates run on that thread.
     */
    private Handler handler = new Handler(message -> {
        switch (message.what) {
            case MSG_AMPLITUDE:
                updateAmplitude();
                break;
            case MSG_PROGRESS:
                updateProgress();
                break;
            default:

                break;
        }
        return false;
    });

    private AudioRecorder() {

    }

    public static AudioRecorder getInstance() {
        if (instance == null) {
            synchronized (AudioRecorder.class) {
                if (instance == null) {
                    instance = new AudioRecorder();
                }
            }
        }
        return instance;
    }

    public void setAmplitudeListener(OnUpdateAudioStatusListener listener) {
        this.amplitudeListener = listener;
    }

    public void clearListeners() {
        this.amplitudeListener = null;
        this.progressListener = null;
    }

    public void setProgressListener(OnProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    /**
     * 开始录制
     */
    @Override
    public void start(final String filePath) {
        if (mediaRecorder == null) {
            mediaRecorder = new MediaRecorder();
        } else {
            mediaRecorder.reset();
        }
        // The previous recording's file is deleted before the path is replaced, so only the newest
        // recording is kept on disk.
        if (outputFile != null && outputFile.exists()) {
            outputFile.delete();
        }
        outputFile = new File(filePath);
        try {
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mediaRecorder.setOutputFile(outputFile.getAbsolutePath());
            mediaRecorder.setMaxDuration(MAX_DURATION_MS);
            mediaRecorder.prepare();
            mediaRecorder.start();
            startTime = System.currentTimeMillis();
            updateAmplitude();
            updateProgress();
        } catch (IllegalStateException | IOException ignored) {
            // If setup or start fails, the recorder is released and nulled without starting the
            // loops, so a following stop returns 0.
            mediaRecorder.release();
            mediaRecorder = null;
        }
    }

    /**
     * 停止录制
     *
     * @return 录制时长
     */
    @Override
    public long stop() {
        if (mediaRecorder == null) return 0;
        // Time is taken before stopping, so the stop work is not counted in the duration.
        long stopTime = System.currentTimeMillis();
        try {
            // MediaRecorder.stop throws a RuntimeException when too little data was recorded. Any
            // exception here is swallowed so that release and the cleanup below still run.
            mediaRecorder.setOnErrorListener(null);
            mediaRecorder.setOnInfoListener(null);
            mediaRecorder.setPreviewDisplay(null);
            mediaRecorder.stop();
            mediaRecorder.reset();
        } catch (Exception e) {
        }
        mediaRecorder.release();
        mediaRecorder = null;
        // Removing the queued messages ends both loops, since each continues only by re-posting
        // its message.
        handler.removeMessages(MSG_PROGRESS);
        handler.removeMessages(MSG_AMPLITUDE);
        return stopTime - startTime;
    }

    /**
     * 丢弃当前录制并删除录制文件
     */
    @Override
    public void discard() {
        // Stopping first means the recorder no longer writes to the file when it is deleted.
        stop();
        if (outputFile != null && outputFile.exists()) outputFile.delete();
    }

    /**
     * Turns the peak amplitude into decibels relative to 1: 100 gives 40 dB and 32767 gives about
     * 90.3 dB. The poll repeats every 100 ms. Readings of 0 or 1 are not reported. It ends when no
     * listener is set.
     */
    private void updateAmplitude() {
        if (mediaRecorder == null) return;
        if (amplitudeListener == null) return;
        double ratio = (double) mediaRecorder.getMaxAmplitude();
        if (ratio > 1) {
            double db = 20 * Math.log10(ratio);
            amplitudeListener.onAmplitude(db);
        }
        handler.sendEmptyMessageDelayed(MSG_AMPLITUDE, 100);
    }

    private void updateProgress() {
        if (mediaRecorder == null || progressListener == null) return;
        // The update made at start reports about 0, and each later one about 1000 more.
        long duration = System.currentTimeMillis() - startTime;
        progressListener.onProgress(duration);
        Message message = Message.obtain();
        message.what = MSG_PROGRESS;
        handler.sendMessageDelayed(message, 1000);
    }
}
