/*
 * Binds one recommended-content card in a RecyclerView and routes its taps to navigation, sharing,
 * praise, shielding and reporting. The constructor fixes fromPage, which bind maps to sourceType.
 * sourceType then changes the layout on the theme and content-details pages, what some taps open,
 * and whether status events are posted. bind must run before clicks, because each handler reads
 * the RecommendEntity and context it stores. Server actions go through a ContentHolderPresenter
 * that holds this holder as its ContentHolderView; the show* callbacks update the praise view,
 * post ContentsStatusEvent on EventBus and show toasts through the context cast to BaseActivity.
 */
package com.dordefen.gentlyread.mixtribes.viewholds.recommend;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dordefen.commonui.activity.BaseActivity;
import com.makeramen.roundedimageview.RoundedImageView;
import com.dordefen.configs.AppCfg;
import com.dordefen.configs.UserCfg;
import com.dordefen.gentlyread.R;
import com.dordefen.gentlyread.activitys.LoginActivity;
import com.dordefen.gentlyread.dialogs.SharePopWin;
import com.dordefen.gentlyread.mixtribes.activity.ContentDetailsActivity;
import com.dordefen.gentlyread.mixtribes.activity.ThemeContentActivity;
import com.dordefen.gentlyread.mixtribes.activity.WebViewActivity;
import com.dordefen.gentlyread.mixtribes.dialogs.ReportPopWin;
import com.dordefen.gentlyread.mixtribes.dialogs.ShieldPopWin;
import com.dordefen.gentlyread.mixtribes.event.ContentsStatusEvent;
import com.dordefen.gentlyread.share.ShareAgent;
import com.dordefen.networks.glide.GlideUtil;
import com.dordefen.utils.AppUtil;
import com.dordefen.utils.DataTypeUtils;
import com.dordefen.utils.TimeUtil;
import com.renladex.utils.bean.RecommendEntity;
import com.renladex.utils.presenter.ContentHolderPresenter;
import com.renladex.utils.presenter.TrackUrlPresenter;
import com.renladex.utils.view.ContentHolderView;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;

import org.greenrobot.eventbus.EventBus;

public class ContentHolder extends RecyclerView.ViewHolder implements ContentHolderView {
    @BindView(R.id.mid_head_rel)
    RelativeLayout mMidHeadRel;
    @BindView(R.id.id_recommend_platform)
    TextView mIdRecommendPlatform;
    @BindView(R.id.id_recommend_nolike)
    ImageView mIdRecommendNolike;
    @BindView(R.id.id_avatar_vector_top)
    RoundedImageView mIdAvatarVectorTop;
    @BindView(R.id.id_recommend_name_top)
    TextView mIdRecommendNameTop;
    @BindView(R.id.id_recommend_comment)
    TextView mIdRecommendComment;
    @BindView(R.id.id_recommend_share)
    ImageView mIdRecommendShare;
    @BindView(R.id.id_recommend_title)
    TextView mIdRecommendTitle;
    @BindView(R.id.id_recommend_praise)
    TextView mIdRecommendPraise;
    @BindView(R.id.id_recommend_date)
    TextView mIdRecommendDate;
    private RecommendEntity recommend;
    private Context context;
    /**
     * Card image width in pixels: the screen width minus the media_image_margin dimension.
     * imageHeight holds the full screen height; both are set in the constructor.
     */
    int imageWidth = -1;
    int imageHeight = -1;
    public String fromPage;
    /**
     * Set in bind: the five fromPage keys it checks map to 1 through 5 in order. It stays -1 when
     * fromPage is null or matches none of them.
     */
    public int sourceType = -1;
    int sourceCode;
    int sourceId;
    /**
     * Fetched when the share popup opens and used by shareListener once a target is picked.
     */
    private ShareAgent shareAgent;
    private ContentHolderPresenter presenter;
    /**
     * Popup opened by the not-interested icon; dialogListener closes it after any choice.
     */
    private ShieldPopWin shieldPopWin;
    /**
     * Static, so one value serves every holder. Only holders with sourceType 1 pass it on; other
     * pages send 0.
     */
    public static int sPageType;

