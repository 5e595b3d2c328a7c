package com.dordefen.commonui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.dordefen.commonui.R;
import com.dordefen.commonui.widget.listener.CustomTabEntity;
import com.dordefen.commonui.widget.listener.OnTabSelectListener;

import java.util.List;

/**
 * A row of equally wide tabs made from CustomTabEntity titles and icons, with a line under the
 * current tab and an unread badge per tab.
 */
public class CommonTabLayout extends LinearLayout implements TabStrip.Owner {

    private final TabStrip tabs;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int indicatorHeight;

    public CommonTabLayout(Context context) {
        this(context, null);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        tabs = new TabStrip(this, this, true);
        indicatorPaint.setColor(getResources().getColor(R.color.tab_indicator));
        indicatorHeight = getResources().getDimensionPixelSize(R.dimen.tab_indicator_height);
    }

    public void setTabData(List<CustomTabEntity> tabEntities) {
        tabs.setEntities(tabEntities);
        invalidate();
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        tabs.setListener(listener);
    }

    @Override
    public void setCurrentTab(int position) {
        tabs.select(position);
        invalidate();
    }

    public int getCurrentTab() {
        return tabs.getCurrent();
    }

    /** Shows num on the badge of the tab at position; a dot when num is 0 or less. */
    public void showMsg(int position, int num) {
        tabs.showMsg(position, num);
    }

    public void setMsgMargin(int position, float leftPadding, float bottomPadding) {
        tabs.setMsgMargin(position, leftPadding, bottomPadding);
    }

    /** The badge of the tab at position, or null when there is no such tab. */
    public MsgView getMsgView(int position) {
        return tabs.getMsgView(position);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        View tab = tabs.tab(tabs.getCurrent());
        if (tab != null) {
            canvas.drawRect(tab.getLeft(), getHeight() - indicatorHeight, tab.getRight(), getHeight(), indicatorPaint);
        }
    }
}
