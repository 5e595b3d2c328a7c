/*
 * Opens a screen whose toolbar title is the talk-comment string and whose body is a
 * TalkReplyFragment. The static start method nests the voice id inside a Bundle extra, and
 * onCreate unpacks that Bundle and passes it on to the fragment.
 */
package com.dordefen.gentlyread.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.dordefen.commonui.activity.BaseToolbarActivity;
import com.dordefen.gentlyread.R;
import com.dordefen.gentlyread.fragments.TalkReplyFragment;

public class TalkReplyActivity extends BaseToolbarActivity {
    /**
     * Key of the nested Bundle; the voice id itself sits inside it under "extra_voice_id", so the
     * fragment reads that inner key.
     */
    private static final String EXTRA_VOICE_BUNDLE = "extra_voice_bundle";

    @Override
    protected void onCreate(@Nullable Bundle paramBundle) {
        super.onCreate(paramBundle);
        Intent intent = getIntent();
        if (intent != null) {
            // Passes the Bundle through unchanged; it is null when the Intent carries no such
            // extra.
            Bundle bundle = intent.getBundleExtra(EXTRA_VOICE_BUNDLE);
            addFragment(TalkReplyFragment.class.getName(), bundle);
        }
    }

    @Override
    protected String getToolbarTitle() {
        return getString(R.string.title_talk_comment);
    }

    public static void start(Context context, int voiceId) {
        Intent intent = new Intent(context, TalkReplyActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("extra_voice_id", voiceId);
        intent.putExtra(EXTRA_VOICE_BUNDLE, bundle);
        context.startActivity(intent);
    }
}
