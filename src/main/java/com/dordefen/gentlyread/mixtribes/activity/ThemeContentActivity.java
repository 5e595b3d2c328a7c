/*
 * Toolbar screen that shows ThemeContentFragment for one theme. startWithThemeId puts the theme id
 * under extra_theme_id, and onCreate forwards all intent extras as the fragment's arguments. Back
 * presses are offered to NiceVideoPlayerManager before normal back handling.
 */
package com.dordefen.gentlyread.mixtribes.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.dordefen.commonui.activity.BaseToolbarActivity;
import com.dordefen.gentlyread.R;
import com.dordefen.gentlyread.mixtribes.fragment.ThemeContentFragment;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;

public class ThemeContentActivity extends BaseToolbarActivity {


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle b = getIntent().getExtras();
        addFragment(ThemeContentFragment.class.getName(), b);
    }

    @Override
    protected String getToolbarTitle() {
        return getResources().getString(R.string.title_discovery_themedetails);
    }

    public static void startWithThemeId(Context context, int theme_id) {
        Intent intent = new Intent(context, ThemeContentActivity.class);

        Bundle bundle = new Bundle();
        bundle.putInt("extra_theme_id", theme_id);

        intent.putExtras(bundle);
        context.startActivity(intent);
    }


    @Override
    public void onBackPressed() {
        // A true result means the player consumed the press, so the activity is not closed.
        if (NiceVideoPlayerManager.instance().onBackPressed())
            return;
        super.onBackPressed();
    }
}
