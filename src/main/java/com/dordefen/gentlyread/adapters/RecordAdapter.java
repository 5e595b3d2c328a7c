/*
 * Shows reward records and relation records in one list through a single row layout whose
 * TextViews are bound by ButterKnife. bindItemViewHolder picks what to show from each item's
 * runtime class: a reward row gets a signed amount, while a relation row shows a friend id and
 * hides the amount view.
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
import com.dordefen.configs.model.RelateRecord;
import com.dordefen.configs.model.RewardRecord;
import com.dordefen.gentlyread.R;

public class RecordAdapter extends MixBaseAdapter {
    public RecordAdapter(Context context) {
        super(context);
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Every row uses this same layout, whatever the item's class.
        return new RecordHolder(inflater.inflate(R.layout.item_detail_record, parent, false));
    }

    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object object = items.get(position);

        if (object instanceof RewardRecord) {
            RewardRecord record = (RewardRecord) object;
            RecordHolder recordHolder = (RecordHolder) holder;
            recordHolder.tvTitle.setText(record.getName());
            recordHolder.tvSerialNum.setText(context.getString(R.string.title_serial_number, String.valueOf(record.getNums())));
            recordHolder.tvTime.setText(record.getTime());
            // Increase takes priority: increase 5 gives "+5", increase 0 with decrease 30 gives
            // "-30", and both zero leave the text empty.
            String tipText = "";
            if (record.getIncrease() > 0)
                tipText = "+" + record.getIncrease();
            else if (record.getDecrease() > 0)
                tipText = "-" + record.getDecrease();
            recordHolder.tvRecord.setText(tipText);
        } else if (object instanceof RelateRecord) {
            RelateRecord record = (RelateRecord) object;
            RecordHolder recordHolder = (RecordHolder) holder;
            recordHolder.tvTitle.setText(record.getName());
            // Relation rows put the friend id in the number slot, using a different string
            // resource.
            recordHolder.tvSerialNum.setText(context.getString(R.string.title_unique_number, String.valueOf(record.getFriendId())));
            recordHolder.tvTime.setText(record.getTime());
            // No amount applies to relation rows, so the view is removed from the layout with
            // GONE.
            recordHolder.tvRecord.setVisibility(View.GONE);
        }
    }

    static class RecordHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.id_title)
        TextView tvTitle;
        @BindView(R.id.id_serial_number)
        TextView tvSerialNum;
        @BindView(R.id.id_record_time)
        TextView tvTime;
        @BindView(R.id.id_record_number)
        TextView tvRecord;

        RecordHolder(View view) {
            super(view);
            // Fills the @BindView fields through RecordAdapter$RecordHolder_ViewBinding.
            ButterKnife.bind(this, view);
        }
    }
}
