/*
 * Shows a share popup with six share targets. A tap on any of them goes to the click listener
 * given to the constructor, and then the popup closes. createPopupView inflates the layout and
 * binds the annotated fields, and popupDismiss is returned as the dismiss view.
 */
package com.dordefen.gentlyread.mixtribes.dialogs;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dordefen.commonui.view.popwindow.BasePopupWindow;
import com.dordefen.gentlyread.R;
import com.dordefen.utils.AppUtil;

public class ShareVideoPopWin extends BasePopupWindow {

    private View.OnClickListener clickListener;

    @BindView(R.id.popup_anima)
    LinearLayout popupAnima;
    @BindView(R.id.popup_dismiss)
    View popupDismiss;

    private View contentView;

    public ShareVideoPopWin(Activity context, View.OnClickListener clickListener) {
        super(context);
        // popupAnima is read right after super(), so it must already be bound by then. The panel
        // takes the full screen height and 60 percent of the width, for example 648 px on a screen
        // 1080 px wide.
        ViewGroup.LayoutParams layoutParams = popupAnima.getLayoutParams();
        layoutParams.height = AppUtil.getScreenHeight((Context) mContext);
        layoutParams.width = (int) (AppUtil.getScreenWidth((Context) mContext) * 0.6);
        popupAnima.setLayoutParams(layoutParams);
        this.clickListener = clickListener;
    }

    @Override
    protected View getDismissView() {
        return popupDismiss;
    }


    @Override
    public View createPopupView() {
        contentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_share_video, null);
        ButterKnife.bind(this, contentView);
        return contentView;
    }

    @OnClick({R.id.id_wx, R.id.id_wx_circle, R.id.id_qq, R.id.id_qq_zone, R.id.id_sina, R.id.id_link})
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


}
