/*
 * Shows comment replies in a RecyclerView. Every row uses the same reply layout and SubHolder, and
 * each item is read as a ContentDetailsList. Binding fills in the time, text, avatar and user
 * name, and shows the divider on one row only.
 */
package com.dordefen.gentlyread.mixtribes.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dordefen.commonui.adapter.MixBaseAdapter;
import com.makeramen.roundedimageview.RoundedImageView;
import com.dordefen.gentlyread.R;
import com.dordefen.networks.glide.GlideUtil;
import com.dordefen.utils.TimeUtil;
import com.renladex.utils.bean.ContentDetailsList;

public class CommentDetailsAdapter extends MixBaseAdapter {

    public CommentDetailsAdapter(Context context) {
        super(context);
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every row is a SubHolder.
        return new SubHolder(inflater.inflate(R.layout.item_comment_reply, parent, false));
    }

    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Any item that is not a ContentDetailsList makes this cast throw.
        ContentDetailsList content = (ContentDetailsList) getItem(position);
        SubHolder subHolder = (SubHolder) holder;

        // A format_date of 0 counts as unset. For example, with format_date 0 and a non-zero
        // created_at, the created_at value is formatted instead.
        if (content.getFormat_date() == 0) {
            subHolder.tvSubTime.setText(TimeUtil.formatTime(content.getCreated_at()));
        } else {
            subHolder.tvSubTime.setText(TimeUtil.formatTime(content.getFormat_date()));
        }

        subHolder.tvSubContent.setText(content.getContent());

        // Only the row at position 1 shows its divider. All others use GONE, so the divider takes
        // no space there.
        subHolder.mDivider.setVisibility(position == 1 ? View.VISIBLE : View.GONE);

        GlideUtil.getInstance().loadImage(context,
                subHolder.mSubAvatar,
                content.getUser_portrait_url(),
                R.drawable.avatar_not_login);

        subHolder.tvSubName.setText(content.getUser_name());
    }

    static class SubHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.id_reply_layout)
        LinearLayout subLayout;
        @BindView(R.id.id_reply_name)
        TextView tvSubName;
        @BindView(R.id.id_reply_create_time)
        TextView tvSubTime;
        @BindView(R.id.id_reply_detail_info)
        TextView tvSubContent;
        @BindView(R.id.id_sub_divider)
        View mDivider;
        @BindView(R.id.id_sub_avatar)
        RoundedImageView mSubAvatar;

        SubHolder(View view) {
            super(view);
            // Fills the @BindView fields through CommentDetailsAdapter$SubHolder_ViewBinding; they
            // stay null until this runs.
            ButterKnife.bind(this, view);
        }
    }
}
