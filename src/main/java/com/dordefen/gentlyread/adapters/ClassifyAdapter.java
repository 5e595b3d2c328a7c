/*
 * Shows ArticleSubject items as rows, each with a name and an icon loaded from the subject's icon
 * URL.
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
import com.dordefen.configs.model.ArticleSubject;
import com.dordefen.gentlyread.R;
import com.dordefen.networks.glide.GlideUtil;

public class ClassifyAdapter extends MixBaseAdapter<ArticleSubject> {

    public ClassifyAdapter(Context context) {
        super(context);
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_classify, parent, false));
    }

    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Reads items directly by index, so position must lie within the current item list.
        final ArticleSubject item = items.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;

        viewHolder.tvName.setText(item.getName());

        String url = item.getSubjectIcon();

        // Passes a white colour resource in the slot where BrowseHistoryAdapter passes a default
        // drawable to the same loadImage call.
        GlideUtil.getInstance() .loadImage(context , viewHolder.tvCover, url, R.color.color_ffffff);

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * Holds the name text and the cover image; ButterKnife.bind in the constructor fills both
     * fields.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.id_classify_name)
        TextView tvName;
        @BindView(R.id.id_classify_cover)
        ImageView tvCover;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
