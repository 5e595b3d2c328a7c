/*
 * Shows the about page. BaseToolbarActivity supplies the toolbar, and this page's own layout is
 * added into its container below it.
 */
package com.dordefen.gentlyread.activitys;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dordefen.commonui.activity.BaseToolbarActivity;
import com.dordefen.configs.AppCfg;
import com.dordefen.gentlyread.R;

/**
 * 关于我们: the app's version under the toolbar.
 */
public class AboutUsActivity extends BaseToolbarActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // attachToRoot is true, so the layout goes straight into id_container and findViewById can
        // find its views on the next line.
        LayoutInflater.from(this).inflate(R.layout.activity_about_us, (ViewGroup) findViewById(R.id.id_container), true);
        TextView tvVersion = (TextView) findViewById(R.id.id_about_version);
        // The version name comes from AppCfg for this app and is shown after the word 版本.
        tvVersion.setText("版本 " + AppCfg.getVersionName(this));
    }

    @Override
    protected String getToolbarTitle() {
        return "关于我们";
    }
}
