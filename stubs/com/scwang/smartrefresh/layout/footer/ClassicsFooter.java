// Stand-in for com.scwang.smartrefresh.layout.footer.ClassicsFooter (SmartRefreshLayout 1.0.x,
// not served by Maven Central): a plain load-more footer that shows the load state as text.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

public class ClassicsFooter extends LinearLayout implements RefreshFooter {

    private final TextView titleText;
    private boolean loadmoreFinished;

    public ClassicsFooter(Context context) {
        this(context, null);
    }

    public ClassicsFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
        titleText = new TextView(context);
        titleText.setText("上拉加载更多");
        addView(titleText);
    }

    @Override
    public View getView() {
        return this;
    }

    /**
     * Does nothing in this stub; the library's footer starts its spinning progress image here.
     */
    @Override
    public void onStartAnimator(RefreshLayout layout, int footerHeight, int extendHeight) {
    }

    /**
     * Returns 0 in this stub, so the finished text is not held. The library's footer returns a
     * positive delay in milliseconds while more data can still load, so "done" or "failed" stays
     * visible before the footer goes back.
     */
    @Override
    public int onFinish(RefreshLayout layout, boolean success) {
        if (!loadmoreFinished) {
            titleText.setText(success ? "加载完成" : "加载失败");
        }
        return 0;
    }

    @Override
    public void onStateChanged(RefreshLayout layout, RefreshState oldState, RefreshState newState) {
        if (loadmoreFinished) {
            return;
        }
        switch (newState) {
            case None:
            case PullToUpLoad:
                titleText.setText("上拉加载更多");
                break;
            case ReleaseToLoad:
                titleText.setText("松开加载更多");
                break;
            case Loading:
                titleText.setText("正在加载…");
                break;
            default:
                break;
        }
    }

    @Override
    public boolean setLoadmoreFinished(boolean finished) {
        if (loadmoreFinished != finished) {
            loadmoreFinished = finished;
            titleText.setText(finished ? "没有更多了" : "上拉加载更多");
        }
        return true;
    }
}
