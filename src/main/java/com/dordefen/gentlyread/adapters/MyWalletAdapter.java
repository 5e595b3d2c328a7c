/*
 * Shows wallet records, each as a time and a description in one shared layout. The type field
 * decides which model class every item is read as, so setType must match the data in items before
 * rows are bound.
 */
package com.dordefen.gentlyread.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dordefen.commonui.adapter.MixBaseAdapter;
import com.dordefen.configs.model.OwnExtract;
import com.dordefen.configs.model.OwnGetBenefit;
import com.dordefen.gentlyread.R;

public class MyWalletAdapter extends MixBaseAdapter {

    /**
     * Defaults to 0, so items are read as OwnExtract records until setType(1) is called.
     */
    private int type;   // 0-提现记录，1-进账记录

    public MyWalletAdapter(Context context) {
        super(context);
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_wallet, parent, false);
        return new WalletHolder(itemView);
    }

    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Type 1 reads OwnGetBenefit and shows the update time and article name. Any other value
        // reads OwnExtract and shows the creation time and money. An item of the other class
        // throws ClassCastException.
        if(type == 1) {
            OwnGetBenefit ownGetBenefit = (OwnGetBenefit) items.get(position);
            WalletHolder viewHolder = (WalletHolder) holder;
            viewHolder.textTime.setText(ownGetBenefit.getUpdated_at());
            viewHolder.textDesc.setText(ownGetBenefit.getArticle_name());
        }else{
            OwnExtract ownExtract = (OwnExtract) items.get(position);
            WalletHolder viewHolder = (WalletHolder) holder;
            viewHolder.textTime.setText(ownExtract.getCreated_at());
            viewHolder.textDesc.setText(ownExtract.getMoney());
        }

    }

     @Override
    public int getItemCount() {
        // Counts only the entries in items, one row each.
        return items.size();
    }

    class WalletHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.text_time)
        TextView textTime;
        @BindView(R.id.text_desc)
        TextView textDesc;

        public WalletHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
