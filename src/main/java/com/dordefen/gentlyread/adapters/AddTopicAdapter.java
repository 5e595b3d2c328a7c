/*
 * Shows topics as rows with a cover image, name and check box, reading TopicDetail entries from
 * the base adapter's items list. Two adapter-wide values, selectState and clickable, are applied
 * to every row each time it is bound. The setters do not notify the adapter, so callers must
 * trigger a rebind to show a change. Check-box clicks go to an optional listener, which gets the
 * row position stored in the box's tag.
 */
package com.dordefen.gentlyread.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dordefen.commonui.adapter.MixBaseAdapter;
import com.dordefen.configs.model.TopicDetail;
import com.dordefen.gentlyread.R;
import com.dordefen.networks.glide.GlideUtil;

public class AddTopicAdapter extends MixBaseAdapter {

    /**
     * Only the value 2 is tested: it checks every row's box, and any other value unchecks every
     * row.
     */
    private int selectState = 0;
    private boolean clickable = true;

    /**
     * While null, check-box clicks are ignored.
     */
    private AddTopicItemClickListener itemClickListener = null;
    private LayoutInflater inflater;

    public AddTopicAdapter(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
    }

    public void setItemClickListener(AddTopicItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(inflater.inflate(R.layout.item_add_topic, parent, false));
    }

    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemHolder itemHolder = ((ItemHolder) holder);
        // The cast assumes every entry is a TopicDetail; any other type throws ClassCastException.
        TopicDetail item = (TopicDetail) items.get(position);
        itemHolder.tvName.setText(item.getTopicName());
        // The tag is refreshed on every bind, so a recycled row reports its current position, not
        // the one it was first created for.
        itemHolder.ckAddStyle.setTag(position);
        // The checked state is set on every bind so a recycled row never keeps a check left over
        // from an earlier row.
        if (selectState == 2) {
            itemHolder.ckAddStyle.setChecked(true);
        } else {
            itemHolder.ckAddStyle.setChecked(false);
        }

        if (clickable) {
            itemHolder.ckAddStyle.setClickable(true);
        } else {
            itemHolder.ckAddStyle.setClickable(false);
        }

        itemHolder.ckAddStyle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    // The tag holds the boxed Integer stored above, which is unboxed to the
                    // position.
                    itemClickListener.onItemClick(v, (int) v.getTag());
                }
            }
        });

        // The URL is plain concatenation, e.g. base "B/" and cover "c.png" give "B/c.png", so both
        // parts must be non-empty.
        if (!TextUtils.isEmpty(getBaseUrl()) && !TextUtils.isEmpty(item.getTopicCover())) {
            String url = getBaseUrl() + item.getTopicCover();
            GlideUtil.getInstance().loadRoundImage(context, itemHolder.ivCover, url, R.drawable.bg_image_default);
        } else {
            // Setting the placeholder also replaces any cover left in a recycled row.
            itemHolder.ivCover.setImageResource(R.drawable.bg_image_default);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public int getSelectState() {
        return selectState;
    }

    public void setSelectState(int selectState) {
        this.selectState = selectState;
    }

    public boolean isClickable() {
        return clickable;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    /**
     * Holds one row's three views; ButterKnife.bind fills the annotated fields from the item view.
     */
    static class ItemHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.id_add_topic_cover)
        ImageView ivCover;
        @BindView(R.id.id_topic_name)
        TextView tvName;
        @BindView(R.id.id_add_topic_style)
        CheckBox ckAddStyle;

        public ItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface AddTopicItemClickListener {
        /**
         * pos is the adapter position read from the clicked box's tag.
         */
        void onItemClick(View v, int pos);
    }

}
