/*
 * Renders the replies under a comment. Each row shows the reply's time, content, avatar and sender
 * name, and tapping the avatar opens a profile. bindItemViewHolder reads the Comment directly from
 * items by position, fills the views, and uses getIsAuthor to choose both how the name is shown
 * and which screen the tap opens.
 */
package com.dordefen.gentlyread.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dordefen.commonui.adapter.MixBaseAdapter;
import com.makeramen.roundedimageview.RoundedImageView;
import com.dordefen.configs.model.Comment;
import com.dordefen.gentlyread.R;
import com.dordefen.gentlyread.activitys.AuthorDetailActivity;
import com.dordefen.gentlyread.activitys.PersonalCardActivity;
import com.dordefen.networks.glide.GlideUtil;
import com.dordefen.utils.TimeUtil;
import com.dordefen.utils.StringUtil;

public class SubCommentAdapter extends MixBaseAdapter<Comment> {

    public SubCommentAdapter(Context context) {
        super(context);
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new SubHolder(inflater.inflate(R.layout.item_comment_reply, parent, false));
    }

    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The item is read straight from the list, so the position must be a valid index into
        // items.
        Comment comment = items.get(position);
        SubHolder subHolder = (SubHolder) holder;
        subHolder.tvSubTime.setText(TimeUtil.formatTime(comment.getCreated_at()));
        subHolder.tvSubContent.setText(comment.getContent());
        /**
         * 分割线只在 position 为 1 的回复处显示
         */
        subHolder.mDivider.setVisibility(position == 1 ? View.VISIBLE : View.GONE);
        GlideUtil.getInstance().loadAvatar(context, subHolder.mSubAvatar, comment.getPortrait(), R.drawable.avatar_not_login);
        String text = "";
        /**
         * isAuthor  1为作者回复，根据是否是作者显示回复人的信息
         */
        if (comment.getIsAuthor() == 1) {
            // Author replies put the name into a string-resource template. The name is
            // HTML-encoded first, so Html.fromHtml shows its characters literally while the
            // template's own markup is still interpreted.
            text = context.getResources().getString(R.string.title_comment_reply_special_1, StringUtil.htmlEncode(comment.getName()));
        } else {
            // Other replies show the encoded name on its own, or empty text when the name is null
            // or empty.
            text = TextUtils.isEmpty(comment.getName()) ? "" : StringUtil.htmlEncode(comment.getName());
        }
        subHolder.tvSubName.setText(Html.fromHtml(text));
        // A new listener is set on every bind, so a recycled avatar opens the profile of the reply
        // now shown. It checks getIsAuthor again to choose the author page or the personal card.
        subHolder.mSubAvatar.setOnClickListener(view -> {
            if (comment.getIsAuthor() == 1) {
                // Concatenating with "" turns getFrom_user() into the String id that both start
                // methods take.
                AuthorDetailActivity.start(context, "" +comment.getFrom_user());
            } else {
                PersonalCardActivity.startPersonalCard(context, "" +comment.getFrom_user());
            }
        });
    }


    /**
     * Holds the six views of one reply row; ButterKnife.bind fills them from the
     * item_comment_reply layout inflated in createItemViewHolder.
     */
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
            ButterKnife.bind(this, view);
        }
    }

}
