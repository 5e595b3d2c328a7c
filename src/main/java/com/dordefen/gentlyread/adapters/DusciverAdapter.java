/*
 * Lists articles in a paged feed, using either a single-cover row or a three-cover row.
 * getItemViewType picks the row kind from the item, and createItemViewHolder inflates the matching
 * layout. bindItemViewHolder fills the row from either a SpecificArticle or an Article. It also
 * sets a click that routes by a numeric type to the reader, a web page, a topic or an article
 * detail screen. Image paths are joined to getBaseUrl() before loading.
 */
package com.dordefen.gentlyread.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dordefen.commonui.adapter.PagerAdapter;
import com.makeramen.roundedimageview.RoundedImageView;
import com.dordefen.configs.model.Article;
import com.dordefen.configs.model.SpecificArticle;
import com.dordefen.gentlyread.R;
import com.dordefen.gentlyread.activitys.ArticleDetailActivity;
import com.dordefen.gentlyread.activitys.ReaderActivity;
import com.dordefen.gentlyread.activitys.TopicDetailActivity;
import com.dordefen.gentlyread.activitys.WebActivity;
import com.dordefen.networks.glide.GlideUtil;

public class DusciverAdapter extends PagerAdapter {

    /**
     * Row view types returned by getItemViewType and read back by createItemViewHolder.
     */
    private static final int TYPE_MULTI = 10000;
    private static final int TYPE_SINGLE = 10001;

