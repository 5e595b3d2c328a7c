/*
 * Shows AddTopicFragment under a toolbar and is started for a result with the list of topics
 * already added. start copies the list from the caller's bundle into the static field and into the
 * intent. onCreate reads it back from the intent and passes it to the fragment in a new bundle.
 */
package com.dordefen.gentlyread.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.dordefen.commonui.activity.BaseToolbarActivity;
import com.dordefen.configs.model.TopicDetail;
import com.dordefen.gentlyread.R;
import com.dordefen.gentlyread.fragments.AddTopicFragment;

import java.util.ArrayList;

public class AddTopicActivity extends BaseToolbarActivity {

    /**
     * Static copy of the list, refilled from the launching intent in onCreate when it carries
     * one. All instances share it and it outlives the activity.
     */
    private static ArrayList<TopicDetail> addedTopics = new ArrayList<>();

    /**
     * The bundle must not be null, and whatever it holds under "addedList", null included,
     * replaces the static list.
     */
    public static void start(Activity activity, Bundle bundle) {
        addedTopics = bundle.getParcelableArrayList("addedList");
        Intent intent = new Intent(activity, AddTopicActivity.class);
        intent.putParcelableArrayListExtra("addedList", addedTopics);
        // The caller gets the outcome in onActivityResult with request code REQUEST_ADD_TOPIC,
        // which is 1001.
        activity.startActivityForResult(intent, REQUEST_ADD_TOPIC);
    }

    public static final int REQUEST_ADD_TOPIC = 1001;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().hasExtra("addedList")) {
            addedTopics = getIntent().getParcelableArrayListExtra("addedList");
        }
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("addedList", addedTopics);
        // addFragment gets only the fragment's class name, so the fragment's data comes from the
        // bundle built above.
        addFragment(AddTopicFragment.newInstance(addedTopics).getClass().getName(), bundle);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected String getToolbarTitle() {
        return getString(R.string.add_topic_title);
    }


}
