/*
 * Runs a scrolling chapter reader. It shows a chapter's images, then a social row, comment rows
 * and a divider in one RecyclerView, and it can add the next or previous chapter at either end.
 * Each chapter is fetched from the server; if that fails, a downloaded copy is read from the local
 * database. A scroll observer posts messages to the handler field, which preloads neighbouring
 * chapters, switches the current chapter and shows or hides the bars. Chapters that must be paid
 * for first appear as a single pay row and are kept in pendingPayChapters until a purchase
 * re-renders them. EventBus events drive commenting, praise, following, rewards, sharing and
 * buying, and reading progress is saved to the database on pause.
 */
package com.dordefen.gentlyread.activitys;

import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.dordefen.commonui.activity.BaseActivity;
import com.makeramen.roundedimageview.RoundedImageView;
import com.dordefen.commonui.view.togglebutton.ToggleButton;
import com.dordefen.commonui.widget.BaseAbsoluteLayout;
import com.dordefen.configs.AppCfg;
import com.dordefen.configs.UserCfg;
import com.dordefen.configs.model.ActionTag;
import com.dordefen.configs.model.Cartoon;
import com.dordefen.configs.model.CartoonReturnData;
import com.dordefen.configs.model.Comment;
import com.dordefen.configs.model.Tip;
import com.dordefen.configs.model.User;
import com.dordefen.configs.model.Image;
import com.dordefen.configs.model.read.IReaderHolderType;
import com.dordefen.configs.model.read.ReaderLoadingItem;
import com.dordefen.configs.model.read.ReaderMixItem;
import com.dordefen.configs.sharedpref.SharePreHelper;
import com.dordefen.gentlyread.R;
import com.dordefen.gentlyread.adapters.ReaderAdapter;
import com.dordefen.gentlyread.dialogs.BuyerResultDialog;
import com.dordefen.gentlyread.dialogs.ChapterPopWin;
import com.dordefen.gentlyread.dialogs.ReaderConcernDialog;
import com.dordefen.gentlyread.dialogs.ReleasePopWin;
import com.dordefen.gentlyread.dialogs.RewardWindow;
import com.dordefen.gentlyread.dialogs.SharePopWin;
import com.dordefen.gentlyread.dialogs.UnConcernDialog;
import com.dordefen.gentlyread.event.ChapterIdEvent;
import com.dordefen.gentlyread.event.CoinEvent;
import com.dordefen.gentlyread.event.ConcernStateEvent;
import com.dordefen.gentlyread.event.FavoriteComicEvent;
import com.dordefen.gentlyread.event.LoginSuccessEvent;
import com.dordefen.gentlyread.event.PayNotifyEvent;
import com.dordefen.gentlyread.event.PaySuccess;
import com.dordefen.gentlyread.event.PraiseEvent;
import com.dordefen.gentlyread.event.PreloadFailEvent;
import com.dordefen.gentlyread.event.PushCommentEvent;
import com.dordefen.gentlyread.event.RewardEvent;
import com.dordefen.gentlyread.event.ShareEvent;
import com.dordefen.gentlyread.fragments.ReadAdFragment;
import com.dordefen.gentlyread.share.ShareAgent;
import com.dordefen.gentlyread.widget.ZoomRecyclerView;
import com.dordefen.gentlyread.widget.reader.ObserveShell;
import com.dordefen.gentlyread.widget.reader.ObserverListener;
import com.dordefen.gentlyread.widget.reader.ReadContainerView;
import com.dordefen.module.greendao.Comic;
import com.dordefen.module.greendao.DBChapters;
import com.dordefen.module.greendao.DBImage;
import com.dordefen.module.greendao.DatabaseManImp;
import com.dordefen.module.greendao.IDatabaseManToCache;
import com.dordefen.networks.BaseApi;
import com.dordefen.networks.glide.GlideUtil;
import com.dordefen.networks.rest.GsonRequestFactory;
import com.dordefen.networks.rest.GsonVolleyRequestObject;
import com.dordefen.networks.rest.VolleySingleQueue;
import com.dordefen.utils.AppUtil;
import com.dordefen.utils.DataTypeUtils;
import com.dordefen.utils.NetUtil;
import com.dordefen.utils.StatusBarUtil;
import com.dordefen.utils.TimeUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Every EventBus subscriber below runs on the main thread and only between registration in
 * onCreate and unregistration in onDestroy.
 */
public class ReaderActivity extends BaseActivity {

    private static final String TAG = "ReaderActivity";
    /**
     * handleIntent reads this key first as a long and then, if absent, as a numeric string, so
     * callers may put either type under it.
     */
    private static final String EXTRA_CHAPTER_ID = "extra_article_id";
    private static final String EXTRA_CHAPTER_PAY_HINT = "extra_chapter_pay_hint";
    private static final String EXTRA_DOWNLOAD_COMPLETE = "extra_download_complete";

    /**
     * The short delay schedules MSG_CHECK_PAY (hide the bars) after a first load. The long delay
     * schedules the follow prompt MSG_CHECK_CONCERN.
     */
    private static final int DELAY_SHORT_MS = 500;
    private static final int DELAY_LONG_MS = 5000;

    /**
     * These codes are distinct from the small codes 1 to 4 that the same handler takes from the
     * scroll observer, so the two kinds of message never collide.
     */
    private static final int MSG_CHECK_PAY = 10001;
    private static final int MSG_CHECK_CONCERN = 10002;
    @BindView(R.id.id_article_name)
    TextView tvArticleName;

    @BindView(R.id.id_reader_recycler)
    ZoomRecyclerView mListView;

    @BindView(R.id.id_recycler_root_layout)
    BaseAbsoluteLayout mLayout;

    @BindView(R.id.id_bottom_bar)
    LinearLayout mBottomBar;

    @BindView(R.id.id_author_detail_avatar)
    RoundedImageView ivAvatar;

    @BindView(R.id.id_author_name)
    TextView tvAuthorName;

    @BindView(R.id.id_display_comment)
    ToggleButton mCommentToggle;

    @BindView(R.id.id_night_style)
    ToggleButton mNightToggle;

    @BindView(R.id.id_coins_surplus)
    TextView tvSurplus;

    @BindView(R.id.id_coins_txt)
    TextView tvCoins;

    @BindView(R.id.id_comment_more_num)
    TextView tvCommentTotal;

    @BindView(R.id.id_chapter_status)
    ImageView ivFavorite;

    @BindView(R.id.id_reader_container)
    ReadContainerView mContainerView;

    @BindView(R.id.id_pay_coin_layout)
    LinearLayout mPayLayout;

    @BindView(R.id.id_submit_confirm)
    TextView tvConfirm;

    @BindView(R.id.id_series_all)
    TextView tvSeries;

    @BindView(R.id.id_auto_pay_state)
    CheckBox mPayState;

    /**
     * Obtained in onCreate, given every activity result in onActivityResult, and released in
     * onDestroy.
     */
    private ShareAgent shareAgent;


    @BindView(R.id.id_toolbar)
    Toolbar mTopToolbar;

    @BindView(R.id.id_reader_setting_layout)
    LinearLayout mSettingLayout;

    // 书籍作者
    private User author;

    /**
     * Holds mixed row objects (Image, Cartoon pay rows, Comment, ReaderMixItem, loading items),
     * and row positions in it are what events and messages refer to. It is set to null in
     * onDestroy, which is why many callers check it first.
     */
    private ReaderAdapter adapter;
    private RewardWindow rewardWindow;

    /**
     * Id of the chapter treated as current. handleIntent seeds it, showChapterInfo rewrites it
     * when the visible chapter changes, and a value of 0 or less means no load is attempted.
     */
    private long articleId;
    private boolean downloadComplete;