    public DusciverAdapter(Context context) {
        super(context);
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Only TYPE_MULTI gets the three-cover layout. TYPE_SINGLE and any other type, including
        // one the base class returns, fall to the single-cover layout.
        switch (viewType){
            case TYPE_MULTI:
                holder = new MultiHolder(inflater.inflate(R.layout.item_dusciver_more, parent, false));
                break;
            default:
                holder = new SingleHolder(inflater.inflate(R.layout.item_dusciver_single, parent, false));
                break;
        }

        return holder;
    }

    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Items are read at the raw position, with no header offset.
        Object item = items.get(position);
        if(item instanceof SpecificArticle){
            final SpecificArticle article = (SpecificArticle)item;
            // A SpecificArticle can land in either holder, depending on the pic_type that
            // getItemViewType read.
            if(holder instanceof MultiHolder){
                MultiHolder multiHolder = (MultiHolder)holder;
                multiHolder.tvName.setText(article.getCommend_name());
                multiHolder.tvSource.setText(article.getUser_name());
                // The view count is formatted into the series_article_reviewer string; for
                // example, pviews 12 is passed as "12".
                multiHolder.tvComment.setText(context.getString(R.string.series_article_reviewer,
                        String.valueOf(article.getPviews())));

                multiHolder.tvUpdateTime.setText(article.getTime());

                // Image paths are relative and getBaseUrl() is prepended, so host "h/" and pic
                // "a.jpg" load "h/a.jpg".
                GlideUtil.getInstance().loadRoundImage(context, multiHolder.ivOne,
                        getBaseUrl() + article.getPic_1(), R.drawable.bg_image_default);

                // The second and third covers use pic_2 and pic_3 with the same base URL and
                // placeholder.
                GlideUtil.getInstance().loadRoundImage(context, multiHolder.ivTwo,
                        getBaseUrl() + article.getPic_2(), R.drawable.bg_image_default);

                GlideUtil.getInstance().loadRoundImage(context, multiHolder.ivThree,
                        getBaseUrl() + article.getPic_3(), R.drawable.bg_image_default);
            }else if(holder instanceof SingleHolder){
                SingleHolder singleHolder = (SingleHolder)holder;
                singleHolder.tvName.setText(article.getCommend_name());
                singleHolder.tvSource.setText(article.getUser_name());
                singleHolder.tvComment.setText(context.getString(R.string.series_article_reviewer,
                        String.valueOf(article.getPviews())));

                singleHolder.tvUpdateTime.setText(article.getTime());

                // The label is always hidden for SpecificArticle rows. Setting it explicitly stops
                // a recycled row from keeping an Article's label.
                singleHolder.tvExclusive.setVisibility(View.GONE);

                GlideUtil.getInstance().loadRoundImage(context, singleHolder.rvCover,
                        getBaseUrl() + article.getPic_1(), R.drawable.bg_image_default);
            }

            // The click routes on skipType: 1 opens the reader, 2 a web page whose address is
            // pic_1, 3 topic detail, and 4 article detail. Other values do nothing.
            holder.itemView.setOnClickListener(view -> {
                switch (article.getSkipType()){
                    case 1:
                        ReaderActivity.start(context, article.getId());
                        break;
                    case 2:
                        // An empty pic_1 makes a type 2 click do nothing.
                        if(!TextUtils.isEmpty(article.getPic_1())){
                            WebActivity.startWithTitleAndUrl(context, "活动", article.getPic_1());
                        }
                        break;
                    case 3:
                        TopicDetailActivity.start(context, article.getId());
                        break;
                    case 4:
                        ArticleDetailActivity.start(context, article.getId());
                        break;
                }
            });
        }else if(item instanceof Article){
            // getItemViewType always gives Article items the single type, and only a SingleHolder
            // gets filled below. The click is wired either way.
            Article article = (Article)item;

            if(holder instanceof SingleHolder){
                SingleHolder singleHolder = (SingleHolder)holder;
                singleHolder.tvName.setText(article.getName());
                singleHolder.tvSource.setText(article.getAuthorName());
                // Here the count comes from goodsnum rather than a view count.
                singleHolder.tvComment.setText(context.getString(R.string.series_article_reviewer,
                        String.valueOf(article.getGoodsnum())));
                singleHolder.tvUpdateTime.setText(article.getTime());

                // An empty or null warrant hides the label; otherwise the label shows the warrant
                // text.
                if(TextUtils.isEmpty(article.getWarrant())) {
                    singleHolder.tvExclusive.setVisibility(View.GONE);
                } else {
                    singleHolder.tvExclusive.setVisibility(View.VISIBLE);
                    singleHolder.tvExclusive.setText(article.getWarrant());
                }

                GlideUtil.getInstance().loadRoundImage(context, singleHolder.rvCover,
                        getBaseUrl() + article.getCover(), R.drawable.bg_image_default);
            }

            // Same routing as above, keyed on getType() and using the cover path as the web
            // address for type 2.
            holder.itemView.setOnClickListener(view -> {
                switch (article.getType()){
                    case 1:
                        ReaderActivity.start(context, article.getId());
                        break;
                    case 2:
                        if(!TextUtils.isEmpty(article.getCover())){
                            WebActivity.startWithTitleAndUrl(context, "活动", article.getCover());
                        }
                        break;
                    case 3:
                        TopicDetailActivity.start(context, article.getId());
                        break;
                    case 4:
                        ArticleDetailActivity.start(context, article.getId());
                        break;
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Footer positions keep the base type and are not looked up in items.
        if(isFooterPosition(position)){
            return super.getItemViewType(position);
        }

        int realPosition = position;
        Object item = this.items.get(realPosition);
        if(item instanceof SpecificArticle){
            SpecificArticle article = (SpecificArticle) item;
            // pic_type 1 gives the single layout and 3 the three-cover one. Any other pic_type
            // falls through to the base type, which createItemViewHolder, if called with it,
            // treats as single.
            if(article.getPic_type() == 1){
                return TYPE_SINGLE;
            }else if(article.getPic_type() == 3){
                return TYPE_MULTI;
            }
        }else if(item instanceof Article){
            // Article items always use the single-cover row.
            return TYPE_SINGLE;
        }
        return super.getItemViewType(position);
    }

    /**
     * Views for a one-cover row. tvExclusive is shown only for Article items with a warrant.
     */
    static class SingleHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.id_cover)
        RoundedImageView rvCover;
        @BindView(R.id.id_name)
        TextView tvName;
        @BindView(R.id.id_article_source)
        TextView tvSource;
        @BindView(R.id.id_comment_count)
        TextView tvComment;
        @BindView(R.id.id_article_update_time)
        TextView tvUpdateTime;
        @BindView(R.id.id_exclusives)
        TextView tvExclusive;

        public SingleHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Views for a three-cover row, which has no exclusive label.
     */
    static class MultiHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.id_cover_one)
        RoundedImageView ivOne;
        @BindView(R.id.id_cover_two)
        RoundedImageView ivTwo;
        @BindView(R.id.id_cover_three)
        RoundedImageView ivThree;
        @BindView(R.id.id_name)
        TextView tvName;
        @BindView(R.id.id_article_source)
        TextView tvSource;
        @BindView(R.id.id_comment_count)
        TextView tvComment;
        @BindView(R.id.id_article_update_time)
        TextView tvUpdateTime;

        public MultiHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
