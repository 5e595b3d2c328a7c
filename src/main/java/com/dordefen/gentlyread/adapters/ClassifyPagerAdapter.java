/*
 * Binds ClassifyList entries into cover-image cards for a RecyclerView, using the list and
 * inflater that MixBaseAdapter provides. The base adapter calls createItemViewHolder to inflate
 * item_classify_pager and bindItemViewHolder to fill each card. The type passed to the constructor
 * decides, for the whole life of the adapter, whether the second text line lists subject names or
 * shows the user name.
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
import com.dordefen.networks.glide.GlideUtil;
import com.dordefen.utils.DataTypeUtils;
import com.dordefen.utils.StringUtil;

/**
 * 类描述：分类适配器
 */

public class ClassifyPagerAdapter extends MixBaseAdapter<ClassifyList> {

    /**
     * Fixed at construction and only compared against 9999 in bindItemViewHolder.
     */
    private int classifyType;

    public ClassifyPagerAdapter(Context context, int type) {
        super(context);
        this.classifyType = type;
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new ClassifyViewHolder(inflater.inflate(R.layout.item_classify_pager, parent, false));
    }

    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        ClassifyList classifyList = items.get(position);
        ClassifyViewHolder mHolder = (ClassifyViewHolder) holder;
        mHolder.mClassifyItemArticle.setText(classifyList.getArticle_name());
        // 类别为 9999 时显示专题名，否则显示作者名
        if (9999 == classifyType) {
            // Each subject name is followed by two spaces, so {"A","B"} gives "A  B  ". An array
            // that DataTypeUtils reports as empty leaves the text blank.
            StringBuffer stringBuffer = new StringBuffer();
            if (!DataTypeUtils.isStringArrayEmpty(classifyList.getSubject_name())) {
                for (String s : classifyList.getSubject_name()) {
                    stringBuffer.append(s).append("  ");
                }
            }
            mHolder.mClassifyItemUser.setText(stringBuffer);
            stringBuffer.delete(0, stringBuffer.length());
        } else {
            mHolder.mClassifyItemUser.setText(context.getString(R.string.title_classify_name, classifyList.getUser_name()));
        }
        // The view count is shortened by StringUtil.formatCount before it is placed into the
        // chapter_read_total format string.
        mHolder.mClassifyItemSubject.setText(context.getString(R.string.chapter_read_total, StringUtil.formatCount(classifyList.getPviews())));
        // The cover URL is handed to GlideUtil with bg_image_416x270 as the default drawable.
        GlideUtil.getInstance().loadImage(context, mHolder.mClassifyItemCover, classifyList.getArticle_cover_url(), R.drawable.bg_image_416x270);
    }

    /**
     * Holds the card's four views. Its constructor binds them through ButterKnife, so they are set
     * by the time bindItemViewHolder runs.
     */
    static class ClassifyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.mClassify_item_cover)
        ImageView mClassifyItemCover;
        @BindView(R.id.mClassify_item_article)
        TextView mClassifyItemArticle;
        @BindView(R.id.mClassify_item_user)
        TextView mClassifyItemUser;
        @BindView(R.id.mClassify_item_subject)
        TextView mClassifyItemSubject;

        ClassifyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
