package com.dordefen.gentlyread.dialogs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.dordefen.gentlyread.R;

/**
 * Share panel. A tap on a target (id_wx, id_wx_circle, id_qq, id_qq_zone, id_sina, id_link) goes
 * to the caller's listener with that view, then the panel closes. Cancel or a tap beside the panel
 * only closes it.
 */
public class SharePopWin extends BasePopWindow implements View.OnClickListener {
    private static final int[] TARGET_IDS = {R.id.id_wx, R.id.id_wx_circle, R.id.id_qq,
            R.id.id_qq_zone, R.id.id_sina, R.id.id_link};

    private View.OnClickListener shareListener;

    public SharePopWin(Context context, View.OnClickListener shareListener) {
        super(context);
        this.shareListener = shareListener;
        contentView = LayoutInflater.from(context).inflate(R.layout.pop_share, null);
        setContentView(contentView);
        for (int id : TARGET_IDS) {
            contentView.findViewById(id).setOnClickListener(this);
        }
        contentView.findViewById(R.id.id_share_cancel).setOnClickListener(this);
        contentView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v != contentView && v.getId() != R.id.id_share_cancel && shareListener != null) {
            shareListener.onClick(v);
        }
        dismiss();
    }
}
