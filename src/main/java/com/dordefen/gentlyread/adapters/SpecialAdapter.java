/*
 * Shows a list of special entries followed by one extra "more" row. getItemCount reports one more
 * than the number of items, and getItemViewType gives every position past the items the more type.
 * createItemViewHolder builds the matching holder. bindItemViewHolder fills entry rows only and
 * leaves the more row as inflated.
 */
package com.dordefen.gentlyread.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dordefen.commonui.adapter.MixBaseAdapter;
import com.makeramen.roundedimageview.RoundedImageView;
import com.dordefen.configs.model.SpecialList;
import com.dordefen.gentlyread.R;
import com.dordefen.networks.glide.GlideUtil;
import com.dordefen.utils.DataTypeUtils;

public class SpecialAdapter extends MixBaseAdapter<SpecialList> {
    public SpecialAdapter(Context context) {
        super(context);
    }

    /**
     * Entry rows use VIEW_TYPE_ITEM; the single trailing position uses VIEW_TYPE_MORE.
     */
    private final static int VIEW_TYPE_ITEM = 1;
    private final static int VIEW_TYPE_MORE = 2;

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == VIEW_TYPE_ITEM) {
            holder = new ViewHolder(inflater.inflate(R.layout.item_new_special, parent, false));
        }
        // This second check replaces the holder only for VIEW_TYPE_MORE; any code other than the
        // two constants returns null.
        holder =  viewType == VIEW_TYPE_MORE? new MoreViewHolder(inflater.inflate(R.layout.item_new_special_more, parent, false)):holder;
        return holder;
    }

    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            SpecialList item = getItem(position);
            // A null entry is skipped, so its row keeps whatever it showed before.
            if (!DataTypeUtils.isNull(item)) {
                ViewHolder viewHolder = (ViewHolder) holder;
                viewHolder.mSpecialName.setText(item.getIntroduce());
                GlideUtil.getInstance().loadImage(context, viewHolder.mSpecialAvatar, item.getSpecial_cover(), R.drawable.bg_image_750x450, 15);
                // mSpecialView is hidden only on the last entry, just above the more row. With 3
                // items, position 2 hides it and positions 0 and 1 show it.
                if (items.size() - 1 == position) {
                    viewHolder.mSpecialView.setVisibility(View.GONE);
                } else {
                    viewHolder.mSpecialView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // The +1 reserves the more row, so an empty list still yields one row.
        return items.size()+1;
    }

    @Override
    public int getItemViewType(int position) {
       // With 3 items, positions 0 to 2 are entries and position 3 is the more row.
       if(items.size()>position)
           return VIEW_TYPE_ITEM;
       else
           return  VIEW_TYPE_MORE;
    }


    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.mSpecial_avatar)
        RoundedImageView mSpecialAvatar;
        @BindView(R.id.mSpecial_name)
        TextView mSpecialName;
        @BindView(R.id.mSpecial_view)
        View mSpecialView;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


    static class MoreViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.special_tv)
        TextView specialTv;

        MoreViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
