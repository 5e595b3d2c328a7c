/*
 * Lists Contribute entries with their submission state and an action button whose label and click
 * depend on status. The adapter extends the raw MixBaseAdapter, so items are plain Objects and
 * bindItemViewHolder checks types before casting. Button clicks post a ContributeEvent on the
 * default EventBus with the bound position and a flag: true asks to submit, false asks to remove.
 */
package com.dordefen.gentlyread.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dordefen.commonui.adapter.MixBaseAdapter;
import com.makeramen.roundedimageview.RoundedImageView;
import com.dordefen.configs.model.Contribute;
import com.dordefen.gentlyread.R;
import com.dordefen.gentlyread.event.ContributeEvent;

import org.greenrobot.eventbus.EventBus;

public class ContAdapter extends MixBaseAdapter {

    public ContAdapter(Context context) {
        super(context);
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new ContHolder(inflater.inflate(R.layout.item_cont_article, parent, false));
    }

    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        final Object object = items.get(position);
        // Entries that are not Contribute, or holders of another class, return here without any
        // view being updated.
        if (!(object instanceof Contribute) || !(holder instanceof ContHolder)) {
            return;
        }

        ContHolder mHolder = (ContHolder) holder;
        final Contribute item = (Contribute) object;
        mHolder.tvName.setText(item.getName());
        // Status 1 (included) shows a selected button with the removal label. Status 0 (awaiting
        // review) hides the button. Status 100 shows an unselected button with the submit label
        // and empty state text. Any other value updates only the name.
        if (item.getStatus() == 1) {
            mHolder.tvCont.setSelected(true);
            mHolder.tvCont.setText("移除");
            mHolder.tvCont.setVisibility(View.VISIBLE);
            mHolder.tvState.setText("已收录");
        } else if (item.getStatus() == 0) {
            mHolder.tvCont.setVisibility(View.GONE);
            mHolder.tvState.setText("已投搞,等待审核");
        } else if (item.getStatus() == 100) {
            mHolder.tvCont.setVisibility(View.VISIBLE);
            mHolder.tvCont.setSelected(false);
            mHolder.tvCont.setText("投稿");
            mHolder.tvState.setText("");
        }

        mHolder.tvCont.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Status is read when the button is clicked. Status 0 posts nothing, which matches
                // its hidden button.
                if (item.getStatus() == 1) {
                    EventBus.getDefault().post(new ContributeEvent(position, false));
                } else if (item.getStatus() == 100) {
                    EventBus.getDefault().post(new ContributeEvent(position, true));
                }
            }
        });
    }

    static class ContHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.id_article_cover)
        RoundedImageView ivCover;
        @BindView(R.id.id_article_name)
        TextView tvName;
        @BindView(R.id.id_article_state)
        TextView tvState;
        @BindView(R.id.id_article_cont)
        TextView tvCont;

        ContHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
