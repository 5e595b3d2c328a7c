/*
 * Lists articles of a classification in a RecyclerView, showing cover, name, joined subject names
 * and a formatted view count for each ClassifyList item. Tapping a row opens ArticleDetailActivity
 * for that article's id. Holders are created from item_article_more and filled on every bind, so
 * each view is set in every branch to avoid stale content from recycled rows.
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
import com.dordefen.configs.model.ClassifyList;
import com.dordefen.gentlyread.R;
import com.dordefen.gentlyread.activitys.ArticleDetailActivity;
import com.dordefen.networks.glide.GlideUtil;
import com.dordefen.utils.DataTypeUtils;
import com.dordefen.utils.StringUtil;

public class ArticleClassifyAdapter extends MixBaseAdapter<ClassifyList> {

    public ArticleClassifyAdapter(Context context) {
        super(context);
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        int layoutId = R.layout.item_article_more;
        View view = inflater.inflate(layoutId, parent, false);
        return new OpusViewHolder(view);
    }

    @Override
    protected void bindItemViewHolder(final RecyclerView.ViewHolder holder, int position) {
        OpusViewHolder opusViewHolder = (OpusViewHolder) holder;
        final ClassifyList classifyList = items.get(position);
        opusViewHolder.mMoreItemName.setText(classifyList.getArticle_name());
        // An empty or missing subject list clears the text so a recycled row does not keep another
        // article's subjects.
        if (!DataTypeUtils.isEmpty(classifyList.getSubject_name())) {
            StringBuffer stringBuffer = new StringBuffer();
            // Every name is followed by two spaces, including the last: ["A", "B"] becomes "A  B
            // ".
            for (String s : classifyList.getSubject_name()) {
                stringBuffer.append(s);
                stringBuffer.append("  ");
            }
            opusViewHolder.mMoreItemSubject.setText(stringBuffer);
            stringBuffer.delete(0, stringBuffer.length());
        } else {
            opusViewHolder.mMoreItemSubject.setText("");
        }
        // The view count goes through StringUtil.formatCount rather than raw String.valueOf.
        opusViewHolder.mMoreItemLike.setText(StringUtil.formatCount(classifyList.getPviews()));
        GlideUtil.getInstance().loadImage(context, opusViewHolder.mMoreItemCover, classifyList.getArticle_cover_url(), R.drawable.bg_image_416x270);
        // A new listener is attached on every bind, capturing this item, so a recycled row opens
        // the article now shown rather than the one bound earlier.
        opusViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArticleDetailActivity.start(context, classifyList.getId());
            }
        });
    }

    static class OpusViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.mMore_item_cover)
        ImageView mMoreItemCover;
        @BindView(R.id.mMore_item_name)
        TextView mMoreItemName;
        @BindView(R.id.mMore_item_subject)
        TextView mMoreItemSubject;
        @BindView(R.id.mMore_item_like)
        TextView mMoreItemLike;

        OpusViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Replaces the cover's layout width and height with the given pixel values and reapplies
         * the params so the change takes effect.
         */
        void setCoverSize(int w, int h) {
            ViewGroup.LayoutParams lp = mMoreItemCover.getLayoutParams();
            lp.width = w;
            lp.height = h;
            mMoreItemCover.setLayoutParams(lp);
        }
    }
}
