/*
 * Feeds a home feed RecyclerView with mixed rows: section titles, portrait, landscape and wide
 * article cards, topic tag clouds, an optional banner on top and an optional footer.
 * getItemViewType maps each position to a view type, taken from the item's getModeType value or
 * fixed to the portrait type for a bare Article. createHolder inflates the layout for that type,
 * and bindItemViewHolder casts item and holder by the same value and fills them. The banner shift
 * is applied alike in getItemCount, isFooterPosition and both item lookups. Clicks on cards, tags
 * and banners all resolve a numeric type code to one of four detail screens.
 */
package com.dordefen.gentlyread.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dordefen.commonui.adapter.MixBaseAdapter;
import com.dordefen.commonui.adapter.PagerAdapter;
import com.makeramen.roundedimageview.RoundedImageView;
import com.dordefen.commonui.view.tagcloud.ITag;
import com.dordefen.commonui.view.tagcloud.Label;
import com.dordefen.commonui.view.tagcloud.TagCloudView;
import com.dordefen.commonui.widget.InfiniteIndicator.RecyleAdapter;
import com.dordefen.configs.model.Article;
import com.dordefen.configs.model.IModeType;
import com.dordefen.configs.model.IPage;
import com.dordefen.configs.model.Banner;
import com.dordefen.configs.model.Recommend;
import com.dordefen.configs.model.RecommendEntity;
import com.dordefen.gentlyread.R;
import com.dordefen.gentlyread.activitys.ArticleClassifyActivity;
import com.dordefen.gentlyread.activitys.ArticleDetailActivity;
import com.dordefen.gentlyread.activitys.ReaderActivity;
import com.dordefen.gentlyread.activitys.TopicDetailActivity;
import com.dordefen.gentlyread.activitys.WebActivity;
import com.dordefen.gentlyread.widget.DefaultInfiniteIndicator;
import com.dordefen.utils.AppUtil;
import com.dordefen.utils.DataTypeUtils;
import com.dordefen.networks.glide.GlideUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Home recommendation list. Row 0 is the infinite banner only when pages is non-empty. Every later
 * row maps to items shifted by one, and a footer may follow the last data row.
 */
public class RecommendAdapter extends PagerAdapter {
    /**
     * Topic rows show at most this many tags at once; the refresh text pages through the rest in
     * windows of this size.
     */
    private static final int TOPIC_TAG_COUNT = 6;

    /**
     * Start index of the current tag window. It is one field for the whole adapter, so every topic
     * row reads and advances the same value.
     */
    private int refreshOffset = 0;
    /**
     * Banner pages. When DataTypeUtils.isEmpty reports this list empty, no banner row is added and
     * no positions shift.
     */
    private List<IPage> pages = new ArrayList<>();
    /**
     * Half the screen width, read once at construction. Portrait covers are sized to a square of
     * this side, e.g. a 1080 px wide screen gives 540 x 540.
     */
    private int mScreenWidth = AppUtil.getScreenWidth(), mItemWidth = mScreenWidth / 2;

    /**
     * Every view type goes through createHolder, so any type that method does not list comes back
     * as a null holder.
     */
    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public RecommendAdapter(Context context) {
        super(context);
    }

    /**
     * Keeps the list by reference. The banner check reads it again on every count, type and footer
     * lookup, so items shift by one as soon as it is non-empty.
     */
    public void setPages(List<IPage> pages) {
        this.pages = pages;
    }

    /**
     * The case values are the same numbers the items report through getModeType, e.g.
     * Integer.MAX_VALUE - 1 = 2147483646 for a title. Any other type, including the footer's 10002
     * from getItemViewType, falls through and returns null.
     */
    protected ViewHolder createHolder(ViewGroup parent, int type) {
        ViewHolder holder = null;
        switch (type) {
            // infinite loop indicator
            case Integer.MAX_VALUE:
                View indicatorView = inflater.inflate(R.layout.item_home_ref_infinite, parent, false);
                holder = new IndicatorHolder(indicatorView);
                break;
            // title
            case 2147483646:
                View titleView = inflater.inflate(R.layout.item_home_ref_title, parent, false);
                holder = new TitleHolder(titleView);
                break;
            // landscape cover
            case 2147483643:
                View landscapeView = inflater.inflate(R.layout.item_home_ref_article_landscape, parent, false);
                holder = new LandscapeHolder(landscapeView);
                break;
            // portrait cover
            case 2147483644:
                View portraitView = inflater.inflate(R.layout.item_home_ref_article, parent, false);
                holder = new PortraitHolder(portraitView);
                break;
            // wide
            case 2147483645:
                View wideView = inflater.inflate(R.layout.item_home_ref_wide, parent, false);
                holder = new WideHolder(wideView);
                break;
            // topic
            case 2147483642:
                View topicView = inflater.inflate(R.layout.item_home_ref_topic, parent, false);
                holder = new TopicHolder(topicView);
                break;
        }
        return holder;
    }

