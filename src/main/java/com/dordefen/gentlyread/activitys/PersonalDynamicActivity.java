/*
 * Hosts PersonalDynamicFragment for one voice id, using a nested-Bundle handoff.
 * startPersonalDynamic stores the id under "extra_voice_id" in a Bundle kept under
 * EXTRA_VOICE_BUNDLE. onCreate passes that Bundle straight to the fragment as its arguments.
 */
package com.dordefen.gentlyread.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.dordefen.commonui.activity.BaseToolbarActivity;
import com.dordefen.gentlyread.R;
import com.dordefen.gentlyread.fragments.PersonalDynamicFragment;

public class PersonalDynamicActivity extends BaseToolbarActivity {

    private static final String EXTRA_VOICE_BUNDLE = "extra_voice_bundle";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            // If the nested Bundle is absent, getBundleExtra returns null and the fragment is
            // still added, with null arguments.
            Bundle bundle = intent.getBundleExtra(EXTRA_VOICE_BUNDLE);
            addFragment(PersonalDynamicFragment.class.getName(),bundle);
        }
    }

    @Override
    protected String getToolbarTitle() {
        return getString(R.string.title_dynamic_detail);
    }

    public static void startPersonalDynamic(Context context,int voiceId) {
        Intent intent = new Intent(context, PersonalDynamicActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("extra_voice_id",voiceId);
        intent.putExtra(EXTRA_VOICE_BUNDLE,bundle);
        context.startActivity(intent);
    }
}
