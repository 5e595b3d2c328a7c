/*
 * Turns the reader list's scrolling into Handler messages: the chapter at the middle of the screen
 * once scrolling stops, neighbor chapter ids when the top or bottom is near, the first fully
 * visible image id, and requests to show or hide bars. The fields barsVisible and scrollDistance
 * persist between onScrolled calls, so each show or hide is sent once per threshold crossing. Both
 * callbacks cast the adapter to ReaderAdapter, and onScrolled also casts the layout manager to
 * LinearLayoutManager.
 */
package com.dordefen.gentlyread.widget.reader;

import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.dordefen.configs.model.Cartoon;
import com.dordefen.configs.model.Comment;
import com.dordefen.configs.model.Image;
import com.dordefen.configs.model.read.ReaderMixItem;
import com.dordefen.gentlyread.adapters.ReaderAdapter;

/**
 * 观察阅读列表的滚动，并通过Handler发送消息。
 */
public class ObserverListener extends RecyclerView.OnScrollListener {

    /**
     * The handler tells messages apart by these what codes; the msg.obj type differs per code.
     */
    public static final int MSG_CHAPTER_NEIGHBOR = 1;
    public static final int MSG_CHAPTER_CHANGED = 2;
    public static final int MSG_TOGGLE_BARS = 3;
    public static final int MSG_IMAGE_VISIBLE = 4;

    /**
     * Scroll in pixels summed since the last bar toggle, counted only in the direction that would
     * flip the bars.
     */
    private int scrollDistance = 0;
    private Handler handler;
    private static final int SCROLL_THRESHOLD_DOWN = 20;
    /**
     * Hiding needs just over 20 px of downward scroll, but showing needs more than 320 px of
     * upward scroll.
     */
    private static final int SCROLL_THRESHOLD_UP = 320;
    private boolean barsVisible = true;
    private int nearBottomThreshold;

    public ObserverListener(Handler handler, int screenHeight) {
        this.handler = handler;
        // Half the screen height; on a 1920 px screen, being within 960 px of the end counts as
        // the bottom.
        nearBottomThreshold = screenHeight / 2;
    }

