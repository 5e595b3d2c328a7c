/*
 * Shows the channel category screen. It is a toolbar activity titled from
 * R.string.title_channel_category, with the toolbar divider hidden, that adds ClassifyFragment
 * without arguments in onCreate.
 */
package com.dordefen.gentlyread.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.dordefen.commonui.activity.BaseToolbarActivity;
import com.dordefen.gentlyread.R;
import com.dordefen.gentlyread.fragments.ClassifyFragment;

public class ClassifyActivity extends BaseToolbarActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addFragment(ClassifyFragment.class.getName(), null);
    }

    @Override
    protected String getToolbarTitle() {
        return getString(R.string.title_channel_category);
    }

    @Override
    protected boolean isDividerVisible() {
        return false;
    }

    /**
     * Opens the screen from any Context; no extras are passed.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, ClassifyActivity.class));
    }
}
