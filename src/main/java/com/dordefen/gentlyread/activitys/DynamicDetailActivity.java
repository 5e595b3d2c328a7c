/*
 * Shows the detail screen for one voice item by hosting DynamicDetailFragment under a toolbar.
 * Callers go through startWithVoiceId, which wraps the id in a nested Bundle under
 * VOICE_BUNDLE_KEY. onCreate unwraps that Bundle and hands it unchanged to the fragment as its
 * arguments.
 */
package com.dordefen.gentlyread.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.dordefen.commonui.activity.BaseToolbarActivity;
import com.dordefen.gentlyread.R;
import com.dordefen.gentlyread.fragments.DynamicDetailFragment;

public class DynamicDetailActivity extends BaseToolbarActivity {

    /**
     * Key of the nested Bundle. The launcher and onCreate must use the same key, or getBundleExtra
     * returns null and the fragment gets no arguments.
     */
    private static final String VOICE_BUNDLE_KEY = "extra_voice_bundle";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.
                    getBundleExtra(VOICE_BUNDLE_KEY);
            addFragment(DynamicDetailFragment.class.getName(),bundle);
        }
    }

    @Override
    protected String getToolbarTitle() {
        return getString(R.string.title_dynamic_detail);
    }

    public static void startWithVoiceId(Context context,int voiceId) {
        Intent intent = new Intent(context, DynamicDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("extra_voice_id",voiceId);
        intent.putExtra(VOICE_BUNDLE_KEY,bundle);
        context.startActivity(intent);
    }
}
