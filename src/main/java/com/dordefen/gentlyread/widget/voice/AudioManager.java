/*
 * Records microphone audio to AMR-NB files with random UUID names under one directory, fixed by
 * the first getInstance call. startRecord creates the directory and a fresh MediaRecorder, marks
 * recording and notifies the listener once started; getVoiceLevel reads the amplitude only while
 * recording. stopRecord releases the recorder and needs one made by startRecord, and cancelRecord
 * also deletes the last file.
 */
package com.dordefen.gentlyread.widget.voice;

import android.media.MediaRecorder;

import java.io.File;
import java.util.UUID;

/**
 * 对MediaRecorder的封装
 */
public class AudioManager {


    /**
     * 录音器
     */
    private MediaRecorder recorder;


    /**
     * 文件保存的路径
     */
    private String directory;

    /**
     * 录音状态
     */
    private boolean recording;


    /**
     * One shared instance; the directory given to later getInstance calls has no effect.
     */
    private static AudioManager instance;

    /**
     * 录音文件的全路径
     */
    private String filePath;

    /**
     * 录音状态改变监听
     */
    public AudioStateListener stateListener;


    /**
     * 设置录音状态监听
     */
    public void setAudioStateListener(AudioStateListener stateListener) {
        this.stateListener = stateListener;
    }

    /**
     * 录音状态监听接口
     */
    public interface AudioStateListener {
        /**
         * 录音开始时被回调
         */
        void onRecordStart();

    }

    private AudioManager(String directory) {
        this.directory = directory;

    }

    public static AudioManager getInstance(String dir) {
        if (instance == null) {
            synchronized (AudioManager.class) {
                if (instance == null) {
                    instance = new AudioManager(dir);
                }
            }
        }
        return instance;
    }


    /**
     * 开始录音
     */
    public void startRecord() {
        try {
            // 默认没有录音
            recording = false;
            File dirs = new File(directory);
            if (!dirs.exists())
                dirs.mkdirs();
            // 生成录音文件名
            String fileName = generateFileName();
            File file = new File(dirs, fileName);
            // The path is kept before prepare, so cancelRecord can delete a file even if the start
            // failed.
            filePath = file.getAbsolutePath();
            recorder = new MediaRecorder();
            recorder.setOutputFile(file.getAbsolutePath());
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.prepare();
            recorder.start();
            recording = true;
            if (stateListener != null) {
                stateListener.onRecordStart();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @return 随机生成的录音文件名
     */
    private String generateFileName() {
        return UUID.randomUUID().toString() + ".amr";
    }

    /**
     * @return 录音音量级别
     */
    public int getVoiceLevel(int maxLevel) {
        if (recording) {
            try {
                // Maps the amplitude onto 1..maxLevel: with maxLevel 7, 16384 gives
                // 7*16384/32768+1 = 4 and 32767 gives 7.
                return maxLevel * recorder.getMaxAmplitude() / 32768 + 1;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return 1;
    }

    /**
     * 结束录音
     */
    public void stopRecord() {
        recorder.stop();
        recorder.reset();
        recorder.release();
        recorder = null;
        recording = false;

    }

    /**
     * 取消录音
     */
    public void cancelRecord() {
        // Stops first, then deletes the recorded file and clears its path.
        stopRecord();
        if (filePath != null) {
            File file = new File(filePath);
            file.delete();
            filePath = null;
        }
    }

    /**
     * @return 录音文件的全路径
     */
    public String getFilePath() {
        return filePath;
    }


}
