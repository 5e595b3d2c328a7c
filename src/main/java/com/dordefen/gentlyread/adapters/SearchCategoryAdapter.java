/*
 * Lists search-category results as article rows on top of the shared paging adapter, which
 * supplies items, context, inflater and base URL. Every row built here uses one holder type.
 * Binding fills name, like count and reply count, loads a rounded cover and sets a row click that
 * opens a detail screen chosen by the item's skip type.
 */
package com.dordefen.gentlyread.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dordefen.commonui.adapter.PagerAdapter;
import com.dordefen.configs.model.SearchCategory;
import com.dordefen.gentlyread.R;
import com.dordefen.gentlyread.activitys.ArticleDetailActivity;
import com.dordefen.gentlyread.activitys.ReaderActivity;
import com.dordefen.networks.glide.GlideUtil;

/**
 * Description:结果展示
 */

public class SearchCategoryAdapter extends PagerAdapter<SearchCategory> {

    public SearchCategoryAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // The view type is ignored, and every row inflates item_article_type1.
        return new Type1Holder(inflater.inflate(R.layout.item_article_type1, parent, false));

    }

    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Skips holders of any other type, which this adapter does not create itself.
        if (holder instanceof Type1Holder) {
            Type1Holder holderType1 = (Type1Holder) holder;
            final SearchCategory category = items.get(position);
            holderType1.tvName.setText(category.getArticle_name());
            holderType1.tvLike.setText(String.valueOf(category.getGoods_num()));
            holderType1.tvReply.setText(String.valueOf(category.getComments()));

            // The cover path is appended to the base URL with no check for an absolute address.
            GlideUtil.getInstance().loadRoundImage(context, holderType1.ivCover,
                    getBaseUrl() + category.getArticle_cover_url(), R.drawable.bg_image_default);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Skip type 1 opens the reader and skip type 4 opens the article detail
                    // screen, both with the item id. Any other value makes the click do nothing.
                    if (category.getSkipType() == 1) {
                        ReaderActivity.start(context, category.getId());
                    } else if (category.getSkipType() == 4) {
                        ArticleDetailActivity.start(context, category.getId());
                    }
                }
            });
        }
    }

    static class Type1Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.id_root)
        LinearLayout rlView;

        @BindView(R.id.id_news_name)
        TextView tvName;
        @BindView(R.id.id_news_like)
        TextView tvLike;
        @BindView(R.id.id_news_reply)
        TextView tvReply;

        @BindView(R.id.id_image_view)
        ImageView ivCover;

        Type1Holder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
