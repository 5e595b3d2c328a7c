/*
 * Builds a recharge list of fixed shape: a balance header row, one tile per entry of coinAmounts,
 * and a footer holding a tip text view. getItemCount and getItemViewType work out every row from
 * its position alone. Only the header needs data, which setBalance stores at index 0 of items
 * before rebinding that row. Coin tiles sit three per row by adjusting their margins, and tapping
 * one posts a RechargeEvent with the tile's currency amount on the default EventBus.
 */
package com.dordefen.gentlyread.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordefen.commonui.adapter.MixBaseAdapter;
import com.dordefen.gentlyread.R;
import com.dordefen.gentlyread.event.RechargeEvent;

import org.greenrobot.eventbus.EventBus;

public class RechargeAdapter extends MixBaseAdapter {
    private static final int TYPE_HEAD = 100;
    private static final int TYPE_COIN = 102;
    private static final int TYPE_FOOT = 103;

    /**
     * Conversion used for tile labels: a tile for amount 50 shows 50 * 2000 = 100000 coins.
     */
    private static final int COINS_PER_YUAN = 2000;
    /**
     * Tile amounts in display order; list position p shows coinAmounts[p - 1], so position 1 is 5
     * and position 6 is 200.
     */
    private int[] coinAmounts = {5, 10, 50, 100, 1, 200};
    /**
     * One footer view built here and handed to the footer holder in createItemViewHolder.
     */
    private TextView tipView;

    public RechargeAdapter(Context context) {
        super(context);
        tipView = new TextView(context);
        tipView.setText("充值提醒：\n1.若充值遇到问题，可咨询客服QQ：1000000001\n2.兑换比率：1元=2000轻点币");
        tipView.setTextColor(context.getResources().getColor(R.color.color_333333));
        tipView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        // Margins are raw pixels (20) because MarginLayoutParams fields take pixels, while the
        // text size above is given in sp.
        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = 20;
        layoutParams.topMargin = 20;
        layoutParams.bottomMargin = 20;
        tipView.setLayoutParams(layoutParams);
    }

    public void setBalance(long balance) {
        // Items then holds only the balance, so the header's lookup of index 0 sees the latest
        // value; notifyItemChanged(0) rebinds just the header row.
        items.clear();
        items.add(balance);
        notifyItemChanged(0);
    }

    @Override
    public int getItemViewType(int position) {
        // With six amounts the count is 8: position 0 is the header, 7 is the footer, and 1 to 6
        // are coin tiles.
        if (position == 0)
            return TYPE_HEAD;

        if (position == getItemCount() - 1)
            return TYPE_FOOT;

        return TYPE_COIN;
    }

    @Override
    public int getItemCount() {
        return coinAmounts.length + 2;//header和footer
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEAD)
            return new HeadLine(inflater.inflate(R.layout.item_recharge_headline, parent, false));

        if (viewType == TYPE_COIN)
            return new ViewHolder(inflater.inflate(R.layout.item_recharge_coin, parent, false));

        // Any other type is the footer, which wraps the shared tipView in a HeadLine holder.
        return new HeadLine(tipView);
    }

    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The footer has no per-position data, so binding stops here.
        if (position == getItemCount() - 1)
            return;

        if (holder instanceof HeadLine) {
            // Reads the balance that setBalance put at index 0, so the header relies on setBalance
            // having run.
            if (position == 0)
                ((HeadLine) holder).surplusText.setText("轻点币余额：" + items.get(position));
        } else if (holder instanceof ViewHolder) {
            final int amount = coinAmounts[position - 1];
            ViewHolder viewHolder = (ViewHolder) holder;
            // Passes the zero-based tile index so that the column within a row of three can be
            // worked out from it.
            viewHolder.setItemMargins(position - 1);
            viewHolder.virtualCoinText.setText(context.getResources().getString(R.string.title_recharge_virtual_coin, amount * COINS_PER_YUAN));
            viewHolder.moneyText.setText(context.getResources().getString(R.string.title_recharge_money, amount));
            // The listener captures the tile's currency amount, not its coin count, so the second
            // tile posts 10.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new RechargeEvent(amount));
                }
            });
        }
    }


    private static class HeadLine extends RecyclerView.ViewHolder {
        TextView surplusText;

        HeadLine(View itemView) {
            super(itemView);
            surplusText = (TextView) itemView.findViewById(R.id.id_coins_surplus);
        }
    }

    private static class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout layout;
        TextView virtualCoinText;
        TextView moneyText;
        /**
         * Margins as inflated, captured once so that a recycled holder can restore them for the
         * middle column instead of keeping the 20 from an earlier binding.
         */
        private int baseLeftMargin;
        private int baseRightMargin;

        ViewHolder(View itemView) {
            super(itemView);
            layout = (LinearLayout) itemView.findViewById(R.id.id_recharge_layout);
            ViewGroup.LayoutParams params = layout.getLayoutParams();
            if (params instanceof ViewGroup.MarginLayoutParams) {
                baseLeftMargin = ((ViewGroup.MarginLayoutParams) params).leftMargin;
                baseRightMargin = ((ViewGroup.MarginLayoutParams) params).rightMargin;
            }
            virtualCoinText = (TextView) itemView.findViewById(R.id.id_virtual_coin);
            moneyText = (TextView) itemView.findViewById(R.id.id_recharge_money);
        }

        /**
         * Treats tiles as three per row: index % 3 == 0 gets a left margin, 2 gets a right margin,
         * other sides keep the inflated margins; index 4 gives 1, the middle.
         */
        public void setItemMargins(int position) {
            ViewGroup.LayoutParams params = layout.getLayoutParams();
            if (params instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) params;
                int spanIndex = position % 3;
                marginLayoutParams.leftMargin = spanIndex == 0 ? 20 : baseLeftMargin;
                marginLayoutParams.rightMargin = spanIndex == 2 ? 20 : baseRightMargin;
            }
        }
    }
}