    /**
     * Set only by showChapterInfo; comment, share, reward and follow actions all act on this
     * chapter.
     */
    private Cartoon currentChapter;
    /**
     * Epoch seconds of the last read-record report, compared by refreshReadTimer against a
     * 60-second window.
     */
    private long lastReadTime;
    /**
     * 顶部、底部bar是否隐藏
     */
    private boolean barsHidden = false;
    /**
     * Guards the praise and follow requests so only one runs at a time. Each success, error or
     * early-exit path resets it to false.
     */
    private boolean actionInProgress = false;

    private IDatabaseManToCache database;
    /**
     * Set by handler message 4 and cleared on a chapter switch. saveReadProgress stores it as the
     * read image id.
     */
    private int readImagePosition;
    /**
     * A value of 1 adds the is_series_from parameter to chapter requests. Handler message 1 resets
     * it to 0, so only the first load uses it.
     */
    private int payHint;

    private UserCfg userCfg = UserCfg.getInstance();
    /**
     * Chapters already rendered or being fetched, keyed by chapter id. A null value is a
     * placeholder for a request in flight, so the scroll observer does not fetch the same chapter
     * twice.
     */
    private Map<Integer, Cartoon> loadedChapters = new HashMap<>();

    /**
     * Full responses of chapters currently shown as a pay row, keyed by chapter id, so a purchase
     * can render the chapter without fetching it again.
     */
    private Map<Integer, CartoonReturnData> pendingPayChapters = new HashMap<>();
    /**
     * Reward tiers from the last mode-100 load; onRewardEvent refuses to open the reward window
     * while this is empty.
     */
    private List<Tip> tips = new ArrayList<>();

    /**
     * An ArrayList because it is put into the overlay fragment's Bundle as a parcelable list; it
     * is refilled on each mode-100 load.
     */
    private ArrayList<Cartoon> recommends = new ArrayList<>();

    @Override
    protected void onStart() {
        super.onStart();
        lastReadTime = System.currentTimeMillis() / 1000;
    }

