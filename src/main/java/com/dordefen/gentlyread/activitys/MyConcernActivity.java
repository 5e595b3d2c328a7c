/*
 * Toolbar screen that shows MyConcernFragment under the title_my_concern string, with no arguments
 * and false as the third addFragment argument.
 */
package com.dordefen.gentlyread.activitys;

import android.os.Bundle;

import com.dordefen.commonui.activity.BaseToolbarActivity;
import com.dordefen.gentlyread.R;
import com.dordefen.gentlyread.fragments.MyConcernFragment;

public class MyConcernActivity extends BaseToolbarActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(R.string.title_my_concern);
        addFragment(MyConcernFragment.class.getName(), null, false);
    }
}
