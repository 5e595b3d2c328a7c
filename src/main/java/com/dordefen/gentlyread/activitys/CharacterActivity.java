/*
 * Shows character relation categories in a swipeable pager under a sliding tab strip, one page per
 * title in R.array.title_character_relation. setupViewPager builds the adapter and links tabs and
 * pages in both directions. It then jumps to the page index that start passed as an Intent extra.
 * Clicking the id_home_search view finishes the activity.
 */
package com.dordefen.gentlyread.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dordefen.commonui.activity.BaseActivity;
import com.dordefen.commonui.widget.SlidingTabLayout;
import com.dordefen.commonui.widget.listener.OnTabSelectListener;
import com.dordefen.gentlyread.R;
import com.dordefen.gentlyread.fragments.CharacterClassifyFragment;
import com.dordefen.utils.DataTypeUtils;

/**
 * 人物关系Activity
 */

public class CharacterActivity extends BaseActivity{

    /**
     * Read from resources in setupViewPager; the adapter's count, titles and pages all depend on
     * it.
     */
    private String[] tabTitles;

    @BindView(R.id.id_home_tab_layout)
    SlidingTabLayout mTabLayout;

    @BindView(R.id.id_view_pager)
    ViewPager mViewPager;

    private static final String extraViewpagerIndex = "extra_viewpager_index";

    private FragmentAdapter fragmentAdapter;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acitity_character_relation);
        ButterKnife.bind(this);
        setupViewPager();
    }

    private void setupViewPager(){
        tabTitles = getResources().getStringArray(R.array.title_character_relation);

        // With no titles the pager gets no adapter and the tab strip is never linked, so the
        // screen shows no pages.
        if (DataTypeUtils.isArrayEmpty(tabTitles)){
            return;
        }

        fragmentAdapter = new FragmentAdapter(fragmentManager);
        mViewPager.setAdapter(fragmentAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int position) {

            }

            @Override
            public void onPageSelected(int position) {
                mTabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
        });

        // The tab strip takes the titles directly. The two listeners keep the selected tab and the
        // current page in step whichever one the user moves.
        mTabLayout.setViewPager(mViewPager, tabTitles);
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                mViewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        // The starting page comes from the extra and is 0 when absent. It is applied after the
        // adapter is set, because a ViewPager without an adapter has no page to select.
        int viewPagerIndex = getIntent().getIntExtra(extraViewpagerIndex, 0);
        mViewPager.setCurrentItem(viewPagerIndex);
    }

    @OnClick(R.id.id_home_search)
    public void onClick() {
        this.finish();
    }

    public static void start(Context context, int viewpagerIndex){
        Intent intent = new Intent(context, CharacterActivity.class);
        intent.putExtra(extraViewpagerIndex, viewpagerIndex);
        context.startActivity(intent);
    }

    /**
     * Builds one CharacterClassifyFragment per title, with the category id derived from the page
     * position.
     */
    private class FragmentAdapter extends FragmentPagerAdapter{
        FragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return tabTitles == null || tabTitles.length == 0 ? 0 : tabTitles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            // Returns null when no titles are loaded.
            if (tabTitles == null || tabTitles.length == 0){
                return null;
            }
            if (position < 0 && position > tabTitles.length){
                return null;
            }
            // Page 0 maps to id 3 and every other page keeps its own index, so pages 0, 1 and 2
            // give ids 3, 1 and 2.
            int id = position;
            if (id == 0){
                id = 3;
            }
            return CharacterClassifyFragment.newInstance(id);
        }
    }

}
