/*
 * Full-screen popup base that closes on an outside touch, takes focus, draws a tinted background
 * behind its content and uses the release animation.
 */
package com.dordefen.gentlyread.dialogs;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.dordefen.gentlyread.R;

import java.lang.reflect.Field;

public class BasePopWindow extends PopupWindow {
    protected Context context;
    protected View contentView;

    public BasePopWindow(Context context) {
        this.context = context;
        setOutsideTouchable(true);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0xb0000000));
        setAnimationStyle(R.style.release_anim);
    }

    /**
     * On API 21 and later, writes PopupWindow's private mLayoutInScreen field by reflection. If
     * the field is absent or blocked, the error is logged and the window keeps its default.
     */
    protected void setLayoutInScreen(boolean inScreen) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                Field field = PopupWindow.class.getDeclaredField("mLayoutInScreen");
                field.setAccessible(true);
                field.set(this, inScreen);
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }
}
