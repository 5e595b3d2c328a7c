/*
 * Lists featured topics under a fixed search row that opens the search screen. Position 0 is
 * reserved for the search row, so getItemCount adds one. getItemViewType shifts other positions
 * down by one before asking the base class, and bindItemViewHolder reads items at position-1.
 * createItemViewHolder picks the layout from the view type. TopicViewHolder rows show a topic's
 * name, description, opus total and cover.
 */
package com.dordefen.gentlyread.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dordefen.commonui.adapter.PagerAdapter;
import com.makeramen.roundedimageview.RoundedImageView;
import com.dordefen.configs.model.TopicDetail;
import com.dordefen.gentlyread.R;
import com.dordefen.gentlyread.activitys.SearchResultActivity;
import com.dordefen.networks.glide.GlideUtil;

public class FeatureTopicAdapter extends PagerAdapter{
    /**
     * View type for the search row; any other type builds a topic row.
     */
    private static final int TYPE_SEARCH = 100;

    static class TopicViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.id_image_view)
        RoundedImageView imageView;
        @BindView(R.id.id_topic_name)
        TextView tvName;
        @BindView(R.id.id_topic_desc)
        TextView tvDesc;
        @BindView(R.id.id_topic_total)
        TextView tvTotal;
        @BindView(R.id.id_divider)
        View divider;

        TopicViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holds the search row, which has no bound fields; only its click is set.
     */
    static class SearchHolder extends RecyclerView.ViewHolder{
        SearchHolder(View itemView){
            super(itemView);
        }
    }

    public FeatureTopicAdapter(Context context) {
        super(context);
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if(TYPE_SEARCH == viewType){
            holder = new SearchHolder(inflater.inflate(R.layout.item_home_topic_search, parent, false));
        }else{
            holder= new TopicViewHolder(inflater.inflate(R.layout.item_feature_topic, parent,false));
        }
        return holder;
    }

    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof TopicViewHolder){

            TopicViewHolder topicHolder = (TopicViewHolder)holder;

            // position 0 is the search header
            Object item = items.get(position-1);
            // For example, position 1 reads items[0]. Items that are not TopicDetail are skipped.
            if (item instanceof TopicDetail){
                TopicDetail detail = (TopicDetail)item;
                topicHolder.tvName.setText(context.getString(R.string.topic_detail_name,
                        detail.getTopicName()));

                topicHolder.tvDesc.setText(detail.getTopicDesc());

                topicHolder.tvTotal.setText(context.getString(R.string.topic_detail_opus_total,
                        String.valueOf(detail.getTotalOpus())));

                // The cover loads only when both the path and the base URL are non-empty.
                // Otherwise the default image is set directly, so a recycled row does not keep a
                // previous topic's cover.
                if(!TextUtils.isEmpty(detail.getTopicCover()) &&
                        !TextUtils.isEmpty(getBaseUrl())){
                    GlideUtil.getInstance().loadRoundImage(context, topicHolder.imageView,
                            getBaseUrl() + detail.getTopicCover(), R.drawable.bg_image_default);
                }else{
                    topicHolder.imageView.setImageResource(R.drawable.bg_image_default);
                }

                // The last row hides its divider, and INVISIBLE keeps the space it takes. With a
                // base count of 3, the count is 4 and position 3 is the last row.
                if(position == getItemCount() - 1){
                    topicHolder.divider.setVisibility(View.INVISIBLE);
                }else{
                    topicHolder.divider.setVisibility(View.VISIBLE);
                }
            }
        }else if(holder instanceof SearchHolder){
            // The search row's click starts SearchResultActivity with extra_search_type set to 1.
            // The listener is set again on each bind.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, SearchResultActivity.class);
                    intent.putExtra("extra_search_type", 1);
                    context.startActivity(intent);
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        if(position == 0){
            return TYPE_SEARCH;
        }
        // Subtracting one lets the base class see item indices; for example, position 2 is typed
        // as item 1.
        return super.getItemViewType(position - 1);
    }

    @Override
    public int getItemCount() {
        // One extra row for the search header at position 0.
        return super.getItemCount() + 1;
    }
}