    /**
     * Callback method to be invoked when RecyclerView's scroll state changes.
     *
     * @param recyclerView The RecyclerView whose scroll state has changed.
     * @param newState     The updated scroll state.
     */
    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Middle of the visible range: first 4 and last 8 give position 6.
                int lastItemID = (layoutManager.findFirstVisibleItemPosition() + layoutManager.findLastVisibleItemPosition()) / 2;
                ReaderAdapter adapter = (ReaderAdapter) recyclerView.getAdapter();
                Object item = adapter.getItem(lastItemID);
                int currentChapterId = -1;
                if (item instanceof Image) {
                    currentChapterId = ((Image) item).getChapterId();
                }
                else {
                    // Every non-Image item sends a show-bars request, even when its type matches
                    // none of the checks below.
                    if (item instanceof Comment) {
                        currentChapterId = ((Comment) item).getArticle_id();
                    }
                    else if (item instanceof ReaderMixItem) {
                        if (((ReaderMixItem) item).getCartoon() != null) {
                            currentChapterId = ((ReaderMixItem) item).getCartoon().getId();
                        }
                    }
                    else if (item instanceof Cartoon) {   // 当我们开始一部新的卡丁
                        currentChapterId = ((Cartoon) item).getId();
                    }
                    Message msg = Message.obtain();
                    msg.what = MSG_TOGGLE_BARS;
                    msg.obj = true;
                    handler.sendMessage(msg);
                }
                // -1 stays when nothing matched, for example a ReaderMixItem whose cartoon is
                // null, so no chapter change is sent.
                if (currentChapterId != -1) {
                    Message msg = Message.obtain();
                    msg.what = MSG_CHAPTER_CHANGED;
                    msg.obj = currentChapterId;
                    handler.sendMessage(msg);
                }
            }
        }
    }

    /**
     * 在RecyclerViews进行滚动时调用的回调方法。
     *
     * @param recyclerView
     * @param dx
     * @param dy
     */
    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
        int firstCompletelyVisibleItem = layoutManager.findFirstCompletelyVisibleItemPosition();

        ReaderAdapter adapter = (ReaderAdapter) recyclerView.getAdapter();
        // Index of the second-to-last item: 50 items give 48.
        int count = adapter.getItemCount() - 2;

        // 上一回，指的是当前页面顶端的上方，就应该是上一话对不对
        if (firstVisibleItem < 1) {
            // 102 asks for the previous chapter, taken from the item at the top of the list.
            notifyNeighborChapter(102, adapter.getItem(firstVisibleItem));
        }
        if (isAtBottom(recyclerView)) {
            // Any other code means the next chapter, so 101 reads the second-to-last item's next
            // id.
            notifyNeighborChapter(101, adapter.getItem(count));
        }

        Object lItem = adapter.getItem(firstCompletelyVisibleItem);
        if (lItem instanceof Image) {
            int imageId = ((Image) lItem).getId();
            if (imageId != -1) {
                // Pending bar toggles are dropped, and the image id is sent 200 ms later.
                handler.removeMessages(MSG_TOGGLE_BARS);
                Message msg = Message.obtain();
                msg.what = MSG_IMAGE_VISIBLE;
                msg.obj = imageId;
                handler.sendMessageDelayed(msg, 200);
            }
        }

        // Example: while the bars are shown, downward dy values of 12 and 10 sum to 22, which is
        // over 20, so the bars hide and the count restarts.
        if (scrollDistance > SCROLL_THRESHOLD_DOWN && barsVisible) {
            Message msg = Message.obtain();
            msg.what = MSG_TOGGLE_BARS;
            msg.obj = false;
            handler.sendMessage(msg);
            barsVisible = false;
            scrollDistance = 0;

        } else if (scrollDistance < -SCROLL_THRESHOLD_UP && !barsVisible) {
            Message msg = Message.obtain();
            msg.what = MSG_TOGGLE_BARS;
            msg.obj = true;
            handler.sendMessage(msg);
            barsVisible = true;
            scrollDistance = 0;
        }

        // && binds tighter than ||, so downward dy counts only while the bars are shown and upward
        // dy only while they are hidden.
        if (barsVisible && dy > 0 || !barsVisible && dy < 0) {
            scrollDistance += dy;
        }

    }

    private boolean isAtBottom(RecyclerView recyclerView) {
        if (recyclerView == null) {
            return false;
        }

        // With a range of 10000, an extent of 1920 and a threshold of 960, this is true once the
        // offset reaches 7120.
        return recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset()
                >= recyclerView.computeVerticalScrollRange() - nearBottomThreshold;
    }

    /**
     * 通知邻近章节（filter of Cartoon.id)
     *
     * @param direction int，102为上一章，否则为下一章
     * @param item      Object
     */
    private void notifyNeighborChapter(int direction, Object item) {
        // Other item types leave -1, so nothing is sent for them.
        int neighborChapter = -1;
        if (item instanceof Image) {
            if (direction == 102) {
                neighborChapter = ((Image) item).getPreId();
            } else {
                neighborChapter = ((Image) item).getNextId();
            }
        }
        else if (item instanceof Comment) {
            if (direction == 102) {
                neighborChapter = ((Comment) item).getPreId();
            } else {
                neighborChapter = ((Comment) item).getNextId();
            }
        }
        else if (item instanceof ReaderMixItem) {
            if (direction == 102) {
                neighborChapter = ((ReaderMixItem) item).getCartoon().getPreChapterId();
            } else {
                neighborChapter = ((ReaderMixItem) item).getCartoon().getNextChapterId();
            }
        }

        // 是否是EndChapter
        if (neighborChapter != -1) {
            Message msg = Message.obtain();
            msg.what = MSG_CHAPTER_NEIGHBOR;
            // The message carries both the chapter id and the direction code so the receiver knows
            // which side to load.
            msg.obj = new ObserveShell(neighborChapter, direction);
            handler.sendMessage(msg);
        }
    }
}
