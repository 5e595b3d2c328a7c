package com.dordefen.commonui.widget.InfiniteIndicator;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.dordefen.configs.model.IPage;

/**
 * Makes or fills the view of one page of an {@link InfiniteIndicator}.
 */
public interface ViewBinder {

    /**
     * Returns the view showing {@code page}. {@code recycledView} is a view this binder returned
     * before for another page (or null), and may be filled and returned again; {@code position}
     * is the page's index in the list given to the indicator.
     */
    View bindView(Context context, int position, IPage page, View recycledView, ViewGroup rootView,
           RecyleAdapter.OnPageClickListener listener);
}
