/*
 * Shows a popup menu next to an anchor view with five entries (attention, unlike, poor, shield,
 * report). A tap on any entry passes the clicked view to the constructor's listener and closes the
 * popup. The constructor itself places and shows the window and dims the screen behind it, and
 * full brightness comes back when the popup is dismissed.
 */
package com.dordefen.gentlyread.mixtribes.dialogs;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dordefen.commonui.view.popwindow.BasePopupWindow;
import com.dordefen.gentlyread.R;

public class ShieldPopWin extends BasePopupWindow {

    @BindView(R.id.id_dialog_attention)
    TextView idDialogAttention;
    @BindView(R.id.id_dialog_unlike)
    TextView idDialogUnlike;
    @BindView(R.id.id_dialog_poor)
    TextView idDialogPoor;
    @BindView(R.id.id_dialog_shield)
    TextView idDialogShield;
    @BindView(R.id.id_dialog_report)
    TextView idDialogReport;

    private View contentView;
    private View.OnClickListener clickListener;

    /*
      isCareAttentionTheme 为 0 时 attention 显示关注此主题，
      否则显示已关注的文案
     */
    public ShieldPopWin(Activity context, View anchor, View.OnClickListener clickListener, int isCareAttentionTheme) {
        super(context, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.clickListener = clickListener;
        // idDialogAttention is read right after super(), so createPopupView must already have
        // bound it.
        if (isCareAttentionTheme == 0) {
            idDialogAttention.setText(R.string.main_title_follow_theme);
        } else {
            idDialogAttention.setText(R.string.main_title_follow_theme_already);
        }

        // The popup is moved 80 to the left of the computed x. For example, a computed position of
        // (300, 500) shows it at (220, 500), measured from the top-left because the gravity is
        // START | TOP.
        int[] location = calculatePopupPosition(anchor, contentView);
        int x = location[0] - 80;
        int y = location[1];

        setBackgroundAlpha(0.4f);
        popupWindow.showAtLocation(anchor, Gravity.START | Gravity.TOP, x, y);
        // The dismiss listener undoes the 0.4 alpha set above, whatever closed the popup.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
            }
        });
    }

    @Override
    public View createPopupView() {
        contentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_shieidpopwin, null);
        ButterKnife.bind(this, contentView);
        return contentView;

    }

    @OnClick({R.id.id_dialog_attention, R.id.id_dialog_unlike, R.id.id_dialog_poor, R.id.id_dialog_shield, R.id.id_dialog_report})
    public void onViewClicked(View view) {
        if (clickListener != null) {
            clickListener.onClick(view);
            dismissPopup();
        }
    }

    @Override
    public View getAnimationView() {
        return null;
    }

    @Override
    protected Animation createShowAnimation() {
        return null;
    }

    @Override
    protected View getDismissView() {
        return null;
    }
}
