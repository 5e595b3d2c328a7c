/*
 * Shows an author's profile page. The author id and an origin flag come from the Intent. onResume
 * fetches the author card until one has loaded, and bindAuthor then fills the header, photo
 * indicator, tabs and article pager. The follow view goes through attentionUser, which checks
 * login, self-follow and unfollow confirmation before requestAttention sends the toggle and
 * updates the cached fan count in authorData. Collapsing the app bar fades the toolbar and swaps
 * the back icon, and the loading layout's retry reloads the card.
 */
package com.dordefen.gentlyread.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dordefen.commonui.activity.BaseActivity;
import com.makeramen.roundedimageview.RoundedImageView;
import com.dordefen.commonui.widget.BaseAbsoluteLayout;
import com.dordefen.commonui.widget.CommonTabLayout;
import com.dordefen.commonui.widget.MsgView;
import com.dordefen.commonui.widget.listener.CustomTabEntity;
import com.dordefen.commonui.widget.listener.OnTabSelectListener;
import com.dordefen.configs.UserCfg;
import com.dordefen.configs.model.AuthorReturnData;
import com.dordefen.gentlyread.R;
import com.dordefen.gentlyread.dialogs.UnConcernDialog;
import com.dordefen.gentlyread.fragments.AuthorArticleFragment;
import com.dordefen.gentlyread.share.ShareAgent;
import com.dordefen.gentlyread.widget.DefaultInfiniteIndicator;
import com.dordefen.networks.BaseApi;
import com.dordefen.networks.glide.GlideUtil;
import com.dordefen.networks.rest.GsonRequestFactory;
import com.dordefen.networks.rest.GsonVolleyRequestObject;
import com.dordefen.utils.DataTypeUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AuthorDetailActivity extends BaseActivity{

    @BindView(R.id.app_bar_layout)
    AppBarLayout appBarLayout;

    @BindView(R.id.id_toolbar_layout)
    View rlLayout;

    @BindView(R.id.id_concern_article)
    TextView tvConcern;//关注

    @BindView(R.id.id_author_name)
    TextView tvName;//名字

    @BindView(R.id.id_author_description)
    TextView tvDescription;//简介

    @BindView(R.id.id_author_fans)
    TextView tvFans;//粉丝

    @BindView(R.id.id_concern_num)
    TextView tvConcerns;

    @BindView(R.id.id_author_detail_avatar)
    RoundedImageView ivAvatar;

    @BindView(R.id.indicator_default_circle)
    DefaultInfiniteIndicator mDefaultIndicator;

    @BindView(R.id.id_navigation_back)
    ImageView ivNavigation;

    @BindView(R.id.id_article_tab_layout)
    CommonTabLayout mTabLayout;

    @BindView(R.id.id_article_view_pager)
    ViewPager mViewPager;

    @BindView(R.id.id_base_absolute_layout)
    BaseAbsoluteLayout mLoadingLayout;

    private ShareAgent shareAgent;

    /**
     * Last author card bound, null until the first successful load. onResume keeps retrying while
     * it is null, and attentionUser does nothing until it is set.
     */
    private AuthorReturnData authorData;
    /**
     * Intent key for the origin flag. It defaults to 0 when absent and is sent to the author-card
     * request as from_attention.
     */
    private static final String extraFromPager = "extra_from_pager";
    /**
     * tabTitles is static and holds the value of whichever instance set it last.
     */
    private String authorId;
    private static String[] tabTitles;
    private int fromPager = 0;

    /**
     * Tab entries given to mTabLayout; bindAuthor appends one entry per title in
     * R.array.title_author_detail.
     */
    private List<CustomTabEntity> tabEntities = new ArrayList<>();

    private MyPagerAdapter pagerAdapter;

    /**
     * Set while a follow request is pending so further taps are ignored. It is cleared on both
     * success and error.
     */
    private boolean attentionInProgress;

    /**
     * Record which back icon is currently shown, so the offset listener calls setImageResource
     * only when the half-collapsed threshold is crossed and not on every offset event.
     */
    private boolean navIconPressed, navIconNormal;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_author_detail);
        ButterKnife.bind(this);
        initListeners();

        Intent intent = getIntent();
        if (intent != null) {
            authorId = intent.getStringExtra("extra_author_id");
            fromPager = intent.getIntExtra(extraFromPager, 0);
        }

        shareAgent = ShareAgent.getInstance(this);
    }

    private void initListeners() {
        // 根据折叠程度调整标题栏透明度和返回图标
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                // The offset i runs from 0 when fully expanded to -totalScrollRange when fully
                // collapsed, so alpha runs from 0 to 1. For example, offset -150 with range 300
                // gives 0.5.
                int totalScrollRang = appBarLayout.getTotalScrollRange();
                float alphe = (float) Math.abs(i)/totalScrollRang;
                rlLayout.setAlpha(alphe);

                // Above 0.5 the pressed icon is shown, and at or below 0.5 the normal one, so
                // exactly 0.5 picks the normal icon. Each branch returns early when its icon is
                // already set.
                if (alphe <= 1 && alphe > 0.5) {
                    if (navIconPressed) return;
                    navIconPressed = true;
                    navIconNormal = false;
                    ivNavigation.setImageResource(R.drawable.icon_back_press);
                }else if (alphe >= 0 && alphe <= 0.5) {
                    if (navIconNormal) return;
                    navIconNormal = true;
                    navIconPressed = false;
                    ivNavigation.setImageResource(R.drawable.icon_back_normal);
                }
            }
        });

        // Retry puts the layout back into its loading state and requests the author card again.
        mLoadingLayout.setErrorRetryListener(() -> {
            mLoadingLayout.showLoading();
            loadAuthor(true);
        });
    }

    @Override
    protected void onDestroy() {
        // The share agent is released before super.onDestroy, mirroring its creation in onCreate.
        if (shareAgent != null) {
            shareAgent.release2(this);
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loads only while no author has been bound. After a successful load, returning to the
        // page does not refetch; after a failed load, each resume tries again.
        if (authorData == null){
            loadAuthor(true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed on to the share agent, whatever the request code.
        shareAgent.onActivityResult2(this, requestCode, resultCode, data);
    }

    @OnClick(R.id.id_navigation_back)
    public void setBackNavigation(){
        onBackPressed();
    }

    @OnClick(R.id.id_concern_article)
    public void attentionUser(){
        if (authorData == null || authorData.getAuthor() == null) return;

        if (TextUtils.isEmpty(UserCfg.getInstance().getToken())) {
            LoginActivity.startLogin(this);
            return ;
        }
        if (UserCfg.getInstance().getToken().equals(authorId)) {
            showToast("自己就不用关注自己了吧");
            return ;
        }

        if (authorData.getAuthor().getIs_attention_user() == 1) {
            UnConcernDialog dialog = new UnConcernDialog(this);
            dialog.setConfirmListener(new UnConcernDialog.OnClickConfirmListener() {
                @Override
                public void onConfirm(int id) {
                    requestAttention();
                }
            });
            dialog.show();
            return ;
        }
        requestAttention();
    }

    /**
     * Follow and unfollow both use this one signed request, with user_by_id set to authorId. The
     * Integer returned is the new status, and 1 means followed; handleAttentionResult uses it to
     * adjust the fan count and the follow view's selected state.
     */
    private void requestAttention() {
        if (attentionInProgress) return;

        attentionInProgress = true;

        String url = BaseApi.getUserAttentionUserUrl();
        Map<String, String> params = BaseApi.buildSignedParams(this, "user_by_id", authorId);
        GsonRequestFactory.createRequest(this, url, Integer.class).
                request(new GsonVolleyRequestObject.GsonRequestCallback() {
                    @Override
                    public void onRequestOk(Object resultObj) {
                        Integer attentionStatus = (Integer)resultObj;
                        handleAttentionResult(attentionStatus);
                    }

                    public void handleAttentionResult(Integer attentionStatus) {
                        attentionInProgress = false;

                        // The fan count moves one step in the direction of the new status and is
                        // clamped at 0. For example, newFans 5 with status 1 gives 6, and newFans
                        // 0 with status 0 gives -1, which is stored as 0.
                        int fansTotal;
                        if (attentionStatus == 1){
                            fansTotal = authorData.getAuthor().getNewFans() + 1;
                        }else {
                            fansTotal = authorData.getAuthor().getNewFans() - 1;
                        }
                        fansTotal = fansTotal < 0 ? 0 : fansTotal;

                        // The cached author is updated as well, so the next tap on the follow view
                        // sees the new is_attention_user value.
                        authorData.getAuthor().setNewFans(fansTotal);
                        authorData.getAuthor().setIs_attention_user(attentionStatus);
                        tvFans.setText(getString(R.string.author_noh5_fans_total, String.valueOf(fansTotal)));
                        tvConcern.setSelected(attentionStatus == 1);
                    }
                    @Override
                    public void onRequestErr(int errorCode, String errorMsg) {
                        // Clearing the guard on error lets the user tap again after the failure
                        // toast.
                        attentionInProgress = false;

                        showToast(errorMsg);
                    }
                }, this, null, params);
    }

    /**
     * Requests the author card for authorId, sending fromPager as from_attention. A null body
     * shows the generic error state, a request error shows the server's message, and a card is
     * passed on to bindAuthor.
     */
    private void loadAuthor(boolean forceRefresh) {
        String url = BaseApi.getAuthorCardUrl();
        Map<String, String> params = BaseApi.buildSignedParams(this,
                "author_id", authorId, "from_attention", Integer.valueOf(fromPager));
        GsonRequestFactory.createRequest(this, url, AuthorReturnData.class).
                request(new GsonVolleyRequestObject.GsonRequestCallback() {
                    @Override
                    public void onRequestOk(Object resultObj) {
                        handleAuthorResult((AuthorReturnData)resultObj);
                    }

                    public void handleAuthorResult(AuthorReturnData authorData) {
                        dismissProgressDialog();
                        if (authorData == null) {
                            mLoadingLayout.showError();
                            return ;
                        }

                        bindAuthor(authorData);
                    }
                    @Override
                    public void onRequestErr(int errorCode, String errorMsg) {
                        mLoadingLayout.showErrorWithText(errorMsg);
                    }
                }, this, null, params);
    }

    private void bindAuthor(AuthorReturnData data) {
        // A card without an author counts as an error. Otherwise the loading layout is hidden and
        // the card cached before the header is filled, and the tab and pager setup below runs on
        // each successful bind.
        if (data == null || data.getAuthor() == null){
            mLoadingLayout.showError();
            return;
        }

        mLoadingLayout.showContent();
        mLoadingLayout.setVisibility(View.GONE);
        this.authorData = data;

        tvName.setText(data.getAuthor().getUser_name());

        // An empty introduction falls back to a fixed placeholder sentence.
        if (TextUtils.isEmpty(data.getAuthor().getIntroduce())) {
            tvDescription.setText("此人很懒，什么也没留下");
        }else{
            tvDescription.setText(data.getAuthor().getIntroduce());
        }
        tvFans.setText(getString(R.string.author_noh5_fans_total, String.valueOf(data.getAuthor().getNewFans())));
        tvConcerns.setText(getString(R.string.author_noh5_concern_total, String.valueOf(data.getAuthor().getAttentions())));
        tvConcern.setSelected(data.getAuthor().getIs_attention_user() == 1);

        if (!isFinishing()) {
            GlideUtil.getInstance().loadAvatar(this, ivAvatar,
                    data.getAuthor().getPortraitUrl(), R.drawable.bg_image_default);
        }

        // The photo indicator gets data only when the list is non-empty; with no photos it is left
        // as laid out.
        if (!DataTypeUtils.isListEmpty(data.getPhotos())) {
            mDefaultIndicator.setData(data.getPhotos());
        }

        // Titles are stored in the static tabTitles, which MyPagerAdapter reads for its count and
        // page titles. Each tab uses the launcher icon for both selected and unselected states.
        tabTitles = getResources().getStringArray(R.array.title_author_detail);
        for (int i=0;i<tabTitles.length;i++){
            tabEntities.add(new TabEntity(tabTitles[i], R.mipmap.ic_launcher, R.mipmap.ic_launcher));
        }
        // Tabs and pages stay in step: selecting a tab moves the pager, and the page listener
        // below moves the tab.
        mTabLayout.setTabData(tabEntities);
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                mViewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });

        pagerAdapter = new MyPagerAdapter(fragmentManager);
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int position) {
            }

            @Override
            public void onPageSelected(int position) {
                mTabLayout.setCurrentTab(position);
                if (position != 0) {
                    Fragment fragment = pagerAdapter.getItem(position);
                    if (fragment instanceof AuthorArticleFragment) {
                        ((AuthorArticleFragment) fragment).initViews();
                    }
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
        });

        // Index 1, the second page, is selected on load. It is also the tab that gets the
        // article-count badge below.
        mViewPager.setCurrentItem(1);

        // The badge appears on tab 1 only when the article count is positive. Its colours are
        // applied only if the tab layout returns a MsgView for that tab.
        if (data.getArticleNum() > 0) {
            mTabLayout.showMsg(1, data.getArticleNum());
            mTabLayout.setMsgMargin(3, 10.0F, 0.0F);
            MsgView msgView = mTabLayout.getMsgView(1);
            if (msgView != null) {
                msgView.setTextColor(getResources().getColor(R.color.color_3a1b0b));
                msgView.setBackgroundColor(getResources().getColor(R.color.color_ffcc00));
            }
        }
    }

    /**
     * Page position p maps to AuthorArticleFragment.newInstance(authorId, p + 1), so the first
     * page passes 1. The count follows tabTitles and stays 0 until bindAuthor has read the array.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {
        MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return AuthorArticleFragment.newInstance(authorId, position+1);
        }

        @Override
        public int getCount() {
            return tabTitles == null || tabTitles.length == 0 ? 0 : tabTitles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }
    }

    /**
     * Opens the page without the origin flag, so fromPager stays 0.
     */
    public static void start(Context context, String authorId){
        Intent intent = new Intent(context, AuthorDetailActivity.class);
        intent.putExtra("extra_author_id", authorId);
        context.startActivity(intent);
    }

    /**
     * Same as start but also carries fromPager, which loadAuthor forwards as from_attention.
     */
    public static void startFromPager(Context context, String authorId, int fromPager){
        Intent intent = new Intent(context, AuthorDetailActivity.class);
        intent.putExtra("extra_author_id", authorId);
        intent.putExtra(extraFromPager, fromPager);
        context.startActivity(intent);
    }

    /**
     * Holds a tab's title and its unselected and selected icon ids, as CommonTabLayout reads them
     * through CustomTabEntity.
     */
    private static class TabEntity implements CustomTabEntity {

        String title;
        int iconResId;
        int selectedIconResId;

        TabEntity(String str, int iconResId, int seletedIconResId){
            title = str;
            this.iconResId = iconResId;
            selectedIconResId = seletedIconResId;
        }

        @Override
        public String getTabTitle() {
            return title;
        }

        @Override
        public int getTabUnselectedIcon() {
            return iconResId;
        }

        @Override
        public int getTabSelectedIcon() {
            return selectedIconResId;
        }
    }
}