    public ContentHolder(View itemView, String fromPage) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        if (imageWidth == -1) {
            imageWidth = AppUtil.getScreenWidth() - AppCfg.getAppContext().getResources().getDimensionPixelOffset(R.dimen.media_image_margin);
        }
        if (imageHeight == -1) {
            imageHeight = AppUtil.getScreenHeight();
        }
        this.fromPage = fromPage;
        if (presenter == null) {
            presenter = new ContentHolderPresenter(this);
        }
    }

    public void bind(Context context, RecommendEntity recommend, boolean isAutoPlay) {
        this.context = context;
        this.recommend = recommend;
        // Besides setting sourceType, the theme page swaps the header row for a date line. The
        // content-details page resizes the avatar to 100 by 100 pixels with an oval border of
        // width 4.
        if (fromPage != null && fromPage.equals("extra_main_fragment_main")) {
            sourceType = 1;
        } else if (fromPage != null && fromPage.equals("extra_fragment_MyCollect")) {
            sourceType = 2;
        } else if (fromPage != null && fromPage.equals("extra_fragment_Search")) {
            sourceType = 3;
        } else if (fromPage != null && fromPage.equals("extra_fragment_ThemeContent")) {
            sourceType = 4;
            mMidHeadRel.setVisibility(View.GONE);
            mIdRecommendDate.setVisibility(View.VISIBLE);
            mIdRecommendDate.setText(TimeUtil.formatTime(recommend.getTimestamp_at()));
        } else if (fromPage != null && fromPage.equals("extra_main_contentdetails")) {
            sourceType = 5;
            ViewGroup.LayoutParams params = mIdAvatarVectorTop.getLayoutParams();
            // The size is changed only when the avatar's layout params carry margins; otherwise it
            // keeps its size.
            if (params instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) params;
                marginLayoutParams.width = 100;
                marginLayoutParams.height = 100;
                mIdAvatarVectorTop.setLayoutParams(params);
            }
            mIdAvatarVectorTop.setBorderWidth(4.0F);
            mIdAvatarVectorTop.setOval(true);
            mIdAvatarVectorTop.setBorderColor(this.context.getResources().getColor(R.color.color_ffdd00));
        }
        // An empty title hides the title view; any other title is shown and replaces the previous
        // text.
        if (recommend.getTitle().equals("")) {
            mIdRecommendTitle.setVisibility(View.GONE);
        } else {
            mIdRecommendTitle.setVisibility(View.VISIBLE);
            mIdRecommendTitle.setText(recommend.getTitle());
        }
        mIdRecommendNameTop.setText(recommend.getName());
        // The theme image is loaded only when its URL is non-empty, with bg_image_300x300 passed
        // to the loader.
        if (!TextUtils.isEmpty(recommend.getTheme_image())) {
            GlideUtil.getInstance().loadImage(context, mIdAvatarVectorTop, recommend.getTheme_image(), R.drawable.bg_image_300x300);
        }
        mIdRecommendPraise.setText(String.valueOf(recommend.getLikes_count()));
        mIdRecommendComment.setText(String.valueOf(recommend.getComment_count()));
        // 0 unselects and 1 selects the praise view; any other value keeps the state the view
        // already had.
        int isPraise = recommend.getIs_praise();
        if (isPraise == 0) {
            mIdRecommendPraise.setSelected(false);
        } else if (1 == isPraise) {
            mIdRecommendPraise.setSelected(true);
        }
        mIdRecommendPlatform.setText(this.context.getString(R.string.main_title_platform, recommend.getPlatform()));
    }

    @SuppressLint("WrongConstant")
    @OnClick({2131296495, 2131296818, 2131296819, 2131296821, 2131296815, 2131296822, 2131296823, 2131297095,
            2131296820})
    public void onViewClicked(View view) {
        // Clicks that arrive before the first bind are ignored, since every branch needs the
        // entity.
        if (recommend == null) {
            return;
        }
        switch (view.getId()) {
            // Avatar and name both release the shared video player before opening the theme page
            // for the entity's theme id.
            case R.id.id_avatar_vector_top:
                NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
                ThemeContentActivity.startWithThemeId(context, recommend.getTheme_id());
                break;
            case R.id.id_recommend_share:
                // The popup is handed shareListener. shareAgent is fetched in this same click,
                // before any target in the popup can be tapped, and shareListener depends on that.
                SharePopWin window = new SharePopWin((BaseActivity) context, shareListener);
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                window.showAtLocation(mIdRecommendShare, Gravity.CENTER, 0, 0);
                shareAgent = ShareAgent.getInstance((Activity) context);
                break;
            case R.id.id_recommend_name_top:
                NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
                ThemeContentActivity.startWithThemeId(context, recommend.getTheme_id());
                break;
            // Without a login token the user is sent to login and the popup is not opened.
            case R.id.id_recommend_nolike:
                if (TextUtils.isEmpty(UserCfg.getInstance().getToken())) {
                    LoginActivity.startLogin(context);
                    return;
                }
                // The current attention flag is passed at creation, so the popup reflects the
                // value held in recommend at tap time.
                shieldPopWin = new ShieldPopWin((BaseActivity) context, mIdRecommendNolike, dialogListener, recommend.getIs_attention());
                break;
            case R.id.id_recommend_title:
                // On the content-details page the title opens pic_link in a web view. Elsewhere it
                // opens the details screen, passing sPageType only for sourceType 1 and 0
                // otherwise.
                if (sourceType == 5) {
                    WebViewActivity.start(context, recommend.getPic_link());
                } else {
                    NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
                    ContentDetailsActivity.startWithSourceType(context, recommend.getContents_id(), this.sourceType == 1 ? sPageType : 0);
                }
                break;
            case R.id.id_recommend_comment:
                // The comment count does nothing on the content-details page.
                if (sourceType != 5) {
                    NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
                    ContentDetailsActivity.startWithSourceType(context, recommend.getContents_id(), this.sourceType == 1 ? sPageType : 0);
                }
                break;
            case R.id.id_recommend_platform:
                WebViewActivity.start(context, recommend.getPic_link());
                break;
            case R.id.id_recommend_praise:
                // Praise needs a login token. With one, the contents id goes to the presenter, and
                // the praise view changes only once showHolderCount runs.
                if (TextUtils.isEmpty(UserCfg.getInstance().getToken())) {
                    LoginActivity.startLogin(context);
                    return;
                }
                presenter.loadHolderInfo(recommend.getContents_id());
                break;
            default:
                break;
        }
    }

    /**
     * Turns a tap in the share popup into a share call. The link entry copies a fixed download
     * link to the clipboard and shows a toast, leaving media null so nothing is shared; unlisted
     * ids also leave media null.
     */
    View.OnClickListener shareListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (recommend == null) {
                return;
            }
            SHARE_MEDIA media = null;
            switch (view.getId()) {
                case R.id.id_sina:
                    media = SHARE_MEDIA.SINA;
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
                case R.id.id_link:
                    ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboardManager.setText("http://a.app.qq.com/o/simple.jsp?pkgname=com.dordefen.gentlyread");
                    ((BaseActivity) context).showToast("复制成功，可以发给朋友们了。");
                    break;
            }
            if (media != null) {
                // Text for SHARE_MEDIA.SINA comes from share_article_url_sina with the title and
                // link. The image is the pic of the first ext item, or null when ext is empty.
                String content = context.getString(R.string.share_article_url_sina, recommend.getTitle(), "http://a.app.qq.com/o/simple.jsp?pkgname=com.dordefen.gentlyread");
                String imgurl = null;
                if (!DataTypeUtils.isEmpty(recommend.getExt())) {
                    imgurl = recommend.getExt().get(0).getPic();
                }
                if (media == SHARE_MEDIA.SINA) {
                    shareAgent.shareImageUrl((BaseActivity) context, media, imgurl, content);
                } else {
                    // Every other target replaces that text with a fixed slogan and shares a web
                    // page built from the title, slogan, image and link.
                    content = "好看，好玩，就在示例应用。";
                    shareAgent.shareWebPageUrlThumb((BaseActivity) context, media, recommend.getTitle(), content, imgurl, "http://a.app.qq.com/o/simple.jsp?pkgname=com.dordefen.gentlyread");
                }
            }
        }
    };

    /**
     * Handles the choices in the shield popup. Both feedback entries send the contents id to
     * loadHolderTotal; follow and shield send the theme id; report opens the report popup with
     * entry value 4. The shield popup is closed after every choice, including unknown ids.
     */
    View.OnClickListener dialogListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // presenter is set in the constructor, so in practice this guard only stops taps that
            // come before bind.
            if (recommend == null || presenter == null) {
                return;
            }
            switch (view.getId()) {
                case R.id.id_dialog_poor:
                    presenter.loadHolderTotal(recommend.getContents_id());
                    break;
                case R.id.id_dialog_unlike:
                    presenter.loadHolderTotal(recommend.getContents_id());
                    break;
                case R.id.id_dialog_attention:
                    presenter.loadHolderStatus(recommend.getTheme_id());
                    break;
                case R.id.id_dialog_shield:
                    presenter.loadHolderExtra(recommend.getTheme_id());
                    break;
                case R.id.id_dialog_report:
                    reportContent(context, recommend.getContents_id(), 4);
                    break;
            }
            shieldPopWin.closeWindow();
        }
    };

    /**
     * 设置首页跟踪位置
     */
    public static void setPageType(int pageType) {
        sPageType = pageType;
    }

    /**
     * Shows the report popup. When a reason is picked, its position goes to updateHolder with the
     * contents id and entry value, and the popup closes. contentId and mainEntry are captured by
     * the listener, so each popup reports the item it was opened for.
     */
    private void reportContent(Context context, int contentId, int mainEntry) {
        ReportPopWin reportPopWin = new ReportPopWin((BaseActivity) context);
        reportPopWin.showWindow();
        reportPopWin.setItemClickListener(new ReportPopWin.OnItemClickListener() {
            @Override
            public void onItemClick2(int position, View view) {
                presenter.updateHolder(contentId, position, mainEntry);
                reportPopWin.closeWindow();
            }
        });
    }

    /**
     * Moves the displayed praise number by parsing the view's current text, which bind set from
     * getLikes_count. For example, "12" with count 0 becomes "11" and unselected; with any other
     * count it becomes "13" and selected. Only a new praise is tracked, and a null recommend
     * returns from that branch before any event is posted. On the content-details page a
     * TYPE_PRAISE event carries contentsId.
     */
    @Override
    public void showHolderCount(int contentsId, Integer count) {
        if (count == 0) {
            mIdRecommendPraise.setSelected(false);
            mIdRecommendPraise.setText(String.valueOf(Integer.parseInt(mIdRecommendPraise.getText().toString()) - 1));
        } else {
            mIdRecommendPraise.setSelected(true);
            mIdRecommendPraise.setText(String.valueOf(Integer.parseInt(mIdRecommendPraise.getText().toString()) + 1));
            if (recommend == null) {
                return;
            }
            TrackUrlPresenter.trackUrl(recommend.getContents_id(), 5, sourceType == 1 ? sPageType : 0);
        }
        if (sourceType == 5) {
            EventBus.getDefault().post(new ContentsStatusEvent(contentsId, ContentsStatusEvent.TYPE_PRAISE));
        }
    }

    /**
     * Posts a TYPE_ATTENTION event for the theme, then a toast: 1 reports a new follow, and any
     * other value an unfollow. Only on the content-details page is the entity's attention flag
     * updated, which the next shield popup receives.
     */
    @Override
    public void showHolderStatus(Integer attentionStatus, int themeId) {
        EventBus.getDefault().post(new ContentsStatusEvent(themeId, ContentsStatusEvent.TYPE_ATTENTION));
        if (attentionStatus == 1) {
            showMessage("主题关注成功");
        } else {
            showMessage("已取消关注");
        }
        if (sourceType == 5) {
            recommend.setIs_attention(attentionStatus);
        }
    }

    /**
     * Posts a TYPE_SHIELD event with themeId and confirms by toast; showHolderTotal below does the
     * same with TYPE_UNLIKE.
     */
    @Override
    public void showHolderInfo(int themeId, Object tag) {
        EventBus.getDefault().post(new ContentsStatusEvent(themeId, ContentsStatusEvent.TYPE_SHIELD));
        showMessage("该主题屏蔽成功");
    }

    @Override
    public void showHolderTotal(int themeId, Object tag) {
        EventBus.getDefault().post(new ContentsStatusEvent(themeId, ContentsStatusEvent.TYPE_UNLIKE));
        showMessage("以后将减少类似推送");
    }

    /**
     * Only shows the report-submitted toast; no event is posted.
     */
    @Override
    public void showHolderExtra(int themeId, Object tag) {
        ((BaseActivity) context).showToast("举报已经提交，请等待后台审核");
    }

    @Override
    public void showError(int code, String error) {

    }

    /**
     * Every toast goes through the stored context, which must be a BaseActivity passed to bind.
     */
    @Override
    public void showMessage(String message) {
        ((BaseActivity) context).showToast(message);
    }
}
