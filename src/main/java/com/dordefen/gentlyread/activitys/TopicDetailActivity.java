/*
 * Shows one topic: a collapsing header with the cover, name, work count, foldable description and
 * follow button, and below it a tab pager of topic fragments. onCreate binds views, wires
 * listeners and reads the topic id from the Intent. onResume fetches the detail while none is
 * held, and a successful response stores it in topicDetail and runs bindTopicData, which fills the
 * header and builds the pager. The follow, contribute and share actions do nothing until
 * topicDetail is set. topicDetail is shared state: toggleAttention changes its follow flag and
 * count in place so the header stays in step without a reload.
 */
package com.dordefen.gentlyread.activitys;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dordefen.commonui.activity.BaseActivity;
import com.dordefen.commonui.widget.BaseAbsoluteLayout;
import com.dordefen.configs.UserCfg;
import com.dordefen.configs.model.ActionTag;
import com.dordefen.configs.model.TopicDetail;
import com.dordefen.gentlyread.R;
import com.dordefen.gentlyread.dialogs.SharePopWin;
import com.dordefen.gentlyread.event.ConcernResponEvent;
import com.dordefen.gentlyread.fragments.TopicUnifyFragment;
import com.dordefen.gentlyread.share.ShareAgent;
import com.dordefen.gentlyread.widget.FolderTextView;
import com.dordefen.networks.BaseApi;
import com.dordefen.networks.glide.GlideUtil;
import com.dordefen.networks.rest.GsonRequestFactory;
import com.dordefen.networks.rest.GsonVolleyRequestObject;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class TopicDetailActivity extends BaseActivity {
    private static final String TAG = "TopicDetailActivity";

    @BindView(R.id.id_toolbar)
    Toolbar toolbar;
    @BindView(R.id.id_collapsing_toolbar_layout)
    CollapsingToolbarLayout mCollapseLayout;
    @BindView(R.id.app_bar_layout)
    AppBarLayout appBarLayout;
    @BindView(R.id.id_toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.id_title_layout)
    LinearLayout mFloatView;
    @BindView(R.id.id_base_absolute_layout)
    BaseAbsoluteLayout mLoadingLayout;
    @BindView(R.id.id_topic_cover)
    ImageView ivCover;
    @BindView(R.id.id_view_title)
    TextView tvName;
    @BindView(R.id.id_view_sub_title)
    TextView tvSubName;
    @BindView(R.id.id_topic_description)
    FolderTextView tvTopicDesc;
    @BindView(R.id.id_topic_desc_folder)
    TextView tvFolder;
    @BindView(R.id.id_attention_topic)
    TextView tvAttention;
    @BindView(R.id.id_topic_tab_layout)
    TabLayout mTablayout;
    @BindView(R.id.id_topic_view_pager)
    ViewPager mViewPager;
    @BindView(R.id.id_contribute_article)
    TextView tvContribute;

    /**
     * Tab titles from a string array; the pager adapter's page count and titles both come from
     * this array, so it must be set before the adapter is attached.
     */
    private String[] classifyTitles;
    private MyPagerAdapter pagerAdapter;

    /**
     * Null until the first successful load; onResume, the click handlers and the share listener
     * all check it.
     */
    private TopicDetail topicDetail;
    /**
     * -1 means no id was found in the Intent; it is still sent to the server in that case.
     */
    private long topicId = -1;

    private ShareAgent shareAgent;

    @Override
    protected void onCreate(@Nullable Bundle paramBundle) {
        super.onCreate(paramBundle);
        setContentView(R.layout.activity_topic_detail);
        ButterKnife.bind(this);

        initViews();
        shareAgent = ShareAgent.getInstance(this);

        // Reads the long extra first, then tries the string form.
        if (getIntent() != null) {
            topicId = getIntent().getLongExtra("extra_topic_id", -1);
            // The id may also arrive as a string extra
            if (topicId == -1) {
                String id = getIntent().getStringExtra("extra_topic_id");
                if (!TextUtils.isEmpty(id)) {
                    try {
                        // Parsed as an int, so text that isn't a valid int, including a number
                        // beyond int range, throws and leaves topicId at -1.
                        topicId = Integer.valueOf(id);
                    } catch (Exception e) {

                    }
                }
            }
        }
    }

    private void initViews() {
        setSupportActionBar(toolbar);
        mCollapseLayout.setTitleEnabled(false);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Maps scroll position to a 0..1 fade: with a range of 300 and an offset of -150,
                // alpha is 0.5, so the toolbar title and the floating header title are each half
                // visible; fully collapsed gives 1, title shown, header title hidden.
                int scrollRange = appBarLayout.getTotalScrollRange();
                float alpha = (float) Math.abs(verticalOffset) / (float) scrollRange;

                toolbarTitle.setAlpha(alpha);
                mFloatView.setAlpha(1 - alpha);

                // Fold the description once the header is fully collapsed
                if (tvTopicDesc.getTextHolder() && alpha == 1.0f) {
                    tvTopicDesc.setTextFolder(false);
                    tvFolder.setSelected(!tvFolder.isSelected());
                }
            }
        });

        // The retry button on the error state repeats the same detail request.
        mLoadingLayout.setErrorRetryListener(new BaseAbsoluteLayout.OnErrorRetryListener() {
            @Override
            public void onRetry() {
                loadTopicDetail();
            }
        });

        tvTopicDesc.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Runs on each layout pass; the fold toggle is shown once the text needs more
                // lines than the fold limit and is never hidden again here.
                int lines = tvTopicDesc.getLayout().getLineCount();
                if (lines > tvTopicDesc.getFoldLine()) {
                    tvFolder.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @OnClick({R.id.id_attention_topic, R.id.id_contribute_article, R.id.id_topic_desc_folder,
            R.id.id_navigation_back, R.id.id_navigation_share})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_contribute_article:
                // Contributing requires a logged-in user with a token; otherwise the login screen
                // opens instead.
                if (UserCfg.getInstance().getUser() == null || TextUtils.isEmpty(UserCfg.getInstance().getToken())) {
                    LoginActivity.startLogin(this);
                } else {
                    if (topicDetail == null) {
                        return;
                    }
                    ContArtActivity.start(this, topicDetail.getId());
                }
                break;

            case R.id.id_topic_desc_folder:
                // The toggle's selected state mirrors the fold flag: when unselected it folds the
                // text and becomes selected, and the next tap reverses both.
                tvTopicDesc.setTextFolder(!tvFolder.isSelected());
                tvFolder.setSelected(!tvFolder.isSelected());
                break;

            case R.id.id_attention_topic:
                if (topicDetail == null) {
                    return;
                }
                toggleAttention();
                break;

            case R.id.id_navigation_back:
                onBackPressed();
                break;

            case R.id.id_navigation_share:
                // The popup is created fresh on each tap and reports button clicks to
                // shareClickListener.
                SharePopWin sharePopWin = new SharePopWin(this, shareClickListener);
                sharePopWin.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
                sharePopWin.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                sharePopWin.showAtLocation(mViewPager, Gravity.CENTER, 0, 0);
                break;

            default:
                break;
        }
    }

    private View.OnClickListener shareClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (topicDetail == null) {
                return;
            }

            // The web link is built by formatting the topic id into the URL template from BaseApi.
            String contentUrl = String.format(BaseApi.getChoiceTopicWebUrl(), String.valueOf(topicDetail.getId()));

            SHARE_MEDIA media = null;

            switch (view.getId()) {
                case R.id.id_link:
                    // Copying the link sets no media, so the sharing block below is skipped.
                    ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboardManager.setText(contentUrl);
                    showToast("复制成功，可以发给朋友们了。");
                    break;

                case R.id.id_wx:
                    media = SHARE_MEDIA.WEIXIN;
                    break;

                case R.id.id_wx_circle:
                    media = SHARE_MEDIA.WEIXIN_CIRCLE;
                    break;

                case R.id.id_qq:
                    media = SHARE_MEDIA.QQ;
                    break;

                case R.id.id_qq_zone:
                    media = SHARE_MEDIA.QZONE;
                    break;

                case R.id.id_sina:
                    media = SHARE_MEDIA.SINA;
                    break;

                default:
                    break;
            }

            // An unknown button id also leaves media null and shares nothing.
            if (media != null) {
                String logo = null;
                // The share thumbnail is used only when both the URL prefix and the cover path
                // are non-empty.
                if (!TextUtils.isEmpty(topicDetail.getUrl()) && !TextUtils.isEmpty(topicDetail.getTopicCover())) {
                    logo = topicDetail.getUrl() + topicDetail.getTopicCover();
                }

                // Weibo gets a single text with the topic name and link and the default thumbnail;
                // the other targets get a title, a fixed summary, the cover thumbnail (may be
                // null) and the link.
                if (media == SHARE_MEDIA.SINA) {
                    String content = getString(R.string.share_article_url_sina, String.valueOf(topicDetail.getTopicName()), contentUrl);
                    shareAgent.shareWebPageDefaultThumb(TopicDetailActivity.this, media, logo, content);
                } else {
                    shareAgent.shareWebPageUrlThumb(TopicDetailActivity.this, media, topicDetail.getTopicName(),
                            "三分钟看完一个好故事", logo, contentUrl);
                }
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Fetches only while no detail is held, so coming back to the screen after a failed load
        // tries again, while a loaded topic is not refetched.
        if (topicDetail == null) {
            loadTopicDetail();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (shareAgent != null) {
            // Forwards results so the share agent can complete share callbacks that return through
            // this activity.
            shareAgent.onActivityResult2(this, requestCode, resultCode, data);
        }
    }

    /**
     * Sends the signed topic id to the detail endpoint; on error the loading layout shows the
     * server message with its retry button.
     */
    private void loadTopicDetail() {
        final String url = BaseApi.getTopicDetailUrl();
        Map<String, String> params = BaseApi.buildSignedParams(this, "topicid", topicId);

        GsonRequestFactory.createRequest(this, url, TopicDetail.class).request(new GsonVolleyRequestObject.GsonRequestCallback() {
            @Override
            public void onRequestOk(Object successObj) {
                onDetailLoaded((TopicDetail) successObj);
            }

            @Override
            public void onRequestErr(int errCode, String errMsg) {
                mLoadingLayout.showErrorWithText(errMsg);
            }

            public void onDetailLoaded(TopicDetail detail) {
                mLoadingLayout.showContent();
                // Hides the loading overlay entirely once content is available.
                mLoadingLayout.setVisibility(View.GONE);

                topicDetail = detail;
                bindTopicData();
            }
        }, this, null, params);
    }

    /**
     * Sends a follow request for the topic and updates the header from the reply; the caller has
     * already checked topicDetail is non-null.
     */
    private void toggleAttention() {
        if (UserCfg.getInstance().getUser() == null || TextUtils.isEmpty(UserCfg.getInstance().getToken())) {
            LoginActivity.startLogin(this);
            return;
        }

        final String url = BaseApi.getAttentionTopicUrl();
        // Here the parameter key is "topic_id", unlike "topicid" in the detail request.
        Map<String, String> params = BaseApi.buildSignedParams(this, "topic_id", topicId);

        GsonRequestFactory.createRequest(this, url, ActionTag.class).request(new GsonVolleyRequestObject.GsonRequestCallback() {
            @Override
            public void onRequestOk(Object successObj) {
                onActionResult((ActionTag) successObj);
            }

            @Override
            public void onRequestErr(int errCode, String errMsg) {
                showToast(errMsg);
            }

            // A null reply is reported as a failure toast and posts no event.
            public void onActionResult(ActionTag tag) {
                if (tag == null) {
                    showToast("关注操作失败");
                    return;
                }

                // sign 2 means unfollowed, sign 1 means followed
                int attentionState = -1;
                if (tag.getSign() == 2) {
                    attentionState = 0;
                } else if (tag.getSign() == 1) {
                    attentionState = 1;
                }

                // Any sign other than 1 or 2 leaves the header unchanged, but the event below is
                // still posted.
                if (attentionState != -1) {
                    topicDetail.setIsAttention(attentionState);
                    if (topicDetail.getIsAttention() == 1) {
                        tvAttention.setSelected(true);

                        // Count is adjusted locally: a reply of sign 1 with 41 followers shows 42.
                        topicDetail.setAttentionNum(topicDetail.getAttentionNum() + 1);
                        if (topicDetail.getAttentionNum() > 0) {
                            tvAttention.setText(getString(R.string.topic_attention_total, String.valueOf(topicDetail.getAttentionNum())));
                        }

                    } else {
                        tvAttention.setSelected(false);

                        // With 1 follower, sign 2 drops the count to 0 and the button falls back
                        // to the plain label.
                        topicDetail.setAttentionNum(topicDetail.getAttentionNum() - 1);
                        if (topicDetail.getAttentionNum() > 0) {
                            tvAttention.setText(getString(R.string.topic_un_attention_total, String.valueOf(topicDetail.getAttentionNum())));
                        } else {
                            tvAttention.setText("关注");
                        }
                    }
                }

                // Lets other screens know a follow state changed.
                EventBus.getDefault().post(new ConcernResponEvent());
            }
        }, this, null, params);

    }

    private void bindTopicData() {
        // The response can arrive after the user has left, so nothing is bound onto a finishing
        // activity.
        if (isFinishing()) {
            return;
        }

        if (topicDetail == null) {
            return;
        }

        String name = getString(R.string.topic_detail_name, topicDetail.getTopicName());
        toolbarTitle.setText(name);
        tvName.setText(name);

        tvSubName.setText(getString(R.string.topic_detail_opus_total, String.valueOf(topicDetail.getTotalOpus())));
        tvTopicDesc.setText(topicDetail.getTopicDesc());

        // The cover URL is the base URL and cover path joined; if either is empty the layout's
        // cover stays.
        if (!TextUtils.isEmpty(topicDetail.getUrl()) && !TextUtils.isEmpty(topicDetail.getTopicCover())) {
            String url = topicDetail.getUrl() + topicDetail.getTopicCover();
            GlideUtil.getInstance().loadImage(this, ivCover, url, R.drawable.bg_image_default);
        }

        // Same label rules as after a follow toggle, except a followed topic with a count of 0
        // keeps its current label.
        if (topicDetail.getIsAttention() == 1) {
            tvAttention.setSelected(true);

            if (topicDetail.getAttentionNum() > 0) {
                tvAttention.setText(getString(R.string.topic_attention_total, String.valueOf(topicDetail.getAttentionNum())));
            }

        } else {
            tvAttention.setSelected(false);

            if (topicDetail.getAttentionNum() > 0) {
                tvAttention.setText(getString(R.string.topic_un_attention_total, String.valueOf(topicDetail.getAttentionNum())));
            } else {
                tvAttention.setText(getString(R.string.main_title_concern));
            }
        }

        classifyTitles = getResources().getStringArray(R.array.topic_classify_title_1);

        // Hidden only when there is neither a user nor a token; shown only for a user whose author
        // flag is 1; any other case leaves the layout's visibility as it is.
        if (UserCfg.getInstance().getUser() == null && TextUtils.isEmpty(UserCfg.getInstance().getToken())) {
            tvContribute.setVisibility(View.GONE);

        } else {
            if (UserCfg.getInstance().getUser() != null && UserCfg.getInstance().getUser().getIsAuthor() == 1) {
                tvContribute.setVisibility(View.VISIBLE);
            }
        }

        // A new adapter is built on each bind, after classifyTitles is set so the page count is
        // known.
        pagerAdapter = new MyPagerAdapter(fragmentManager);
        mViewPager.setAdapter(pagerAdapter);

        // Tab labels come from the adapter's page titles.
        mTablayout.setupWithViewPager(mViewPager);
    }

    /**
     * Puts the id as a long extra, which onCreate reads first.
     */
    public static void start(Context context, long topicId) {
        Intent intent = new Intent(context, TopicDetailActivity.class);
        intent.putExtra("extra_topic_id", topicId);
        context.startActivity(intent);
    }

    /**
     * One page per classify title, each a TopicUnifyFragment for this topic.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {

        MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Positions 0 to 3 map to types 1 to 4, so position 2 gives type 3; any later position
            // keeps type 0.
            int type = 0;
            switch (position) {
                case 0:
                    type = 1;
                    break;
                case 1:
                    type = 2;
                    break;
                case 2:
                    type = 3;
                    break;
                case 3:
                    type = 4;
                    break;
            }

            return TopicUnifyFragment.newInstance(topicId, type);
        }

        @Override
        public int getCount() {
            // Zero pages while no titles are loaded.
            if (classifyTitles == null || classifyTitles.length == 0) {
                return 0;
            }

            return classifyTitles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Position is assumed to be below getCount, which the pager guarantees.
            return classifyTitles[position];
        }
    }
}
