/*
 * Shows an author's content as square-cover cards in a RecyclerView, accepting items of two model
 * types in one untyped list. Article and FavoriteModel items fill the same holder through their
 * own getters. The square cover edge is computed once from screen width in the constructor and
 * applied on every bind.
 */
package com.dordefen.gentlyread.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dordefen.commonui.adapter.MixBaseAdapter;
import com.dordefen.configs.model.Article;
import com.dordefen.configs.model.FavoriteModel;
import com.dordefen.gentlyread.R;
import com.dordefen.networks.glide.GlideUtil;
import com.dordefen.utils.AppUtil;
import com.dordefen.utils.StringUtil;

public class AuthorContentAdapter extends MixBaseAdapter {

    /**
     * Cover width and height in pixels, fixed for the adapter's lifetime.
     */
    private int coverSize;

    public AuthorContentAdapter(Context context) {
        super(context);
        int width = AppUtil.getScreenWidth(context);
        int margin = context.getResources().getDimensionPixelOffset(R.dimen.guide_sprite_right_margin);
        // Two covers per row: screen width minus the dimension offset, halved. Example: 1080 px
        // wide, 40 px offset gives (1080 - 40) / 2 = 520.
        coverSize = (width - margin) / 2;
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        int layoutId = R.layout.item_article_type1;
        View view = inflater.inflate(layoutId, parent, false);
        return new ArticleHolder(view);
    }

    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The list is raw, so each element is type-tested; an element of any other type leaves the
        // holder showing whatever it showed before.
        Object o = items.get(position);
        if (o instanceof Article) {
            Article article = (Article) o;
            ArticleHolder ah = (ArticleHolder) holder;
            // Applied on each bind because layout params come from the inflated layout, not from
            // coverSize.
            ah.setCoverSize(coverSize);
            ah.tvName.setText(article.getName());
            ah.tvLike.setText(StringUtil.formatCount(article.getGoodsnum()));
            ah.tvReply.setText(StringUtil.formatCount(article.getComments()));
            GlideUtil.getInstance().loadImage(context, ah.ivCover, article.getCover(), R.drawable.bg_image_300x300);
        }
        else if (o instanceof FavoriteModel) {
            FavoriteModel fm = (FavoriteModel) o;
            ArticleHolder ah = (ArticleHolder) holder;
            ah.setCoverSize(coverSize);
            ah.tvName.setText(fm.getArticle_name());
            // Same layout as the Article branch, but counts and cover come from the favorite's own
            // field names.
            ah.tvLike.setText(StringUtil.formatCount(fm.getGoods_num()));
            ah.tvReply.setText(StringUtil.formatCount(fm.getComments()));
            GlideUtil.getInstance().loadImage(context, ah.ivCover, fm.getArticle_cover_url(), R.drawable.bg_image_300x300);
        }
    }

    static class ArticleHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.id_news_name)
        TextView tvName;
        @BindView(R.id.id_news_like)
        TextView tvLike;
        @BindView(R.id.id_news_reply)
        TextView tvReply;
        @BindView(R.id.id_image_view)
        ImageView ivCover;

        ArticleHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * One size sets both width and height, keeping the cover square; the params must be
         * reapplied for the view to relayout.
         */
        void setCoverSize(int size) {
            ViewGroup.LayoutParams lp = ivCover.getLayoutParams();
            lp.width = size;
            lp.height = size;
            ivCover.setLayoutParams(lp);
        }
    }
}
