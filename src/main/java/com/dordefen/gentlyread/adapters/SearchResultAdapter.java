/*
 * Shows search results as article rows on top of the mixed base adapter, which holds an untyped
 * item list plus context and base URL. Rows use a two-level holder: the parent holds the cover and
 * runs the view binding, and the subclass adds the name and count fields. Binding fills text and a
 * rounded cover only for Article items and makes the whole row open the reader with the article
 * id.
 */
package com.dordefen.gentlyread.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dordefen.commonui.adapter.MixBaseAdapter;
import com.dordefen.configs.model.Article;
import com.dordefen.gentlyread.R;
import com.dordefen.gentlyread.activitys.ReaderActivity;
import com.dordefen.networks.glide.GlideUtil;

public class SearchResultAdapter extends MixBaseAdapter {
    /**
     * Created from the constructor's context and used only to inflate rows.
     */
    private LayoutInflater inflater;

    public SearchResultAdapter(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        // The row count is the plain list size, so each position passed to bind indexes items
        // directly.
        return items.size();
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new Type1Holder(inflater.inflate(R.layout.item_article_type1, parent, false));
    }

    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast expects a Type1Holder, the only holder built by createItemViewHolder here.
        Type1Holder holderType1 = (Type1Holder) holder;
        Object itemData = items.get(position);
        // Non-Article items are skipped, so the row keeps its previous text, image and click
        // handler.
        if (itemData instanceof Article) {
            final Article article = (Article) itemData;
            holderType1.tvName.setText(article.getName());
            holderType1.tvLike.setText(String.valueOf(article.getGoodsnum()));
            holderType1.tvReply.setText(String.valueOf(article.getComments()));

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The id is turned into a string and parsed back to a long for the reader, so
                    // a value that is not a whole number throws NumberFormatException.
                    ReaderActivity.start(context, Long.parseLong("" + article.getId()));
                }
            });

            // The cover path is appended to the base URL with no check for an absolute address.
            GlideUtil.getInstance().loadRoundImage(context, holderType1.ivCover,
                    getBaseUrl() + article.getCover(), R.drawable.bg_image_default);
        }
    }

    /**
     * Has no binding call of its own. The parent's ButterKnife.bind(this, ...) receives the
     * Type1Holder instance and so fills these four fields as well as ivCover.
     */
    class Type1Holder extends ViewHolder {
        @BindView(R.id.id_root)
        LinearLayout rlView;

        @BindView(R.id.id_news_name)
        TextView tvName;
        @BindView(R.id.id_news_like)
        TextView tvLike;
        @BindView(R.id.id_news_reply)
        TextView tvReply;

        public Type1Holder(View view) {
            super(view);
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.id_image_view)
        ImageView ivCover;

        public ViewHolder(View itemView) {
            super(itemView);
            // With this as the target, ButterKnife looks up the binding of the runtime subclass,
            // which chains to the parent binding.
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public void setOnItemClickListener(MixBaseAdapter.OnItemClickListener listener) {
        super.setOnItemClickListener(listener);
    }
}
