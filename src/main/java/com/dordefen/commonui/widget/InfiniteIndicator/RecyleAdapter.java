package com.dordefen.commonui.widget.InfiniteIndicator;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.dordefen.configs.model.IPage;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager adapter of an {@link InfiniteIndicator}. With two or more pages it reports a very large
 * count and maps every position onto the pages in turn, so paging on past the last page shows the
 * first again. Views of pages that leave the pager are kept and handed back to the binder.
 */
public class RecyleAdapter extends PagerAdapter {

    public interface OnPageClickListener {
        void onPageClick(int position, IPage page);
    }

    private static final int LOOP_COUNT = Integer.MAX_VALUE;

    private final Context context;
    private final ViewBinder binder;
    private final List<IPage> pages = new ArrayList<>();
    private final List<View> recycledViews = new ArrayList<>();
    private OnPageClickListener listener;

    public RecyleAdapter(Context context, ViewBinder binder) {
        this.context = context;
        this.binder = binder;
    }

    public void setPages(List<? extends IPage> pages) {
        this.pages.clear();
        if (pages != null) {
            this.pages.addAll(pages);
        }
        notifyDataSetChanged();
    }

    public void setOnPageClickListener(OnPageClickListener listener) {
        this.listener = listener;
        // Rebinds the pages on show, so they report to the new listener.
        notifyDataSetChanged();
    }

    public int getRealCount() {
        return pages.size();
    }

    public boolean isLooping() {
        return pages.size() > 1;
    }

    /**
     * The page index shown at a pager position.
     */
    public int getRealPosition(int position) {
        return pages.isEmpty() ? 0 : position % pages.size();
    }

    /**
     * A pager position near the middle of the count that shows the first page, so the user can
     * page either way for a long time.
     */
    public int getStartPosition() {
        if (!isLooping()) {
            return 0;
        }
        int middle = LOOP_COUNT / 2;
        return middle - middle % pages.size();
    }

    @Override
    public int getCount() {
        return isLooping() ? LOOP_COUNT : pages.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        int realPosition = getRealPosition(position);
        View recycledView = recycledViews.isEmpty() ? null : recycledViews.remove(recycledViews.size() - 1);
        View view = binder.bindView(context, realPosition, pages.get(realPosition), recycledView, container, listener);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
        recycledViews.add(view);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // Every shown page is rebound after a change of data.
        return POSITION_NONE;
    }
}
