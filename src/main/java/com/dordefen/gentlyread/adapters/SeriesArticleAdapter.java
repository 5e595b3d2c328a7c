/*
 * Shows a series detail list in one RecyclerView: a series header, an author card and chapter
 * rows. setArticle and setAuthor hand the header and author to the PagerAdapter base at indexes 0
 * and 1. getItemViewType maps each item's class to a view type, createItemViewHolder inflates the
 * matching layout, and bindItemViewHolder fills the holder from the item at that position. Chapter
 * and avatar taps open ReaderActivity or AuthorDetailActivity, and the follow button posts a
 * ConcernEvent on the default EventBus.
 */
package com.dordefen.gentlyread.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dordefen.commonui.adapter.PagerAdapter;
import com.makeramen.roundedimageview.RoundedImageView;
import com.dordefen.configs.model.Article;
import com.dordefen.configs.model.SeriesArticle;
import com.dordefen.configs.model.User;
import com.dordefen.gentlyread.R;
import com.dordefen.gentlyread.activitys.AuthorDetailActivity;
import com.dordefen.gentlyread.activitys.ReaderActivity;
import com.dordefen.gentlyread.event.ConcernEvent;
import com.dordefen.networks.glide.GlideUtil;

import org.greenrobot.eventbus.EventBus;

public class SeriesArticleAdapter extends PagerAdapter {

    /**
     * View types returned for SeriesArticle and User items; any other type value gets a chapter
     * row.
     */
    public static final int TYPE_SERIES = 1;
    public static final int TYPE_USER = 2;

    public SeriesArticleAdapter(Context context) {
        super(context);
    }

    /**
     * Passes index 0 to insertItem, and setAuthor passes 1, so the author card is meant to come
     * right after the header.
     */
    public void setArticle(SeriesArticle article) {
        insertItem(article, 0);
    }

    public void setAuthor(User author) {
        insertItem(author, 1);
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Any type other than TYPE_SERIES and TYPE_USER falls to the last branch, so the base
        // class's default type yields a chapter row.
        return viewType == TYPE_SERIES ? new SeriesHolder(inflater.inflate(R.layout.item_series_detail_header, parent, false)):
                viewType == TYPE_USER ? new UserHolder(inflater.inflate(R.layout.item_series_detail_author,parent,false)):
                        new ChapterHolder(inflater.inflate(R.layout.item_article_type1, parent, false));
    }

    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Both the holder class and the model class are checked below; if they disagree, the
        // holder is left untouched.
        Object model = items.get(position);
        if (holder instanceof SeriesHolder) {
            if(model instanceof SeriesArticle) {
                final SeriesArticle article = (SeriesArticle) model;
                SeriesHolder reader = (SeriesHolder) holder;
                reader.tvName.setText(article.getName());
                reader.tvDesc.setText(article.getDesc());
                // The page view count is formatted into a string resource, and Html.fromHtml then
                // renders any markup in that resource.
                String desc=context.getString(R.string.series_article_reviewer_total,String.valueOf(article.getPviews()));

                reader.tvReviewer.setText(Html.fromHtml(desc));

                // The cover URL is getBaseUrl() followed by the item's cover value, with
                // bg_image_default passed as the fallback drawable.
                GlideUtil.getInstance().loadImage(context, reader.ivCover, getBaseUrl()+article.getCover(), R.drawable.bg_image_default);
            }
        }else if(holder instanceof ChapterHolder){
            if(model instanceof Article) {
                final Article article = (Article) model;
                ChapterHolder reader = (ChapterHolder) holder;
                reader.tvName.setText(article.getName());
                reader.tvLike.setText(String.valueOf(article.getGoodsnum()));
                reader.tvReply.setText(String.valueOf(article.getComments()));

                // A new listener is set on every bind, so a recycled row opens the chapter it now
                // shows rather than an earlier one.
                reader.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ReaderActivity.start(context,article.getId());
                    }
                });

                GlideUtil.getInstance().loadImage(context, reader.ivCover, getBaseUrl()+article.getCover(), R.drawable.bg_image_default);
            }
        }else if(holder instanceof UserHolder){
            UserHolder userHolder=(UserHolder)holder;
            if(model instanceof User){
                final User user=(User)model;
                userHolder.tvName.setText(user.getUser_name());
                String desc=context.getString(R.string.author_fans_total,String.valueOf(user.getFans()));
                userHolder.tvFans.setText(Html.fromHtml(desc));
                if(!TextUtils.isEmpty(user.getIntroduce())){
                    userHolder.tvDesc.setText(user.getIntroduce());
                }
                // The follow button is drawn selected only when getAttention() equals 1; any other
                // value shows it unselected.
                userHolder.tvConcern.setSelected(user.getAttention()==1);
                userHolder.tvConcern.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // No follow state changes here; the click only posts the event for
                        // whatever subscriber handles ConcernEvent.
                        EventBus.getDefault().post(new ConcernEvent(3));
                    }
                });
                userHolder.ivAvater.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AuthorDetailActivity.start(context,user.getId());
                    }
                });
                GlideUtil.getInstance().loadRoundImage(context, userHolder.ivAvater, getBaseUrl()+user.getUser_portrait_url(), R.drawable.bg_image_default);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The class tests here must agree with the holder choice in createItemViewHolder and the
        // casts in bindItemViewHolder.
        Object data = getItem(position);
        // the series header and the author get their own layouts, everything else is a chapter
        return data instanceof SeriesArticle ? TYPE_SERIES :
                data instanceof User ? TYPE_USER :super.getItemViewType(position);
    }

    /**
     * ButterKnife.bind fills these annotated fields through
     * SeriesArticleAdapter$SeriesHolder_ViewBinding, so fields and ids must match that class.
     */
    static class SeriesHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.id_series_name)
        TextView tvName;
        @BindView(R.id.id_series_desc)
        TextView tvDesc;
        @BindView(R.id.id_series_reviewer)
        TextView tvReviewer;
        @BindView(R.id.id_series_image)
        ImageView ivCover;

        public SeriesHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
    static class ChapterHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.id_news_name)
        TextView tvName;
        @BindView(R.id.id_news_like)
        TextView tvLike;
        @BindView(R.id.id_news_reply)
        TextView tvReply;
        @BindView(R.id.id_image_view)
        ImageView ivCover;

        public ChapterHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * tvConcern acts as the follow button and ivAvater as the tappable avatar.
     */
    static class UserHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.id_opus_detail_avatar)
        RoundedImageView ivAvater;
        @BindView(R.id.id_opus_author_name)
        TextView tvName;
        @BindView(R.id.id_author_fans)
        TextView tvFans;
        @BindView(R.id.id_add_topic_style)
        TextView tvConcern;
        @BindView(R.id.id_author_description)
        TextView tvDesc;

        public UserHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
