/*
 * Lists read-history articles as a cover image and a name, and can drop articles by id. Binding
 * joins the base URL to each cover path and loads it with GlideUtil. removeArticles changes the
 * shared items list and then asks for a full redraw.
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
import com.dordefen.configs.model.Article;
import com.dordefen.gentlyread.R;
import com.dordefen.utils.DataTypeUtils;
import com.dordefen.networks.glide.GlideUtil;

import java.util.ArrayList;
import java.util.List;

public class HistoryAdapter extends MixBaseAdapter<Article> {

    public HistoryAdapter(Context context) {
        super(context);

    }

    /**
     * 移除阅读历史
     *
     * @param articleSet 要移除的文章 id
     */
    public void removeArticles(String[] articleSet) {
        // With no items the method returns at once and does not notify.
        if (DataTypeUtils.isEmpty(items))
            return;
        // Matches are gathered first and removed afterward, so the list is not changed while it is
        // being indexed.
        List<Article> list = new ArrayList<Article>();

        // Every id is compared with every item, so the work grows with ids times items. An id that
        // matches nothing is ignored. Each id string is parsed with Long.valueOf, which throws
        // NumberFormatException for text that is not a whole number.
        for (int j = 0; j < articleSet.length; j++) {
            for (int i = 0; i < items.size(); i++) {
                Article data = items.get(i);
                if (data.getId() == Long.valueOf(articleSet[j])) {
                    list.add(data);
                }
            }
        }
        if (!DataTypeUtils.isEmpty(list))
            items.removeAll(list);
        // This redraw runs even when nothing matched.
        notifyDataSetChanged();
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new HistoryViewHolder(inflater.inflate(R.layout.item_history, parent, false));
    }

    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        HistoryViewHolder viewHolder = (HistoryViewHolder) holder;
        Article article = items.get(position);
        GlideUtil.getInstance().loadImage(context, viewHolder.mImg, getBaseUrl() + article.getCover(),
                R.drawable.bg_image_default);
        viewHolder.mTxt.setText(article.getName());
    }

    static class HistoryViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.mImg)
        ImageView mImg;
        @BindView(R.id.mTxt)
        TextView mTxt;

        HistoryViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
