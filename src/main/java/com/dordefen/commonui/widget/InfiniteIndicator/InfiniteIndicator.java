package com.dordefen.commonui.widget.InfiniteIndicator;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.dordefen.configs.model.IPage;

import java.util.List;

/**
 * A banner: a pager of pages that loops (after the last page comes the first) and moves on by one
 * page every few seconds while it shows two or more pages and is not being touched. Subclasses
 * name the layout, the pager and the page indicator inside it, and the binder of the pages.
 */
public abstract class InfiniteIndicator extends FrameLayout implements ViewPager.OnPageChangeListener {

    private static final long SCROLL_INTERVAL = 3000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            if (adapter.isLooping()) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
                handler.postDelayed(this, SCROLL_INTERVAL);
            }
        }
    };

    private ViewPager viewPager;
    private PageIndicator pageIndicator;
    private RecyleAdapter adapter;

    public InfiniteIndicator(Context context) {
        this(context, null);
    }

    public InfiniteIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InfiniteIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(getLayoutId(), this, true);
        viewPager = (ViewPager) findViewById(getViewPager());
        adapter = new RecyleAdapter(context, getViewBinder());
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(this);
        View indicator = findViewById(getPageIndicator());
        if (indicator instanceof PageIndicator) {
            pageIndicator = (PageIndicator) indicator;
            pageIndicator.setViewPager(viewPager);
        }
    }

    protected abstract ViewBinder getViewBinder();

    protected abstract int getLayoutId();

    /**
     * The id of the ViewPager inside the layout.
     */
    protected abstract int getViewPager();

    /**
     * The id of the PageIndicator view inside the layout.
     */
    protected abstract int getPageIndicator();

    /**
     * Shows these pages from the first one and restarts the automatic paging.
     */
    public void setData(List<? extends IPage> pages) {
        stopAutoScroll();
        adapter.setPages(pages);
        viewPager.setCurrentItem(adapter.getStartPosition(), false);
        if (pageIndicator != null) {
            pageIndicator.notifyDataSetChanged();
            pageIndicator.setCurrentItem(0);
        }
        startAutoScroll();
    }

    public void setOnPageClickListener(RecyleAdapter.OnPageClickListener listener) {
        adapter.setOnPageClickListener(listener);
    }

    public void startAutoScroll() {
        handler.removeCallbacks(scrollTask);
        if (adapter.isLooping()) {
            handler.postDelayed(scrollTask, SCROLL_INTERVAL);
        }
    }

    public void stopAutoScroll() {
        handler.removeCallbacks(scrollTask);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // No automatic paging while a finger is on the banner.
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                stopAutoScroll();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                startAutoScroll();
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAutoScroll();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAutoScroll();
        super.onDetachedFromWindow();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (pageIndicator != null) {
            pageIndicator.onPageScrolled(adapter.getRealPosition(position), positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        if (pageIndicator != null) {
            pageIndicator.onPageSelected(adapter.getRealPosition(position));
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (pageIndicator != null) {
            pageIndicator.onPageScrollStateChanged(state);
        }
    }
}
