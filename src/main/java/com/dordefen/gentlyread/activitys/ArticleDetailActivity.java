/*
 * Shows one series' detail screen. onCreate reads the series id and an optional name from the
 * intent. onResume fetches series info until an article is held, and showArticle fills the header
 * and builds a two-page pager. The fields article, author, articleCount and imageBaseUrl are set
 * by the request callback and read by the click handlers, the share listener and the pager
 * adapter. EventBus events for login, chapter progress and follow state change that state on the
 * main thread. Registration starts in onCreate and ends in onDestroy, which also cancels Volley
 * requests tagged with this activity.
 */
package com.dordefen.gentlyread.activitys;

import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dordefen.commonui.activity.BaseActivity;
import com.makeramen.roundedimageview.RoundedImageView;
import com.dordefen.commonui.widget.BaseAbsoluteLayout;
import com.dordefen.configs.UserCfg;
import com.dordefen.configs.model.SeriesArticle;
import com.dordefen.configs.model.SeriesInfoReturnData;
import com.dordefen.configs.model.User;
import com.dordefen.gentlyread.R;
import com.dordefen.gentlyread.dialogs.SharePopWin;
import com.dordefen.gentlyread.dialogs.UnConcernDialog;
import com.dordefen.gentlyread.event.ChapterIdEvent;
import com.dordefen.gentlyread.event.ConcernStateEvent;
import com.dordefen.gentlyread.event.LoginSuccessEvent;
import com.dordefen.gentlyread.fragments.ChapterFragment;
import com.dordefen.gentlyread.fragments.ComicDetailFragment;
import com.dordefen.gentlyread.share.ShareAgent;
import com.dordefen.module.greendao.Comic;
import com.dordefen.module.greendao.DatabaseManImp;
import com.dordefen.module.greendao.IDatabaseManToCache;
import com.dordefen.networks.BaseApi;
import com.dordefen.networks.glide.GlideUtil;
import com.dordefen.networks.rest.GsonRequestFactory;
import com.dordefen.networks.rest.GsonVolleyRequestObject;
import com.dordefen.networks.rest.VolleySingleQueue;
import com.dordefen.utils.DataTypeUtils;
import com.dordefen.utils.StringUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ArticleDetailActivity extends BaseActivity
{
    @BindView(R.id.app_bar_layout)
    AppBarLayout appBarLayout;
    @BindView(R.id.id_series_cover)
    ImageView ivCover;
    @BindView(R.id.id_article_info_layout)
    LinearLayout mInfoLayout;
    @BindView(R.id.id_article_name)
    TextView tvName;
    @BindView(R.id.id_article_type)
    TextView tvType;
    @BindView(R.id.id_reader_history)
    TextView tvHistory;
    @BindView(R.id.id_toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.id_absolute_layout)
    BaseAbsoluteLayout mLoadingLayout;
    @BindView(R.id.id_article_popular)
    TextView mPopView;
    @BindView(R.id.id_author_avatar)
    RoundedImageView tvAvatar;
    @BindView(R.id.id_article_view_pager)
    ViewPager mViewPager;
    @BindView(R.id.id_article_tab_layout)
    TabLayout mTablayout;
    @BindView(R.id.id_toolbar_layout)
    View rlLayout;
    @BindView(R.id.id_read_state)
    TextView tvState;
    @BindView(R.id.id_concern_article)
    TextView tvConcernArtilce;
    /**
     * Key for the optional name extra. The id key is the literal "extra_series_id", shared by
     * onCreate and both start methods.
     */
    private static final String EXTRA_SERIES_NAME = "extra_series_name";

    private long seriesId;
    private String seriesName;
    private SeriesArticle article;
    private int articleCount;
    private User author;
    private String imageBaseUrl;
    private ChapterFragment chapterFragment;
    private ComicDetailFragment comicDetailFragment;
    private MyPagerAdapter pagerAdapter;
    private String[] chapterTitles;

    /**
     * -1 means no reading position is known. The read-state button opens the reader only when this
     * is not -1; otherwise it calls chapterFragment.initViews.
     */
    private long lastReadId = -1;

    private ShareAgent shareAgent;
    private IDatabaseManToCache databaseManager;

    @Override
    protected void onCreate(@Nullable Bundle inState)
    {
        super.onCreate(inState);
        setContentView(R.layout.activity_article_detail);
        // Registered before any request is made so events can reach this activity; the matching
        // unregister is in onDestroy.
        EventBus.getDefault().register(this);
        // Binding must come before setupViews, which uses appBarLayout, mInfoLayout and
        // mLoadingLayout.
        ButterKnife.bind(this);
        shareAgent = ShareAgent.getInstance(this);

        Intent intent = getIntent();
        if (intent != null)
        {
            seriesId = intent.getLongExtra("extra_series_id", -1L);
            // When the id was not put as a long, it is read again as a string and parsed. For
            // example "42" becomes 42L. Text that is not a number, or lies outside the int range,
            // throws, and seriesId stays -1.
            if (seriesId == -1)
            {
                // The id may also be passed as a string
                String idString = getIntent().getStringExtra("extra_series_id");
                if (!TextUtils.isEmpty(idString))
                {
                    try
                    {
                        int iddd = Integer.valueOf(idString);
                        seriesId = (long) iddd;
                    } catch (Exception e)
                    {

                    }
                }
            }
            seriesName = intent.getStringExtra(EXTRA_SERIES_NAME);
        }

        setupViews();
    }

    private void setupViews()
    {
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener()
        {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset)
            {
                int totalScrollRange = appBarLayout.getTotalScrollRange();
                // per runs from 0 when fully expanded to 1 when collapsed. For example, with a
                // range of 300 and an offset of -150, per is 0.5. The info block and popularity
                // text fade out while the toolbar title and layout fade in.
                float per = Math.abs(verticalOffset) / (float) totalScrollRange;
                float gonePer = 1 - per;
                mInfoLayout.setAlpha(gonePer);
                mPopView.setAlpha(gonePer);
                toolbarTitle.setAlpha(per);
                rlLayout.setAlpha(per);
            }
        });

        databaseManager = DatabaseManImp.getInstance();

        // Retry shows the loader and loads again as a first load (isRefresh false), so showArticle
        // rebuilds the whole layout rather than only rebinding the detail fragment.
        mLoadingLayout.setErrorRetryListener(() ->
        {
            mLoadingLayout.showLoading();
            loadArticle(false);
        });
    }

    @Override
    @SuppressLint("SetTextI18n")
    protected void onResume()
    {
        super.onResume();
        // Fetches only while no article is held. A successful load is not repeated on later
        // resumes, but a failed one is tried again on each resume.
        if (null == article) loadArticle(false);

        // A local record for the series wins: lastReadId and the history text come from its stored
        // chapter. Without one, the server's value is used, but only once an article has arrived.
        // On the first resume the request is still pending, so this branch leaves lastReadId
        // unchanged.
        if (databaseManager.loadIsComic(this.seriesId))
        {
            Comic comic = databaseManager.loadComicById(this.seriesId);
            if (comic == null)
            {
                return;
            }
            lastReadId = comic.getChapterId();
            tvState.setText("继续阅读");
            tvHistory.setText(comic.getChapterNumber() + " - " + comic.getChapterName());

        } else
        {
            if (article != null)
            {
                lastReadId = article.getLastReadId();
            }

        }
    }

    @Override
    protected void onDestroy()
    {
        // Cancels requests tagged with this activity so their callbacks do not reach views after
        // destroy.
        VolleySingleQueue.getInstance().getRequestQueue().cancelAll(this);

        if (shareAgent != null)
            shareAgent.release2(this);

        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes results on so the share agent can finish share flows that come back through an
        // activity result.
        if (shareAgent != null)
            shareAgent.onActivityResult2(this, requestCode, resultCode, data);
    }

    @SuppressLint("WrongConstant")
    @OnClick({R.id.id_navigation_back, R.id.id_navigation_share,
            R.id.id_reader_history, R.id.id_concern_article,
            R.id.id_read_state, R.id.id_work_download})
    void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.id_navigation_back:
                finish();
                break;
            case R.id.id_navigation_share:
                if (article == null)
                    return;
                SharePopWin sharePopWin = new SharePopWin(this, shareClickListener);
                sharePopWin.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
                sharePopWin.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

                // Shows the share popup centred over the app bar's window. Its clicks go to
                // shareClickListener.
                sharePopWin.showAtLocation(appBarLayout, Gravity.CENTER, 0, 0);
                break;
            case R.id.id_reader_history:
                // Opens the reader at the server's last-read chapter, only when that id is
                // positive.
                if (article != null && article.getLastReadId() > 0)
                {
                    ReaderActivity.start(this, article.getLastReadId());
                }
                break;
            case R.id.id_concern_article:
                if (article == null)
                    return;
                String accessToken = UserCfg.getInstance().getToken();
                // Without a token the login screen opens instead. A later LoginSuccessEvent
                // reloads the data.
                if (TextUtils.isEmpty(accessToken))
                {
                    LoginActivity.startLogin(ArticleDetailActivity.this);
                    return;
                }
                if (article.getIsAttention() == 1)
                { // 从关注到取消关注 需要告诉用户
                    UnConcernDialog dialog = new UnConcernDialog(this);
                    dialog.setConfirmListener(new UnConcernDialog.OnClickConfirmListener()
                    {
                        @Override
                        public void onConfirm(int value)
                        {
                            // The server call toggles the follow state, and its returned state
                            // drives the UI through handleConcernResult.
                            requestConcern();
                        }
                    });
                    dialog.show();
                } else
                {
                    requestConcern();
                }
                break;
            case R.id.id_read_state:

                if (lastReadId != -1L)
                {
                    ReaderActivity.start(this, lastReadId);
                } else
                {
                    if (chapterFragment != null)
                        chapterFragment.initViews();
                }
                break;
            case R.id.id_work_download:
                if (article != null)
                {
                    SelectDownloadActivity.startWithPic(this, article.getId(), article.getName(), article.getCover());
                }
                break;
        }
    }

    /**
     * isRefresh true is used after login: success only rebinds the detail fragment, and errors are
     * not shown. false is a first load that builds the whole screen. The name is sent as "param"
     * and is null when the activity was opened through start.
     */
    private void loadArticle(final boolean isRefresh)
    {
        final String url = BaseApi.getSeriesInfoByIdUrl();
        Map<String, String> paramsMap = BaseApi.buildSignedParams(this,
                "series_id", seriesId,
                "param", seriesName);

        GsonVolleyRequestObject<SeriesInfoReturnData> requestObject = GsonRequestFactory
                .createRequest(this, url, SeriesInfoReturnData.class);

        GsonVolleyRequestObject.GsonRequestCallback<SeriesInfoReturnData> callback = new
                GsonVolleyRequestObject.GsonRequestCallback<SeriesInfoReturnData>()
                {
            @Override
            public void onRequestOk(SeriesInfoReturnData returnData)
            {
                        handleSeriesInfo(returnData);
                    }

                private void handleSeriesInfo(SeriesInfoReturnData returnData)
                {
                // If any of the three parts is missing, the fixed error text is shown and no field
                // is changed.
                if (returnData == null || returnData.getSeriesArticle() == null
                        || returnData.getAuthor() == null)
                {
                            mLoadingLayout.showErrorWithText("文章不存在或已经下架");
                    return;
                }
                article = returnData.getSeriesArticle();
                articleCount = returnData.getArticleCount();
                // Only the first response's base URL is kept. The share listener later puts it in
                // front of the cover path.
                if (TextUtils.isEmpty(imageBaseUrl))
                {
                    imageBaseUrl = returnData.getUrl();
                }
                author = returnData.getAuthor();
                showArticle(isRefresh);
            }

            @Override
            public void onRequestErr(int error, String errorContent)
            {
                // Errors during a refresh are silent, so content already on screen stays.
                if (!isRefresh)
                {
                            mLoadingLayout.showErrorWithText(errorContent);
                }
            }
        };
        requestObject.request(callback, this, null, paramsMap);
    }

    /**
     * Both guards keep a late callback from binding views: a missing author or article ends here,
     * and so does an activity that is finishing.
     */
    private void showArticle(boolean isRefresh)
    {
        if (author == null || article == null)
        {
            return;
        }
        if (isFinishing())
            return;

        // A refresh updates only the detail fragment, and only if it is attached. Header views and
        // the pager are left as they are.
        if (isRefresh)
        {
            if (comicDetailFragment != null && comicDetailFragment.isAdded())
            {
                comicDetailFragment.bindDetails(author, article);
            }
            return;
        }

        tvName.setText(article.getName());
        toolbarTitle.setText(article.getName());

        if (article.getSubject() != null)
        {
            String type = "";
            // Tags are joined with a trailing space each: ["a","b"] gives "a b ".
            for (String tag : article.getSubject())
            {
                type += tag + " ";
            }
            tvType.setText(type);
        }

        updateReadState();

        mPopView.setText(getString(R.string.chapter_read_total,
                StringUtil.formatNumber(article.getPviews())));

        GlideUtil.getInstance().loadImage(this, ivCover, article.getCover(), R.drawable.bg_image_750x450);

        tvConcernArtilce.setSelected(article.getIsAttention() == 1);

        // The titles must be set before the adapter is attached, because getCount reads their
        // length.
        chapterTitles = getResources().getStringArray(R.array.title_comic_detail);

        pagerAdapter = new MyPagerAdapter(fragmentManager);
        mViewPager.setAdapter(pagerAdapter);
        // Starts on page 1, the chapter list, since getItem returns a ChapterFragment for every
        // position other than 0.
        mViewPager.setCurrentItem(1);
        mTablayout.setupWithViewPager(mViewPager);
        // Hides the loading overlay completely once content is ready.
        mLoadingLayout.showContent();
        mLoadingLayout.setVisibility(View.GONE);
    }

    @SuppressLint("SetTextI18n")
    private void updateReadState()
    {
        // With a local record, the screen shows the continue-reading label and its chapter number
        // and name. A missing cover in the record is filled in from the article, and the record is
        // saved again. Otherwise the read-now label and the server's last-read name are shown.
        if (databaseManager.loadIsComic(this.article.getId()))
        {
            Comic comic = databaseManager.loadComicById(this.seriesId);
            if (comic == null)
            {
                return;
            }
            if (TextUtils.isEmpty(comic.getSeriesPic()))
            {
                comic.setSeriesPic(article.getCover());
            }
            tvState.setText("继续阅读");
            tvHistory.setText(comic.getChapterNumber() + " - " + comic.getChapterName());
            databaseManager.updateComic(comic);
        } else
        {
            tvState.setText("立即阅读");
            tvHistory.setText(article.getLastReadName());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSuccessEvent(LoginSuccessEvent event)
    {
        if (event.getSuccess())
        {
            // Reloads as a refresh 200 ms after a successful login so the follow state reflects
            // the new user. The Handler uses the main looper because this subscriber runs on the
            // main thread.
            new Handler().postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    loadArticle(true);
                }
            }, 200);

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChapterIdEvent(ChapterIdEvent event)
    {
        // Keeps the article's in-memory last-read chapter in step with a chapter being read
        // elsewhere, and only when both the article and the chapter name are non-empty.
        if (!DataTypeUtils.isEmpty(article) && !DataTypeUtils.isEmpty(event.getChapterName()))
        {
            article.setLastReadId(event.getChapterId());
            article.setLastReadName(event.getChapterName());

            tvState.setText("继续阅读");
            tvHistory.setText(article.getLastReadName());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConcernStateEvent(ConcernStateEvent event)
    {
        if (event == null)
            return;

        int state = event.getState();
        article.setIsAttention(state);
        // A state of 1 adds one follower and any other state removes one. For example, 10
        // followers become 11 when following and 9 when unfollowing.
        int count = (state == 1 ? 1 : -1);
        article.setAttentions(article.getAttentions() + count);
        tvConcernArtilce.setSelected(state == 1);

        // The detail fragment is rebound only if attached, so it shows the new count.
        if (comicDetailFragment != null && comicDetailFragment.isAdded())
        {
            comicDetailFragment.bindDetails(author, article);
        }
    }

    private void reportReading()
    {
        String accessToken = UserCfg.getInstance().getToken();
        if (TextUtils.isEmpty(accessToken))
            return;

        final String url = BaseApi.getShareCallBackUrl();

        Map<String, String> paramsMap = BaseApi.buildSignedParams(this, "article_id", seriesId);

        GsonVolleyRequestObject<Object> requestObject = GsonRequestFactory.createRequest(this, url, Object.class);

        GsonVolleyRequestObject.GsonRequestCallback<Object> callback = new GsonVolleyRequestObject.GsonRequestCallback<Object>()
        {
            @Override
            public void onRequestOk(Object o)
            {
            }

            @Override
            public void onRequestErr(int error, String errorContent)
            {

            }
        };
        requestObject.request(callback, this, null, paramsMap);
    }

    /**
     * Blocks overlapping follow requests. Both callbacks clear it, so a new tap works again after
     * either result.
     */
    private boolean concernRequesting;

    private void requestConcern()
    {
        if (concernRequesting)
            return;
        concernRequesting = true;

        final String url = BaseApi.getUserAttentionArticleUrl();
        Map<String, String> paramsMap = BaseApi.buildSignedParams(this, "article_id", seriesId);

        GsonVolleyRequestObject<Integer> requestObject = GsonRequestFactory.createRequest(this, url, Integer.class);

        GsonVolleyRequestObject.GsonRequestCallback<Integer> callback = new
                GsonVolleyRequestObject.GsonRequestCallback<Integer>()
                {
                    @Override
                    public void onRequestOk(Integer integer)
                    {
                        handleConcernResult(integer);
                    }

                    private void handleConcernResult(Integer integer)
                    {

                        concernRequesting = false;
                        ConcernStateEvent event = new ConcernStateEvent(integer);
                        // Calls the handler directly instead of posting on the bus, so only this
                        // activity applies the server's state.
                        onConcernStateEvent(event);
                    }

                    @Override
                    public void onRequestErr(int error, String errorContent)
                    {
                        concernRequesting = false;
                        showToast(errorContent);
                    }
                };
        requestObject.request(callback, this, null, paramsMap);
    }


    public static void start(Context context, long seriesId)
    {
        Intent intent = new Intent(context, ArticleDetailActivity.class);
        intent.putExtra("extra_series_id", seriesId);
        // CLEAR_TOP removes any activities above an existing instance of this screen in the task.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    public static void startWithName(Context context, long seriesId, String seriesName)
    {
        Intent intent = new Intent(context, ArticleDetailActivity.class);
        intent.putExtra("extra_series_id", seriesId);
        intent.putExtra(EXTRA_SERIES_NAME, seriesName);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * Each social target button maps to a SHARE_MEDIA constant. The copy-link button only copies
     * and leaves mShareMedia null, so no share runs.
     */
    private View.OnClickListener shareClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            if (article == null)
                return;

            // The series id fills the placeholder in the web URL template; the result is used both
            // for copying and for sharing.
            String webUrl = String.format(BaseApi.getSeriesWebUrl(), String.valueOf(article.getId()));

            SHARE_MEDIA mShareMedia = null;
            switch (v.getId())
            {
                case R.id.id_link:
                    ClipboardManager clipboard = (ClipboardManager)
                            getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboard.setText(webUrl);
                    showToast("复制成功，可以发给朋友们了。");
                    break;
                case R.id.id_wx:
                    mShareMedia = SHARE_MEDIA.WEIXIN;
                    break;
                case R.id.id_wx_circle:
                    mShareMedia = SHARE_MEDIA.WEIXIN_CIRCLE;
                    break;
                case R.id.id_qq:
                    mShareMedia = SHARE_MEDIA.QQ;
                    break;
                case R.id.id_qq_zone:
                    mShareMedia = SHARE_MEDIA.QZONE;
                    break;
                case R.id.id_sina:
                    mShareMedia = SHARE_MEDIA.SINA;
                    break;
            }

            if (mShareMedia != null)
            {
                String postUrl = null;
                // The thumbnail URL is the stored base URL plus the cover path. It stays null when
                // the article has no cover.
                if (!TextUtils.isEmpty(article.getCover()))
                {
                    postUrl = imageBaseUrl + article.getCover();
                }
                // SINA gets an image and a formatted text holding the name and link. Every other
                // target gets a web page with a thumbnail and a fixed subtitle.
                if (mShareMedia == SHARE_MEDIA.SINA)
                {
                    String sinaTitle = getString(R.string.share_article_url_sina,
                            String.valueOf(article.getName()),
                            webUrl);
                    shareAgent.shareImageUrl(ArticleDetailActivity.this,
                            mShareMedia, postUrl, sinaTitle);
                } else
                {
                    shareAgent.shareWebPageUrlThumb(ArticleDetailActivity.this,
                            mShareMedia, article.getName(),
                            "三分钟看完一个好故事", postUrl, webUrl);
                }
            }
        }
    };

    /**
     * Position 0 makes the detail fragment and every other position makes the chapter fragment.
     * The fragments are kept in fields so events and refreshes can rebind them.
     * FragmentPagerAdapter calls getItem only when the manager has no fragment for a position, so
     * the fields hold the instances created at that time.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter
    {
        MyPagerAdapter(FragmentManager fragmentManager)
        {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int position)
        {
            if (position == 0)
            {
                comicDetailFragment = ComicDetailFragment.newInstance(author, article);
                return comicDetailFragment;
            } else
            {
                chapterFragment = ChapterFragment.newInstance(seriesId, articleCount);
                return chapterFragment;
            }
        }

        @Override
        public int getCount()
        {
            // The page count follows the titles array: null or empty gives no pages.
            if (chapterTitles == null || chapterTitles.length == 0)
                return 0;

            return chapterTitles.length;
        }

        @Override
        public CharSequence getPageTitle(int position)
        {
            return chapterTitles[position];
        }
    }
}
