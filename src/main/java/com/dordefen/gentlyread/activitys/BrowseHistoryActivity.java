/*
 * Hosts the browsing history screen. It is a toolbar activity titled from R.string.title_history
 * that adds BrowseHistoryFragment without arguments in onCreate. start opens it from any Context
 * with no extras.
 */
package com.dordefen.gentlyread.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.dordefen.commonui.activity.BaseToolbarActivity;
import com.dordefen.gentlyread.R;
import com.dordefen.gentlyread.fragments.BrowseHistoryFragment;

public class BrowseHistoryActivity extends BaseToolbarActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addFragment(BrowseHistoryFragment.class.getName(), null);
    }

    @Override
    protected String getToolbarTitle() {
        return getString(R.string.title_history);
    }

    public static void start(Context context){
        context.startActivity(new Intent(context, BrowseHistoryActivity.class));
    }
}