    @Override
    protected void onStop() {
        super.onStop();
        long nowTime = System.currentTimeMillis() / 1000;
        if (lastReadTime - nowTime < 60) {
            reportReadProgress();
            lastReadTime = nowTime;
        }
    }
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reader);
        ButterKnife.bind(this);
        shareAgent = ShareAgent.getInstance(this);
        initViews();
        handleIntent(getIntent());
        EventBus.getDefault().register(this);
        StatusBarUtil.setStatusBarStyle(this);
    }

    /**
     * Example: a long extra of 42 gives articleId 42. A missing long falls back to the string
     * extra, and a non-numeric string leaves -1, so nothing is loaded.
     */
    private void handleIntent(Intent intent) {
        if (intent == null) return;
        articleId = intent.getLongExtra(EXTRA_CHAPTER_ID, -1);
        if (articleId == -1) {
            String articleIdStr = intent.getStringExtra(EXTRA_CHAPTER_ID);
            if (!TextUtils.isEmpty(articleIdStr)) {
                try {
                    articleId = Long.valueOf(articleIdStr);
                } catch (Exception e) {
                    articleId = -1;
                }
            }
        }
        payHint = intent.getIntExtra(EXTRA_CHAPTER_PAY_HINT, 0);
        downloadComplete = intent.getBooleanExtra(EXTRA_DOWNLOAD_COMPLETE, false);
        // A chapter marked as downloaded skips the network and is read from the database as a
        // fresh chapter (mode 100), with error code 0 and an empty message.
        if (articleId > 0 && downloadComplete) {
            loadLocalChapter(articleId, 100, 0, "");
        } else if (articleId > 0) {
            loadChapter(articleId, 100);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        Glide.get(this).clearMemory();
        saveReadProgress(readImagePosition);
        super.onPause();
    }

    /**
     * Writes the current chapter and image to the local comic table: an existing record for the
     * series is updated, otherwise a new record is built and saved.
     */
    private void saveReadProgress(final int readImagePosition) {
        if (currentChapter == null) {
            return;
        }
        // Position 0 means no image was reported, so the first row's image id is used when that
        // row is an Image.
        int tImageId = readImagePosition;
        if (tImageId == 0 && adapter.getItem(0) instanceof Image) {
            tImageId = ((Image) adapter.getItem(0)).getId();
        }
        // An existing record only has its chapter, image, sort and time fields updated. If the
        // lookup returns null, nothing is saved.
        if (database.loadIsComic(currentChapter.getParentId())) {
            Comic comic = database.loadComicById(currentChapter.getParentId());
            if (comic == null) {
                return;
            }

            comic.setChapterId((long) currentChapter.getId());
            comic.setChapterName(currentChapter.getName());
            comic.setReadImageId((long) tImageId);
            comic.setChapterNumber(currentChapter.getSort());
            comic.setReadTime(TimeUtil.getCurrentTime());
            database.updateComic(comic);
        } else {
            Comic comic = new Comic();
            // A standalone chapter (parent id 0) is stored under its own id as a non-series entry;
            // otherwise it is stored under the parent series id.
            comic.setSeriesId((long) (currentChapter.getParentId() == 0 ?
                    currentChapter.getId() : currentChapter.getParentId()));
            comic.setSeriesName(currentChapter.getParentName());
            comic.setIsSeries(currentChapter.getParentId() == 0 ? false : true);
            comic.setChapterPic(currentChapter.getCover());
            comic.setChapterId((long) currentChapter.getId());
            comic.setChapterName(currentChapter.getName());
            comic.setSeriesCount(currentChapter.getArticleCount());
            comic.setChapterNumber(currentChapter.getSort());
            comic.setReadImageId((long) tImageId);
            comic.setReadTime(TimeUtil.getCurrentTime());
            database.saveComic(comic);
        }

    }

    @Override
    protected void onDestroy() {
        VolleySingleQueue.getInstance().getRequestQueue().cancelAll(this);
        EventBus.getDefault().unregister(this);
        if (adapter != null) {
            adapter = null;
        }
        if (shareAgent != null) {
            shareAgent.release2(this);
        }
        // Removes the recommendation overlay fragment, if one was added.
        removeOverlayFragment(R.id.id_reader_over_container);

        if (!loadedChapters.isEmpty()) {
            loadedChapters.clear();
            loadedChapters = null;
        }
        if (!pendingPayChapters.isEmpty()) {
            pendingPayChapters.clear();
            pendingPayChapters = null;
        }
        if (handler != null) {
            handler.removeMessages(MSG_CHECK_PAY);
            handler.removeMessages(MSG_CHECK_CONCERN);
        }
        super.onDestroy();
    }

    private void removeOverlayFragment(int resId) {
        // -1 is treated as "no container" and skips the fragment lookup.
        if (resId == -1) return;
        Fragment fragment = fragmentManager.findFragmentById(resId);
        if (fragment != null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.remove(fragment);
            // Runs in onDestroy, after onStop has saved the fragments' state.
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (null != shareAgent) {
            shareAgent.onActivityResult2(this, requestCode, resultCode, data);
        }
    }

    /**
     * Wires the list, toggles, retry, tap handling and overlay; it runs once from onCreate.
     */
    private void initViews() {
        setSupportActionBar(mTopToolbar);
        database = DatabaseManImp.getInstance();
        adapter = new ReaderAdapter(this);
        mListView.setLayoutManager(new LinearLayoutManager(this));
        mListView.setAdapter(adapter);

        // The night toggle starts from the stored preference, and each change is sent as a local
        // broadcast carrying the new on/off value.
        if (SharePreHelper.getInstance().isNightStatus()) {
            mNightToggle.setToggleOn();
        }
        mNightToggle.setOnToggleChanged(on -> {
            Intent intent = new Intent("windows_light_receiver");
            intent.putExtra("extra_switch_value", on);
            LocalBroadcastManager.getInstance(AppCfg.getAppContext()).sendBroadcast(intent);
        });

        // The comment preference is applied to the adapter at start, and each toggle change
        // updates the adapter and saves the preference together.
        boolean comment = SharePreHelper.getInstance().isReaderComment();
        if (adapter != null) {
            adapter.setCommentsEnabled(comment);
        }
        if (comment) {
            mCommentToggle.setToggleOn();
        }
        mCommentToggle.setOnToggleChanged(on -> {
            if (adapter != null) {
                adapter.setCommentsEnabled(on);
                SharePreHelper.getInstance().setReaderComment(on);
            }
        });

        // The error view's retry reloads the current chapter as a fresh load.
        mLayout.setErrorRetryListener(() -> {
            if (articleId > 0) {
                mLayout.showLoading();
                loadChapter(articleId, 100);
            }
        });
        int screenHeight = AppUtil.getScreenHeight((Context) this);
        // The scroll listener is given the handler and the screen height, and posts messages 1 to
        // 4 that the handler below acts on.
        mListView.addOnScrollListener(new ObserverListener(handler, screenHeight));
        // Tap actions: 10000 scrolls up half a screen, 10002 scrolls down half a screen, anything
        // else toggles the bars. Example: on a 1920 px screen each scroll moves 960 px.
        mListView.setSingleWardListener(action -> {
            switch (action) {
                case 10000:
                    mListView.smoothScrollBy(0, -(screenHeight / 2));
                    break;
                case 10002:
                    mListView.smoothScrollBy(0, screenHeight / 2);
                    break;
                default:
                    if (barsHidden) {
                        showBars();
                    } else {
                        hideBars();
                    }
                    break;
            }

            // Every tap counts as reading activity for the read-record timer.
            refreshReadTimer();
        });


        // The container starts on page 0. Its listener hides the bars and adds the recommendation
        // fragment, but only when the overlay container is still empty, so repeated triggers add
        // it once.
        mContainerView.smoothScrollToPage(0);
        mContainerView.setViewListener(() -> {
            if (isFinishing()) {
                return;
            }
            hideBars();
            Fragment reader = fragmentManager.findFragmentById(R.id.id_reader_over_container);
            if (reader == null) {
                String name = ReadAdFragment.class.getCanonicalName();
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("data", recommends);
                if (currentChapter != null) {
                    bundle.putParcelable("is_show_game", currentChapter);
                }
                reader = Fragment.instantiate(this, name, bundle);
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.add(R.id.id_reader_over_container, reader);
                transaction.commit();
            }
        });
    }

    @SuppressLint("SetTextI18n")
    private void showChapterInfo(Cartoon res) {
        if (res == null) {
            return;
        }

        // The series link is made visible for chapters that have a parent, and nothing here hides
        // it again.
        if (res.getParentId() > 0) {
            tvSeries.setVisibility(View.VISIBLE);
        }
        String postfix = "";
        if (res.getSort() > 0) {
            postfix = res.getSort() + " - ";
        }
        tvArticleName.setText(postfix + res.getName());
        tvArticleName.setVisibility(View.VISIBLE);
        // The comment badge is hidden when the count is 0 and shows the number otherwise.
        if (res.getCommentNum() > 0) {
            tvCommentTotal.setVisibility(View.VISIBLE);
            tvCommentTotal.setText(String.valueOf(res.getCommentNum()));
        } else {
            tvCommentTotal.setVisibility(View.GONE);
        }
        // Changing articleId and currentChapter here makes every later action target this chapter.
        // The ChapterIdEvent tells other subscribers which chapter is now shown.
        articleId = res.getId();
        currentChapter = res;

        EventBus.getDefault().post(new ChapterIdEvent(res.getId(), res.getName()));
    }

    @OnClick({R.id.id_author_detail_avatar, R.id.id_author_name,
            R.id.id_chapter_comment, R.id.id_chapter_favorite,
            R.id.id_navigation_back, R.id.id_comment_write,
            R.id.id_reader_top_share, R.id.id_reading_setting,
            R.id.id_series_all})
    void onClick(View v) {
        // Avatar, author, comment and series buttons return early when their data is missing,
        // instead of opening screens with no id.
        switch (v.getId()) {
            case R.id.id_navigation_back:
                finish();
                break;
            case R.id.id_reading_setting:
                if (mSettingLayout.getVisibility() != View.VISIBLE) {
                    mSettingLayout.setVisibility(View.VISIBLE);
                } else {
                    mSettingLayout.setVisibility(View.GONE);
                }
                break;
            case R.id.id_reader_top_share:
                // A null event is passed because onShareEvent does not read its argument.
                onShareEvent(null);
                break;
            case R.id.id_author_detail_avatar:
            case R.id.id_author_name:
                if (author == null) {
                    return;
                }
                AuthorDetailActivity.start(this, author.getId());
                break;

            case R.id.id_chapter_comment:
                if (articleId > 0) {
                    CommentListActivity.start(this, articleId);
                }
                break;
            // This button opens rewards, not favourites; without a login token it goes to the
            // login screen first.
            case R.id.id_chapter_favorite:
                // 打赏功能
                if (TextUtils.isEmpty(UserCfg.getInstance().getToken())) {
                    LoginActivity.startLogin(this);
                    return;
                }
                onRewardEvent(null);
                break;
            case R.id.id_comment_write:
                if (TextUtils.isEmpty(UserCfg.getInstance().getToken())) {
                    LoginActivity.startLogin(this);
                    return;
                }
                // Type 1 is the only type onPushCommentEvent accepts. Target -1 matches no row, so
                // the comment is posted as a new top-level comment.
                onPushCommentEvent(new PushCommentEvent(1, -1));
                break;
            case R.id.id_series_all:
                // The popup lists the chapters of the current chapter's series.
                if (currentChapter == null || currentChapter.getParentId() < 0) {
                    return;
                }
                ChapterPopWin popWin = new ChapterPopWin(this, currentChapter.getParentId(),
                        currentChapter.getParentName());
                popWin.setOnClickListener(new ChapterPopWin.onClickListener() {
                    @Override
                    public void onSeriesClick() {
                        if (currentChapter.getParentId() > 0) {
                            ArticleDetailActivity.start(ReaderActivity.this, currentChapter.getParentId());
                        }
                    }

                    @Override
                    public void onChapterClick(int articleId) {
                        // Picking a chapter clears all rows and loads that chapter as a fresh
                        // mode-100 load, which also resets both chapter maps.
                        if (articleId <= 0) {
                            return;
                        }
                        if (adapter != null) {
                            adapter.clearItems();
                            loadChapter(articleId, 100);
                        }
                    }
                });
                popWin.setSelectedChapterId(currentChapter.getId());
                popWin.showPopupWindow();
                break;
        }

    }

    /**
     * The mode "what" decides where the result goes: 100 replaces all rows, 101 appends them at
     * the tail and 102 adds them at the head. Success goes to applyChapterData and failure falls
     * back to the local copy.
     */
    private void loadChapter(final long articleId, int what) {
        String url = BaseApi.getChapterDetailUrl();
        Map<String, String> params;
        // Only a pay hint of 1 sends the extra is_series_from parameter.
        if (payHint == 1) {
            params = BaseApi.buildSignedParams(this,
                    "article_id", articleId, "is_series_from", payHint);
        } else {
            params = BaseApi
                    .buildSignedParams(this, "article_id", articleId);
        }
        GsonRequestFactory.createRequest(this, url, CartoonReturnData.class)
                .request(new GsonVolleyRequestObject.GsonRequestCallback() {
                    @Override
                    public void onRequestOk(Object result) {
                        applyResult((CartoonReturnData) result);
                    }

                    @Override
                    public void onRequestErr(int code, String desc) {
                        // Any network or server error tries the downloaded copy with the same
                        // mode, and passes the error code and message along for display.
                        loadLocalChapter(articleId, what, code, desc);
                    }

                    public void applyResult(CartoonReturnData result) {
                        // Results that arrive after finish() are dropped.
                        if (isFinishing()) {
                            return;
                        }
                        // An empty result drops the in-flight placeholder, so a later scroll can
                        // request the chapter again.
                        if (result == null || result.getCartoon() == null) {
                            loadedChapters.remove((int) articleId);
                        }
                        applyChapterData(result, what);
                    }

                }, this, null, params);
    }

    /**
     * Copies only id, name, cover, neighbour ids and series fields from the database row; all
     * other Cartoon fields keep their defaults.
     */
    private Cartoon toCartoon(DBChapters dbChapters) {
        Cartoon cartoon = new Cartoon();
        cartoon.setId((int) dbChapters.getChapterId());
        cartoon.setName(dbChapters.getChapterName());
        cartoon.setCover(dbChapters.getChapterPic());
        cartoon.setNextChapterId(dbChapters.getNextId());
        cartoon.setPreChapterId(dbChapters.getPreId());
        cartoon.setParentId(dbChapters.getSeriesId().intValue());
        cartoon.setParentName(dbChapters.getSeriesName());
        return cartoon;
    }

    @NonNull
    private Image toImage(@NonNull DBImage dbImage) {
        Image image = new Image();
        image.setId(dbImage.getImageId().intValue());
        image.setChapterId(dbImage.getParentId().intValue());
        image.setWidth(dbImage.getWidth());
        image.setHeight(dbImage.getHeight());
        image.setHasDivide(dbImage.getHasDivide());
        image.setSource(dbImage.getImageUrl());
        image.setIsLocal(dbImage.getState());
        image.setmPrevId(dbImage.getPreId());
        image.setmNextId(dbImage.getNextId());
        image.setSortIndex(dbImage.getSortIndex());
        return image;
    }

    /**
     * Turns one chapter response into rows and places them by mode. It also updates the chapter
     * maps, may restore the saved image position, and handles auto-pay.
     */
    private void applyChapterData(CartoonReturnData result, int what) {
        // With nothing on screen, a failed load shows the full error view. Otherwise only the head
        // (102) or tail (101) loading indicator is removed.
        if (result == null || result.getCartoon() == null) {
            if (adapter == null || DataTypeUtils.isEmpty(adapter.getItems())) {
                mLayout.showError();
            } else if (what == 102) {
                adapter.setHeadLoadingVisible(false);
            } else if (what == 101) {
                adapter.setTailLoadingVisible(false);
            }
            return;
        }
        if (what == 102) {
            adapter.setHeadLoadingVisible(false);
        } else if (what == 101) {
            adapter.setTailLoadingVisible(false);
        }
        Cartoon res = result.getCartoon();
        // Mode 100 is a fresh chapter: it updates the header, author, tips and recommends, and
        // clears both maps before the chapter is registered again below.
        if (what == 100) {
            showChapterInfo(res);
            // The bars hide after 500 ms only for a chapter that has a previous chapter and a pay
            // status of 0.
            if ((res.getPreChapterId() != 0) && res.getPayStatus() == 0) {
                handler.sendEmptyMessageDelayed(MSG_CHECK_PAY, DELAY_SHORT_MS);
            }

            mLayout.showContent();
            mSettingLayout.setVisibility(View.GONE);
            author = result.getAuthor();

            // A series chapter hides the avatar and, if it is not yet followed, schedules the
            // follow prompt after 5 s. A standalone chapter shows the author's portrait.
            if (res.getParentId() > 0) {
                ivAvatar.setVisibility(View.GONE);
                if (res.getIsAttention() != 1) {
                    handler.sendEmptyMessageDelayed(MSG_CHECK_CONCERN, DELAY_LONG_MS);
                }
            } else {
                ivAvatar.setVisibility(View.VISIBLE);
                GlideUtil.getInstance().loadImage(this, ivAvatar, author.getPortraitUrl(),
                        R.drawable.avatar_not_login);
            }
            tips = result.getTips();
            recommends.clear();
            recommends.addAll(result.getRecommends());

            pendingPayChapters.clear();
            loadedChapters.clear();
        }
        // Replaces the in-flight null placeholder with the loaded chapter.
        loadedChapters.put(res.getId(), res);

        List<Object> dataSet = new ArrayList<>();
        // 需要支付的情况
        if (res.getPayStatus() == 1 || res.getPayStatus() == 2) {
            // The mode is stored on the chapter so that handlePaidChapter can re-render it in the
            // same place after purchase.
            res.setmDirect(what);
            // Fetches the coin balance so the pay row can show what the user has left.
            refreshCoins(res);
            dataSet.add(res);
            pendingPayChapters.put(res.getId(), result);
        } else {
            // A chapter that now comes back as readable is no longer pending payment.
            if (pendingPayChapters.containsKey(res.getId())) {
                pendingPayChapters.remove(res.getId());
            }
            // Paging type 2 splits images into sub-images, and those are flattened into rows.
            // Images without sub-images add nothing.
            if (res.getIsPaging() == 2) {
                for (Image image : result.getImages()) {
                    List<Image> subs = image.getSubclass();
                    if (DataTypeUtils.isEmpty(subs)) {
                        continue;
                    }
                    for (int i = 0; i < subs.size(); i++) {
                        Image subImage = image.getSubclass().get(i);
                        if (subImage == null) {
                            continue;
                        }
                        subImage.setmPrevId(res.getPreChapterId());
                        subImage.setmNextId(res.getNextChapterId());
                        subImage.setChapterId(res.getId());
                        // Only the last piece of each split image is marked as a divide. Example:
                        // with 3 pieces, index 2 gets hasDivide 1.
                        if (i == subs.size() - 1) {
                            subImage.setHasDivide(1);
                        }
                        dataSet.add(subImage);
                    }
                }
            } else {
                for (Image image : result.getImages()) {
                    image.setmPrevId(res.getPreChapterId());
                    image.setmNextId(res.getNextChapterId());
                    image.setChapterId(res.getId());
                    dataSet.add(image);
                }
            }
            // Row order after the images is: social row, comment title, comments or an empty
            // placeholder, an optional "more" row, then a divider. handlePaidChapter counts rows
            // in this order.
            ReaderMixItem next = new ReaderMixItem(IReaderHolderType.TAG_CARTOON_SOCIAL);
            next.setCartoon(res);
            dataSet.add(next);
            ReaderMixItem comment = new ReaderMixItem(IReaderHolderType.TAG_COMMENT_TITLE);
            comment.setCartoon(res);
            comment.setTitle(getString(R.string.title_top_comment_hint));
            dataSet.add(comment);

            if (DataTypeUtils.isEmpty(result.getComments())) {
                ReaderMixItem noneComment = new ReaderMixItem(IReaderHolderType.TAG_COMMENT_EMPTY);
                noneComment.setCartoon(res);
                dataSet.add(noneComment);
            } else {
                for (Comment item : result.getComments()) {
                    item.setmNextId(res.getNextChapterId());
                    item.setmPrevId(res.getPreChapterId());
                    dataSet.add(item);
                }
                // The "more" row appears only when the chapter's total comment count is above 3.
                if (res.getCommentNum() > 3) {
                    ReaderMixItem moreComment = new ReaderMixItem(IReaderHolderType.TAG_COMMENT_MORE);
                    moreComment.setCartoon(res);
                    dataSet.add(moreComment);
                }
            }
            ReaderMixItem and = new ReaderMixItem(IReaderHolderType.TAG_EMPTY_DIVIDE);
            and.setCartoon(res);
            dataSet.add(and);
        }

        switch (what) {
            case 100:
                if (adapter != null) {
                    // On a fresh load the rows are cleared before the new ones are appended.
                    adapter.clearItems();
                }
                adapter.appendItems(dataSet);
                break;
            case 101:
                adapter.appendItems(dataSet);
                break;
            case 102:
                adapter.addItems(dataSet, true);
                break;
        }

        // 恢复阅读进度
        if (database.loadIsComic((res.getParentId() == 0) ? res.getId() : res.getParentId()) && restorePosition) {
            Comic dbComic = database.loadComicById((res.getParentId() == 0) ? res.getId() : res.getParentId());
            if (dbComic != null && dbComic.getChapterId() == res.getId()) {
                Long readImageId = dbComic.getReadImageId();
                // Without a stored image id the method returns here, and the auto-pay check below
                // is not reached.
                if (readImageId == null || readImageId == 0) {
                    return;
                }
                // The stored image id is mapped back to a row position before scrolling.
                int jumpIndex = adapter.findImagePosition(readImageId.intValue());
                scrollToItem(mListView, jumpIndex);
            }
        }

        // A chapter the server has auto-purchased shows the purchase dialog and posts PaySuccess
        // for other listeners.
        if (res.getIsAutoPay() == 1) {
            new BuyerResultDialog(this, R.drawable.icon_purchase_success, getString(R.string.title_pay_result)).show();
            // 使用 Eventbus 发送一个购买成功的通知
            EventBus.getDefault().post(new PaySuccess(res.getId()));
        }
    }

    /**
     * 加载本地章节、主要用于无网情况
     */
    private void applyLocalChapter(Cartoon res, List<Image> images, int what) {
        if (what == 102) {
            adapter.setHeadLoadingVisible(false);
        } else if (what == 101) {
            adapter.setTailLoadingVisible(false);
        }
        if (what == 100) {
            showChapterInfo(res);
            // Unlike the online path, a fresh local load always schedules hiding the bars.
            handler.sendEmptyMessageDelayed(MSG_CHECK_PAY, DELAY_SHORT_MS);
            mLayout.showContent();
            mSettingLayout.setVisibility(View.GONE);
            pendingPayChapters.clear();
            loadedChapters.clear();
        }
        loadedChapters.put(res.getId(), res);

        List<Object> dataSet = new ArrayList<>();
        for (Image image : images) {
            image.setmPrevId(res.getPreChapterId());
            image.setmNextId(res.getNextChapterId());
            image.setChapterId(res.getId());
            dataSet.add(image);
        }
        ReaderMixItem next = new ReaderMixItem(IReaderHolderType.TAG_CARTOON_SOCIAL);
        next.setCartoon(res);
        dataSet.add(next);
        ReaderMixItem comment = new ReaderMixItem(IReaderHolderType.TAG_COMMENT_TITLE);
        comment.setCartoon(res);
        comment.setTitle(getString(R.string.title_top_comment_hint));
        dataSet.add(comment);
        ReaderMixItem noneComment = new ReaderMixItem(IReaderHolderType.TAG_COMMENT_EMPTY);
        noneComment.setCartoon(res);
        dataSet.add(noneComment);
        ReaderMixItem and = new ReaderMixItem(IReaderHolderType.TAG_EMPTY_DIVIDE);
        and.setCartoon(res);
        dataSet.add(and);

        switch (what) {
            case 100:
                if (adapter != null) {
                    adapter.clearItems();
                }
                adapter.appendItems(dataSet);
                break;
            case 101:
                adapter.appendItems(dataSet);
                break;
            case 102:
                adapter.addItems(dataSet, true);
                break;
        }
    }

    /**
     * 网络请求失败时尝试加载本地已下载的章节，否则显示错误
     * @param channelId 需要加载的章节
     * @param what 加载方式
     * @param err  错误号
     * @param msg  随着错误号一起回来的错误消息
     */
    private void loadLocalChapter(long channelId, int what, int err, String msg) {
        if (isFinishing()) {
            return;
        }
        DBChapters dbChapters = database.queryDBChaptersItems(channelId);
        if (dbChapters != null && dbChapters.getState() == 3) {
            List<DBImage> dbImages = database.queryDbImageList(dbChapters.getChapterId());
            if (DataTypeUtils.isEmpty(dbImages)) {
                return;
            }
            Cartoon cartoon = toCartoon(dbChapters);
            List<Image> images = new ArrayList<>();
            for (DBImage dbImage : dbImages) {
                if (dbImage == null) {
                    continue;
                }
                images.add(toImage(dbImage));
            }
            // Images are put in order using Image's natural ordering before they are rendered.
            Collections.sort(images);
            applyLocalChapter(cartoon, images, what);
        } else {
            // With no rows the full error view shows the server message. Otherwise an error
            // loading row carrying the chapter id and code is placed at the head for mode 102, or
            // at the tail for other modes.
            if (adapter == null || DataTypeUtils.isEmpty(adapter.getItems())) {
                mLayout.showErrorWithText(msg);
            } else {
                ReaderLoadingItem loadingItem = new ReaderLoadingItem();
                loadingItem.setChapterId(channelId);
                loadingItem.setErrMsg(msg);
                loadingItem.setErrCode(err);
                adapter.setLoadingItem(what == 102, loadingItem);
            }
        }
    }

    /**
     * 预加载失败时重新请求该章节
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPreloadFailEvent(final PreloadFailEvent event) {
        if (event == null) return;
        loadChapter(event.chapterId, event.errorCode);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCoinEvent(CoinEvent ce) {
        if (adapter != null && currentChapter != null &&
                adapter.indexOf(currentChapter) != -1) {
            currentChapter.setSurplus(ce.coins);
            runOnUiThread(() -> adapter.notifyDataSetChanged());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("WrongConstant")
    public void onPushCommentEvent(PushCommentEvent event) {
        if (NetUtil.getNetworkType(this) == -1) {
            showToast(R.string.title_no_network);
            return;
        }
        if (currentChapter == null || currentChapter.getPayStatus() == 1) {
            return;
        }
        if (1 != event.type) {
            return;
        }

        ReleasePopWin win = new ReleasePopWin(this, (s) ->
                sendComment(s, event.targetId));
        win.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        win.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        win.showAtLocation(mListView, Gravity.CENTER, 0, 0);
        // Opening the comment box counts as reading activity.
        refreshReadTimer();
    }

    /**
     * Returns the comment at an adapter position, or null when the position is out of range or the
     * row is not a Comment; -1 therefore gives null.
     */
    private Comment getCommentAt(int pos) {
        if (pos >= 0 && pos < adapter.getItems().size()) {
            Object obj = adapter.getItem(pos);
            if (obj instanceof Comment) {
                return (Comment) obj;
            }
        }
        return null;
    }

    /**
     * Without a parent comment, pid and to_user stay 0, making a top-level comment. With a parent,
     * they carry its id and author.
     */
    private void sendComment(String content, final int pos) {
        final Comment parent = getCommentAt(pos);

        long mId = 0;
        long uId = 0;
        if (parent != null) {
            mId = parent.getId();
            uId = parent.getFrom_user();
        }
        // This local articleId takes the current chapter's id, not the field.
        long articleId = currentChapter.getId();
        String url = BaseApi.getPostCommentUrl();
        Map<String, String> params = BaseApi.buildSignedParams(this,
                "article_id", articleId, "content", content, "pid", mId, "to_user", uId);
        GsonRequestFactory.createRequest(this, url, Comment.class)
                .request(new GsonVolleyRequestObject.GsonRequestCallback() {
                    @Override
                    public void onRequestOk(Object result) {
                        handleSent((Comment) result);
                    }

                    @Override
                    public void onRequestErr(int code, String desc) {
                        showToast("发表评论失败");
                    }

                    // A reply adds one to the parent's reply count and refreshes that row only. A
                    // top-level comment adds one to the chapter count and updates the badge.
                    public void handleSent(Comment result) {
                        if (parent != null) {
                            parent.setReplyCount(parent.getReplyCount() + 1);
                            adapter.notifyItemChanged(pos);
                        } else {
                            tvCommentTotal.setVisibility(View.VISIBLE);
                            currentChapter.setCommentNum(currentChapter.getCommentNum() + 1);
                            tvCommentTotal.setText(String.valueOf(currentChapter.getCommentNum()));
                        }
                        showToast("发表评论成功");
                    }
                }, this, null, params);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("WrongConstant")
    public void onShareEvent(ShareEvent se) {
        SharePopWin win = new SharePopWin(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentChapter == null) {
                    return;
                }
                SHARE_MEDIA media = null;
                // The share URL is built by inserting the current chapter id into the API's format
                // string.
                String url = String.format(BaseApi.getShareArticleUrl(),
                        String.valueOf(currentChapter.getId()));
                switch (v.getId()) {
                    case R.id.id_qq:
                        media = SHARE_MEDIA.QQ;
                        break;
                    case R.id.id_qq_zone:
                        media = SHARE_MEDIA.QZONE;
                        break;
                    case R.id.id_wx:
                        media = SHARE_MEDIA.WEIXIN;
                        break;
                    case R.id.id_wx_circle:
                        media = SHARE_MEDIA.WEIXIN_CIRCLE;
                        break;
                    case R.id.id_sina:
                        media = SHARE_MEDIA.SINA;
                        break;
                    case R.id.id_link:
                        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        cmb.setText(url);
                        showToast("复制成功，可以发给朋友们了。");
                        break;
                    default:
                        break;
                }
                // A null media value (link copy or an unknown button) skips the share SDK.
                if (media != null) {
                    if (media == SHARE_MEDIA.SINA) {
                        String text = getString(R.string.share_article_url_sina,
                                String.valueOf(currentChapter.getName()), url);
                        shareAgent.shareImageUrl(ReaderActivity.this,
                                media, currentChapter.getCover(), text);
                    } else {
                        shareAgent.shareWebPageUrlThumb(ReaderActivity.this,
                                media, currentChapter.getName(), "三分钟看完一个好故事",
                                currentChapter.getCover(), url);
                    }
                }
            }
        });
        win.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        win.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        win.showAtLocation(mListView, Gravity.CENTER, 0, 0);
        refreshReadTimer();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPraiseEvent(final PraiseEvent event) {
        if (NetUtil.getNetworkType(this) == -1) {
            showToast(R.string.title_no_network);
            return;
        }
        // Ignored while another praise or follow request is running.
        if (actionInProgress) return;

        if (adapter == null) return;
        actionInProgress = true;

        final Object target = adapter.getItem(event.count);
        long id = 0;
        if (target instanceof Comment) {
            id = ((Comment) target).getId();
        } else if (target instanceof ReaderMixItem) {
            ReaderMixItem mixItem = (ReaderMixItem) target;
            if (mixItem.getCartoon() != null) {
                id = mixItem.getCartoon().getId();
            }
        }
        // A row that yields no id (not a Comment, or a mix item without a chapter) releases the
        // guard and stops.
        if (id == 0) {
            actionInProgress = false;
            return;
        }
        String idName;
        // State 2 sends a comment_id; any other state sends an article_id.
        if (event.state == 2) {
            idName = "comment_id";
        } else {
            idName = "article_id";
        }
        String url = BaseApi.getPraiseUrl();
        Map<String, String> params = BaseApi.buildSignedParams(this,
                "id", userCfg.getToken(), idName, id);
        GsonRequestFactory.createRequest(this, url, ActionTag.class)
                .request(new GsonVolleyRequestObject.GsonRequestCallback() {
                    @Override
                    public void onRequestOk(Object result) {
                        applyPraise((ActionTag) result);
                    }

                    @Override
                    public void onRequestErr(int code, String desc) {
                        actionInProgress = false;
                        showToast("点赞失败:" + desc);
                    }

                    // Sign 1 means a new praise was counted, so the like count goes up by one. Any
                    // other sign leaves the count and shows the "already praised" toast. Either
                    // way the item is marked as praised.
                    public void applyPraise(ActionTag result) {
                        actionInProgress = false;
                        if (result == null) {
                            return;
                        }
                        if (event.state == 2) {
                            Comment comment = (Comment) target;
                            if (result.getSign() == 1) {
                                comment.setPraise(comment.getPraise() + 1);
                            }
                            comment.setIsPraise(1);
                        } else if (event.state == 1) {
                            ReaderMixItem mixItem = (ReaderMixItem) target;
                            Cartoon cartoon = mixItem.getCartoon();
                            cartoon.setIsParised(1);
                            if (result.getSign() == 1) {
                                cartoon.setLikeNum(cartoon.getLikeNum() + 1);
                            }
                        }

                        // Only the praised row is redrawn.
                        adapter.notifyItemChanged(event.count);
                        showToast(result.getSign() == 1 ? "点赞成功" : "已经点赞了");
                    }
                }, this, null, params);
        refreshReadTimer();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFavoriteComicEvent(FavoriteComicEvent fe) {
        if (NetUtil.getNetworkType(this) == -1) {
            showToast(R.string.title_no_network);
            return;
        }
        if (actionInProgress) return;

        if (currentChapter != null && currentChapter.getParentId() > 0) {
            if (TextUtils.isEmpty(UserCfg.getInstance().getToken())) {
                LoginActivity.startLogin(this);
                return;
            }
            if (currentChapter.getIsAttention() == 1) {
                UnConcernDialog concernDialog = new UnConcernDialog(this);
                concernDialog.setConfirmListener(v -> concernComic());
                concernDialog.show();
            } else {
                concernComic();
            }
        }
    }

    /**
     * The parent series id is sent. The server returns the new follow state as an Integer.
     */
    private void concernComic() {
        actionInProgress = true;
        String url = BaseApi.getConcernUrl();
        Map<String, String> params = BaseApi.buildSignedParams(this,
                "article_id", currentChapter.getParentId());

        GsonRequestFactory.createRequest(this, url, Integer.class)
                .request(new GsonVolleyRequestObject.GsonRequestCallback() {
                    @Override
                    public void onRequestOk(Object result) {
                        applyConcern((Integer) result);
                    }

                    @Override
                    public void onRequestErr(int code, String desc) {
                        actionInProgress = false;
                        showToast(desc);
                    }

                    public void applyConcern(Integer result) {
                        actionInProgress = false;
                        updateConcernState(result);
                    }
                }, this, null, params);

    }

    /**
     * Copies the new follow state into every social row and shifts the follower count. Example:
     * result 1 adds 1 to each total; any other result subtracts 1.
     */
    private void updateConcernState(int result) {
        if (adapter == null || DataTypeUtils.isEmpty(adapter.getItems())) {
            return;
        }
        int diff = (result == 1) ? 1 : -1;
        for (Object obj : adapter.getItems()) {
            if (obj instanceof ReaderMixItem) {
                ReaderMixItem mixItem = (ReaderMixItem) obj;
                if (mixItem.getHolderType() != IReaderHolderType.TAG_CARTOON_SOCIAL) continue;
                Cartoon cartoon = mixItem.getCartoon();
                if (cartoon == null) continue;
                cartoon.setTotalAttention(cartoon.getTotalAttention() + diff);
                cartoon.setIsAttention(result);
            }
        }
        adapter.notifyDataSetChanged();
        // Posts the state so other subscribers learn of it. Only a new follow shows the toast.
        EventBus.getDefault().post(new ConcernStateEvent(result));
        if (result == 1) {
            showToast(getString(R.string.title_concern_comic));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRewardEvent(RewardEvent re) {
        if (NetUtil.getNetworkType(this) == -1) {
            showToast(R.string.title_no_network);
            return;
        }
        if (TextUtils.isEmpty(UserCfg.getInstance().getToken())) {
            LoginActivity.startLogin(this);
            return;
        }

        if (DataTypeUtils.isEmpty(tips)) {
            showToast("打赏环境初始化失败...");
            return;
        }
        showProgressDialog("刷新轻点币", "玩命加载中...");

        String url = BaseApi.getCoinsUrl();
        Map<String, String> params = BaseApi.buildSignedParams(this);
        GsonRequestFactory.createRequest(this, url, ActionTag.class)
                .request(new GsonVolleyRequestObject.GsonRequestCallback() {
                    @Override
                    public void onRequestOk(Object result) {
                        applyCoins((ActionTag) result);
                    }

                    @Override
                    public void onRequestErr(int code, String desc) {
                        dismissProgressDialog();
                        showToast("获取轻点币失败，请重试");
                    }

                    public void applyCoins(ActionTag result) {
                        // A finished activity returns before dismissing the progress dialog.
                        if (isFinishing()) return;
                        dismissProgressDialog();
                        if (result == null) {
                            showToast("获取轻点币失败，请重试");
                            return;
                        }
                        showRewardWindow(result.getCoins(), result.getTicket());
                    }
                }, this, null, params);

    }

    /**
     * Does nothing while the window is already showing. Tip type 1 sets the cup amount and type 2
     * the cash amount; if a type repeats, the last one wins.
     */
    private void showRewardWindow(long coins, int ticket) {
        if (rewardWindow != null && rewardWindow.isShowing()) {
            return;
        }
        int cup = 0;
        int cash = 0;
        for (Tip tip : tips) {
            if (tip == null) {
                continue;
            }
            if (tip.getType() == 1) {
                cup = tip.getTip_money();
            } else if (tip.getType() == 2) {
                cash = tip.getTip_money();
            }
        }
        rewardWindow = new RewardWindow(this, coins, ticket, cup, cash, currentChapter.getParentId());
        // The window reports pay type and amount. sendReward treats type 2 as a monthly-ticket
        // reward and any other type as a coin reward.
        rewardWindow.setPayListener((pt, pm) -> sendReward(pt, (long) pm));
        rewardWindow.showAtLocation(mListView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Both reward kinds send the amount with the field articleId and the author's id.
     */
    private void sendReward(int payType, long money) {
        showProgressDialog("打赏", "正在打赏中...");

        String url;
        Map<String, String> params;
        if (payType == 2) {
            url = BaseApi.getTicketRewardUrl();
            params = BaseApi.buildSignedParams(this, "monthly_ticket", money,
                    "article_id", articleId, "author_id", author.getId());
        } else {
            url = BaseApi.getMoneyRewardUrl();
            params = BaseApi.buildSignedParams(this, "money", money,
                    "article_id", articleId, "author_id", author.getId());
        }


        GsonRequestFactory.createRequest(this, url, ActionTag.class)
                .request(new GsonVolleyRequestObject.GsonRequestCallback() {
                    @Override
                    public void onRequestOk(Object result) {
                        applyReward((ActionTag) result);
                    }

                    @Override
                    public void onRequestErr(int code, String desc) {
                        dismissProgressDialog();
                        showToast(desc);
                    }

                    public void applyReward(ActionTag result) {
                        if (isFinishing()) {
                            return;
                        }
                        dismissProgressDialog();
                        if (rewardWindow != null && rewardWindow.isShowing()) {
                            rewardWindow.dismiss();
                        }
                        // 刷新轻点币数量
                        adapter.notifyDataSetChanged();
                        new BuyerResultDialog(ReaderActivity.this,
                                R.drawable.icon_purchase_reward, getString(R.string.title_reward_result)).show();
                    }
                }, this, null, params);
    }

    /**
     * Fetches the balance for a pay row and writes it onto that chapter, only if the chapter is
     * still in the adapter. Errors are ignored.
     */
    private void refreshCoins(final Cartoon chapter) {
        String url = BaseApi.getCoinsUrl();
        Map<String, String> params = BaseApi.buildSignedParams(this);
        GsonRequestFactory.createRequest(this, url, ActionTag.class)
                .request(new GsonVolleyRequestObject.GsonRequestCallback() {
                    @Override
                    public void onRequestOk(Object result) {
                        applyCoins((ActionTag) result);
                    }

                    @Override
                    public void onRequestErr(int code, String desc) {
                        //pass
                    }

                    public void applyCoins(ActionTag result) {
                        if (isFinishing()) {
                            return;
                        }
                        if (result == null) {
                            return;
                        }
                        if (adapter.indexOf(chapter) != -1) {
                            chapter.setSurplus(result.getCoins());
                            adapter.notifyDataSetChanged();
                        }
                    }
                }, this, null, params);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPaynotifyEvent(PayNotifyEvent event) {
        buyChapter(event.articleId, event.price, event.autoPay);
    }

    /**
     * Buys one chapter and records the auto-buy choice. On success the pending response is
     * rendered by handlePaidChapter.
     */
    private void buyChapter(final int articleId, long price, int auto) {
        showProgressDialog("购买", "正在购买本章节...");
        String url = BaseApi.getBuyChapterUrl();
        Map<String, String> params = BaseApi.buildSignedParams(this, "money", price,
                "article_id", articleId, "isAuto", auto);
        // Stored for handler message 2, which buys later pay chapters automatically while this is
        // 1.
        autoBuy = auto;

        GsonRequestFactory.createRequest(this, url, Object.class)
                .request(new GsonVolleyRequestObject.GsonRequestCallback<Object>() {
                    @Override
                    public void onRequestOk(Object resultData) {
                        dismissProgressDialog();
                        if (isFinishing()) {
                            return;
                        }
                        handlePaidChapter(articleId);
                    }

                    @Override
                    public void onRequestErr(int errorCode, String errMsg) {
                        dismissProgressDialog();
                        showToast(errMsg);
                    }
                }, this, null, params);
    }

    /**
     * Replaces the pay row of a bought chapter with its content. A chapter not found in
     * pendingPayChapters is ignored.
     */
    private void handlePaidChapter(int articleId) {
        CartoonReturnData articleReturn = pendingPayChapters.get(articleId);
        if (articleReturn == null) {
            return;
        }
        if (adapter != null) {
            // The pay row is removed and the status is set to 0 before re-rendering, so
            // applyChapterData takes the readable branch.
            adapter.removeChapter(articleReturn.getCartoon());
            articleReturn.getCartoon().setPayStatus(0);

            int jumpIndex = 0;
            // Only a chapter added at the head (mode 102) needs a scroll correction, because its
            // rows are added above the content being read.
            if (articleReturn.getCartoon().getmDirect() == 102) {
                int count;
                if (articleReturn.getCartoon().getIsPaging() == 2) {
                    count = 0;
                    for (Image image : articleReturn.getImages()) {
                        List<Image> images = image.getSubclass();
                        if (DataTypeUtils.isEmpty(images)) continue;
                        count += images.size();
                    }
                } else {
                    count = articleReturn.getImages().size();
                }
                // No comments still yields one placeholder row. Example: 10 images and 2 comments
                // give 10 + 2 + 3 = 15; 10 images and no comments give 14.
                int commentSize = 1;
                if (!DataTypeUtils.isEmpty(articleReturn.getComments())) {
                    commentSize = articleReturn.getComments().size();
                }

                // 图片数+评论条目数+三个子条目数
                jumpIndex = count + commentSize + 1 + 1 + 1;
            }

            // Rendered again with its original mode, so the content lands where the pay row was.
            applyChapterData(articleReturn, articleReturn.getCartoon().getmDirect());
            if (jumpIndex != 0) {
                scrollToItem(mListView, jumpIndex);
            }

            EventBus.getDefault().post(new PaySuccess(articleId));
            new BuyerResultDialog(this, R.drawable.icon_purchase_success, getString(R.string.title_pay_result))
                    .show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSuccessEvent(final LoginSuccessEvent event) {
        if (event.getSuccess()) {
            new Handler().postDelayed(() -> {
                if (articleId > 0) {
                    loadChapter(articleId, 100);
                }
            }, 100);
        }
    }

    /**
     * Handles the delayed pay and follow messages and the scroll observer's codes: 1 fetches a
     * neighbour chapter, 2 switches the current chapter, 3 shows or hides the bars, 4 records the
     * read image.
     */
    private Handler handler = new Handler(message -> {
        switch (message.what) {
            // Runs 500 ms after a first load; it only hides the bars.
            case ReaderActivity.MSG_CHECK_PAY:
                hideBars();
                break;
            // Asks the user to follow the series. Confirming reuses the normal follow path.
            case ReaderActivity.MSG_CHECK_CONCERN:
                ReaderConcernDialog dialog = new ReaderConcernDialog(ReaderActivity.this);
                dialog.setConfirmListener((view) -> {
                    if (adapter == null || articleId <= 0) {
                        return;
                    }
                    onFavoriteComicEvent(new FavoriteComicEvent());
                });
                dialog.showPopupWindow();
                break;
            // A fetch request from the scroll observer: chapter id 0 means there is no neighbour.
            case 1:
                ObserveShell shell = (ObserveShell) message.obj;
                int fetch = shell.getChapterId();
                int action = shell.getAction();
                if (fetch == 0) {
                    break;
                }
                // Any observer fetch request turns off position restoring, even one that is
                // skipped below.
                restorePosition = false;
                // A chapter already loaded, or in flight, is not requested again.
                if (loadedChapters.containsKey(fetch)) {
                    break;
                }
                if (action == 102) {
                    adapter.setHeadLoadingVisible(true);
                }
                if (action == 101) {
                    adapter.setTailLoadingVisible(true);
                }
                // The null placeholder marks the fetch as in flight until applyChapterData stores
                // the chapter.
                loadedChapters.put(fetch, null);
                this.payHint = 0;
                this.loadChapter(fetch, action);
                break;
            // Switch of the visible chapter: the same id, or an empty map, changes nothing.
            case 2:
                int newId = (Integer) message.obj;
                if (newId == articleId) {
                    break;
                }
                if (DataTypeUtils.isEmpty(loadedChapters)) {
                    break;
                }
                // Each switch resets the read image, so saveReadProgress falls back to the first
                // row.
                readImagePosition = 0;
                // With auto-buy on, a pending pay chapter is bought when the balance covers the
                // price, and the header update is skipped. Example: balance 50 and price 30 buys
                // the chapter; balance 20 does not.
                if (this.autoBuy == 1) {
                    CartoonReturnData autoItem = pendingPayChapters.get(newId);
                    if (autoItem == null) {
                        // pass
                    } else if (autoItem.getCartoon().getSurplus() >= autoItem.getCartoon().getPrice()) {
                        buyChapter(autoItem.getCartoon().getId(), autoItem.getCartoon().getPrice(), this.autoBuy);
                        break;
                    }
                }
                // Shows the chapter stored under the new id.
                showChapterInfo(loadedChapters.get(newId));
                break;
            // The message object is a Boolean: true shows the bars, false hides them.
            case 3:
                boolean show = (boolean) (message.obj);
                if (show) {
                    showBars();
                } else {
                    hideBars();
                }
                break;
            // Stores the value the observer reports for saving progress.
            case 4:
                this.readImagePosition = (Integer) (message.obj);
                break;
            default:
                return false;
        }
        // Each handled message returns false as well.
        return false;
    });

    /**
     * 隐藏底部、顶部工具条
     */
    private void hideBars() {
        if (mSettingLayout.getVisibility() != View.GONE) {
            mSettingLayout.setVisibility(View.GONE);
        }
        mTopToolbar.animate()
                .translationY(-mTopToolbar.getHeight())
                .setInterpolator(new AccelerateInterpolator(2))
                .setDuration(500);
        mBottomBar.animate()
                .translationY(mBottomBar.getHeight())
                .setInterpolator(new AccelerateInterpolator(2))
                .setDuration(500);
        barsHidden = true;
    }

    /**
     * 显示底部、顶部工具条
     */
    private void showBars() {
        mTopToolbar.animate()
                .translationY(0)
                .setInterpolator(new DecelerateInterpolator(2))
                .setDuration(500);
        mBottomBar.animate()
                .translationY(0)
                .setInterpolator(new DecelerateInterpolator(2))
                .setDuration(500);
        barsHidden = false;
    }

    /**
     * 刷新阅读计时器
     */
    private void refreshReadTimer() {
        long nowTime = System.currentTimeMillis() / 1000;
        if (nowTime - lastReadTime > 60) {
            reportReadProgress();
            lastReadTime = nowTime;
        }
    }

    /**
     * Sends a read record for the field articleId; the result and any error are ignored.
     */
    private void reportReadProgress() {
        String url = BaseApi.getReadRecordUrl();
        Map<String, String> params = BaseApi.buildSignedParams(this,
                "article_id", articleId);
        GsonRequestFactory.createRequest(this, url, Object.class)
                .request(new GsonVolleyRequestObject.GsonRequestCallback<Object>() {
                    @Override
                    public void onRequestOk(Object result) {
                        // pass
                    }

                    @Override
                    public void onRequestErr(int code, String desc) {
                        // pass
                    }
                }, this, null, params);
    }

    /**
     * True until the scroll observer first asks for a neighbour chapter; it controls restoring the
     * saved image in applyChapterData.
     */
    private boolean restorePosition = true;
    /**
     * Starts at 2; only the value 1, set by a purchase, turns on auto-buy in handler message 2.
     */
    private int autoBuy = 2;

    /**
     * A target above or below the visible range uses scrollToPosition. A visible target is
     * scrolled so its top meets the list top. Example: first 3, last 8, target 5 scrolls by the
     * top of child 2.
     */
    private void scrollToItem(RecyclerView listView, int position) {
        if (listView == null) return;
        RecyclerView.LayoutManager lm = listView.getLayoutManager();
        if (lm instanceof LinearLayoutManager) {
            LinearLayoutManager mlm = (LinearLayoutManager) lm;
            int firstPosition = mlm.findFirstVisibleItemPosition();
            int lastPosition = mlm.findLastVisibleItemPosition();
            if (position <= firstPosition) {
                listView.scrollToPosition(position);
            } else if (position <= lastPosition) {
                View view = listView.getChildAt(position - firstPosition);
                listView.scrollBy(0, view.getTop());
            } else {
                listView.scrollToPosition(position);
            }
        }
    }

    /**
     * Opens the reader on one chapter, clearing activities above an existing reader in the task.
     */
    public static void start(Context ctx, long chapterId) {
        Intent act = new Intent(ctx, ReaderActivity.class);
        act.putExtra(EXTRA_CHAPTER_ID, chapterId);
        act.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        ctx.startActivity(act);
    }

    /**
     * Same as start, adding a pay hint that is sent with the first chapter request.
     */
    public static void startWithPayHint(Context ctx, long chapterId, int payHint) {
        Intent act = new Intent(ctx, ReaderActivity.class);
        act.putExtra(EXTRA_CHAPTER_ID, chapterId);
        act.putExtra(EXTRA_CHAPTER_PAY_HINT, payHint);
        act.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        ctx.startActivity(act);
    }

    /**
     * Same as start; passing true reads the chapter from the local database instead of the server.
     */
    public static void startDownloaded(Context ctx, long chapterId, boolean dc) {
        Intent act = new Intent(ctx, ReaderActivity.class);
        act.putExtra(EXTRA_CHAPTER_ID, chapterId);
        act.putExtra(EXTRA_DOWNLOAD_COMPLETE, dc);
        act.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        ctx.startActivity(act);
    }
}
