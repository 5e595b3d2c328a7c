/*
 * Hosts RankingListFragment with no arguments under a toolbar titled from
 * R.string.title_channel_ranking, opened through startRankingList.
 */
package com.dordefen.gentlyread.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.dordefen.commonui.activity.BaseToolbarActivity;
import com.dordefen.gentlyread.R;
import com.dordefen.gentlyread.fragments.RankingListFragment;

public class RankingListActivity extends BaseToolbarActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addFragment(RankingListFragment.class.getName(),null);
    }

    @Override
    protected String getToolbarTitle() {
        return getString(R.string.title_channel_ranking);
    }

    public static void startRankingList(Context context) {
        Intent intent = new Intent(context, RankingListActivity.class);
        context.startActivity(intent);
    }

    /**
     * Returning false opts this screen out of the divider that the base toolbar activity can show.
     * The other activities here keep the base default.
     */
    @Override
    protected boolean isDividerVisible() {
        return false;
    }
}
