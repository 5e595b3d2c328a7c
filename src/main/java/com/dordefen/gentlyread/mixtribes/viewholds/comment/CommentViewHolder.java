/*
 * Renders one comment row of a RecyclerView list and handles its like toggle. bindData copies a
 * ContentDetailsList into the bound views: author, time, text, like and reply counts, up to two
 * reply previews and the avatar. It also keeps the context, the entity and a local like counter
 * for the callbacks. A like tap sends the comment id to a CommentsIsPraisePresenter that is given
 * this holder as its CommentsIsPraiseView, and showPraiseCount flips the selected state and moves
 * the counter by one. bindData must run before any callback, because they read the context and
 * entity it stores.
 */
package com.dordefen.gentlyread.mixtribes.viewholds.comment;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dordefen.commonui.activity.BaseActivity;
import com.makeramen.roundedimageview.RoundedImageView;
import com.dordefen.gentlyread.R;
import com.dordefen.networks.glide.GlideUtil;
import com.dordefen.utils.DataTypeUtils;
import com.dordefen.utils.StringUtil;
import com.dordefen.utils.TimeUtil;
import com.renladex.utils.bean.ContentDetailsList;
import com.renladex.utils.presenter.CommentsIsPraisePresenter;
import com.renladex.utils.view.CommentsIsPraiseView;

import java.util.List;

public class CommentViewHolder extends RecyclerView.ViewHolder implements CommentsIsPraiseView
{
    @BindView(R.id.id_comment_cover)
    RoundedImageView mCommentCover;
    @BindView(R.id.id_author_name)
    TextView mAuthorName;
    @BindView(R.id.id_create_time)
    TextView mCreateTime;
    @BindView(R.id.id_comment_detail_info)
    TextView mCommentDetailInfo;
    @BindView(R.id.id_reply_0_info)
    TextView mReply0Info;
    @BindView(R.id.id_reply_1_info)
    TextView mReply1Info;
    @BindView(R.id.id_review_reply)
    TextView mReviewReply;

    @BindView(R.id.id_reply_layout)
    LinearLayout mReplyLayout;
    @BindView(R.id.id_write_reply)
    TextView mWriteReply;
    @BindView(R.id.id_news_like)
    TextView mNewsLike;
    @BindView(R.id.id_comment_mutually)
    LinearLayout mCommentMutually;
    @BindView(R.id.id_parent_divider)
    View mParentDivider;
    private Context           context;
    private ContentDetailsList contentDetails;
    /**
     * Like count shown in mNewsLike. bindData seeds it from getPraise, and showPraiseCount moves
     * it by one for each result.
     */
    private int               likeCount;
    /**
     * Created on the first like tap and reused for later taps on this holder.
     */
    private CommentsIsPraisePresenter praisePresenter;

    public CommentViewHolder(View itemView)
    {
        super(itemView);
        // Fills the @BindView fields from itemView; all of them stay null until this runs.
        ButterKnife.bind(this, itemView);
    }

