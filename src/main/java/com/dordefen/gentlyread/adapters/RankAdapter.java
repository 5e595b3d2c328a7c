/*
 * Shows a ranked list of articles taken from PagerAdapter's items. Each Article gets its name,
 * author, subject text and a rank badge derived from its list position. Tapping an article opens a
 * screen chosen by its type. Objects in items that are not Articles are skipped while binding and
 * show whatever the recycled view last held.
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
import com.dordefen.gentlyread.R;
import com.dordefen.gentlyread.activitys.ArticleDetailActivity;
import com.dordefen.gentlyread.activitys.ReaderActivity;

public class RankAdapter extends PagerAdapter {
    public RankAdapter(Context context) {
        super(context);
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Every view type is given an ArticleHolder, and the cast in bindItemViewHolder relies on
        // this.
        return new ArticleHolder(inflater.inflate(R.layout.item_rank_aritle, parent, false));
    }

    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder h, int position) {
        final Object object = items.get(position);
        if (object instanceof Article) {
            final Article article = (Article) object;
            ArticleHolder holder = (ArticleHolder) h;
            holder.tvName.setText(article.getName());
            holder.tvAuthorName.setText(article.getAuthorName());
            // Subject names arrive comma-separated and are shown with two spaces in place of each
            // comma, e.g. "A,B" becomes "A  B". An empty value clears the text so a recycled row
            // does not keep old subjects.
            if (!TextUtils.isEmpty(article.getSubjectName())) {
                holder.tvClassify.setText(article.getSubjectName().replace(",", "  "));
            } else {
                holder.tvClassify.setText("");
            }

            //排名
            switch (position) {
                // Positions 0 to 2 get their own badge drawables with blank text. Every later
                // position gets the generic badge with its 1-based rank, e.g. position 7 shows
                // "8".
                case 0:
                    holder.tvRank.setBackgroundResource(R.drawable.icon_rank_one);
                    holder.tvRank.setText("");
                    break;
                case 1:
                    holder.tvRank.setBackgroundResource(R.drawable.icon_rank_two);
                    holder.tvRank.setText("");
                    break;
                case 2:
                    holder.tvRank.setBackgroundResource(R.drawable.icon_rank_three);
                    holder.tvRank.setText("");
                    break;
                default:
                    holder.tvRank.setBackgroundResource(R.drawable.icon_rank_more);
                    holder.tvRank.setText(String.valueOf(position + 1));
                    break;
            }
            h.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Type 4 opens ArticleDetailActivity and type 1 opens ReaderActivity. Any
                    // other type makes the tap do nothing.
                    if (article.getType() == 4){
                        ArticleDetailActivity.start(context, article.getId());
                    } else if (article.getType()== 1){
                        ReaderActivity.start(context,article.getId());
                    }                }
            });
        }
    }

    static class ArticleHolder extends RecyclerView.ViewHolder {


        @BindView(R.id.id_article_name)
        TextView tvName;

        @BindView(R.id.id_author_name)
        TextView tvAuthorName;

        @BindView(R.id.id_article_classify)
        TextView tvClassify;

        @BindView(R.id.id_article_rank)
        TextView  tvRank;

        @BindView(R.id.ic_chapter_cover)
        RoundedImageView rvCover;

        public ArticleHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
