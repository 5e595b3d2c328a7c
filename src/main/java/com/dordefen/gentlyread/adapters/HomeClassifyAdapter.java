/*
 * Shows a home-page category feed that mixes two kinds of rows: Channel items drawn as a wide
 * banner, and Article items drawn as a square cover card with name, like count and comment count.
 * getItemViewType picks the row type from the item's class, and createItemViewHolder inflates the
 * matching layout. bindItemViewHolder casts the item and holder by the same class test, so the
 * checks in both places must stay in step. Each bind also sets a click listener that opens a
 * reader, web page, topic or article screen, chosen from fields of the item.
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

import com.dordefen.commonui.adapter.PagerAdapter;
import com.dordefen.configs.model.Article;
import com.dordefen.configs.model.Channel;
import com.dordefen.gentlyread.R;
import com.dordefen.gentlyread.activitys.ArticleDetailActivity;
import com.dordefen.gentlyread.activitys.ReaderActivity;
import com.dordefen.gentlyread.activitys.TopicDetailActivity;
import com.dordefen.gentlyread.activitys.WebActivity;
import com.dordefen.networks.glide.GlideUtil;
import com.dordefen.utils.AppUtil;

public class HomeClassifyAdapter extends PagerAdapter {

    /**
     * These two values are the only view types createItemViewHolder handles; for any other
     * viewType it returns null.
     */
    public static final int TYPE_PORTRAIT = 0xfe;
    public static final int TYPE_WIDE = 0xff;
    /**
     * Computed once when the adapter is made, with integer division. On a 1080-pixel-wide screen
     * every portrait cover becomes 540 by 540, and 1081 pixels also gives 540.
     */
    private int coverWidth = AppUtil.getScreenWidth() / 2;

    public HomeClassifyAdapter(Context context) {
        super(context);
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case TYPE_PORTRAIT: // 竖图
                holder = new PortraitHolder(inflater.inflate(R.layout.item_home_ref_article, parent, false));
                break;
            case TYPE_WIDE: // 宽图
                holder = new WideHolder(inflater.inflate(R.layout.item_home_classify_header, parent, false));
                break;
        }
        return holder;
    }

    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object object = getItems().get(position);
        if (object instanceof Channel) { // 宽图
            final Channel channel = (Channel) object;
            WideHolder viewHolder = (WideHolder) holder;
            GlideUtil.getInstance().loadImage(context, viewHolder.ivCover, getBaseUrl()+channel.getCommend_pic(), R.color.color_ffffff);
            ((WideHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // commend_type selects the destination: 1 opens the reader, 2 opens a web page
                    // only when the URL is non-empty, 3 opens a topic and 4 opens article detail.
                    // obj_id is the id passed for 1, 3 and 4, and any other value does nothing.
                    switch (channel.getCommend_type()) {
                        case 1:  // 跳转到书架
                            ReaderActivity.start(context, channel.getObj_id());
                            break;
                        case 2:
                            if (!TextUtils.isEmpty(channel.getUrl())) {
                                WebActivity.startWithTitleAndUrl(context, "专题", channel.getUrl()); // 跳转到外链
                            }
                            break;
                        case 3: // 跳转到专题
                            TopicDetailActivity.start(context, channel.getObj_id());
                            break;
                        case 4:
                            ArticleDetailActivity.start(context, channel.getObj_id());
                            break;
                        default:
                            break;
                    }
                }
            });
        } else if (object instanceof Article){ // 竖图
            final Article article = (Article) object;
            PortraitHolder viewHolder = (PortraitHolder) holder;
            // Sizing runs before the image load so the cover is square at half the screen width.
            viewHolder.setCoverSize(coverWidth);
            viewHolder.tvName.setText(article.getName());
            viewHolder.tvLikeValue.setText(String.valueOf(article.getGoodsnum())); // 点赞数量
            viewHolder.tvCommentValue.setText(String.valueOf(article.getComments())); // 评论数量
            GlideUtil.getInstance().loadImage(context, viewHolder.ivCover, getBaseUrl() + article.getCover(), R.drawable.bg_image_default);
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only type 1 and type 4 articles react to a click; other types leave the
                    // click with no effect.
                    if (article.getType() == 1) { // 跳转到书架详情
                        ReaderActivity.start(context, article.getId());
                    } else if (article.getType() == 4){  // 跳转到文章详情
                        ArticleDetailActivity.start(context, article.getId());
                    }
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The item's class decides the type; an item that is neither Channel nor Article falls
        // back to the base adapter's type.
        Object object = getItem(position);
        if (object instanceof Channel) {
            return TYPE_WIDE;
        }
        if (object instanceof Article) {
            return TYPE_PORTRAIT;
        }
        return super.getItemViewType(position);
    }

    static class WideHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.id_header_img) ImageView ivCover;

        WideHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    static class PortraitHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.id_root) LinearLayout rootLayout;
        @BindView(R.id.id_article_name) TextView tvName; // 标题
        @BindView(R.id.id_article_avatar) ImageView ivCover; // 头像
        @BindView(R.id.id_article_like_value) TextView tvLikeValue; // 点赞
        @BindView(R.id.id_article_comment_value) TextView tvCommentValue; // 评论

        PortraitHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Writes the same value to width and height on the existing layout params, which makes the
         * cover square.
         */
        void setCoverSize(int coverWidth) {
            ViewGroup.LayoutParams layoutParams = ivCover.getLayoutParams();
            layoutParams.width = coverWidth;
            layoutParams.height = coverWidth;
            ivCover.setLayoutParams(layoutParams);
        }
    }
}
