package com.dordefen.commonui.view.popwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.PopupWindow;

/**
 * Base of the app's popups. The constructor builds the content from createPopupView (or, when that
 * gives null, createContentView) and wraps it in a focusable PopupWindow that an outside touch
 * closes. Subclasses may name a view whose click dismisses the popup, a view to animate and the
 * show animation; every hook has a default, so a subclass overrides only the ones it needs.
 */
public class BasePopupWindow {

    protected Activity activity;
    protected Activity mContext;
    protected Context context;
    protected PopupWindow popupWindow;
    protected View popupView;

    public BasePopupWindow(Activity activity) {
        this(activity, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public BasePopupWindow(Activity activity, int width, int height) {
        this.activity = activity;
        this.mContext = activity;
        this.context = activity;
        popupView = createPopupView();
        if (popupView == null) {
            popupView = createContentView();
        }
        popupWindow = new PopupWindow(popupView, width, height);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));

        View dismissView = getDismissView();
        if (dismissView == null) {
            dismissView = getClickToDismissView();
        }
        if (dismissView != null) {
            dismissView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }

    public View createPopupView() {
        return null;
    }

    public View createContentView() {
        return null;
    }

    /**
     * A popup with an anchor view drops down below it; without one it shows centred in the
     * activity window.
     */
    public View createAnchorView() {
        return null;
    }

    public View getAnimationView() {
        return null;
    }

    protected Animation createShowAnimation() {
        return null;
    }

    protected Animation getShowAnimation() {
        return createShowAnimation();
    }

    protected View getBackgroundView() {
        return null;
    }

    protected View getDismissView() {
        return null;
    }

    protected View getClickToDismissView() {
        return null;
    }

    /**
     * Grows from 80% to full size while fading in, in 300 ms.
     */
    protected Animation getDefaultAnimation() {
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(new ScaleAnimation(0.8f, 1f, 0.8f, 1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f));
        set.addAnimation(new AlphaAnimation(0f, 1f));
        set.setDuration(300);
        return set;
    }

    public void showPopupWindow() {
        if (activity == null || activity.isFinishing() || popupWindow.isShowing()) {
            return;
        }
        View anchor = createAnchorView();
        if (anchor != null) {
            popupWindow.showAsDropDown(anchor);
        } else {
            popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        }
        Animation animation = getShowAnimation();
        View animationView = getAnimationView();
        if (animation != null) {
            (animationView != null ? animationView : popupView).startAnimation(animation);
        }
    }

    public void show() {
        showPopupWindow();
    }

    public void showPopup() {
        showPopupWindow();
    }

    public void showWindow() {
        showPopupWindow();
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    public void dismiss() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public void dismissPopup() {
        dismiss();
    }

    public void closeWindow() {
        dismiss();
    }

    /**
     * Dims (alpha below 1) or restores the activity window behind the popup.
     */
    protected void setBackgroundAlpha(float alpha) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = alpha;
        activity.getWindow().setAttributes(params);
    }

    /**
     * Where to show content next to anchor, as screen x and y: right-aligned with the anchor, and
     * below it when it fits under it on the screen, otherwise above it.
     */
    protected int[] calculatePopupPosition(View anchor, View content) {
        int[] anchorLocation = new int[2];
        anchor.getLocationOnScreen(anchorLocation);
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int screenHeight = anchor.getResources().getDisplayMetrics().heightPixels;
        int x = anchorLocation[0] + anchor.getWidth() - content.getMeasuredWidth();
        int y;
        if (anchorLocation[1] + anchor.getHeight() + content.getMeasuredHeight() <= screenHeight) {
            y = anchorLocation[1] + anchor.getHeight();
        } else {
            y = anchorLocation[1] - content.getMeasuredHeight();
        }
        return new int[]{x, y};
    }
}
