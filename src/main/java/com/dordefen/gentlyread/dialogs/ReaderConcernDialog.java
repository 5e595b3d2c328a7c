/*
 * A reminder popup, as wide as the screen less 120 pixels, that closes on a timer or when its
 * confirm view is tapped. A listener set with setConfirmListener also runs on that tap.
 * BasePopupWindow handles layout, the default animation and dismissal; this class supplies the
 * layout and names the confirm view as the view that dismisses on click.
 */
package com.dordefen.gentlyread.dialogs;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import com.dordefen.commonui.view.popwindow.BasePopupWindow;
import com.dordefen.gentlyread.R;
import com.dordefen.utils.AppUtil;

public class ReaderConcernDialog extends BasePopupWindow {
  @Override public View getAnimationView() {
    return null;
  }

  public ReaderConcernDialog(Activity activity) {
    super(activity, AppUtil.getScreenWidth((Context) activity)-120, ViewGroup.LayoutParams.WRAP_CONTENT);
  }

  @Override protected Animation getShowAnimation() {
    return getDefaultAnimation();
  }

  @Override protected View getBackgroundView() {
    return null;
  }

  @Override protected View getClickToDismissView() {
    return popupView != null ? popupView.findViewById(R.id.id_concern_confirm) : null;
  }

  @Override public View createPopupView() {
    return LayoutInflater.from(context).inflate(R.layout.dialog_reader_concern_remind, null);
  }

  @Override public void showPopupWindow() {
    super.showPopupWindow();

    // Close the reminder automatically after three seconds
    new Handler().postDelayed(()->{dismissPopup();}, 3000);
  }

  /**
   * The confirm view runs the listener before it closes the reminder.
   */
  public void setConfirmListener(View.OnClickListener confirmListener) {
    // popupView must already exist, or this call throws at once, and confirmListener must not be
    // null, or a tap throws. This listener takes the place of any earlier one set on the confirm
    // view.
    popupView.findViewById(R.id.id_concern_confirm).setOnClickListener(v -> {
      confirmListener.onClick(v);
      dismissPopup();
    });
  }
}
