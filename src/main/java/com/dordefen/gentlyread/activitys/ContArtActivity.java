/*
 * Hosts ContArtFragment under a fixed toolbar title; start stores an int under "topic_id" and
 * onCreate copies it into the fragment's arguments.
 */
package com.dordefen.gentlyread.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.dordefen.commonui.activity.BaseToolbarActivity;
import com.dordefen.gentlyread.fragments.ContArtFragment;

public class ContArtActivity extends BaseToolbarActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if(intent != null){
            int topicId = intent.getIntExtra("topic_id", -1);
            Bundle bundle = null;
            // Without a topic id (-1) the fragment is still added, but with null arguments rather
            // than an empty Bundle.
            if(topicId != -1){
                bundle = new Bundle();
                bundle.putInt("topic_id", topicId);
            }
            addFragment(ContArtFragment.class.getName(), bundle);
        }

    }

    /**
     * The topics value becomes the "topic_id" extra that onCreate reads back.
     */
    public static void start(Context context, int topics){
        Intent intent = new Intent(context, ContArtActivity.class);
        intent.putExtra("topic_id", topics);
        context.startActivity(intent);

    }

    @Override
    protected String getToolbarTitle() {
        return "投稿";
    }
}
