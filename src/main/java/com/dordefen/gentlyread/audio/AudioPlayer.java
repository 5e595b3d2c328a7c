/*
 * Plays one audio file at a time through a single shared MediaPlayer. play and playWithStatus
 * reuse the player by resetting it, set the path, and prepare it asynchronously, so playback
 * starts from the prepared callback. pause and resume toggle playback using the paused flag. stop
 * releases the player, so the next play builds a new one. Completion and errors are passed to a
 * listener as they happen.
 */
package com.dordefen.gentlyread.audio;

import android.media.AudioManager;
import android.media.MediaPlayer;

import java.io.IOException;

public final class AudioPlayer extends Player {
    private static final String TAG = AudioPlayer.class.getSimpleName();
    /**
     * Created lazily by getInstance and then shared by every caller.
     */
    private static AudioPlayer instance;
    /**
     * Null before the first play and after stop; otherwise reused by resetting it to the idle
     * state.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Set only when pause actually paused playback, so resume restarts only a player that pause
     * stopped.
     */
    private boolean paused;
    private OnPlayStatusListener statusListener;

    /**
     * Returning false tells MediaPlayer the error was not handled, so it also calls the completion
     * listener after onPlayError.
     */
    private MediaPlayer.OnErrorListener errorListener = new MediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            if (statusListener != null) statusListener.onPlayError(what);
            return false;
        }
    };

    private AudioPlayer() {

    }

    public static AudioPlayer getInstance() {
        if (instance == null) {
            synchronized (AudioPlayer.class) {
                if (instance == null) {
                    instance = new AudioPlayer();
                }
            }
        }
        return instance;
    }

    @Override
    public void play(String path) {
        // The listeners are attached once, when the player is created. An existing player must be
        // reset to idle before setDataSource may be called again.
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnCompletionListener(mp -> {
                if (statusListener != null) statusListener.onPlayCompleted();
            });
            mediaPlayer.setOnErrorListener(errorListener);
        } else {
            mediaPlayer.reset();
        }
        try {
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setDataSource(path);
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                /**
                 * 音乐预处理准备完成
                 */
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                }
            });
            // Returns at once; the prepared callback starts playback, and failures during
            // preparation arrive through the error listener.
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            // A bad path is logged and reported to the status listener.
            e.printStackTrace();
            if (statusListener != null) statusListener.onPlayError(MediaPlayer.MEDIA_ERROR_IO);
        }
    }

    /**
     * Same steps as play, but reports to l rather than statusListener and rewinds to the start
     * once prepared.
     */
    public void playWithStatus(String path, OnPlayStatusListener l) {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if (l != null) l.onPlayCompleted();
                }
            });
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    if (l != null) l.onPlayError(what);
                    return false;
                }
            });
        }
        try {
            mediaPlayer.reset();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setDataSource(path);
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                /**
                 * 音乐预处理准备完成
                 */
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mediaPlayer.seekTo(0);
                    mediaPlayer.start();
                }
            });
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
            if (l != null) l.onPlayError(MediaPlayer.MEDIA_ERROR_IO);
        }
    }

    @Override
    public void pause() {
        // Does nothing if not playing, leaving paused false so a later resume will not start
        // playback.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            paused = true;
        }
    }

    @Override
    public void resume() {
        if (mediaPlayer != null) {
            if (paused) {
                mediaPlayer.start();
                paused = false;
            }
        }
    }

    @Override
    public void stop() {
        // release frees the native player, and nulling the field makes the next play create a
        // fresh one.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    public void setStatusListener(OnPlayStatusListener listener) {
        statusListener = listener;
    }

    public interface OnPlayStatusListener {
        /**
         * 播放完成
         */
        void onPlayCompleted();

        /**
         * 播放错误
         */
        void onPlayError(int errCode);
    }
}
