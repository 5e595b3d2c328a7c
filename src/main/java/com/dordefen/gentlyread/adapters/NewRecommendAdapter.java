/*
 * Feeds one vlayout DelegateAdapter section with an optional banner row, a mixed list of
 * recommendation items and an optional empty footer. Position 0 is the banner row when banners is
 * non-empty, the items follow shifted by one, and the footer comes last when enabled;
 * getItemCount, getItemViewType, isFooterPosition and onBindViewHolder each apply this same
 * mapping, so it must be changed in all of them together. An item's view type comes from its
 * getModeType, or is the fixed portrait type for an Article; onCreateViewHolder picks a holder
 * class from that type and onBindViewHolder casts back to it. Clicks go through openTarget, which
 * starts an activity chosen by a numeric target type, while section-title clicks may instead post
 * a HomePagerChangeEvent on EventBus.
 */
package com.dordefen.gentlyread.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.BaseLayoutHelper;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.makeramen.roundedimageview.RoundedImageView;
import com.dordefen.configs.AppCfg;
import com.dordefen.configs.model.Article;
import com.dordefen.configs.model.IModeType;
import com.dordefen.configs.model.IPage;
import com.dordefen.configs.model.Recommend;
import com.dordefen.configs.model.RecommendEntity;
import com.dordefen.gentlyread.R;
import com.dordefen.gentlyread.activitys.ArticleClassifyActivity;
import com.dordefen.gentlyread.activitys.ArticleDetailActivity;
import com.dordefen.gentlyread.activitys.ReaderActivity;
import com.dordefen.gentlyread.activitys.TopicDetailActivity;
import com.dordefen.gentlyread.activitys.WebActivity;
import com.dordefen.gentlyread.event.HomePagerChangeEvent;
import com.dordefen.gentlyread.widget.DefaultInfiniteIndicator;
import com.dordefen.utils.AppUtil;
import com.dordefen.utils.DataTypeUtils;
import com.dordefen.networks.glide.GlideUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class NewRecommendAdapter extends DelegateAdapter.Adapter {
    private static final int VIEW_TYPE_HEADER = 0x00002711;
    /**
     * Returned by getItemViewType for the footer slot and matched in onCreateViewHolder, which
     * builds an empty placeholder view for it.
     */
    private static final int VIEW_TYPE_FOOTER = 0x00002712;

    private Context context;
    private LayoutInflater inflater;
    /**
     * Holds IModeType and Article objects side by side, hence the raw List; binding and typing
     * tell them apart with instanceof checks.
     */
    private List items;
    /**
     * When non-empty, this list takes position 0 and shifts every item one position later.
     */
    private List<IPage> banners;
    /**
     * Joined to each item's relative image path by plain string concatenation; it starts empty, so
     * paths are used as given until it is set.
     */
    private String imageBaseUrl;
    private boolean footerEnabled;

    private int screenWidth;
    /**
     * Pixel width of one of two columns, used as the square size of portrait images.
     */
    private int itemWidth;

    /**
     * A value of 2 selects a four-column grid in onCreateLayoutHelper; any other value selects a
     * linear list.
     */
    private int layoutStyle = 1;

    public NewRecommendAdapter(Context context, int style) {
        footerEnabled = false;
        items = new ArrayList();
        banners = new ArrayList<>();
        imageBaseUrl = "";

        this.context = context;
        this.inflater = LayoutInflater.from(context);
        layoutStyle = style;
        screenWidth = AppUtil.getScreenWidth();
        // For example, a 1080 px screen with 40 px padding gives (1080 - 40) / 2 = 520; integer
        // division drops an odd pixel.
        itemWidth = (screenWidth -
                this.context.getResources().getDimensionPixelOffset(R.dimen.item_horizontal_padding)) / 2;
    }

    /**
     * Replaces the whole list, but an empty input is ignored, so the old items stay on screen
     * rather than being cleared.
     */
    public void setItems(List items) {
        if (!DataTypeUtils.isEmpty(items)) {
            if (!this.items.isEmpty()) {
                this.items.clear();
            }
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    /**
     * Appends after the current items; an empty input changes nothing and triggers no refresh.
     */
    public void addItems(List items) {
        if (!DataTypeUtils.isEmpty(items)) {
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    /**
     * Stores the reference without notifying, so the banner row and the one-position shift only
     * take effect on the adapter's next refresh.
     */
    public void setBanners(List<IPage> banners) {
        this.banners = banners;
    }

    public void setImageBaseUrl(String imgBaseURL) {
        // Only applies while the current base is empty, so once a non-empty base is stored, later
        // calls are ignored.
        if (TextUtils.isEmpty(this.imageBaseUrl)) {
            this.imageBaseUrl = imgBaseURL;
        }
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        BaseLayoutHelper helper;
        if (layoutStyle == 2) {
            GridLayoutHelper gridHelper = new GridLayoutHelper(4);
            // Auto-expand is off, so a last row with fewer than four items keeps the normal column
            // width.
            gridHelper.setAutoExpand(false);
            gridHelper.setMargin(0, 0, 0, 0);
            helper = gridHelper;
        } else {
            LinearLayoutHelper linearHelper = new LinearLayoutHelper();
            helper = linearHelper;
        }
        return helper;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder vh = null;
        // The cases are the mode types items report through getModeType; 2147483647 equals
        // Integer.MAX_VALUE, which getItemViewType returns for the banner row. A type not listed
        // leaves vh null.
        switch (viewType) {
            case 2147483646:
                vh = new TitleHolder(inflater.inflate(R.layout.item_home_ref_title, viewGroup, false));
                break;
            case 2147483644:
                vh = new PortraitHolder(inflater.inflate(R.layout.item_home_ref_article, viewGroup, false));
                break;
            case 2147483647:
                // banner indicator
                vh = new IndicatorHolder(inflater.inflate(R.layout.item_home_ref_infinite, viewGroup, false));
                break;
            case 2147483645:
                vh = new WideHolder(inflater.inflate(R.layout.item_home_ref_wide, viewGroup, false));
                break;
            case 2147483643:
                vh = new LandscapeHolder(inflater.inflate(R.layout.item_home_ref_article_landscape, viewGroup, false));
                break;
            case VIEW_TYPE_FOOTER:
                // ViewHolder is abstract, hence the anonymous subclass; the bare View gives the
                // footer slot no visible content.
                vh = new RecyclerView.ViewHolder(new View(viewGroup.getContext())) {};
                break;
            default:
                break;
        }
        return vh;
    }

    public static final int TYPE_READER = 1;
    public static final int TYPE_WEB = 2;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        if (viewHolder instanceof IndicatorHolder) {
            IndicatorHolder holder = (IndicatorHolder) viewHolder;
            // The banner holder is found by its class rather than by position, and it receives the
            // whole banner list at once.
            holder.indicator.setData(banners);
        } else if (!isFooterPosition(position)) {
            int pos = position;
            if (!DataTypeUtils.isEmpty(banners)) {
                // With banners present, adapter position 3 reads items.get(2), because position 0
                // is the banner row.
                pos --;
            }
            Object item = items.get(pos);
            if (item instanceof IModeType) {
                IModeType recommend = (IModeType) item;
                int type = recommend.getModeType();

                // Section title row: the cast to RecommendEntity relies on only that class
                // reporting this mode type.
                if (type == 2147483646) {
                    TitleHolder holder = (TitleHolder) viewHolder;
                    final RecommendEntity entity = (RecommendEntity) recommend;
                    holder.title.setText(entity.getFind_name());
                    GlideUtil.getInstance().loadImage(context, holder.icon, imageBaseUrl + entity.getFind_url(), R.drawable.bg_image_default);

                    // The more button appears only when getMore returns exactly 1; any other value
                    // hides it.
                    if (entity.getMore() == 1) {
                        holder.moreButton.setVisibility(View.VISIBLE);
                    } else {
                        holder.moreButton.setVisibility(View.GONE);
                    }

                    // The listener is set again on every bind, so a recycled holder acts on the
                    // entity it currently shows.
                    holder.moreButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String[] tabArray = AppCfg.getStringArray();

                            // Without a title or any configured tabs, no tab can be matched, so
                            // the classify screen opens directly.
                            if (TextUtils.isEmpty(entity.getFind_name()) || DataTypeUtils.isEmptyArray(tabArray)) {
                                ArticleClassifyActivity.start(context, entity.getId(), entity.getFind_name());
                                return;
                            }

                            // first tab (other than the recommend tab) whose name appears in the title
                            String targetTab = "";
                            // The first matching tab wins: with tabs {"推荐", "A", "B"} and the
                            // title "Best of B", the loop skips the recommend tab and picks "B".
                            for (String tab : tabArray) {
                                if (!"推荐".equals(tab) && entity.getFind_name().contains(tab)) {
                                    targetTab = tab;
                                    break;
                                }
                            }


                            if (!TextUtils.isEmpty(targetTab)) {
                                // Posts the matched tab name so a listener on the home pager can
                                // switch tabs; nothing is started from here.
                                EventBus.getDefault().post(new HomePagerChangeEvent(targetTab));
                            } else {
                                // With no matching tab, module 17 opens the topic detail screen
                                // and any other module opens the classify screen.
                                if (entity.getModule() == 17) {
                                    TopicDetailActivity.start(context, entity.getId());
                                } else {
                                    ArticleClassifyActivity.start(context, entity.getId(), entity.getFind_name());
                                }
                            }
                        }
                    });

                } else if (type == 2147483644) {
                    final Recommend article = (Recommend) recommend;
                    PortraitHolder holder = (PortraitHolder) viewHolder;
                    // Sets the avatar to itemWidth on both sides before the image is requested, so
                    // every portrait cell in the grid has the same size.
                    holder.setImageSize(itemWidth);
                    final int targetType = article.getType();

                    holder.name.setText(article.getName());
                    holder.likeCount.setText(String.valueOf(article.getGoods_num()));
                    holder.commentCount.setText(String.valueOf(article.getComments()));

                    GlideUtil.getInstance().loadImage(context, holder.avatar, imageBaseUrl + article.getPic(), R.drawable.bg_image_default);

                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            openTarget(targetType, article.getId(), article.getSubUrl());


                        }
                    });
                } else if (type == 2147483645) {
                    final RecommendEntity entity = (RecommendEntity) recommend;

                    final int targetType = entity.getType();

                    WideHolder holder = (WideHolder) viewHolder;
                    holder.title.setText(entity.getFind_name());

                    GlideUtil.getInstance().loadImage(context, holder.cover, imageBaseUrl + entity.getPic(), R.drawable.bg_image_default);

                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            openTarget(targetType, entity.getId(), entity.getSubUrl());

                        }
                    });
                } else if (type == 2147483643) {
                    final Recommend article = (Recommend) recommend;
                    final int targetType = article.getType();

                    LandscapeHolder holder = (LandscapeHolder) viewHolder;
                    holder.title.setText(article.getName());

                    // Each counter is hidden when it is zero or below; it is hidden explicitly
                    // because a recycled holder could still show the previous item's value.
                    if (article.getPviews() > 0) {
                        holder.popularView.setText("人气 " + article.getPviews());
                        holder.popularView.setVisibility(View.VISIBLE);
                    } else {
                        holder.popularView.setVisibility(View.GONE);
                    }

                    if (article.getComments() > 0) {
                        holder.commentView.setText("评论  " + article.getComments());
                        holder.commentView.setVisibility(View.VISIBLE);
                    } else {
                        holder.commentView.setVisibility(View.GONE);
                    }

                    if (article.getGoods_num() > 0) {
                        holder.praiseView.setText("赞  " + String.valueOf(article.getGoods_num()));
                        holder.praiseView.setVisibility(View.VISIBLE);
                    } else {
                        holder.praiseView.setVisibility(View.GONE);
                    }

                    GlideUtil.getInstance().loadImage(context, holder.cover, imageBaseUrl + article.getPic(), R.drawable.bg_image_default);

                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            openTarget(targetType, article.getId(), article.getSubUrl());

                        }
                    });
                }
            } else if (item instanceof Article) {
                // A plain Article uses the same portrait layout, which matches the fixed type
                // getItemViewType returns for it.
                final Article article = (Article) item;

                PortraitHolder holder = (PortraitHolder) viewHolder;
                holder.setImageSize(itemWidth);
                holder.name.setText(article.getName());
                holder.likeCount.setText(String.valueOf(article.getGoodsnum()));
                holder.commentCount.setText(String.valueOf(article.getComments()));

                GlideUtil.getInstance().loadImage(context, holder.avatar, imageBaseUrl + article.getCover(), R.drawable.bg_image_default);

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Articles always open the reader; the id is cast to int to fit
                        // openTarget, and no URL is needed.
                        openTarget(TYPE_READER, (int) article.getId(), "");
                    }
                });
            }
        }
    }

    // 1: reader, 2: web page, 3: topic, 4: article detail
    private void openTarget(int targetType, int entityId, String entityUrl) {
        // entityUrl is read only for type 2; an empty URL there, or any type not listed, makes the
        // click do nothing.
        switch (targetType) {
            case 1:
                ReaderActivity.start(context, entityId);
                break;
            case 2:
                if (!TextUtils.isEmpty(entityUrl)) {
                    WebActivity.startWithTitleAndUrl(context, "", entityUrl);
                }
                break;

            case 3:
                TopicDetailActivity.start(context, entityId);
                break;
            case 4:
                ArticleDetailActivity.start(context, entityId);
                break;
            default:
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        int type;
        // The banner and footer checks come first because neither slot maps to an entry in items;
        // the footer position is one past the last item, so items.get would fail there.
        if (isBannerPosition(position)) {
            type = Integer.MAX_VALUE;
        } else if (isFooterPosition(position)) {
            type = VIEW_TYPE_FOOTER;
        } else {
            int pos = position;
            if (!DataTypeUtils.isEmpty(banners)) {
                pos--;
            }

            Object item = items.get(pos);

            if (item instanceof IModeType) {
                type = ((IModeType) item).getModeType();
            } else if (item instanceof Article) {
                type = 2147483644;
            } else {
                // Items that are neither kind fall back to the base type, looked up with the
                // shifted index.
                type = super.getItemViewType(pos);
            }
        }
        return type;
    }

    @Override
    public int getItemCount() {
        // For example, 5 items with banners and the footer enabled give 5 + 1 + 1 = 7 positions.
        int count = items.size();
        if (!DataTypeUtils.isEmpty(banners)) {
            count++;
        }

        return isFooterEnabled() ? count + 1: count;
    }

    private boolean isBannerPosition(int position) {
        return !DataTypeUtils.isEmpty(banners) && position == 0;
    }

    private boolean isFooterPosition(int position) {
        // The footer sits right after the last item: with 5 items and banners it is at 6, without
        // banners at 5.
        return isFooterEnabled() && position == items.size() + (DataTypeUtils.isEmpty(banners) ? 0 : 1);
    }

    private boolean isFooterEnabled() {
        return footerEnabled;
    }

    /**
     * Notifies because the footer changes getItemCount and the position of the last slot.
     */
    public void setFooterEnabled(boolean enabled) {
        footerEnabled = enabled;
        notifyDataSetChanged();
    }

    /**
     * Views for a section title row: the icon, the name, and the more button that opens related
     * content.
     */
    static class TitleHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView title;
        ImageView moreButton;
        TitleHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.id_title_icon);
            title = itemView.findViewById(R.id.id_portrait_title);
            moreButton = itemView.findViewById(R.id.id_portrait_more);
        }
    }

    static class PortraitHolder extends RecyclerView.ViewHolder {
        ImageView avatar;
        TextView name;
        TextView likeCount;
        TextView commentCount;
        PortraitHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.id_article_avatar);
            name = itemView.findViewById(R.id.id_article_name);
            likeCount = itemView.findViewById(R.id.id_article_like_value);
            commentCount = itemView.findViewById(R.id.id_article_comment_value);
        }

        /**
         * Changes the existing layout params in place and sets them back on the avatar, making it
         * a size by size square.
         */
        void setImageSize(int size) {
            ViewGroup.LayoutParams params = avatar.getLayoutParams();
            params.width = size;
            params.height = size;
            avatar.setLayoutParams(params);
        }
    }

    static class WideHolder extends RecyclerView.ViewHolder {
        ImageView cover;
        TextView title;
        WideHolder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.id_article_cover);
            title = itemView.findViewById(R.id.id_article_name);
        }
    }

    /**
     * Views for a wide row; the three counter views are shown or hidden one by one during binding.
     */
    static class LandscapeHolder extends RecyclerView.ViewHolder {
        RoundedImageView cover;
        TextView title;
        TextView popularView;
        TextView praiseView;
        TextView commentView;
        LandscapeHolder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.id_article_avatar);
            title = itemView.findViewById(R.id.id_article_name);
            popularView = itemView.findViewById(R.id.id_article_popular);
            praiseView = itemView.findViewById(R.id.id_article_praise);
            commentView = itemView.findViewById(R.id.id_article_comment);
        }
    }

    /**
     * Holds the infinite banner widget that shows the whole banner list.
     */
    static class IndicatorHolder extends RecyclerView.ViewHolder {

        com.dordefen.gentlyread.widget.DefaultInfiniteIndicator indicator;
        IndicatorHolder(View itemView) {
            super(itemView);
            indicator = (DefaultInfiniteIndicator) itemView.findViewById(R.id.indicator_default_circle);
        }
    }
}
