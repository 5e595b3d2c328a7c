/*
 * Builds and keeps the tab views for the tab layouts. Each tab is a RelativeLayout whose child 0
 * is the title TextView and child 1 a MsgView badge, and update and getMsgView find them by those
 * indexes. build clears the container and makes every tab again, so setTitles and setEntities
 * replace all tabs, and current goes back to 0 only when it falls out of range. A tap reaches
 * onTabClick, which asks the owner to select the tab (each layout here then calls select and
 * redraws) and only then tells the listener. selectColor and unselectColor are package fields set
 * by the layouts and take effect on the next update.
 */
package com.dordefen.commonui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dordefen.commonui.R;
import com.dordefen.commonui.widget.listener.CustomTabEntity;
import com.dordefen.commonui.widget.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The tabs of one tab layout of this package: a title (with icons when CustomTabEntity gives
 * them) and an unread badge per tab, built into the layout's tab container. Keeps the current
 * tab, colours the titles, and on a tap asks the owner to select the tab and tells the
 * OnTabSelectListener (onTabReselect when the tapped tab is already current).
 */
final class TabStrip {

    /** The tab layout, which moves its indicator (and pager) when a tab is selected. */
    interface Owner {
        /**
         * Called only for a tap on a tab other than the current one. Each layout here answers by
         * calling select and moving its own indicator.
         */
        void setCurrentTab(int position);
    }

    private final Owner owner;
    private final ViewGroup container;
    /**
     * When true, each tab gets weight 1 and width 0 in a LinearLayout, so the tabs share the width
     * equally. When false, each tab gets a wrap-content size.
     */
    private final boolean fillWidth;
    private final List<RelativeLayout> tabs = new ArrayList<>();
    /**
     * Null when only titles are given. Otherwise it is indexed in step with tabs, so update can
     * find each tab's icons.
     */
    private List<CustomTabEntity> entities;
    private OnTabSelectListener listener;
    private int current;
    int selectColor;
    int unselectColor;

    TabStrip(Owner owner, ViewGroup container, boolean fillWidth) {
        this.owner = owner;
        this.container = container;
        this.fillWidth = fillWidth;
        // These are the default colours; a layout may overwrite the fields after construction.
        Resources res = container.getResources();
        selectColor = res.getColor(R.color.tab_text_select);
        unselectColor = res.getColor(R.color.tab_text_unselect);
    }

    void setTitles(String[] titles) {
        // Clearing the list drops the icons. Otherwise update would index an old list against the
        // new tabs.
        entities = null;
        build(titles);
    }

    void setEntities(List<CustomTabEntity> list) {
        String[] titles = new String[list.size()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = list.get(i).getTabTitle();
        }
        // Keeps its own copy, so later changes to the caller's list do not reach update.
        entities = new ArrayList<>(list);
        build(titles);
    }

