/*
 * Extends the base adapter with an optional trailing footer row for paged lists. When the footer
 * is enabled, getItemCount adds one slot after the items. getItemViewType marks that slot
 * TYPE_FOOT, onCreateViewHolder inflates a fixed footer layout for it, and onBindViewHolder skips
 * it. Every other position is created and bound through the subclass hooks.
 */
package com.dordefen.commonui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.dordefen.commonui.R;

public abstract class PagerAdapter<T> extends MixBaseAdapter<T> {
    /**
     * Both types sit just above Integer.MIN_VALUE. Subclasses' createItemViewHolder only ever
     * receives TYPE_ITEM, because getItemViewType returns no other item type.
     */
    public static final int TYPE_ITEM = Integer.MIN_VALUE + 1;
    public static final int TYPE_FOOT = Integer.MIN_VALUE + 2;

    private boolean footerEnabled = false;

    public PagerAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOT) {
            return new FootHolder(inflater.inflate(R.layout.item_footer, parent, false));
        }
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // The footer has no data or click handling, so it is never passed to bindItemViewHolder.
        if (holder instanceof FootHolder) {
            return;
        }
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onItemClick(holder.getAdapterPosition());
                }
            });
        }
        bindItemViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        // For example, 10 items with the footer on gives a count of 11, and position 10 is the
        // footer.
        if (footerEnabled) {
            return items.size() + 1;
        }

        return super.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (isFooterPosition(position)) {
            return TYPE_FOOT;
        }
        return TYPE_ITEM;
    }

    protected boolean isFooterPosition(int position) {
        // The footer is the slot at index items.size(), right after the last item.
        return footerEnabled && position == items.size();
    }

    public void setFooterEnabled(boolean footerEnabled) {
        this.footerEnabled = footerEnabled;
        // The row count changes by one, so the whole list is refreshed.
        notifyDataSetChanged();
    }

    public boolean getFooterEnabled() {
        return footerEnabled;
    }

    private static class FootHolder extends RecyclerView.ViewHolder {
        FootHolder(View itemView) {
            super(itemView);
        }
    }
}
