/*
 * Shows recreation items as full-width cards with a cover, a title and a video marker, on top of
 * the shared paging adapter that supplies items, context, inflater and base URL. Each bind sizes
 * the card from the screen width, builds the cover URL, shows or hides the marker by item type and
 * sets a click handler on the title that opens a screen chosen by that type.
 */
package com.dordefen.gentlyread.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dordefen.commonui.adapter.PagerAdapter;
import com.dordefen.configs.model.Recreation;
import com.dordefen.gentlyread.R;
import com.dordefen.gentlyread.activitys.ReaderActivity;
import com.dordefen.gentlyread.activitys.RecreationActivity;
import com.dordefen.networks.glide.GlideUtil;
import com.dordefen.utils.AppUtil;

public class RecreationAdapter extends PagerAdapter<Recreation> {
    /**
     * Captured once when the adapter is built and reused as the width of every card.
     */
    private int mItemWidth = AppUtil.getScreenWidth();

    public RecreationAdapter(Context context) {
        super(context);
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_tab_recreation, parent, false));
    }

    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        final Recreation recreation = items.get(position);
        final ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.tvTitle.setText(recreation.getContent());
        // The card's height follows from this width, e.g. 1080 px wide gives 648 px high.
        viewHolder.resizeLayout(mItemWidth, 0);
        // Covers that do not start with http: or https: are treated as relative, e.g. /img/a.jpg
        // becomes the base URL followed by /img/a.jpg. A null cover throws at startsWith.
        String cover = recreation.getCover();
        String url;
        // 相对路径的封面需拼接服务器地址
        if (!cover.startsWith("http:") && !cover.startsWith("https:")) {
            url = getBaseUrl() + recreation.getCover();
        } else {
            url = recreation.getCover();
        }
        // Type 2 marks video items. The else branch resets visibility so that a recycled holder
        // does not keep the marker from an earlier video item.
        if (recreation.getType() == 2) {//视频
            viewHolder.tvTag.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tvTag.setVisibility(View.GONE);
        }
        // Only the title is clickable, not the whole card. Type 2 and every type other than 3 open
        // RecreationActivity with the full item. Type 3 opens the reader with the article id
        // alone.
        viewHolder.tvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (recreation.getType() == 2) {
                    // This opens the item captured at bind time, which is the item displayed.
                    RecreationActivity.start(context, recreation);//视频详情
                } else if (recreation.getType() == 3) {
                    ReaderActivity.start(context, recreation.getAritcleId());//文章详情
                } else {
                    RecreationActivity.start(context, recreation);
                }
            }
        });

        GlideUtil.getInstance().loadImage(context, viewHolder.ivCover, url, R.drawable.bg_image_default);
    }


    /**
     * Holder for one card. ButterKnife.bind in the constructor fills the four fields through the
     * generated binding, so they are non-null once construction returns.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.id_root_layout)
        RelativeLayout mLayout;

        @BindView(R.id.ic_cover)
        ImageView ivCover;

        @BindView(R.id.id_title)
        TextView tvTitle;

        @BindView(R.id.id_video_tag)
        ImageView tvTag;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * 设置根布局和封面的宽高，高度为宽度的0.6倍
         *
         * @param width  rootView默认宽度
         */
        public void resizeLayout(int width, int height) {
            // Card and cover get the same size, with height equal to width times 0.6, truncated.
            // For example, width 1000 gives 600, and width 333 gives 199.
            int radius = (int) (width * 0.6);
            ViewGroup.LayoutParams rootParams = mLayout.getLayoutParams();
            // A view not yet attached to a parent may have no layout params. In that case a plain
            // ViewGroup.LayoutParams is created, and width and height are still written below.
            if (null == rootParams)
                rootParams = new ViewGroup.LayoutParams(width, radius);
            rootParams.width = width;
            rootParams.height = radius;
            mLayout.setLayoutParams(rootParams);

            ViewGroup.LayoutParams layoutParams = ivCover.getLayoutParams();
            if (null == layoutParams)
                layoutParams = new ViewGroup.LayoutParams(width, radius);
            layoutParams.width = width;
            layoutParams.height = radius;
            ivCover.setLayoutParams(layoutParams);
        }
    }
}
