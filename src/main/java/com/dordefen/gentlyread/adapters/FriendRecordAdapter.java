/*
 * Shows a list of partner reading records, one item_partner_record row per RelateRecord. Binding
 * sets the name, the time text and the avatar. It also turns the task status into coloured HTML
 * about the day's reading reward.
 */
package com.dordefen.gentlyread.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dordefen.commonui.adapter.MixBaseAdapter;
import com.makeramen.roundedimageview.RoundedImageView;
import com.dordefen.configs.model.RelateRecord;
import com.dordefen.gentlyread.R;
import com.dordefen.networks.glide.GlideUtil;

/**
 * The adapter is typed on RelateRecord, so binding reads items without casting them.
 */
public class FriendRecordAdapter extends MixBaseAdapter<RelateRecord>{

    public FriendRecordAdapter(Context c) {
        super(c);
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new RecordHolder(inflater.inflate(R.layout.item_partner_record, parent, false));
    }

    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The item is read straight from items by position, so position must lie within the list.
        RelateRecord record = items.get(position);
        RecordHolder recordHolder = (RecordHolder) holder;
        recordHolder.tvTitle.setText(record.getName());
        recordHolder.tvTime.setText(record.getTime());
        String status;
        // Status 1 shows the reward as completed in grey. Status 2 shows it as in progress in
        // green. Any other value, including 0 or an unknown code, shows it as not completed in
        // red.
        if(record.getTaskStatus() == 1){
            status = "<font color=\"#999999\">当日阅读奖励：已完成</font>";
        }else if(record.getTaskStatus() == 2){
            status = "<font color=\"#999999\">当日阅读奖励：</font><font color=\"#26C587\">进行中</font>";
        }else{
            status = "<font color=\"#999999\">当日阅读奖励：</font><font color=\"#FF4433\">未完成</font>";
        }
        // Html.fromHtml turns the font tags into coloured spans, so the label and its state can
        // differ in colour.
        recordHolder.tvStatus.setText(Html.fromHtml(status));
        // avatar_not_login is shown until the image loads or when it cannot be loaded.
        GlideUtil.getInstance().loadAvatar(context, recordHolder.ivAvatar, record.getAvatar(), R.drawable.avatar_not_login);
    }

    static class RecordHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.id_avatar)
        RoundedImageView ivAvatar;
        @BindView(R.id.id_title)
        TextView tvTitle;
        @BindView(R.id.id_record_time)
        TextView tvTime;
        @BindView(R.id.id_task_status)
        TextView tvStatus;

        RecordHolder(View view){
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
