/*
 * Shows FavoriteModel entries as comic cards with a cover, the latest chapter, the author's avatar
 * and popularity. MixBaseAdapter inflates item_favorite_comic through createItemViewHolder and
 * calls bindItemViewHolder for each position. That method reads the model via getItem and writes
 * every bound view. Tapping the avatar opens the author's detail screen.
 */
package com.dordefen.gentlyread.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dordefen.commonui.adapter.MixBaseAdapter;
import com.makeramen.roundedimageview.RoundedImageView;
import com.dordefen.configs.model.FavoriteModel;
import com.dordefen.gentlyread.R;
import com.dordefen.gentlyread.activitys.AuthorDetailActivity;
import com.dordefen.networks.glide.GlideUtil;
import com.dordefen.utils.StringUtil;

public class ComicAdapter extends MixBaseAdapter<FavoriteModel> {

    public ComicAdapter(Context context) {
        super(context);
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_favorite_comic, parent, false));
    }

    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        final FavoriteModel data = getItem(position);
        final ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.tvName.setText(data.getArticle_name());
        // The chapter label is a fixed prefix concatenated in code with the child article name,
        // not a string resource.
        viewHolder.tvChapterName.setText("更新至：" + data.getArticle_child_name());
        viewHolder.tvUName.setText(data.getUName());
        // Html.fromHtml runs after formatting, so any markup in the title_h5_popular resource is
        // rendered around the formatted view count.
        viewHolder.tvPop.setText(Html.fromHtml(context.getString(R.string.title_h5_popular, StringUtil.formatCount(data.getPviews()))));
        // Both branches set visibility because holders are recycled. Only is_update equal to 1
        // shows the tag; any other value hides it.
        if (data.getIs_update() == 1) {
            viewHolder.tvTag.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tvTag.setVisibility(View.GONE);
        }
        GlideUtil.getInstance().loadImage(context, viewHolder.ivCover, data.getArticle_cover_url(), R.drawable.bg_image_750x450);
        GlideUtil.getInstance().loadAvatar(context, viewHolder.ivAvatar, data.getAvatar(), R.drawable.avatar_not_login);
        // A new listener is set on each bind and captures this position's data, so a recycled
        // avatar opens the author of the item it currently shows. The uid becomes a string by
        // concatenation.
        viewHolder.ivAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AuthorDetailActivity.start(context, data.getUid() + "");
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.id_comic_name)
        TextView tvName;
        @BindView(R.id.id_comic_cover)
        ImageView ivCover;
        @BindView(R.id.id_update_tag)
        TextView tvTag;
        @BindView(R.id.id_update_chapter)
        TextView tvChapterName;

        @BindView(R.id.id_avatar)
        RoundedImageView ivAvatar;
        @BindView(R.id.id_comic_author)
        TextView tvUName;
        @BindView(R.id.id_comic_pop)
        TextView tvPop;


        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
