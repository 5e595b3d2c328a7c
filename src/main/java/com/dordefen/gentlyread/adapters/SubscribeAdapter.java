/*
 * Shows a list of Comic items, one row per comic with its name, bought count, latest chapter and
 * cover image. The MixBaseAdapter base class calls createItemViewHolder to inflate rows and
 * bindItemViewHolder to fill them. ButterKnife wires each holder's views when the holder is built.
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
import com.dordefen.configs.model.Comic;
import com.dordefen.gentlyread.R;
import com.dordefen.networks.glide.GlideUtil;

public class SubscribeAdapter extends MixBaseAdapter<Comic> {

    public SubscribeAdapter(Context context) {
        super(context);
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_subscribe_chapter, parent, false));
    }

    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder h = (ViewHolder) holder;
        Comic comic = items.get(position);
        h.tvName.setText(comic.getName());
        // The label is fixed Chinese text around the count, so a count of 3 reads as 已购买3话.
        h.tvBought.setText("已购买" + comic.getBoughtCount() + "话");
        h.tvUpdateChapter.setText("更新至：" + comic.getUpdateChapter());

        // The image address is getKeyword() followed directly by the comic's cover string, with
        // nothing between them; the placeholder drawable stands in until the image arrives.
        GlideUtil.getInstance().loadImage(context, h.ivCover, getKeyword() + comic.getCover(), R.drawable.bg_image_300x300);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.id_comic_cover)
        ImageView ivCover;
        @BindView(R.id.id_comic_name)
        TextView tvName;
        @BindView(R.id.id_bought_count)
        TextView tvBought;
        @BindView(R.id.id_update_chapter)
        TextView tvUpdateChapter;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