    /**
     * Dispatches first on holder class and then on the item's own type. The holder must be the one
     * createHolder built for that item's mode, or the casts below throw ClassCastException.
     */
    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The banner holder takes the whole pages list and has no items item.
        if (holder instanceof IndicatorHolder) {
            ((IndicatorHolder) holder).mDefaultIndicator.setData(pages);
        } else {
            // Removes the banner's slot: with a banner, position 3 reads items.get(2).
            int index = hasIndicator() ? position - 1 : position;
            // Items that are neither IModeType nor Article match neither branch and leave the
            // holder showing whatever it held before.
            Object data = items.get(index);
            if (data instanceof IModeType) {
                IModeType entity = (IModeType) data;
                // The mode both picks the branch and fixes the concrete class. Title, wide and
                // topic rows must be RecommendEntity, while portrait and landscape rows must be
                // Recommend.
                int mode = entity.getModeType();
                if (mode == 2147483646) {
                    final RecommendEntity model = (RecommendEntity) entity;
                    TitleHolder titleHolder = (TitleHolder) holder;
                    titleHolder.tvName.setText(model.getFind_name());
                    GlideUtil.getInstance().loadImage(context, titleHolder.ivCover,
                            getBaseUrl() + model.getFind_url(), R.drawable.bg_image_default);
                    // Only a more value of exactly 1 shows the button. Both branches set
                    // visibility because a recycled holder may come from a row that showed it.
                    if (model.getMore() == 1) {
                        titleHolder.ivMove.setVisibility(View.VISIBLE);
                    } else {
                        titleHolder.ivMove.setVisibility(View.GONE);
                    }
                    // The listener is set on every bind even when the button is hidden, replacing
                    // the old one so it opens this row's model. Module 17 opens a topic by id; any
                    // other module opens the article category with the id and name.
                    titleHolder.ivMove.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // module 17 opens a topic, anything else an article category
                            if (model.getModule() == 17) {
                                TopicDetailActivity.start(context, model.getId());
                            } else {
                                ArticleClassifyActivity.start(context, model.getId(), model.getFind_name());
                            }
                        }
                    });
                } else if (mode == 2147483644) {
                    final Recommend model = (Recommend) entity;
                    final int recommendType = model.getType();
                    PortraitHolder portraitHolder = (PortraitHolder) holder;
                    // Forces the cover to a mItemWidth square, overriding the size the layout
                    // gives it.
                    portraitHolder.setCoverSize(mItemWidth);
                    portraitHolder.tvName.setText(model.getName());
                    portraitHolder.tvLikeValue.setText(String.valueOf(model.getGoods_num()));
                    portraitHolder.tvCommentValue.setText(String.valueOf(model.getComments()));
                    GlideUtil.getInstance().loadImage(context, portraitHolder.ivCover,
                            getBaseUrl() + model.getPic(), R.drawable.bg_image_default);
                    // model and recommendType are captured per bind, so a click opens the item
                    // this holder showed last.
                    portraitHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // subUrl matters only for type 2; openTarget ignores it for the other
                            // types.
                            openTarget(recommendType, model.getId(), model.getSubUrl());
                        }
                    });
                } else if (mode == 2147483645) {
                    final RecommendEntity model = (RecommendEntity) entity;
                    final int type = model.getType();
                    WideHolder wideHolder = (WideHolder) holder;
                    wideHolder.tvName.setText(model.getFind_name());
                    GlideUtil.getInstance().loadImage(context, wideHolder.ivCover,
                            getBaseUrl() + model.getPic(), R.drawable.bg_image_default);
                    wideHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            openTarget(type, model.getId(), model.getSubUrl());
                        }
                    });
                } else if (mode == 2147483643) {
                    final Recommend model = (Recommend) entity;
                    final int type = model.getType();
                    LandscapeHolder landscapeHolder = (LandscapeHolder) holder;
                    landscapeHolder.tvName.setText(model.getName());
                    // Each counter is shown with its label prefix only when positive; zero or
                    // negative hides it. Both branches set visibility so a recycled row never
                    // keeps a stale counter.
                    if (model.getPviews() > 0) {
                        landscapeHolder.tvPopular.setText("人气 " + model.getPviews());
                        landscapeHolder.tvPopular.setVisibility(View.VISIBLE);
                    } else {
                        landscapeHolder.tvPopular.setVisibility(View.GONE);
                    }
                    if (model.getComments() > 0) {
                        landscapeHolder.tvComment.setText("评论  " + model.getComments());
                        landscapeHolder.tvComment.setVisibility(View.VISIBLE);
                    } else {
                        landscapeHolder.tvComment.setVisibility(View.GONE);
                    }
                    if (model.getGoods_num() > 0) {
                        landscapeHolder.tvPraise.setText("赞  " + String.valueOf(model.getGoods_num()));
                        landscapeHolder.tvPraise.setVisibility(View.VISIBLE);
                    } else {
                        landscapeHolder.tvPraise.setVisibility(View.GONE);
                    }
                    GlideUtil.getInstance().loadImage(context, landscapeHolder.ivCover,
                            getBaseUrl() + model.getPic(), R.drawable.bg_image_default);
                    landscapeHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            openTarget(type, model.getId(), model.getSubUrl());
                        }
                    });
                } else if (mode == 2147483642) {
                    final RecommendEntity model = (RecommendEntity) entity;
                    final TopicHolder topicHolder = (TopicHolder) holder;
                    topicHolder.tvTitle.setText(model.getFind_name());
                    // The topic icon is loaded from find_url, like the title row, and not from
                    // pic.
                    GlideUtil.getInstance().loadImage(context, topicHolder.ivIcon, getBaseUrl() + model.getFind_url(), R.drawable.bg_image_default);
                    // With no recommends, nothing below runs, so the tag cloud and refresh
                    // listener keep whatever the holder had from its last bind.
                    if (!DataTypeUtils.isEmpty(model.getRecommends())) {
                        int end = 0;
                        // wrap around to the first page when fewer than a full page remain
                        if (TOPIC_TAG_COUNT > (model.getRecommends().size() - refreshOffset)) {
                            refreshOffset = 0;
                            // Math.min covers lists shorter than one page, e.g. 4 recommends give
                            // end 4 and show all four.
                            end = Math.min(TOPIC_TAG_COUNT, model.getRecommends().size());
                        } else {
                            end = refreshOffset + TOPIC_TAG_COUNT;
                        }
                        // Both listeners capture labels, so tag clicks index into exactly the
                        // window shown and refresh advances by its size.
                        final List<ITag> labels = new ArrayList<>();
                        for (int i = refreshOffset; i < end; i++) {
                            Recommend recommend = model.getRecommends().get(i);
                            labels.add(new Label(recommend.getId(),
                                    recommend.getName(), recommend.getType()));
                        }
                        if (labels.size() > 0) {
                            topicHolder.mTopicTag.setTags(labels);
                            // The click index i is used as a position in labels, and the tag's own
                            // type picks the screen. Passing an empty url means a type 2 tag opens
                            // nothing.
                            topicHolder.mTopicTag.setOnTagClickListener(new TagCloudView.OnTagClickListener() {
                                @Override
                                public void onTagClick(int i) {
                                    ITag tag = labels.get(i);
                                    openTarget(tag.getType(), tag.getId(), "");
                                }
                            });
                        }

                        topicHolder.tvRefresh.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Advancing by the count just shown and then rebinding this row
                                // lets the window check above choose the next page or the wrap
                                // back to 0.
                                refreshOffset += labels.size();
                                // notifyItemChanged makes RecyclerView rebind this row, which
                                // reruns the window calculation with the new offset.
                                notifyItemChanged(topicHolder.getAdapterPosition());
                            }
                        });
                    }
                }
            } else if (data instanceof Article) {
                // Bare Article items always use the portrait layout, matching the type
                // getItemViewType gives them, but they read getGoodsnum and getCover in place of
                // Recommend's fields.
                final Article model = (Article) data;
                PortraitHolder portraitHolder = (PortraitHolder) holder;
                portraitHolder.setCoverSize(mItemWidth);
                portraitHolder.tvName.setText(model.getName());
                portraitHolder.tvLikeValue.setText(String.valueOf(model.getGoodsnum()));
                portraitHolder.tvCommentValue.setText(String.valueOf(model.getComments()));
                GlideUtil.getInstance().loadImage(context, portraitHolder.ivCover,
                        getBaseUrl() + model.getCover(), R.drawable.bg_image_default);
                portraitHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The id is cast to int for openTarget, and the empty url means an Article
                        // of type 2 opens no screen.
                        openTarget(model.getType(), (int) model.getId(), "");
                    }
                });
            }
        }
    }

    /**
     * Opens the screen for a recommendation: 1 reader, 2 web page, 3 topic, 4 article.
     */
    private void openTarget(int type, int id, String url) {
        // Any type outside 1 to 4 matches no case and does nothing.
        switch (type) {
            case 1:
                ReaderActivity.start(context, id);
                break;
            case 2:
                // Type 2 with an empty url opens no screen.
                if (!TextUtils.isEmpty(url)) {
                    WebActivity.startWithTitleAndUrl(context, "活动", url);
                }
                break;
            case 3:
                TopicDetailActivity.start(context, id);
                break;
            case 4:
                ArticleDetailActivity.start(context, id);
                break;
        }
    }

    /**
     * The banner check runs before the footer check, and an item is looked up only after both. The
     * footer position maps to index items.size(), which would be past the end of the list.
     */
    @Override
    public int getItemViewType(int position) {
        int mode = 0;
        if (isIndicatorPosition(position)) {
            mode = Integer.MAX_VALUE;
        } else if (isFooterPosition(position)) {
            // 10002 is the view type returned for the footer position.
            mode = 10002;
        } else {
            int index = hasIndicator() ? position - 1 : position;
            Object data = getItem(index);
            if (data instanceof IModeType) {
                mode = ((IModeType) data).getModeType();
            } else if (data instanceof Article) {
                // Plain Article items get the portrait type, which createHolder inflates as a
                // PortraitHolder.
                mode = 2147483644;
            } else {
                // Other items defer to the base class, passed the index with the banner shift
                // already removed rather than the raw position.
                mode = super.getItemViewType(index);
            }
        }
        return mode;
    }

    private boolean isIndicatorPosition(int position) {
        // True only for row 0, and only while a banner exists.
        return hasIndicator() && position == 0;
    }

    @Override
    protected boolean isFooterPosition(int position) {
        if (getFooterEnabled()) {
            // The footer sits right after the last item. With a banner and 5 items, count is 6, so
            // position 6 is the footer; rows run 0 (banner), then 1-5 (items).
            int count = items.size() + (hasIndicator() ? 1 : 0);
            if (position == count) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int getItemCount() {
        // Items plus one for the banner and one for the footer, e.g. 5 items with both gives 7.
        int count = items.size();
        if (hasIndicator()) {
            count = count + 1;
        }
        if (getFooterEnabled()) {
            count = count + 1;
        }
        return count;
    }

    private boolean hasIndicator() {
        // Recomputed on each call, so count, types, footer position and binding all follow the
        // current pages list.
        return !DataTypeUtils.isEmpty(pages);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Declared without static, unlike the other holders, so each instance also refers to its
     * adapter.
     */
    class TitleHolder extends ViewHolder {
        @BindView(R.id.id_title_icon)
        ImageView ivCover;
        @BindView(R.id.id_portrait_title)
        TextView tvName;
        @BindView(R.id.id_portrait_more)
        ImageView ivMove;

        TitleHolder(View view) {
            super(view);
        }
    }

    static class PortraitHolder extends ViewHolder {
        @BindView(R.id.id_root)
        LinearLayout rootLayout;
        @BindView(R.id.id_article_avatar)
        ImageView ivCover;
        @BindView(R.id.id_article_name)
        TextView tvName;
        @BindView(R.id.id_article_like_value)
        TextView tvLikeValue;
        @BindView(R.id.id_article_comment_value)
        TextView tvCommentValue;

        PortraitHolder(View view) {
            super(view);
        }

        /**
         * Writes the same value to width and height, so the cover is square. It edits the view's
         * existing LayoutParams, which must not be null.
         */
        void setCoverSize(int size) {
            ViewGroup.LayoutParams params = ivCover.getLayoutParams();
            params.width = size;
            params.height = size;
            ivCover.setLayoutParams(params);
        }
    }

    static class LandscapeHolder extends ViewHolder {
        @BindView(R.id.id_article_avatar)
        RoundedImageView ivCover;
        @BindView(R.id.id_article_name)
        TextView tvName;
        @BindView(R.id.id_article_popular)
        TextView tvPopular;
        @BindView(R.id.id_article_praise)
        TextView tvPraise;
        @BindView(R.id.id_article_comment)
        TextView tvComment;

        LandscapeHolder(View view) {
            super(view);
        }
    }

    static class WideHolder extends ViewHolder {
        @BindView(R.id.id_article_cover)
        ImageView ivCover;
        @BindView(R.id.id_article_name)
        TextView tvName;

        WideHolder(View view) {
            super(view);
        }
    }

    static class TopicHolder extends ViewHolder {
        @BindView(R.id.id_ref_topic)
        TagCloudView mTopicTag;
        @BindView(R.id.id_portrait_title)
        TextView tvTitle;
        @BindView(R.id.id_title_icon)
        ImageView ivIcon;
        @BindView(R.id.id_topic_refresh)
        TextView tvRefresh;

        TopicHolder(View itemView) {
            super(itemView);
        }
    }

    static class IndicatorHolder extends ViewHolder {
        @BindView(R.id.indicator_default_circle)
        DefaultInfiniteIndicator mDefaultIndicator;

        /**
         * The page click listener is attached once per holder, not per bind, since it needs only
         * the clicked page and the holder view's context.
         */
        IndicatorHolder(View view) {
            super(view);
            // mDefaultIndicator has just been filled by the bind call in the ViewHolder
            // constructor.
            if (mDefaultIndicator != null) {
                mDefaultIndicator.setOnPageClickListener(new RecyleAdapter.OnPageClickListener() {
                    @Override
                    public void onPageClick(int position, IPage page) {
                        // Pages that are not a Banner (the promotions are parsed as Banner) are ignored.
                        if (page instanceof Banner) {
                            // getId_url for types 1, 3 and 4 must hold decimal
                            // integers. Integer.valueOf throws NumberFormatException otherwise.
                            Banner promotion = (Banner) page;
                            // 1 reader, 2 web page, 3 topic, 4 article
                            switch (Integer.valueOf(promotion.getType())) {
                                case 1:
                                    ReaderActivity.start(view.getContext(),
                                            Integer.valueOf(promotion.getId_url()));
                                    break;
                                // Type 2 uses id_url itself as the address and opens nothing when
                                // it is empty. Any type other than 1 to 4 matches no case.
                                case 2:
                                    if (!TextUtils.isEmpty(promotion.getId_url()))
                                        WebActivity.startWithTitleAndUrl(view.getContext(), "专题", promotion.getId_url());
                                    break;
                                case 3:
                                    TopicDetailActivity.start(view.getContext(),
                                            Integer.valueOf(promotion.getId_url()));
                                    break;
                                case 4:
                                    ArticleDetailActivity.start(view.getContext(),
                                            Integer.valueOf(promotion.getId_url()));
                                    break;
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Nested list of portrait cards. Every position is cast to Recommend and filled like the outer
     * portrait row, with covers sized to half the screen width.
     */
    static class ChildAdapter extends MixBaseAdapter {
        /**
         * mItemWidth is set in the constructor body, which runs after this initializer has read
         * the screen width.
         */
        private int mScreenWidth = AppUtil.getScreenWidth(), mItemWidth;

        ChildAdapter(Context context) {
            super(context);
            mItemWidth = mScreenWidth / 2;
        }

        @Override
        protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
            // There is only one row type here, so viewType is ignored and every holder is a
            // PortraitHolder.
            return new PortraitHolder(inflater.inflate(R.layout.item_home_ref_article, parent, false));
        }

        @Override
        protected void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
            // items must hold only Recommend objects; anything else throws ClassCastException
            // here.
            final Recommend model = (Recommend) items.get(position);
            int recommendType = model.getType();
            PortraitHolder portraitHolder = (PortraitHolder) holder;
            portraitHolder.setCoverSize(mItemWidth);
            portraitHolder.tvName.setText(model.getName());
            portraitHolder.tvLikeValue.setText(String.valueOf(model.getGoods_num()));
            portraitHolder.tvCommentValue.setText(String.valueOf(model.getComments()));
            GlideUtil.getInstance().loadImage(context, portraitHolder.ivCover,
                    getBaseUrl() + model.getPic(), R.drawable.bg_image_default);
            portraitHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
        }
    }
}
