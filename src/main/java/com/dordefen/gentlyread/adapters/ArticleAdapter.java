/*
 * Shows a comic's chapter list in a RecyclerView, optionally in reverse order, with per-chapter
 * cover, number, date, praise count, read mask and pay or download badge. The backing items list
 * is never reordered. Instead every adapter position is mapped to an index on bind and on status
 * updates, using the reversed flag. setReversed and setLastReadId both trigger a full redraw. The
 * chapter marked as last read is highlighted with an icon and color.
 */
package com.dordefen.gentlyread.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dordefen.commonui.adapter.MixBaseAdapter;
import com.makeramen.roundedimageview.RoundedImageView;
import com.dordefen.configs.model.ChapterList;
import com.dordefen.gentlyread.R;
import com.dordefen.networks.glide.GlideUtil;
import com.dordefen.utils.DataTypeUtils;

public class ArticleAdapter extends MixBaseAdapter<ChapterList> {

    private static final int DEFAULT_VIEW_TYPE = 101;
    /**
     * When true, adapter position 0 shows the last element of items; the list itself keeps its
     * order.
     */
    private boolean reversed;
    /**
     * Id of the chapter to highlight; 0 or negative disables the highlight.
     */
    private int lastReadId;

    public boolean isReversed() {
        return reversed;
    }

    /**
     * Sets status 2 on every chapter whose id appears in ids and redraws just those rows,
     * translating each list index into its displayed position. Returns at once if either the list
     * or the id array is empty.
     */
    public void updateStatusByIds(Integer... ids) {
        if (DataTypeUtils.isEmpty(items) || DataTypeUtils.isEmpty(ids)) {
            return;
        }
        int index = 0;
        for (ChapterList item : items) {
            if (item == null) {
                continue;
            }
            // Each Integer is unboxed and widened to long before comparing with the chapter id.
            for (long id : ids) {
                if (item.getId() == id) {
                    item.setStatus(2);
                    // the displayed position depends on the list order
                    int position = index;
                    // Example: with 5 items and reversed on, list index 1 appears at adapter
                    // position 5 - 1 - 1 = 3.
                    if (reversed) {
                        position = items.size() - 1 - index;
                    }
                    notifyItemChanged(position);
                }
            }
            index++;
        }
    }

    public ArticleAdapter(Context context) {
        super(context);
    }

    public void setReversed(boolean reversed) {
        this.reversed = reversed;
        notifyDataSetChanged();
    }

    public void setLastReadId(int id) {
        this.lastReadId = id;
        notifyDataSetChanged();
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        int layoutId = R.layout.item_aritcle_chapter;
        View view = inflater.inflate(layoutId, parent, false);
        return new ArticleHolder(view);
    }

    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Same mapping as in updateStatusByIds, run the other way: with 5 items reversed, position
        // 0 binds items.get(4).
        int realPosition = reversed ? items.size() - 1 - position : position;
        ChapterList chapter = items.get(realPosition);
        ArticleHolder ah = (ArticleHolder) holder;
        if (reversed) {
            // Both branches label an item at list index i as items.size() - i. With 5 items, index
            // 0 reads 5 and index 4 reads 1, whichever the order.
            ah.tvName.setText((position + 1) + " - " + chapter.getName());
        }
        else {
            ah.tvName.setText((items.size() - position) + " - " + chapter.getName());
        }
        ah.tvUpdateTime.setText(chapter.getCreatedat());
        ah.tvPraise.setText(String.valueOf(chapter.getPraise()));
        ah.vMask.setVisibility(chapter.getIsRead() == 1 ? View.VISIBLE : View.GONE);
        ah.tvUpdateLabel.setVisibility(chapter.getIsUpdate() == 1 ? View.VISIBLE : View.GONE);
        // Holders are recycled, so the badge is made visible again before one of the branches
        // below decides whether it stays.
        ah.ivStatus.setVisibility(View.VISIBLE);
        // A status of 1 takes precedence over the download badge; only if neither applies is the
        // badge hidden.
        if (chapter.getStatus() == 1) {
            ah.ivStatus.setImageResource(R.drawable.icon_chapter_no_pay);
        }
        else if (chapter.getIsDownload() == 1) {
            ah.ivStatus.setImageResource(R.drawable.icon_download_works);
        }
        else {
            ah.ivStatus.setVisibility(View.GONE);
        }
        if (lastReadId > 0 && lastReadId == chapter.getId()) {
            Drawable drawable = context.getResources().getDrawable(R.drawable.icon_works_history);
            // setCompoundDrawables draws with the drawable's own bounds, so they must be set or
            // the icon has zero size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            ah.tvName.setCompoundDrawables(null, null, drawable, null);
            ah.tvName.setTextColor(context.getResources().getColor(R.color.color_ffcc00));
        }
        else {
            ah.tvName.setTextColor(chapter.getIsRead() == 1 ? context.getResources().getColor(R.color.color_999999) : context.getResources().getColor(R.color.color_333333));
            // The icon is removed explicitly because a recycled holder may still carry it from the
            // highlighted chapter.
            ah.tvName.setCompoundDrawables(null, null, null, null);
        }
        GlideUtil.getInstance().loadImage(context, ah.rvCover, chapter.getCover(), R.drawable.bg_image_300x300);
    }

    /**
     * Views are injected by ButterKnife from the item_aritcle_chapter layout.
     */
    static class ArticleHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.ic_chapter_cover)
        RoundedImageView rvCover;
        @BindView(R.id.id_article_name)
        TextView tvName;
        @BindView(R.id.id_update_time)
        TextView tvUpdateTime;
        @BindView(R.id.id_update_label)
        ImageView tvUpdateLabel;
        @BindView(R.id.id_article_praise)
        TextView tvPraise;
        @BindView(R.id.id_view_mask)
        View vMask;
        @BindView(R.id.id_pay_status)
        ImageView ivStatus;

        ArticleHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
