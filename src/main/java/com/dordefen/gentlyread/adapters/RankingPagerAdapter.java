/*
 * Shows a ranking list of ClassifyList entries. Each row gets its article name, a user line
 * formatted from a string resource, the joined subject names, a cover image loaded with GlideUtil,
 * and a rank marker from its position. The rows come from MixBaseAdapter's items, and every row
 * uses the single RankingViewHolder layout.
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

public class RankingPagerAdapter extends MixBaseAdapter<ClassifyList> {

    public RankingPagerAdapter(Context context) {
        super(context);

    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Only one holder type exists, which makes the unchecked cast in bindItemViewHolder hold
        // for every view type.
        return new RankingViewHolder(inflater.inflate(R.layout.item_ranking_pager, parent, false));
    }

    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder h, int position) {
        final ClassifyList data = items.get(position);
        RankingViewHolder holder = (RankingViewHolder) h;
        holder.mRankItemArticle.setText(data.getArticle_name());
        // The user name is inserted into the title_classify_name format string rather than shown
        // raw.
        holder.mRankItemUser.setText(context.getString(R.string.title_classify_name, data.getUser_name()));
        // Each subject is followed by two spaces, trailing one included, e.g. ["A","B"] gives "A
        // B  ". An empty array clears the text so a recycled row drops old subjects.
        if (!DataTypeUtils.isStringArrayEmpty(data.getSubject_name())){
            StringBuffer stringBuffer = new StringBuffer();
            for (String subject : data.getSubject_name()) {
                stringBuffer.append(subject);
                stringBuffer.append("  ");
            }
            holder.mRankItemSubject.setText(stringBuffer);
            stringBuffer.delete(0, stringBuffer.length());
        }else{
            holder.mRankItemSubject.setText("");
        }

        // bg_image_416x270 is the placeholder shown while the cover loads or if the URL gives
        // nothing.
        GlideUtil.getInstance().loadImage(context, holder.mRankItemCover, data.getArticle_cover_url(), R.drawable.bg_image_416x270);


        // Each branch sets the visibility of both rank views, so a recycled row never shows an
        // image and a number together. Positions 0 to 2 use medal images, and later rows show a
        // 1-based number, e.g. position 9 shows "10".
        switch (position) {
            case 0:
                holder.mRankItemRankImg.setVisibility(View.VISIBLE);
                holder.mRankItemRankTv.setVisibility(View.GONE);
                holder.mRankItemRankImg.setImageResource(R.drawable.rank_icon_first);
                break;

            case 1:
                holder.mRankItemRankImg.setVisibility(View.VISIBLE);
                holder.mRankItemRankTv.setVisibility(View.GONE);
                holder.mRankItemRankImg.setImageResource(R.drawable.rank_icon_second);
                break;

            case 2:
                holder.mRankItemRankImg.setVisibility(View.VISIBLE);
                holder.mRankItemRankTv.setVisibility(View.GONE);

                holder.mRankItemRankImg.setImageResource(R.drawable.rank_icon_third);
                break;

            default:
                holder.mRankItemRankImg.setVisibility(View.GONE);
                holder.mRankItemRankTv.setVisibility(View.VISIBLE);
                holder.mRankItemRankTv.setText(String.valueOf(position + 1));
                break;
        }
    }

    static class RankingViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.mRank_item_cover)
        ImageView mRankItemCover;

        @BindView(R.id.mRank_item_article)
        TextView mRankItemArticle;

        @BindView(R.id.mRank_item_user)
        TextView mRankItemUser;

        @BindView(R.id.mRank_item_subject)
        TextView mRankItemSubject;

        @BindView(R.id.mRank_item_rank_img)
        ImageView mRankItemRankImg;

        @BindView(R.id.mRank_item_rank_tv)
        TextView  mRankItemRankTv;

        RankingViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
