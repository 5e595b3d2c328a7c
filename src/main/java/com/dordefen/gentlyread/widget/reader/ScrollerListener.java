/*
 * Watches a reader RecyclerView and turns its scrolling into calls to empty protected hooks that a
 * subclass overrides. While the list scrolls, an item at the top or near the bottom gives a
 * previous or next chapter id for onDirectNavigate, the first fully visible image goes to
 * onImageShown, and a running distance decides when onToolbarToggle fires. When scrolling stops,
 * the item midway through the visible range gives the current chapter for onChapterChanged. The
 * adapter must be a ReaderAdapter, and onScrolled also needs a LinearLayoutManager.
 */
package com.dordefen.gentlyread.widget.reader;

import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.dordefen.configs.model.Cartoon;
import com.dordefen.configs.model.Comment;
import com.dordefen.configs.model.IReaderConstant;
import com.dordefen.configs.model.Image;
import com.dordefen.configs.model.ReaderItemPlace;
import com.dordefen.gentlyread.adapters.ReaderAdapter;
import com.dordefen.utils.AppUtil;

public class ScrollerListener extends RecyclerView.OnScrollListener {

    /**
     * Pixels of downward scroll, counted while the toolbar shows, that must be passed before it
     * hides; showing it again needs more than SHOW_THRESHOLD pixels of upward scroll.
     */
    private static final int HIDE_THRESHOLD = 20;
    private static final int SHOW_THRESHOLD = 320;
    /**
     * Distance from the end of the content at which the next chapter is requested, half of what
     * AppUtil.getScreenHeight() returns, computed once when the class loads.
     */
    private static final int LOAD_MORE_OFFSET = AppUtil.getScreenHeight() / 2;
    private boolean visible = true;
    private int scrollDistance = 0;
    private Handler handler = null;

    public ScrollerListener(Handler handler) {
        this.handler = handler;
    }

    protected void onToolbarToggle() {

    }

    protected void onScrollReset() {
    }

    protected void onDirectNavigate(int direction, int chapterId) {

    }

    /**
     * Brings the tracked toolbar state in line with the real one; scrollDistance is left
     * unchanged.
     */
    public void setVisible(boolean visible) {
        this.visible = visible;
    }
    /*
     *  Get chapter giua khi scroll
     */
    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

        if (newState == RecyclerView.SCROLL_STATE_IDLE) {

            if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {

                LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();

                // Midpoint of the visible range by integer division; first 4 and last 9 give 6.
                final int offset = (lm.findFirstVisibleItemPosition() + lm.findLastVisibleItemPosition()) / 2;

                ReaderAdapter adapter = (ReaderAdapter) recyclerView.getAdapter();

                Object o = adapter.getItem(offset);
                // Stays -1 when the item's type carries no chapter id, or when a placeholder has
                // no cartoon, and then no chapter change is reported.
                int chapterId = -1;

                if (o instanceof Image) {
                    chapterId = ((Image) o).getChapterId();

                } else if (o instanceof Comment) {
                    chapterId = ((Comment) o).getArticle_id();

                } else if (o instanceof ReaderItemPlace) {

                    if (((ReaderItemPlace) o).getCartoon() != null) {
                        chapterId = ((ReaderItemPlace) o).getCartoon().getId();
                    }

                } else if (o instanceof Cartoon) {
                    chapterId = ((Cartoon) o).getId();
                }

                if (chapterId != -1) {
                    onChapterChanged(chapterId);
                }
            }
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

        LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();

        int firstVisibleIndex = lm.findFirstVisibleItemPosition();
        int firstCompleteIndex = lm.findFirstCompletelyVisibleItemPosition();

        ReaderAdapter adapter = (ReaderAdapter) recyclerView.getAdapter();
        int lastIndex = adapter.getItemCount() - 1;

        /* ---------------------------------------------------------------------------------
         * Toi trang chua chuong moi, tu dong load ve
         * ---------------------------------------------------------------------------------
         */

        if (firstVisibleIndex < 1) {
            // Position 0 is on screen, so the chapter before the first item is requested; this
            // repeats on every scroll event while that item stays visible.
            dispatchDirection(IReaderConstant.TAG_DIRECT_PREVIOUS, adapter.getItem(firstVisibleIndex));
        }

        if (isNearBottom(recyclerView)) {
            // Like the top case, this runs on each scroll event while the list is near the bottom,
            // using the last adapter item's next id.
            dispatchDirection(IReaderConstant.TAG_DIRECT_NEXT, adapter.getItem(lastIndex));
        }

        /* ---------------------------------------------------------------------------------
         * Thong bao trang dang doc
         * ---------------------------------------------------------------------------------
         */

        Object vo = adapter.getItem(firstCompleteIndex);

        // Only the first completely visible item counts as the page being read, and only when it
        // is an image whose id is not -1.
        if (vo instanceof Image) {

            final int id = ((Image) vo).getId();

            if (id != -1) {
                onImageShown(id);
            }

        }

        /*
         *  Hide hoac show toolbar
         */

        if (scrollDistance > HIDE_THRESHOLD && visible) {
            // The check uses only the total from earlier events: visible, with 15 then 10 pixels
            // down, the total is 25 after the second event and the hide fires on the third.
            onToolbarToggle();
            visible = false;
            scrollDistance = 0;
        } else if (scrollDistance < -SHOW_THRESHOLD && !visible) {
            onToolbarToggle();
            visible = true;
            scrollDistance = 0;
        }

        // Only movement toward the next toggle is added, so while the toolbar is visible, upward
        // scrolls do not cancel earlier downward ones.
        if ((visible && dy > 0) || (!visible && dy < 0)) {
            scrollDistance += dy;
        }
    }

    protected void onImageShown(int id) {

    }

    protected void onChapterChanged(int chapterId) {

    }

    private void dispatchDirection(int direction, Object obj) {

        // Cartoon items and any other unlisted types leave -1, so nothing is dispatched for them.
        int targetId = -1;

        if (obj instanceof Image) {
            if (direction == IReaderConstant.TAG_DIRECT_PREVIOUS) {
                targetId = ((Image) obj).getPreId();
            } else {
                targetId = ((Image) obj).getNextId();
            }
        } else if (obj instanceof Comment) {
            if (direction == IReaderConstant.TAG_DIRECT_PREVIOUS) {
                targetId = ((Comment) obj).getPreId();
            } else {
                targetId = ((Comment) obj).getNextId();
            }
        } else if (obj instanceof ReaderItemPlace && ((ReaderItemPlace) obj).getCartoon() != null) {
            if (direction == IReaderConstant.TAG_DIRECT_PREVIOUS) {
                targetId = ((ReaderItemPlace) obj).getCartoon().getPreChapterId();
            } else {
                targetId = ((ReaderItemPlace) obj).getCartoon().getNextChapterId();
            }
        }

        if (targetId != -1) {
            onDirectNavigate(direction, targetId);
        }
    }

    private boolean isNearBottom(RecyclerView recyclerView) {
        // True when the bottom of the viewport, extent plus offset, lies within LOAD_MORE_OFFSET
        // of the content end; with range 5000, extent 1800 and LOAD_MORE_OFFSET 900, it holds from
        // an offset of 2300.
        return recyclerView != null && (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset()) >= recyclerView.computeVerticalScrollRange() - LOAD_MORE_OFFSET;

    }
}
