package com.dordefen.gentlyread.activitys;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.dordefen.commonui.activity.BaseToolbarActivity;
import com.dordefen.gentlyread.fragments.UserResumeFragment;

/**
 * 个人简介: hosts UserResumeFragment, which sets the result and finishes once the text is saved.
 */
public class UserResumeActivity extends BaseToolbarActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addFragment(UserResumeFragment.class.getName(), null, false);
    }

    @Override
    protected String getToolbarTitle() {
        return "个人简介";
    }
}