    private void build(String[] titles) {
        // Every old tab goes, along with its badge state and click listener.
        container.removeAllViews();
        tabs.clear();
        Context context = container.getContext();
        Resources res = container.getResources();
        int padding = res.getDimensionPixelSize(R.dimen.tab_padding);
        for (int i = 0; i < titles.length; i++) {
            RelativeLayout tab = new RelativeLayout(context);
            tab.setMinimumHeight(res.getDimensionPixelSize(R.dimen.tab_height));
            tab.setPadding(padding, padding / 2, padding, padding / 2);
            TextView title = new TextView(context);
            // The badge's RIGHT_OF and ALIGN_TOP rules refer to the title by this id.
            title.setId(View.generateViewId());
            title.setGravity(Gravity.CENTER);
            title.setSingleLine(true);
            title.setText(titles[i]);
            title.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimension(R.dimen.tab_text_size));
            RelativeLayout.LayoutParams titleLp = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            titleLp.addRule(RelativeLayout.CENTER_IN_PARENT);
            tab.addView(title, titleLp);
            RelativeLayout.LayoutParams msgLp = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            msgLp.addRule(RelativeLayout.RIGHT_OF, title.getId());
            msgLp.addRule(RelativeLayout.ALIGN_TOP, title.getId());
            // The badge starts hidden, because MsgView sets GONE, and sits to the right of the
            // title, aligned to its top.
            tab.addView(new MsgView(context), msgLp);
            // The click listener keeps this copy, so each tab reports its own index.
            final int position = i;
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTabClick(position);
                }
            });
            if (fillWidth) {
                container.addView(tab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
            } else {
                container.addView(tab, new ViewGroup.MarginLayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            tabs.add(tab);
        }
        // For example, with current 4 and three new titles, current becomes 0. With no titles it
        // is also 0, and tab(0) then returns null.
        if (current >= tabs.size()) {
            current = 0;
        }
        update();
    }

    private void onTabClick(int position) {
        // Tapping the current tab does not go through the owner; only onTabReselect is sent.
        if (position == current) {
            if (listener != null) {
                listener.onTabReselect(position);
            }
            return;
        }
        // The owner selects first, so the listener already sees the new current tab.
        owner.setCurrentTab(position);
        if (listener != null) {
            listener.onTabSelect(position);
        }
    }

    void setListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    int getCurrent() {
        return current;
    }

    void select(int position) {
        // There is no range check and no callback. For an index out of range, no title gets the
        // select colour and tab(current) returns null.
        current = position;
        update();
    }

    int count() {
        return tabs.size();
    }

    /** The tab view at position, or null when there is none. */
    View tab(int position) {
        return position >= 0 && position < tabs.size() ? tabs.get(position) : null;
    }

    /** Titles take the select colour on the current tab and the unselect colour elsewhere. */
    void update() {
        int iconSize = container.getResources().getDimensionPixelSize(R.dimen.tab_icon_size);
        for (int i = 0; i < tabs.size(); i++) {
            // Relies on the title being child 0, as build adds it.
            TextView title = (TextView) tabs.get(i).getChildAt(0);
            title.setTextColor(i == current ? selectColor : unselectColor);
            if (entities != null) {
                CustomTabEntity entity = entities.get(i);
                int icon = i == current ? entity.getTabSelectedIcon() : entity.getTabUnselectedIcon();
                // An icon id of 0 counts as no icon and clears the title's top drawable.
                Drawable drawable = icon == 0 ? null : container.getResources().getDrawable(icon);
                if (drawable != null) {
                    // setCompoundDrawables draws a drawable at its bounds, so the bounds must be
                    // set first or the icon has no size.
                    drawable.setBounds(new Rect(0, 0, iconSize, iconSize));
                }
                title.setCompoundDrawables(null, drawable, null, null);
            }
        }
    }

    MsgView getMsgView(int position) {
        View tab = tab(position);
        // The badge is child 1, added after the title in build.
        return tab == null ? null : (MsgView) ((ViewGroup) tab).getChildAt(1);
    }

    void showMsg(int position, int num) {
        MsgView msgView = getMsgView(position);
        if (msgView != null) {
            // A num of 0 or less shows a dot; above 99 it shows "99+".
            msgView.show(num);
        }
    }

    void hideMsg(int position) {
        MsgView msgView = getMsgView(position);
        if (msgView != null) {
            // GONE also frees the badge's space, so the title stays centred.
            msgView.setVisibility(View.GONE);
        }
    }

    /** Moves the badge by leftPadding dp to the right and bottomPadding dp up from the title's top right. */
    void setMsgMargin(int position, float leftPadding, float bottomPadding) {
        MsgView msgView = getMsgView(position);
        if (msgView != null) {
            float density = container.getResources().getDisplayMetrics().density;
            // Translation moves only where the badge is drawn, not its layout rules. At density 3,
            // a leftPadding of 2 moves it 6px right, and bottomPadding is negated because up is
            // negative y.
            msgView.setTranslationX(leftPadding * density);
            msgView.setTranslationY(-bottomPadding * density);
        }
    }
}
