package com.dordefen.gentlyread.dialogs;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dordefen.gentlyread.R;

/**
 * Reward panel of a chapter: a cup or cash tip paid in coins (pay type 1, the tip's price), or
 * one monthly ticket (pay type 2). A tip whose price is 0 is not offered. Reward hands the chosen
 * one to the listener when the balance covers it; the caller closes the panel once the reward has
 * gone through. A tap beside the panel closes it.
 */
public class RewardWindow extends BasePopWindow implements View.OnClickListener {
    public static final int PAY_COIN = 1;
    public static final int PAY_TICKET = 2;

    private long coins;
    private int ticket;
    private int cup;
    private int cash;
    private TextView cupView;
    private TextView cashView;
    private TextView ticketView;
    /**
     * The chosen option's view, null until one is tapped.
     */
    private View selected;
    private OnPayListener payListener;

    /**
     * The series id is not needed here: the caller sends the reward for its own chapter.
     */
    public RewardWindow(Activity activity, long coins, int ticket, int cup, int cash, int seriesId) {
        super(activity);
        this.coins = coins;
        this.ticket = ticket;
        this.cup = cup;
        this.cash = cash;
        contentView = LayoutInflater.from(activity).inflate(R.layout.pop_reward, null);
        setContentView(contentView);
        TextView balanceView = (TextView) contentView.findViewById(R.id.id_reward_balance);
        balanceView.setText(activity.getString(R.string.reward_balance, String.valueOf(coins), String.valueOf(ticket)));
        cupView = (TextView) contentView.findViewById(R.id.id_reward_cup);
        cupView.setText(activity.getString(R.string.reward_cup, String.valueOf(cup)));
        cupView.setVisibility(cup > 0 ? View.VISIBLE : View.GONE);
        cashView = (TextView) contentView.findViewById(R.id.id_reward_cash);
        cashView.setText(activity.getString(R.string.reward_cash, String.valueOf(cash)));
        cashView.setVisibility(cash > 0 ? View.VISIBLE : View.GONE);
        ticketView = (TextView) contentView.findViewById(R.id.id_reward_ticket);
        cupView.setOnClickListener(this);
        cashView.setOnClickListener(this);
        ticketView.setOnClickListener(this);
        contentView.findViewById(R.id.id_reward_send).setOnClickListener(this);
        contentView.setOnClickListener(this);
    }

    public void setPayListener(OnPayListener payListener) {
        this.payListener = payListener;
    }

    @Override
    public void onClick(View v) {
        if (v == cupView || v == cashView || v == ticketView) {
            cupView.setSelected(v == cupView);
            cashView.setSelected(v == cashView);
            ticketView.setSelected(v == ticketView);
            selected = v;
        } else if (v.getId() == R.id.id_reward_send) {
            pay();
        } else {
            dismiss();
        }
    }

    private void pay() {
        if (selected == null) {
            Toast.makeText(context, "请选择打赏方式", Toast.LENGTH_SHORT).show();
            return;
        }
        if (selected == ticketView) {
            if (ticket < 1) {
                Toast.makeText(context, "月票不足", Toast.LENGTH_SHORT).show();
                return;
            }
            if (payListener != null) {
                payListener.onPay(PAY_TICKET, 1);
            }
            return;
        }
        int price = selected == cupView ? cup : cash;
        if (coins < price) {
            Toast.makeText(context, "轻点币不足，请先充值", Toast.LENGTH_SHORT).show();
            return;
        }
        if (payListener != null) {
            payListener.onPay(PAY_COIN, price);
        }
    }

    public interface OnPayListener {
        void onPay(int payType, int money);
    }
}
