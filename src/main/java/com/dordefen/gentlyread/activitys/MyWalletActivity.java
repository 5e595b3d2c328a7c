/*
 * Wallet screen with a toolbar, two tabbed pages and an options menu. onCreate fills the
 * activity's fragment list, and the inner adapter reads from that same list by position. The
 * TabLayout takes its tab titles from the adapter's getPageTitle. The single handled menu item
 * opens an explanation page in WebActivity.
 */
package com.dordefen.gentlyread.activitys;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.dordefen.commonui.activity.BaseToolbarActivity;
import com.dordefen.gentlyread.R;
import com.dordefen.gentlyread.fragments.OwnExtractFragment;
import com.dordefen.gentlyread.fragments.OwnGetBenefitFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的钱包
 */
public class MyWalletActivity extends BaseToolbarActivity {
    /**
     * Shared with SimpleFragmentPagerAdapter, which indexes it directly; its order must match the
     * titles array there.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private ViewPager viewPager;
    private SimpleFragmentPagerAdapter pagerAdapter;
    private TabLayout tabLayout;

    public void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.id_toolbar);
        toolbar.setNavigationIcon(getNavigationIcon());
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar is non-null here because a toolbar was just installed with
        // setSupportActionBar.
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_wallet);
        initToolbar();
        // Clearing first keeps the list at exactly the two pages: index 0 holds
        // OwnGetBenefitFragment and index 1 holds OwnExtractFragment.
        fragments.clear();
        fragments.add(OwnGetBenefitFragment.newInstance(null));
        fragments.add(OwnExtractFragment.newInstance(null));

        pagerAdapter = new SimpleFragmentPagerAdapter(getSupportFragmentManager(), this);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(pagerAdapter);
        tabLayout = (TabLayout) findViewById(R.id.sliding_tabs);
        // Must follow setAdapter; setupWithViewPager builds one tab per page from getPageTitle and
        // keeps the tab selection and the pager in sync.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);

    }

    /**
     * Adapter for the viewpager，用以显示两个不同的fragment
     */
    public class SimpleFragmentPagerAdapter extends FragmentPagerAdapter {
        private Context context;
        /**
         * Fixed at 2, so it must stay equal to the sizes of fragments and titles; getItem and
         * getPageTitle index both without bounds checks.
         */
        final int pageCount = 2;
        private String[] titles = new String[]{"获得收益", "提取收益"};

        public SimpleFragmentPagerAdapter(FragmentManager fm, Context context) {
            super(fm);
            this.context = context;
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when the fragment for a position is not already
            // in the manager, so each list entry is added at most once.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return pageCount;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.wallet_menu, menu);
        // Returning true makes the inflated menu show.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;
        switch (item.getItemId()) {
            case R.id.declare:
                WebActivity.startWithTitleAndUrl(this, "说明", "http://www.app.example/ownpurse/explain");
                result = true;
                break;
            default:
                // Any other item, including ones this screen does not define, is left to the
                // superclass.
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }
}
