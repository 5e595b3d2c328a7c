/*
 * Screen that hosts one MsgGuideFragment under the shared toolbar layout; launch opens it,
 * onCreate attaches the fragment, and getToolbarTitle supplies the guide title string.
 */
package com.dordefen.gentlyread.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dordefen.commonui.activity.BaseToolbarActivity;
import com.dordefen.gentlyread.R;
import com.dordefen.gentlyread.fragments.MsgGuideFragment;

public class MsgGuideActivity extends BaseToolbarActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment gets a null argument bundle, so nothing from the launching intent reaches
        // it.
        addFragment(MsgGuideFragment.class.getName(),null);
    }

    @Override
    protected String getToolbarTitle() {
        return getString(R.string.title_guide_msg);
    }

    public static void launch(Context context){
        context.startActivity(new Intent(context,MsgGuideActivity.class));
    }

}
