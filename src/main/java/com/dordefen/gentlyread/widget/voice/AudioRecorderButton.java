/*
 * Runs a push-to-talk recording from touch events. A press starts the recorder and shows the
 * recording label, and moves switch between the recording and cancel labels by finger height.
 * Lifting the finger either keeps or discards the file. The recorder reports back through
 * onRecordStart, and the flag set there decides whether there is anything to stop when the gesture
 * ends.
 */
package com.dordefen.gentlyread.widget.voice;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.io.File;

/**
 * Records a voice message while it is held down. Letting go keeps the recording; dragging the
 * finger more than CANCEL_DISTANCE_DP above the button before letting go throws it away.
 */
public class AudioRecorderButton extends AppCompatButton implements AudioManager.AudioStateListener {

    private static final int CANCEL_DISTANCE_DP = 50;

    private static final int STATE_NORMAL = 1;
    private static final int STATE_RECORDING = 2;
    private static final int STATE_WANT_CANCEL = 3;

    private int state = STATE_NORMAL;
    /** Set once the recorder has really started, so only a started recorder is stopped. */
    private boolean recording;
    private final AudioManager audioManager;

    public AudioRecorderButton(Context context) {
        this(context, null);
    }

    public AudioRecorderButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Hands the recorder the path of a voice folder inside the app cache directory.
        audioManager = AudioManager.getInstance(new File(context.getCacheDir(), "voice").getAbsolutePath());
        setText("按住 说话");
    }

    @Override
    public void onRecordStart() {
        recording = true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                changeState(STATE_RECORDING);
                // The listener is registered before starting, so onRecordStart can reach this
                // button when the recorder starts.
                audioManager.setAudioStateListener(this);
                audioManager.startRecord();
                break;

            case MotionEvent.ACTION_MOVE:
                // Only a press in progress reacts to moves; in STATE_NORMAL this gesture has begun
                // no recording.
                if (state != STATE_NORMAL) {
                    changeState(wantToCancel(event.getY()) ? STATE_WANT_CANCEL : STATE_RECORDING);
                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (recording) {
                    // A system ACTION_CANCEL discards the recording whatever the finger position.
                    if (state == STATE_WANT_CANCEL || event.getAction() == MotionEvent.ACTION_CANCEL) {
                        audioManager.cancelRecord();
                    } else {
                        audioManager.stopRecord();
                    }
                }
                // Reset on every release, so the next press waits for a new onRecordStart before
                // anything can be stopped.
                recording = false;
                changeState(STATE_NORMAL);
                break;
        }
        return super.onTouchEvent(event);
    }

    private boolean wantToCancel(float y) {
        // y is measured from the button's top, so only a point above the button is negative. With
        // density 3 the limit is -150 px: y = -160 cancels, while y = -140 does not.
        return y < -CANCEL_DISTANCE_DP * getResources().getDisplayMetrics().density;
    }

    private void changeState(int newState) {
        // Repeated states are skipped, so the many move events don't set the same text again and
        // again.
        if (state == newState) return;
        state = newState;
        switch (newState) {
            case STATE_RECORDING:
                setText("松开 结束");
                break;
            case STATE_WANT_CANCEL:
                setText("松开手指，取消发送");
                break;
            default:
                setText("按住 说话");
                break;
        }
    }
}
