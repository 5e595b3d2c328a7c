/*
 * Shows the message guide and opens MineMsgActivity for whichever entry is tapped. onViewCreated
 * binds each view id in ENTRY_IDS to the message type equal to its index plus one.
 */
package com.dordefen.gentlyread.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dordefen.commonui.fragment.BaseFragment;
import com.dordefen.gentlyread.R;
import com.dordefen.gentlyread.activitys.MineMsgActivity;

/**
 * The message guide: one entry for each message type that MineMsgActivity shows (1 notices,
 * 2 comments, 3 follows, 4 rewards).
 */
public class MsgGuideFragment extends BaseFragment {
    /**
     * Order matters: an entry's position plus one is the type it opens, so the notice entry opens
     * 1 and the reward entry opens 4.
     */
    private static final int[] ENTRY_IDS = {R.id.id_msg_notice, R.id.id_msg_comment, R.id.id_msg_concern, R.id.id_msg_reward};

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_msg_guide, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        for (int i = 0; i < ENTRY_IDS.length; i++) {
            // The lambda needs an effectively final value, and i changes on every pass, so each
            // listener captures its own copy.
            final int msgType = i + 1;
            view.findViewById(ENTRY_IDS[i]).setOnClickListener(v -> MineMsgActivity.startMineMsg(getContext(), msgType));
        }
    }
}
