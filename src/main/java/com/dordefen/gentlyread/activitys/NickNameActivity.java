/*
 * Hosts NickNameFragment under a toolbar titled from R.string.title_user_nick. The title is set
 * after super.onCreate and before the fragment is added.
 */
package com.dordefen.gentlyread.activitys;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.dordefen.commonui.activity.BaseToolbarActivity;
import com.dordefen.gentlyread.R;
import com.dordefen.gentlyread.fragments.NickNameFragment;

public class NickNameActivity extends BaseToolbarActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(R.string.title_user_nick);
        addFragment(NickNameFragment.class.getName(),null,false);
    }

}
