/*
 * Toolbar screen that shows FeatureTopicFragment under a fixed title string.
 */
package com.dordefen.gentlyread.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.dordefen.commonui.activity.BaseToolbarActivity;
import com.dordefen.gentlyread.fragments.FeatureTopicFragment;

public class FeatureTopicActivity extends BaseToolbarActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With null, the fragment is added with no argument bundle.
        addFragment(FeatureTopicFragment.class.getName(), null);
    }

    @Override
    protected String getToolbarTitle() {
        return "精选话题";
    }

    /**
     * Opens the screen with a plain intent that carries no extras.
     */
    public static void start(Context context, Bundle bundle) {
        Intent intent = new Intent(context, FeatureTopicActivity.class);
        context.startActivity(intent);
    }
}
