/*
 * Plays one sound at a time through a shared static MediaPlayer and reports completion and errors
 * to the listener given with each call. play resets the player, sets the new source and prepares
 * it asynchronously; the prepared callback seeks to 0 and starts. pause and resume toggle the
 * static paused flag, and stop releases the player so the next play creates a new one.
 */
package com.dordefen.gentlyread.widget.voice;

import android.media.MediaPlayer;
import android.os.Handler;

/**
 * 播放声音
 */
public class MediaPlayerManager {
    /**
     * 是否处于暂停状态
     */
    private static boolean paused;

    /**
     * 播放类，用于播放音乐
     */
    private static MediaPlayer player;

    private Handler handler = new Handler();

    public MediaPlayerManager() {
    }

    /**
     * 定义回调方法
     */
    public interface OnPlayStatusListener {
        void onPlayCompleted(MediaPlayer mp);

        void onPlayError(MediaPlayer mp);
    }

    /**
     * One static player serves every call, and a new play() drops any sound in progress. Each call
     * sets the error listener to the listener passed in that call.
     */
    public static void play(String filePath, final OnPlayStatusListener listener) {

        if (player == null) {
            // Created lazily on first play or after stop released it.
            player = new MediaPlayer();
        }

            player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    if (listener != null) {
                        listener.onPlayError(mp);
                    }
                    // Resets after reporting, so the next play starts from the idle state.
                    player.reset();

                    return false;
                }
            });

        try {
            player.setAudioStreamType(android.media.AudioManager.STREAM_MUSIC);
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {

                    if (listener != null) {
                        listener.onPlayCompleted(mp);
                    }
                }
            });

            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Starts from the beginning each time the source is ready.
                    player.seekTo(0);
                    player.start();

                }
            });
            // Reset is needed because setDataSource only works in the idle state, even when the
            // player still holds an earlier sound.
            player.reset();
            player.setDataSource(filePath);
            player.setLooping(false);
            player.prepareAsync();
        } catch (Exception e) {
            // Any failure while setting up is reported to the listener with the player.
            if (listener != null) {
                listener.onPlayError(player);
            }
        }
    }

    /**
     * 暂停播放
     */
    public static void pause() {

        // Only a playing sound is paused, so the flag marks a real pause.
        if (player != null && player.isPlaying()) {
            player.pause();
            paused = true;
        }
    }

    /**
     * 继续播放
     */
    public static void resume() {
        if (player != null && paused) {
            player.start();
            paused = false;
        }
    }

    /**
     * 停止播放
     */
    public static void stop() {
        if (player != null) {
            // Stops and releases the player; it is nulled so the next play builds a new one.
            player.stop();
            player.release();
            player = null;
        }
    }


}
