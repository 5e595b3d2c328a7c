/*
 * Feeds the discovery screen's RecyclerView with a mixed list: an optional banner header, section
 * titles, ad images, article covers in two sizes, and a trailing placeholder. When banners is
 * non-empty, each adapter position is one more than its data position, and getItemViewType,
 * bindItemViewHolder and toDataPosition all apply that same shift. The type chosen by
 * getItemViewType decides which holder createItemViewHolder builds; bindItemViewHolder dispatches
 * on the holder class and then on the data object's class. Taps on items, banners and channel
 * buttons start other activities, some only after a login token check.
 */
package com.dordefen.gentlyread.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordefen.commonui.adapter.MixBaseAdapter;
import com.dordefen.configs.UserCfg;
import com.dordefen.configs.model.Banner;
import com.dordefen.configs.model.IPage;
import com.dordefen.configs.model.NewRecommend;
import com.dordefen.configs.model.NewRecommendEntity;
import com.dordefen.gentlyread.R;
import com.dordefen.gentlyread.activitys.ArticleClassifyActivity;
import com.dordefen.gentlyread.activitys.ArticleDetailActivity;
import com.dordefen.gentlyread.activitys.ClassifyActivity;
import com.dordefen.gentlyread.activitys.DailyTaskActivity;
import com.dordefen.gentlyread.activitys.LoginActivity;
import com.dordefen.gentlyread.activitys.RankingListActivity;
import com.dordefen.gentlyread.activitys.ReaderActivity;
import com.dordefen.gentlyread.activitys.SpecialActivity;
import com.dordefen.gentlyread.activitys.TopicDetailActivity;
import com.dordefen.gentlyread.activitys.WebActivity;
import com.dordefen.gentlyread.widget.DefaultInfiniteIndicator;
import com.dordefen.networks.BaseApi;
import com.dordefen.networks.glide.GlideUtil;
import com.dordefen.utils.AppUtil;
import com.dordefen.utils.DataTypeUtils;

import java.util.List;
import java.util.Map;

public class NewDiscoveryAdapter extends MixBaseAdapter {
    // 视图类型
    public static final int TYPE_INDICATOR = 1;
    public static final int TYPE_TITLE = 2;
    public static final int TYPE_AD = 3;
    /**
     * Both article types use the same holder and differ only in the cover size set during binding,
     * chosen by whether pid equals 22.
     */
    public static final int TYPE_PORTRAIT_ARTICLE = 4;
    public static final int TYPE_SQUARE_ARTICLE = 5;
    public static final int TYPE_RESERVED = 6;
    public static final int TYPE_EMPTY = 7;

    private int cornerRadius;
    private int twoColumnWidth;     // 两列式封面的总宽度
    private int threeColumnWidth;   // 三列式封面的总宽度
    /**
     * Null or empty means no header row; a non-empty list adds the indicator row at position 0 and
     * moves every data row down by one.
     */
    private List<IPage> banners;

    /**
     * Only stores the list, yet the item count and every data position depend on it, so a data-set
     * change notification has to follow for the RecyclerView to match.
     */
    public void setBanners(List banners) {
        this.banners = banners;
    }

    public NewDiscoveryAdapter(Context context) {
        super(context);
        // The radius is taken off once for the two-column width and twice for the three-column
        // width; with a 1080 px screen and a 20 px radius that gives 1060 and 1040.
        cornerRadius = this.context.getResources().getDimensionPixelOffset(R.dimen.corner_radius);
        twoColumnWidth = AppUtil.getScreenWidth(context) - cornerRadius;
        threeColumnWidth = AppUtil.getScreenWidth(context) - cornerRadius * 2;
    }

