/*
 * Lists followed authors with a round avatar, name, introduction and a badge counting their
 * updates. Every row uses one layout, and bindItemViewHolder fills it only when the item is a
 * ConcernedAuthor; other items leave the holder as it was.
 */
package com.dordefen.gentlyread.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dordefen.commonui.adapter.PagerAdapter;
import com.makeramen.roundedimageview.RoundedImageView;
import com.dordefen.configs.model.ConcernedAuthor;
import com.dordefen.gentlyread.R;
import com.dordefen.networks.glide.GlideUtil;

/**
 * 描述: 我的关注
 */

public class MyConcernAdapter extends PagerAdapter{

    public MyConcernAdapter(Context context) {
        super(context);
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new HistoryViewHolder(inflater.inflate(R.layout.item_my_concern_recycler, parent, false));
    }

    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object object = items.get(position);
        if(object instanceof ConcernedAuthor){
            ConcernedAuthor author = (ConcernedAuthor) object;
            HistoryViewHolder viewHolder = (HistoryViewHolder) holder;
            // The portrait URL is used as given, with no base URL prefixed, unlike the covers in
            // the other adapters.
            GlideUtil.getInstance().loadCircleImage(context, viewHolder.mImg, author.getUser_portrait_url(), R.drawable.bg_image_default);
            viewHolder.mTxt.setText(author.getUser_name());
            viewHolder.introduce.setText(author.getIntroduce());
            // The badge shows only when isShow is 1 and updateNum is above zero; for example, 3
            // gives "3 个更新". Both branches set visibility because a reused holder may still show
            // the badge from an earlier author.
            if (author.getIsShow() == 1 && author.getUpdateNum() > 0) {
                viewHolder.tvUnread.setVisibility(View.VISIBLE);
                viewHolder.tvUnread.setText(author.getUpdateNum() + " 个更新");
            } else {
                viewHolder.tvUnread.setVisibility(View.GONE);
            }
        }
    }
     static class HistoryViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.mImg)
        RoundedImageView mImg;

        @BindView(R.id.mTxt)
        TextView mTxt;

        @BindView(R.id.introduce)
        TextView introduce;

        @BindView(R.id.id_unread_total)
        TextView tvUnread;

        public HistoryViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
