/*
 * Renders Comment entries as article comment rows with an avatar, name, time, text, like count and
 * up to two inline replies. MixBaseAdapter inflates item_article_comment in createItemViewHolder
 * and calls bindItemViewHolder, which fills every view for the item at that position and
 * re-attaches the click listeners. Reply and like taps are not handled here. They post
 * PushCommentEvent and CommentPraiseEvent on the default EventBus with the holder's current
 * adapter position, so the subscriber must map that position back to its own list.
 */
package com.dordefen.gentlyread.adapters;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dordefen.commonui.adapter.MixBaseAdapter;
import com.makeramen.roundedimageview.RoundedImageView;
import com.dordefen.configs.model.Comment;
import com.dordefen.gentlyread.R;
import com.dordefen.gentlyread.activitys.AuthorDetailActivity;
import com.dordefen.gentlyread.activitys.PersonalCardActivity;
import com.dordefen.gentlyread.activitys.ReplyDetailListActivity;
import com.dordefen.gentlyread.event.CommentPraiseEvent;
import com.dordefen.gentlyread.event.PushCommentEvent;
import com.dordefen.networks.glide.GlideUtil;
import com.dordefen.utils.DataTypeUtils;
import com.dordefen.utils.StringUtil;
import com.dordefen.utils.TimeUtil;

import org.greenrobot.eventbus.EventBus;

public class CommentAdapter extends MixBaseAdapter<Comment> {

    public CommentAdapter(Context context) {
        super(context);
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new CommentHolder(inflater.inflate(R.layout.item_article_comment, parent, false));
    }

    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        final Comment item = items.get(position);
        CommentHolder mHolder = (CommentHolder) holder;
        mHolder.tvName.setText(item.getName());
        mHolder.tvCreateTime.setText(TimeUtil.formatTime(item.getCreated_at()));
        mHolder.tvContent.setText(item.getContent());
        mHolder.tvLike.setText(String.valueOf(item.getPraise()));
        // The like view's selected state follows isPraise: 1 means already liked, and any other
        // value shows as not liked.
        mHolder.tvLike.setSelected(item.getIsPraise() == 1);

        // With an empty portrait no load is made, and the view shows the default avatar.
        if (!TextUtils.isEmpty(item.getPortrait()))
            GlideUtil.getInstance().loadAvatar(context, mHolder.circleImageView, item.getPortrait(), R.drawable.avatar_not_login);
        else
            mHolder.circleImageView.setImageResource(R.drawable.avatar_not_login);
        // The block shows at most two replies inline. A reply list that DataTypeUtils reports as
        // empty hides the whole block instead.
        if (!DataTypeUtils.isListEmpty(item.getReply())) {
            mHolder.childView.setVisibility(View.VISIBLE);

            String reply;
            Comment mComment = item.getReply().get(0);
            // Replies by the author (isAuthor 1) use title_comment_reply_special and others use
            // title_comment_reply_simply. Name and content pass through StringUtil.htmlEncode
            // before Html.fromHtml parses the result.
            if (mComment.getIsAuthor() == 1) {
                reply = context.getResources().getString(R.string.title_comment_reply_special, StringUtil.htmlEncode(mComment.getName()), StringUtil.htmlEncode(mComment.getContent()));
            } else {
                reply = context.getResources().getString(R.string.title_comment_reply_simply, StringUtil.htmlEncode(mComment.getName()), StringUtil.htmlEncode(mComment.getContent()));
            }
            mHolder.tvChildReply0.setText(Html.fromHtml(reply));

            // With exactly one reply the second line is hidden, so a recycled holder does not keep
            // an earlier comment's reply visible.
            if (item.getReply().size() > 1) {
                String reply1;
                Comment mComment1 = item.getReply().get(1);
                if (mComment1.getIsAuthor() == 1) {
                    reply1 = context.getResources().getString(R.string.title_comment_reply_special, StringUtil.htmlEncode(mComment1.getName()), StringUtil.htmlEncode(mComment1.getContent()));
                } else {
                    reply1 = context.getResources().getString(R.string.title_comment_reply_simply, StringUtil.htmlEncode(mComment1.getName()), StringUtil.htmlEncode(mComment1.getContent()));
                }
                mHolder.tvChildReply1.setText(Html.fromHtml(reply1));
                mHolder.tvChildReply1.setVisibility(View.VISIBLE);
            } else {
                mHolder.tvChildReply1.setVisibility(View.GONE);
            }

            // With more than two replies the link shows the total count. For example, five replies
            // show the first two lines and a link formatted with "5". Tapping the link passes the
            // whole comment as a Parcelable under "comment" to ReplyDetailListActivity.
            if (item.getReply().size() > 2) {
                mHolder.tvReviewReply.setVisibility(View.VISIBLE);
                mHolder.tvReviewReply.setText(context.getString(R.string.review_more_reply, String.valueOf(item.getReply().size())));
                mHolder.tvReviewReply.setOnClickListener(view -> {
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("comment", item);
                    ReplyDetailListActivity.start(context, bundle);
                });
            } else {
                mHolder.tvReviewReply.setVisibility(View.GONE);
            }
        } else {
            mHolder.childView.setVisibility(View.GONE);
        }

        // Listeners are reset on every bind. getAdapterPosition is read at click time, so it
        // follows later insertions or removals, and it is RecyclerView.NO_POSITION if the holder's
        // item has been removed.
        mHolder.tvReply.setOnClickListener(view -> EventBus.getDefault().post(new PushCommentEvent(2, mHolder.getAdapterPosition())));
        mHolder.tvLike.setOnClickListener(view -> {
            // isPraise of the captured item is read at click time. Nothing here changes it, so the
            // toast depends on the CommentPraiseEvent handler updating that item.
            if (item.getIsPraise() == 1) {
                Toast.makeText(context, "已经点过赞了", Toast.LENGTH_SHORT).show();
            } else {
                EventBus.getDefault().post(new CommentPraiseEvent(mHolder.getAdapterPosition()));
            }
        });
        mHolder.circleImageView.setOnClickListener(view -> {
            // from_user becomes a string by concatenation. Author comments open
            // AuthorDetailActivity, and all others open PersonalCardActivity.
            if (item.getIsAuthor() == 1) {
                AuthorDetailActivity.start(context, item.getFrom_user() + "");
            } else {
                PersonalCardActivity.startPersonalCard(context, item.getFrom_user() + "");
            }
        });
    }

    /**
     * ButterKnife fills these views in the constructor, before any bind.
     */
    static class CommentHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.id_comment_cover)
        RoundedImageView circleImageView;
        @BindView(R.id.id_author_name)
        TextView tvName;
        @BindView(R.id.id_create_time)
        TextView tvCreateTime;
        @BindView(R.id.id_comment_detail_info)
        TextView tvContent;
        @BindView(R.id.id_write_reply)
        TextView tvReply;
        @BindView(R.id.id_news_like)
        TextView tvLike;

        @BindView(R.id.id_reply_layout)
        LinearLayout childView;
        @BindView(R.id.id_reply_0_info)
        TextView tvChildReply0;
        @BindView(R.id.id_reply_1_info)
        TextView tvChildReply1;
        @BindView(R.id.id_review_reply)
        TextView tvReviewReply;

        CommentHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