    /**
     * Target type 1 opens the reader, 2 opens a web page only for a non-empty url, 3 a topic
     * detail and 4 an article detail; any other value does nothing.
     */
    private void openTarget(int targetType, int id, String url) {
        switch (targetType) {
            case 1:
                ReaderActivity.start(context, id);
                break;
            case 2:
                if (!TextUtils.isEmpty(url)) {
                    WebActivity.startWithTitleAndUrl(context, "", url);
                }
                break;
            case 3:
                TopicDetailActivity.start(context, id);
                break;
            case 4:
                ArticleDetailActivity.start(context, id);
                break;
            default:
                break;
        }
    }


    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // getItemViewType returns only TYPE_INDICATOR, TYPE_TITLE, TYPE_AD, TYPE_PORTRAIT_ARTICLE,
        // TYPE_SQUARE_ARTICLE and TYPE_EMPTY, and each has a case here.
        switch (viewType) {
            case TYPE_EMPTY:
                holder = new NothingHolder(inflater.inflate(R.layout.item_home_ref_nothing, parent, false));
                break;
            case TYPE_PORTRAIT_ARTICLE:
            case TYPE_SQUARE_ARTICLE:
                holder = new PortraitHolder(inflater.inflate(R.layout.item_discovery_ref_article, parent, false));
                break;
            case TYPE_INDICATOR:
                holder = new IndicatorHolder(inflater.inflate(R.layout.item_home_ref_infinite, parent, false));
                break;
            case TYPE_TITLE:
                holder = new TitleHolder(inflater.inflate(R.layout.item_home_ref_title, parent, false));
                break;
            case TYPE_AD:
                holder = new AdHolder(inflater.inflate(R.layout.item_discovery_ref_ad, parent, false));
                break;
        }
        return holder;
    }

    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The indicator and placeholder rows hold no list item, so they are handled before the
        // position is turned into a data index.
        if (holder instanceof IndicatorHolder) {
            IndicatorHolder indicatorHolder = (IndicatorHolder) holder;
            indicatorHolder.indicator.setData(banners);
        } else if (holder instanceof NothingHolder) {
            // nothing
        } else {
            // With banners, adapter position 1 reads items index 0, the same result as
            // toDataPosition.
            if (!DataTypeUtils.isListEmpty(banners)) {
                position--;
            }
            Object object = items.get(position);
            if (holder instanceof TitleHolder) {
                if (object instanceof NewRecommendEntity) {
                    TitleHolder titleHolder = (TitleHolder) holder;
                    final NewRecommendEntity entity = (NewRecommendEntity) object;
                    titleHolder.titleText.setText(entity.getFind_name());
                    // Only a hasMore of exactly 1 shows the more icon, which opens the classify
                    // list for this section's id and name.
                    if (entity.getHasMore() == 1) {
                        titleHolder.moreIcon.setVisibility(View.VISIBLE);
                        titleHolder.moreIcon.setOnClickListener(view ->
                                ArticleClassifyActivity.start(context, entity.getId(), entity.getFind_name()));
                    } else {
                        titleHolder.moreIcon.setVisibility(View.GONE);
                    }
                }
            } else if (holder instanceof PortraitHolder) {
                if (object instanceof NewRecommend) {
                    PortraitHolder portraitHolder = (PortraitHolder) holder;
                    final NewRecommend article = (NewRecommend) object;
                    portraitHolder.nameText.setText(article.getName());
                    portraitHolder.classifyText.setText(article.getsDescription());
                    int width, height;
                    // Example: twoColumnWidth 1060 gives width 530 and height (int)(530 * 0.72) =
                    // 381; threeColumnWidth 1040 gives width 346 and height (int)(346 * 1.32) =
                    // 456. Both casts truncate.
                    if (article.getPid() == 22) {
                        width = twoColumnWidth / 2;
                        height = (int) (width * 0.72);
                    } else {
                        width = threeColumnWidth / 3;
                        height = (int) (width * 1.32);
                    }
                    // Set on every bind because a recycled PortraitHolder may last have shown the
                    // other article type at a different cover size.
                    portraitHolder.setCoverSize(width, height);
                    GlideUtil.getInstance().loadImage(context, portraitHolder.coverImage, article.getPic(), R.drawable.bg_image_300x300);
                    portraitHolder.itemView.setOnClickListener(view ->
                            ArticleDetailActivity.start(context, article.getId()));
                }
            } else if (holder instanceof AdHolder) {
                if (object instanceof NewRecommendEntity) {
                    AdHolder adHolder = (AdHolder) holder;
                    final NewRecommendEntity entity = (NewRecommendEntity) object;
                    GlideUtil.getInstance().loadImage(context, adHolder.coverImage, entity.getPic(), R.drawable.bg_image_750x288);
                    // The ad's skip type, id and link go to openTarget, which chooses the screen
                    // to open.
                    adHolder.coverImage.setOnClickListener(view ->
                            openTarget(entity.getSkipType(), entity.getId(), entity.getLink()));
                }
            }
        }
    }


    @Override
    public int getItemViewType(int position) {
        // The banner header takes position 0 before the placeholder check runs. With banners and
        // three items: 0 is the indicator, 1 to 3 are items 0 to 2, and 4 is the placeholder. With
        // no banners and no items the count is 1, so position 0 is the placeholder.
        if (position == 0 && !DataTypeUtils.isListEmpty(banners)) {
            return TYPE_INDICATOR;
        }
        // 最后一项始终是占位视图
        if (position == getItemCount() - 1) {
            return TYPE_EMPTY;
        }
        if (!DataTypeUtils.isListEmpty(banners)) {
            position--;
        }
        Object object = getItem(position);
        // Section entities with module 15 become ads and all others titles; articles split on pid
        // 22. Objects of any other class also get TYPE_AD, and bindItemViewHolder then sets
        // nothing on that row.
        if (object instanceof NewRecommendEntity) {
            if (((NewRecommendEntity) object).getModule() == 15) {
                return TYPE_AD;
            } else {
                return TYPE_TITLE;
            }
        } else if (object instanceof NewRecommend) {
            if (((NewRecommend) object).getPid() == 22) {
                return TYPE_PORTRAIT_ARTICLE;
            } else {
                return TYPE_SQUARE_ARTICLE;
            }
        }
        return TYPE_AD;
    }

    @Override
    public int getItemCount() {
        // 末尾始终有占位视图，轮播图非空时另有头部
        if (!DataTypeUtils.isListEmpty(banners)) {
            return items.size() + 2;
        }
        return items.size() + 1;
    }

    // 将位置转换为列表数据的位置
    public int toDataPosition(int position) {
        return position - (DataTypeUtils.isListEmpty(banners) ? 0 : 1);
    }

    /**
     * The holder is static and has no adapter reference, so the channel buttons and banner clicks
     * start activities from the clicked view's or the row's own context.
     */
    private static class IndicatorHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        DefaultInfiniteIndicator indicator;

        IndicatorHolder(View itemView) {
            super(itemView);
            indicator = (DefaultInfiniteIndicator) itemView.findViewById(R.id.indicator_default_circle);
            itemView.findViewById(R.id.id_channel_category).setOnClickListener(this);
            itemView.findViewById(R.id.id_channel_mall).setOnClickListener(this);
            itemView.findViewById(R.id.id_channel_task).setOnClickListener(this);
            itemView.findViewById(R.id.id_channel_lighter).setOnClickListener(this);
            itemView.findViewById(R.id.title_channel_special).setOnClickListener(this);
            itemView.findViewById(R.id.id_channel_ranking).setOnClickListener(this);
            // For banner types 1, 3 and 4, id_url is parsed with Integer.valueOf, which throws
            // NumberFormatException on a non-numeric string; for type 2 it is the page URL. Other
            // types and objects that are not Banner are ignored.
            indicator.setOnPageClickListener((position, object) -> {
                if (object instanceof Banner) {
                    Banner banner = (Banner) object;
                    switch (banner.getType()) {
                        case 1:
                            ReaderActivity.start(itemView.getContext(), Integer.valueOf(banner.getId_url()));
                            break;
                        case 2:
                            if (!TextUtils.isEmpty(banner.getId_url())) {
                                WebActivity.startWithTitleAndUrl(itemView.getContext(), "", banner.getId_url());
                            }
                            break;
                        case 3:
                            TopicDetailActivity.start(itemView.getContext(), Integer.valueOf(banner.getId_url()));
                            break;
                        case 4:
                            ArticleDetailActivity.start(itemView.getContext(), Integer.valueOf(banner.getId_url()));
                            break;
                    }
                }
            });
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.id_channel_category:
                    ClassifyActivity.start(v.getContext());
                    break;
                case R.id.id_channel_ranking:
                    RankingListActivity.startRankingList(v.getContext());
                    break;
                case R.id.id_channel_task:
                    // The task and mall channels need a login token; an empty or null token opens
                    // the login screen instead.
                    if (TextUtils.isEmpty(UserCfg.getInstance().getToken())) {
                        LoginActivity.startLogin(v.getContext());
                    } else {
                        DailyTaskActivity.start(v.getContext(), 0);
                    }
                    break;
                case R.id.id_channel_mall: {
                    if (TextUtils.isEmpty(UserCfg.getInstance().getToken())) {
                        LoginActivity.startLogin(v.getContext());
                    } else {
                        // The signed parameters carry the token under user_id, and the URL built
                        // from them opens in the web page screen.
                        Map<String, String> params = BaseApi.buildSignedParams(v.getContext(), "user_id", UserCfg.getInstance().getToken());
                        WebActivity.startWithTitleAndUrl(v.getContext(), "兑换奖品", BaseApi.getAvoidTheLoginUrl(params));
                    }
                }
                break;
                case R.id.id_channel_lighter:
                    WebActivity.startWithTitleAndUrl(itemView.getContext(), "阅读号", "http://h5.app.example/portal/");
                    break;
                case R.id.title_channel_special:
                    SpecialActivity.start(v.getContext());
                    break;
            }
        }
    }


    private static class TitleHolder extends RecyclerView.ViewHolder {
        TextView titleText;
        ImageView moreIcon;

        TitleHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.id_title_name);
            moreIcon = (ImageView) itemView.findViewById(R.id.id_title_more);
        }
    }


    private static class PortraitHolder extends RecyclerView.ViewHolder {
        ImageView coverImage;
        TextView nameText;
        TextView classifyText;

        PortraitHolder(View itemView) {
            super(itemView);
            coverImage = (ImageView) itemView.findViewById(R.id.id_article_cover);
            nameText = (TextView) itemView.findViewById(R.id.id_article_name);
            classifyText = (TextView) itemView.findViewById(R.id.id_article_classify);
        }

        /**
         * Changes the inflated layout params in place and sets them back so the cover is laid out
         * again at the new size.
         */
        void setCoverSize(int width, int height) {
            ViewGroup.LayoutParams layoutParams = coverImage.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = height;
            coverImage.setLayoutParams(layoutParams);
        }
    }


    private static class AdHolder extends RecyclerView.ViewHolder {
        ImageView coverImage;

        AdHolder(View itemView) {
            super(itemView);
            coverImage = (ImageView) itemView.findViewById(R.id.id_ad_cover);
        }
    }

    // 占位视图
    private static class NothingHolder extends RecyclerView.ViewHolder {
        NothingHolder(View itemView) {
            super(itemView);
        }
    }
}