    public void bindData(Context context, ContentDetailsList contentDetails)
    {
        this.context = context;
        this.contentDetails = contentDetails;
        mAuthorName.setText(this.contentDetails.getUser_name());
        likeCount = this.contentDetails.getPraise();
        mNewsLike.setText(String.valueOf(likeCount));
        mCommentDetailInfo.setText(this.contentDetails.getContent());
        // Prefers the display string from the entity; only when it is null or empty is format_date
        // run through TimeUtil.formatTime.
        if(TextUtils.isEmpty(this.contentDetails.getWeb_created_at())){
            mCreateTime.setText(TimeUtil.formatTime(this.contentDetails.getFormat_date()));
        }else {
            mCreateTime.setText(this.contentDetails.getWeb_created_at());
        }
        mWriteReply.setText(String.valueOf(this.contentDetails.getSub_count()));
        // Only the value 1 marks the comment as liked; any other value leaves the like view
        // unselected.
        mNewsLike.setSelected(this.contentDetails.getIs_parise() == 1);
        if (!DataTypeUtils.isEmpty(this.contentDetails.getSub()))
        {
            mReplyLayout.setVisibility(View.VISIBLE);
            List<ContentDetailsList> replyInfo = this.contentDetails.getSub();
            // Only the first two replies are rendered, and later entries match neither branch.
            // Index 0 also hides the second line, so a single reply never shows text left in
            // mReply1Info by a previously bound comment; index 1 makes that line visible again.
            for (int i = 0; i < replyInfo.size(); i++)
            {
                ContentDetailsList entity = replyInfo.get(i);
                if (i == 0)
                {
                    // User name and content pass through StringUtil.htmlEncode before being placed
                    // in the format string that Html.fromHtml parses.
                    mReply0Info.setText(Html.fromHtml(this.context.
                            getString(R.string.main_title_content_comment, StringUtil.htmlEncode(entity.getUser_name()), StringUtil.htmlEncode(entity.getContent()))));
                    mReply1Info.setVisibility(View.GONE);
                }
                else if (1 == i)
                {
                    mReply1Info.setText(Html.fromHtml(this.context.
                            getString(R.string.main_title_content_comment, StringUtil.htmlEncode(entity.getUser_name()), StringUtil.htmlEncode(entity.getContent()))));
                    mReply1Info.setVisibility(View.VISIBLE);
                }
            }
            // The extra-replies view appears only past two replies. For example, three replies
            // show two previews plus this view, while two replies show both previews without it.
            if (replyInfo.size() > 2)
            {
                mReviewReply.setVisibility(View.VISIBLE);
            }
            else
            {
                mReviewReply.setVisibility(View.GONE);
            }
        }
        else
        {
            // Both are hidden when there are no replies, since a recycled row may still have them
            // visible from an earlier bind.
            mReplyLayout.setVisibility(View.GONE);
            mReviewReply.setVisibility(View.GONE);
        }
        // An empty URL sets the default avatar directly, so a recycled row does not keep the
        // previous picture. Otherwise GlideUtil loads the URL, with the same drawable passed
        // along.
        if (!TextUtils.isEmpty(this.contentDetails.getUser_portrait_url()))
        {
            GlideUtil.getInstance().loadAvatar(context, mCommentCover, this.contentDetails.getUser_portrait_url(), R.drawable.avatar_not_login);
        } else
        {
            mCommentCover.setImageResource(R.drawable.avatar_not_login);
        }

        // The lambda captures this bind's contentDetails parameter, and rebinding installs a new
        // listener, so a tap sends the id of the comment currently shown.
        mNewsLike.setOnClickListener(v->{
            if(praisePresenter == null){
                praisePresenter = new CommentsIsPraisePresenter(this);
            }
            praisePresenter.loadPraiseCount(contentDetails.getComments_id());
        });
    }

    @Override
    public void showPraiseCount(Integer praiseCount) {
        // A result of 0 means unliked: the counter drops by one and the entity's flag is cleared,
        // so a later rebind of the same entity shows it unselected. Any other value does the
        // reverse; for example, a count of 3 becomes 4.
        if (praiseCount == 0)
        {
            mNewsLike.setSelected(false);
            likeCount--;
            contentDetails.setIs_parise(0);
            mNewsLike.setText(String.valueOf(likeCount));
        } else
        {
            mNewsLike.setSelected(true);
            likeCount++;
            contentDetails.setIs_parise(1);
            mNewsLike.setText(String.valueOf(likeCount));
        }
    }

    @Override
    public void showError(int errorCode, String msg) {

    }

    /**
     * Casts the context stored by bindData, so the holder must be bound with a BaseActivity before
     * a message arrives.
     */
    @Override
    public void showMessage(String message) {
        ((BaseActivity)context).showToast(message);
    }
}
