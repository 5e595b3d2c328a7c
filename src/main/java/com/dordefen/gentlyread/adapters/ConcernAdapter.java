/*
 * Shows followed authors and topics in a paged list, one row per AttentionSubject, with a hint dot
 * and an unread count. createItemViewHolder inflates a row and binds its views through
 * ConcernViewHolder. bindItemViewHolder fills the row from the item at the same position and wires
 * a click that clears the subject's isShow flag and opens an author or topic screen. The isShow
 * flag on each subject is state shared by binding, clicks and updateStatus, which can reset it for
 * every row.
 */
package com.dordefen.gentlyread.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dordefen.commonui.adapter.PagerAdapter;
import com.makeramen.roundedimageview.RoundedImageView;
import com.dordefen.configs.model.AttentionSubject;
import com.dordefen.configs.sharedpref.SharePreHelper;
import com.dordefen.gentlyread.R;
import com.dordefen.gentlyread.activitys.AuthorDetailActivity;
import com.dordefen.gentlyread.activitys.TopicDetailActivity;
import com.dordefen.networks.glide.GlideUtil;

public class ConcernAdapter extends PagerAdapter {
    /**
     * Corner radius in pixels for topic avatars, set once in the constructor.
     */
    private float cornerRadius=0f;
    static class ConcernViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.id_concern_avatar)
        RoundedImageView ivAvatar;
        @BindView(R.id.id_author_name)
        TextView tvAuthorName;
        @BindView(R.id.id_author_description)
        TextView tvAuthorDes;
        @BindView(R.id.id_update_time)
        TextView tvUpdateTime;
        @BindView(R.id.id_point_hint)
        View mHint;
        @BindView(R.id.id_ff_layout)
        LinearLayout authorLayout;

        ConcernViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public ConcernAdapter(Context context) {
        super(context);
        // Converts 2 dp to pixels using the system display density; for example, density 3.0 gives
        // 6 px.
        cornerRadius=2 * Resources.getSystem().getDisplayMetrics().density;
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.item_ref_concern_author, parent, false);
        return new ConcernViewHolder(v);
    }

    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Rows whose item is not an AttentionSubject are left as they are.
        Object item = items.get(position);
        if (item instanceof AttentionSubject) {
            final ConcernViewHolder viewHolder = (ConcernViewHolder) holder;
            final AttentionSubject subject = ((AttentionSubject) item);
            viewHolder.tvAuthorName.setText(subject.getName());
            // The dot also depends on a global update-remind setting. When that setting is off,
            // the dot stays hidden whatever isShow says.
            if (SharePreHelper.getInstance().isUpdateRemind()) {
                //根据红点状态显示
                viewHolder.mHint.setVisibility(subject.getIsShow() == 1 ? View.VISIBLE : View.GONE);
            } else {
                viewHolder.mHint.setVisibility(View.GONE);
            }
            // The count ignores that setting: unReadNum 5 with isShow 1 shows "5" plus the suffix,
            // while isShow 0 or a count of 0 hides it. Every branch sets visibility, so a recycled
            // row does not keep the last subject's state.
            if (subject.getUnReadNum() > 0 && subject.getIsShow() == 1) {
                viewHolder.tvUpdateTime.setText(subject.getUnReadNum() + "篇更新");
                viewHolder.tvUpdateTime.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tvUpdateTime.setVisibility(View.GONE);
            }
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clearing isShow and redrawing the row means the rebind hides both the dot
                    // and the count before the detail screen opens.
                    if (subject.getIsShow() == 1) {
                        subject.setIsShow(0);
                        notifyItemChanged(position);
                    }
                    // Types other than 1 and 2 only clear the flag and open nothing.
                    if (subject.getType() == 1) {//作者
                        AuthorDetailActivity.startFromPager(context, subject.getId() + "", 1);
                    } else if (subject.getType() == 2) {//专题
                        TopicDetailActivity.start(context, subject.getId());
                    }
                }
            });
            viewHolder.tvAuthorDes.setText(subject.getIntroduce());



            // Both branches set the shape, since a recycled view may still be oval or rounded from
            // an earlier subject.
            if(subject.getType() == 1){//作者
                viewHolder.ivAvatar.setOval(true);
            }else{//专题
                viewHolder.ivAvatar.setOval(false);
                viewHolder.ivAvatar.setCornerRadius(cornerRadius);
            }
            GlideUtil.getInstance().loadRoundImage(context, viewHolder.ivAvatar, subject.getPortrait(),
                    R.drawable.bg_image_default);

        }
    }

    /**
     * Sets isShow to status on every AttentionSubject and redraws all rows. updateStatus(0) hides
     * every dot and count, while 1 shows them again where the setting and unread counts allow.
     */
    public void updateStatus(int status) {
        for (Object item : items) {
            if (item instanceof AttentionSubject) ((AttentionSubject) item).setIsShow(status);
        }
        notifyDataSetChanged();
    }
}
