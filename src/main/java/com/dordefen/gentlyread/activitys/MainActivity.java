/*
 * Main screen shell that binds a toolbar and a CommonTabLayout through ButterKnife, and declares a
 * FragmentPagerAdapter and a CustomTabEntity implementation. onCreate inflates the layout, binds
 * the views, then calls setupViews. onResume calls refreshOnResume each time the screen returns to
 * the foreground. The adapter reads pages from the shared fragments list and titles from the
 * titles array, so both must be filled in the same index order before it is used.
 */
package com.dordefen.gentlyread.activitys;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dordefen.commonui.activity.BaseActivity;
import com.dordefen.commonui.widget.CommonTabLayout;
import com.dordefen.commonui.widget.listener.CustomTabEntity;
import com.dordefen.gentlyread.R;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity {

    private static final String TAG = "MainActivity";

    @BindView(R.id.id_toolbar)
    Toolbar mToolbar;
    @BindView(R.id.id_common_tablayout)
    CommonTabLayout tabLayout;

    /**
     * Page list backing FragmentAdapter. Adapter position i returns fragments.get(i), and getCount
     * follows the list's size.
     */
    private List<Fragment> fragments = new ArrayList<>();

    /**
     * Page titles indexed like fragments. getPageTitle reads titles[position], so the array needs
     * at least as many entries as fragments and must be assigned before use.
     */
    private String[] titles;

    FragmentAdapter fragmentAdapter;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Binding must come after setContentView so that the bound views exist when setupViews
        // runs.
        ButterKnife.bind(this);
        setupViews();
    }


    @Override
    protected void onResume() {
        super.onResume();
        refreshOnResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * Back presses are consumed without calling super, so the system back key does not finish this
     * activity.
     */
    @Override
    public void onBackPressed() {
    }


    @OnClick({R.id.id_more_app_search, R.id.id_more_user_info})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_more_app_search:
                break;
            case R.id.id_more_user_info:
                break;
        }
    }

    private void setupViews() {
    }


    private class FragmentAdapter extends FragmentPagerAdapter {

        public FragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }


    private static class TabEntity implements CustomTabEntity {
        String title;
        int selectedIcon;
        int unselectedIcon;

        TabEntity(String title, int selectedIcon, int unselectedIcon) {
            this.title = title;
            this.selectedIcon = selectedIcon;
            this.unselectedIcon = unselectedIcon;
        }

        @Override
        public String getTabTitle() {
            return this.title;
        }

        @Override
        public int getTabSelectedIcon() {
            return this.selectedIcon;
        }

        @Override
        public int getTabUnselectedIcon() {
            return this.unselectedIcon;
        }
    }


    private void refreshOnResume() {
    }
}
