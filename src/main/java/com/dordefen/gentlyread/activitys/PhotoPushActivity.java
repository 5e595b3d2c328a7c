/*
 * Hosts PhotoPushFragment with no arguments under a toolbar titled from
 * R.string.title_photo_album; startPhotoPush is the entry point.
 */
package com.dordefen.gentlyread.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.dordefen.commonui.activity.BaseToolbarActivity;
import com.dordefen.gentlyread.R;
import com.dordefen.gentlyread.fragments.PhotoPushFragment;

public class PhotoPushActivity extends BaseToolbarActivity {

    private static final String TAG = "PushOpusActivity";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The fragment is added with null arguments. startPhotoPush puts no extras on the intent,
        // so there is nothing to forward.
        addFragment(PhotoPushFragment.class.getName(),null);
    }

    @Override
    protected String getToolbarTitle() {
        return getString(R.string.title_photo_album);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public static void startPhotoPush(Context context) {
        Intent intent = new Intent(context, PhotoPushActivity.class);
        context.startActivity(intent);
    }


}
