/*
 * Lists an author's profile header and articles, plus an optional footer, in one RecyclerView.
 * getItemViewType picks the type for each position: the slot after the last item is the footer
 * when a footer holder is set, User items become the header, and everything else is an article.
 * createItemViewHolder builds a holder per type, and bindItemViewHolder fills it from the base
 * adapter's items list. The footer holder is supplied by the caller and is left unchanged here.
 * Tapping the follow button posts a ConcernEvent on the default EventBus rather than calling a
 * listener.
 */
package com.dordefen.gentlyread.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dordefen.commonui.adapter.MixBaseAdapter;
import com.dordefen.configs.model.Article;
import com.dordefen.configs.model.User;
import com.dordefen.gentlyread.R;
import com.dordefen.gentlyread.event.ConcernEvent;
import com.dordefen.networks.glide.GlideUtil;
import com.dordefen.utils.AppUtil;

import org.greenrobot.eventbus.EventBus;

public class AuthorAdapter extends MixBaseAdapter {

    public static final int TYPE_ARTICLE = 0x01;
    public static final int TYPE_FOOTER = 0x02;
    public static final int TYPE_AUTHOR = 0x03;

    private LayoutInflater inflater;
    /**
     * Supplied by the caller; being non-null is what makes a footer exist, and this same instance
     * is returned whenever a footer view is requested.
     */
    private RecyclerView.ViewHolder footerHolder;
    /**
     * Used as the side of the square article covers: a 1080 px wide screen gives 540 px covers.
     */
    private int itemWidth = AppUtil.getScreenWidth() / 2;

    public void setFooterHolder(RecyclerView.ViewHolder holder) {
        footerHolder = holder;
        // Adding or removing the footer changes getItemCount by one, so the whole list is
        // refreshed.
        notifyDataSetChanged();
    }

    public AuthorAdapter(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Any type other than footer or author gets an article holder.
        if (viewType == TYPE_FOOTER) {
            holder = footerHolder;
        } else if (viewType == TYPE_AUTHOR) {
            holder = new AuHolder(inflater.inflate(R.layout.item_author_detail_info, parent, false));
        } else {
            View view = inflater.inflate(R.layout.item_article_type1, parent, false);
            holder = new ArticleHolder(view);
        }
        return holder;
    }

    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A footer holder passes through both type checks below and is left as supplied.
        if (holder == null) return;
        if (holder instanceof ArticleHolder) {
            ArticleHolder articleHolder = (ArticleHolder) holder;
            Object obj = items.get(position);
            // The item type is checked again, so an item that does not match the holder is skipped
            // and the row keeps its old content.
            if (obj instanceof Article) {
                Article article = (Article) obj;
                // Size is set on every bind so that recycled holders also get square covers.
                articleHolder.setCoverWidth(itemWidth);
                articleHolder.tvName.setText(article.getName());
                articleHolder.tvLike.setText(String.valueOf(article.getGoodsnum()));
                articleHolder.tvReply.setText(String.valueOf(article.getComments()));
                String url = getBaseUrl() + article.getCover();
                GlideUtil.getInstance().loadImage(context, articleHolder.ivCover, url, R.drawable.bg_image_default);
            }
        } else if (holder instanceof AuHolder) {
            AuHolder auHolder = (AuHolder) holder;
            Object obj = items.get(position);
            if (obj instanceof User) {
                User user = (User) obj;
                auHolder.tvName.setText(user.getUser_name());
                // The fans count is inserted into a string resource and parsed as HTML, so markup
                // in the resource can style the number.
                auHolder.tvFans.setText(Html.fromHtml(context.getString(R.string.author_fans_total, String.valueOf(user.getFans()))));
                // With a null or empty introduction the description is GONE and takes no space.
                if (!TextUtils.isEmpty(user.getIntroduce())) {
                    auHolder.tvDesc.setVisibility(View.VISIBLE);
                    auHolder.tvDesc.setText(user.getIntroduce());
                } else {
                    auHolder.tvDesc.setVisibility(View.GONE);
                }
                auHolder.tvArticleTip.setText(context.getString(R.string.author_article_total, String.valueOf(user.getSum())));
                // Attention 1 marks a followed author, giving the selected state and the "select"
                // text; any other value shows the normal text.
                auHolder.tvConcern.setSelected(user.getAttention() == 1);
                if (user.getAttention() == 1) {
                    auHolder.tvConcern.setText(context.getString(R.string.author_article_state_select));
                } else {
                    auHolder.tvConcern.setText(context.getString(R.string.author_article_state_normal));
                }

                auHolder.tvConcern.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only posts an event built with 2; the button's text and state change
                        // only when the data is updated and the row is bound again.
                        EventBus.getDefault().post(new ConcernEvent(2));
                    }
                });
            }
        }
    }


    @Override
    public int getItemCount() {
        // The footer adds one row: 10 items with a footer give 11, and the footer sits at position
        // 10.
        return hasFooter() ? items.size() + 1 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The footer check comes first because the footer position equals items.size(), and
        // items.get at that index would be out of bounds.
        return isFooterPosition(position) ? TYPE_FOOTER : items.get(position) instanceof User ? TYPE_AUTHOR : TYPE_ARTICLE;
    }

    private boolean isFooterPosition(int position) {
        // With 10 items and a footer set, only position 10 matches.
        return hasFooter() && position == items.size();
    }

    public boolean hasFooter() {
        return footerHolder != null;
    }

    /**
     * Article row whose cover is resized per bind; its fields are filled by ButterKnife.bind.
     */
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

        // Makes the cover a square of the given side length.
        void setCoverWidth(int width) {
            ViewGroup.LayoutParams params = ivCover.getLayoutParams();
            params.width = width;
            params.height = width;
            ivCover.setLayoutParams(params);
        }
    }

    /**
     * Author header row; all five fields are filled by ButterKnife.bind from the header layout.
     */
    static class AuHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.id_author_detail_name)
        TextView tvName;
        @BindView(R.id.id_author_fans)
        TextView tvFans;
        @BindView(R.id.id_author_concern)
        TextView tvConcern;
        @BindView(R.id.id_article_tip)
        TextView tvArticleTip;
        @BindView(R.id.id_author_des)
        TextView tvDesc;

        public AuHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
