package com.dordefen.gentlyread.widget.reader;

import android.content.Context;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.VelocityTrackerCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewConfigurationCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Scroller;

import com.dordefen.configs.model.Cartoon;
import com.dordefen.configs.model.Comment;
import com.dordefen.configs.model.read.ReaderMixItem;
import com.dordefen.gentlyread.R;
import com.dordefen.gentlyread.adapters.ReaderAdapter;

public class ReadContainerView extends FrameLayout {
    private String TAG = "ReadContainerView";
    /**
     * Horizontal layout.
     */
    public static final int ORIENTATION_HORIZONTAL = 0;

    /**
     * Vertical layout.
     */
    public static final int ORIENTATION_VERTICAL = 1;

    /**
     * Indicates that the pager is in an idle, settled state. The current page
     * is fully in view and no animation is in progress.
     */
    public static final int SCROLL_STATE_IDLE = 0;

    /**
     * Indicates that the pager is currently being dragged by the user.
     */
    public static final int SCROLL_STATE_DRAGGING = 1;

    /**
     * Indicates that the pager is in the process of settling to a final
     * position.
     */
    public static final int SCROLL_STATE_SETTLING = 2;

    /**
     * Sentinel value for no current active pointer. Used by
     * {@link #activePointerId}.
     */
    private static final int INVALID_POINTER_ID = -1;
    private int minimumFlingVelocity;
    private int maximumFlingVelocity;

    /**
     * Whether the scroller is animating towards a page.
     */
    private boolean isAnimating;

    /**
     * Layout orientation, can be either {@link #ORIENTATION_HORIZONTAL} or {@link #ORIENTATION_VERTICAL}.
     */
    private int orientation;

    private Scroller scroller;
    private Context context;

    /**
     * Holds only 0 or 1: scrollToPage clamps other values and smoothScrollToPage rejects them.
     */
    private int currentPage = 0;

    private float initialMotionX;
    private float lastMotionX;
    private float lastMotionY;
    private int scrollState = SCROLL_STATE_IDLE;
    private boolean isBeingDragged;
    /**
     * Set once cross-axis movement passes the slop, and cleared only when the next gesture begins.
     */
    private boolean isUnableToDrag;
    private boolean pendingFlag = false;

    private ScrollViewListener listener;

    private float touchSlop;

    /**
     * ID of the active pointer. This is used to retain consistency during
     * drags/flings if multiple pointers are used.
     */
    private int activePointerId;

    /**
     * Used during scrolling to retrieve the velocity.
     */
    private VelocityTracker velocityTracker;

    /**
     * Measured size of the children.
     */
    private int childWidthSpec;
    private int childHeightSpec;

    /**
     * Indicates whether inside {@link #onMeasure(int, int)}, children will get
     * their parameters for {@link View#measure(int, int)} from
     * {@link #childWidthSpec} and {@link #childHeightSpec}.
     */
    private boolean isMeasuring;

    private RecyclerView recyclerView;

    private FrameLayout overContainer;

    private GestureDetector gestureDetector;

    public ReadContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;
        // Every constructor passes the vertical orientation, so the horizontal branches only run
        // if init receives another value.
        init(ORIENTATION_VERTICAL);
    }

    public ReadContainerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ReadContainerView(Context context) {
        this(context, null);
    }

    private void init(int orientation) {
        setWillNotDraw(true);
        scroller = new Scroller(context);
        this.orientation = orientation;

        final ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(configuration);
        // Reduces the platform slop by 20 px, so paging starts with less movement than the system
        // default.
        touchSlop = touchSlop - 20;
        minimumFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maximumFlingVelocity = configuration.getScaledMaximumFlingVelocity();

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // For simple implementation, our internal size is always 0.
        // We depend on the container to specify the layout size of
        // our view.
        isMeasuring = true;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Size comes only from the parent's spec, never from the children.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),
                getDefaultSize(0, heightMeasureSpec));
        // Children are just made to fill our space.
        childWidthSpec = MeasureSpec.makeMeasureSpec(getMeasuredWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
        childHeightSpec = MeasureSpec.makeMeasureSpec(getMeasuredHeight() - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY);

        // Make sure all children have been properly measured.
        final int size = getChildCount();
        for (int i = 0; i < size; ++i) {
            final View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                child.measure(childWidthSpec, childHeightSpec);
            }
        }
        isMeasuring = false;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        final int count = getChildCount();
        // Page views next to each other.
        int childLeft = getPaddingLeft();
        int childTop = getPaddingTop();

        for (int i = 0; i < count; ++i) {
            final View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                child.layout(childLeft, childTop, childLeft
                        + child.getMeasuredWidth(), childTop
                        + child.getMeasuredHeight());
                // Children are placed end to end along the paging axis, so the second child starts
                // one page size after the first.
                if (orientation == ORIENTATION_HORIZONTAL) {
                    childLeft += child.getMeasuredWidth();
                } else {
                    childTop += child.getMeasuredHeight();
                }
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        final int action = ev.getAction() & MotionEvent.ACTION_MASK;

        // Once a gesture is classified, later events skip evaluation: a started drag keeps
        // intercepting, and a cross-axis gesture never intercepts until DOWN, UP or CANCEL resets
        // the flags.
        if (action != MotionEvent.ACTION_DOWN) {
            if (isBeingDragged) {
                return true;
            } else if (isUnableToDrag) {
                return false;
            }
        }

        // Take care of the touch gesture being complete.
        if (action == MotionEvent.ACTION_CANCEL ||
                action == MotionEvent.ACTION_UP) {
            // Release the drag.
            activePointerId = INVALID_POINTER_ID;
            isBeingDragged = false;
            isUnableToDrag = false;
            return false; // Do not intercept touch event, let the child handle it
        }

        switch (action) {
            case MotionEvent.ACTION_MOVE:
                // activePointerId不应该为空,
                if (activePointerId == INVALID_POINTER_ID) {
                    // If we don't have a valid id, the touch down wasn't seen
                    break;
                }
                /*
                 * If the pointer is down, look for it.
                 */

                final int pointerIndex = MotionEventCompat.findPointerIndex(ev,
                        activePointerId);
                // If the coordinate lookup throws, x and y stay 0 and the deltas are computed from
                // those values.
                float x = 0;
                float y = 0;
                try {
                    x = MotionEventCompat.getX(ev, pointerIndex);
                    y = MotionEventCompat.getY(ev, pointerIndex);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final float dx = x - lastMotionX;
                final float dy = y - lastMotionY;
                final float primaryDx = (orientation == ORIENTATION_HORIZONTAL) ? dx : dy;
                final float secondaryDx = (orientation == ORIENTATION_HORIZONTAL) ? dy : dx;
                final float absPrimaryDx = Math.abs(primaryDx);
                final float absSecondaryDx = Math.abs(secondaryDx);

                if (absPrimaryDx > touchSlop && absPrimaryDx > absSecondaryDx
                        && canInterceptRecycler(dx, dy, absPrimaryDx, absSecondaryDx, x, y)) {
                    isBeingDragged = true;
                    setScrollState(SCROLL_STATE_DRAGGING);
                    if (orientation == ORIENTATION_HORIZONTAL) {
                        lastMotionX = x;
                    } else {
                        lastMotionY = y;
                    }
                } else if (absSecondaryDx > touchSlop) {
                    // The finger has moved enough in the cross
                    // direction to be counted as a drag...  abort
                    // any attempt to drag along the orientation, to work correctly
                    // with children that have scrolling containers.
                    isUnableToDrag = true;
                }
                break;

            case MotionEvent.ACTION_DOWN:
                if (orientation == ORIENTATION_HORIZONTAL) {
                    lastMotionX = initialMotionX = ev.getX();
                    lastMotionY = ev.getY();
                } else {
                    lastMotionX = ev.getX();
                    // In vertical mode initialMotionX holds the starting Y coordinate: it always
                    // stores the start on the paging axis, and the release test in onTouchEvent
                    // compares it against lastMotionY.
                    lastMotionY = initialMotionX = ev.getY();
                }

                activePointerId = MotionEventCompat.getPointerId(ev, 0);

                /*
                 * If the scroller is still settling, the new touch continues as a drag,
                 * otherwise any finished animation is completed first.
                 */
                if (scrollState == SCROLL_STATE_SETTLING) {
                    isBeingDragged = true;
                    isUnableToDrag = false;
                    setScrollState(SCROLL_STATE_DRAGGING);
                } else {
                    // Otherwise any finished animation is snapped to its target, so the scroll
                    // offset matches currentPage before a new gesture starts.
                    completeScroll();
                    isBeingDragged = false;
                    isUnableToDrag = false;
                }
                break;
            case MotionEventCompat.ACTION_POINTER_UP:
                int index = MotionEventCompat.getActionIndex(ev);
                int id = MotionEventCompat.getPointerId(ev, index);
                if (id == activePointerId) {
                    int newPointerIndex;
                    // When the active pointer lifts, the other of the first two pointers takes
                    // over.
                    if (index == 0) {
                        newPointerIndex = 1;
                    } else {
                        newPointerIndex = 0;
                    }
                    if (orientation == ORIENTATION_HORIZONTAL) {
                        lastMotionX = MotionEventCompat.getX(ev, newPointerIndex);
                    } else {
                        lastMotionY = MotionEventCompat.getY(ev, newPointerIndex);
                    }
                    activePointerId = MotionEventCompat.getPointerId(ev, newPointerIndex);
                    if (velocityTracker != null) {
                        velocityTracker.clear();
                    }
                }
                break;
        }
        // Returning true steals the remaining events of the gesture from the children.
        return isBeingDragged;
    }

    /**
     * 判断是否需要拦截到子view的滚动事件
     */
    private boolean canInterceptRecycler(float dx, float dy, float absPrimaryDx, float absSecondaryDx, float x, float y) {
        // Without a RecyclerView every qualifying drag may page.
        if (recyclerView == null) {
            return true;
        }
        boolean result = false;
        if (absPrimaryDx > absSecondaryDx && absPrimaryDx > touchSlop) {
            result = true;
        }
        // 是否是最后一个
        int position = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastCompletelyVisibleItemPosition();
        // 下一章，0表示没有下一章
        int nextChapterId;
        Object itemData = ((ReaderAdapter) recyclerView.getAdapter()).getItem(position);
        if (itemData instanceof ReaderMixItem) {
            ReaderMixItem readerMixItem = (ReaderMixItem) itemData;
            if (readerMixItem.getCartoon() != null) {
                // Pay status 1 or 2 yields -1, which fails the nextChapterId == 0 check below, so
                // these items never let page 0 hand over to page 1.
                if (readerMixItem.getCartoon().getPayStatus() == 1
                        || readerMixItem.getCartoon().getPayStatus() == 2) {
                    nextChapterId = -1;
                } else {
                    nextChapterId = readerMixItem.getCartoon().getNextChapterId();
                }
            } else {
                nextChapterId = 0;
            }
        } else if (itemData instanceof Comment) {
            Comment comment = (Comment) itemData;
            nextChapterId = comment.getNextId();
        } else if (itemData instanceof Cartoon) {
            Cartoon cartoon = (Cartoon) itemData;
            if (cartoon.getPayStatus() == 1 || cartoon.getPayStatus() == 2) {
                nextChapterId = -1;
            } else {
                nextChapterId = 0;
            }
        } else if (itemData == null) {
            return false;
        } else {
            nextChapterId = 0;
        }

        // Page 0 gives up the gesture only when the last item is completely visible, no next
        // chapter is reported (nextChapterId is 0), the move dominates the cross axis, and the
        // finger travels toward page 1 (dx or dy negative). Anything else is left to the
        // RecyclerView.
        if (currentPage == 0
                && position == ((LinearLayoutManager) recyclerView.getLayoutManager()).getItemCount() - 1
                && nextChapterId == 0
                && dx < 0
                && orientation == ORIENTATION_HORIZONTAL && result) {
            return true;
        } else if (currentPage == 0
                && dy < 0
                && orientation == ORIENTATION_VERTICAL && result
                && position == ((LinearLayoutManager) recyclerView.getLayoutManager()).getItemCount() - 1
                && nextChapterId == 0) {
            return true;
        } else if (currentPage == 1 && result) {
            return !canScrollChildren(orientation, (int) dx, (int) dy, x, y);
        } else {
            return false;
        }

    }

    /**
     * Find whether the motionEvent could pass into child views, used to solve conflicts among children who could scroll
     */
    private boolean canScrollChildren(int orientation, int dx, int dy, float x, float y) {
        return canScroll(overContainer, true, orientation, dx, dy, (int) x, (int) y);
    }

    /**
     * Checks whether the view, or one of its children under the given point,
     * can scroll by the given delta.
     *
     * @param v           view to check
     * @param checkV      whether the view check itself
     * @param orientation layout orientation
     * @param dx          the delta by which the user has dragged along horizontal
     * @param dy          the delta by which the user has dragged along vertical
     * @param x           the x position of the touch relative to v
     * @param y           the y position of the touch relative to v
     * @return true if v or one of its children can scroll
     */
    protected boolean canScroll(View v, boolean checkV, int orientation, int dx, int dy, int x, int y) {
        if (v instanceof ViewGroup) {
            final ViewGroup group = (ViewGroup) v;
            final int scrollX = v.getScrollX();
            final int scrollY = v.getScrollY();
            final int count = group.getChildCount();
            // Children are checked from last to first so the topmost drawn child under the point
            // wins. The point is shifted by the parent's scroll offset before the bounds test.
            for (int i = count - 1; i >= 0; --i) {
                final View child = group.getChildAt(i);
                if (x + scrollX >= child.getLeft()
                        && x + scrollX < child.getRight()
                        && y + scrollY >= child.getTop()
                        && y + scrollY < child.getBottom()
                        && canScroll(child, true, orientation, dx, dy, x + scrollX - child.getLeft(), y + scrollY - child.getTop())) {
                    return true;
                }
            }
        }
        if (orientation == ORIENTATION_VERTICAL) {
            // The delta is negated because a finger moving down (dy > 0) needs the content to
            // scroll toward its top. This asks whether v can scroll in direction -dy.
            return checkV && ViewCompat.canScrollVertically(v, -dy);  // v: vertical dx:horizontal  dy:vertical
        } else {
            return checkV && ViewCompat.canScrollHorizontally(v, -dx);  // v: horizontal dx:horizontal  dy:vertical
        }
    }


    /**
     * Moves to the given page (clamped to 0..1) and notifies the listener.
     *
     * @param smooth        If true, the pager will scroll smoothly,
     *                      otherwise it jumps to the page immediately.
     * @param extraLenToAdd unused
     */
    void scrollToPage(int position, boolean smooth, boolean extraLenToAdd) {
        // Only pages 0 and 1 exist. For example, a forward fling on page 1 asks for page 2 and
        // ends back on page 1.
        if (position < 0) {
            position = 0;
        } else if (position >= 1) {
            position = 1;
        }
        currentPage = position;

        // The listener fires before scrolling starts, and it also fires when the page does not
        // change, as in a snap-back.
        if (listener != null)
            listener.onPageChanged();

        if (smooth) {
            if (orientation == ORIENTATION_HORIZONTAL) {
                smoothScrollTo(getWidth() * position, 0);
            } else {
                smoothScrollTo(0, getHeight() * position);
            }
            return;
        }

        // A jump first ends any running animation, otherwise computeScroll would keep moving the
        // view toward the old target.
        completeScroll();
        if (orientation == ORIENTATION_HORIZONTAL) {
            scrollTo(getWidth() * position, 0);
        } else {
            scrollTo(0, getHeight() * position);
        }
    }

    /**
     * Like {@link View#scrollTo}, but scroll smoothly instead of immediately.
     *
     * @param x the target scroll position on the X axis
     * @param y the target scroll position on the Y axis
     */
    void smoothScrollTo(int x, int y) {
        int sx = getScrollX();
        int sy = getScrollY();
        int dx = x - sx;
        int dy = y - sy;
        // With nothing to travel, the state is settled at once instead of starting an empty
        // animation.
        if (dx == 0 && dy == 0) {
            completeScroll();
            return;
        }

        isAnimating = true;
        setScrollState(SCROLL_STATE_SETTLING);

        scroller.startScroll(sx, sy, dx, dy);
        // invalidate drives computeScroll on each frame until the scroller finishes.
        invalidate();
    }

    private void setScrollState(int newState) {
        if (scrollState == newState) {
            return;
        }
        scrollState = newState;
    }

    @Override
    public void computeScroll() {
        // Each frame applies the scroller's current position. Once it finishes, completeScroll
        // returns the state to idle.
        if (!scroller.isFinished() && scroller.computeScrollOffset()) {
            int oldX = getScrollX();
            int oldY = getScrollY();
            int x = scroller.getCurrX();
            int y = scroller.getCurrY();

            if (oldX != x || oldY != y) {
                scrollTo(x, y);
            }

            // Keep on drawing until the animation has finished.
            invalidate();
            return;
        }

        // Done with scroll, clean up state.
        completeScroll();
    }

    /**
     * Stops a running scroll animation and jumps to its final position.
     */
    private void completeScroll() {
        // abortAnimation leaves the scroller at its final position, so this snaps straight to the
        // target page.
        if (isAnimating) {
            // Done with scroll.
            scroller.abortAnimation();
            isAnimating = false;
            int oldX = getScrollX();
            int oldY = getScrollY();
            int x = scroller.getCurrX();
            int y = scroller.getCurrY();
            if (oldX != x || oldY != y) {
                scrollTo(x, y);
            }
            setScrollState(SCROLL_STATE_IDLE);
        }
        isAnimating = false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // A DOWN that starts on a screen edge is not consumed.
        if (ev.getAction() == MotionEvent.ACTION_DOWN && ev.getEdgeFlags() != 0) {
            return false;
        }

        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);

        final int action = ev.getAction();
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                completeScroll();
                if (orientation == ORIENTATION_HORIZONTAL) {
                    lastMotionX = initialMotionX = ev.getX();
                } else {
                    lastMotionY = initialMotionX = ev.getY();
                }
                activePointerId = MotionEventCompat.getPointerId(ev, 0);
                break;
            case MotionEvent.ACTION_MOVE:
                // Drag detection is repeated here for events that reach this view without
                // interception, for example when no child consumed the DOWN. This path skips
                // canInterceptRecycler.
                if (!isBeingDragged) {    // not beingdragged
                    final int pointerIndex = MotionEventCompat.findPointerIndex(ev,
                            activePointerId);
                    float x = 0;
                    float y = 0;
                    try {
                        x = MotionEventCompat.getX(ev, pointerIndex);
                        y = MotionEventCompat.getY(ev, pointerIndex);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    final float dx = Math.abs(x - lastMotionX);
                    final float dy = Math.abs(y - lastMotionY);
                    final float xDiff = (orientation == ORIENTATION_HORIZONTAL) ? dx : dy;
                    final float YDiff = (orientation == ORIENTATION_HORIZONTAL) ? dy : dx;
                    if (xDiff > touchSlop && xDiff > YDiff) {
                        isBeingDragged = true;
                        if (orientation == ORIENTATION_HORIZONTAL) {
                            lastMotionX = x;
                        } else {
                            lastMotionY = y;
                        }
                        setScrollState(SCROLL_STATE_DRAGGING);
                    }
                }

                // beingdragged
                if (isBeingDragged) {
                    // Scroll with the finger
                    final int activePointerIndex = MotionEventCompat.findPointerIndex(
                            ev, activePointerId);
                    float x = 0;
                    float y = 0;
                    try {
                        x = MotionEventCompat.getX(ev, activePointerIndex);
                        y = MotionEventCompat.getY(ev, activePointerIndex);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    final int w;
                    float scrollDist = 0;
                    if (orientation == ORIENTATION_HORIZONTAL) {
                        w = getWidth();
                        scrollDist = scrollDist + getScrollX() + (lastMotionX - x);
                        lastMotionX = x;
                    } else {
                        w = getHeight();
                        scrollDist = scrollDist + getScrollY() + (lastMotionY - y);
                        lastMotionY = y;
                    }
                    // left边界
                    float leftBound = Math.max(0, (currentPage - 1) * w); // could not scroll left
                    // right边界
                    float rightBound = Math.min(currentPage + 1, 1) * w; // could not scroll right

                    if (scrollDist < leftBound) {
                        scrollDist = leftBound;
                    } else if (scrollDist > rightBound) {
                        scrollDist = rightBound;
                    }

                    if (orientation == ORIENTATION_HORIZONTAL) {
                        lastMotionX += scrollDist - (int) scrollDist; // keep the fractional part for the next move
                        scrollTo((int) scrollDist, getScrollY());
                    } else {
                        lastMotionY += scrollDist - (int) scrollDist;
                        scrollTo(getScrollX(), (int) scrollDist);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (isBeingDragged) {
                    final VelocityTracker velocityTracker = this.velocityTracker;
                    // The velocity is computed in pixels per second and capped at the platform
                    // maximum.
                    velocityTracker.computeCurrentVelocity(1000, maximumFlingVelocity);
                    int initialVelocity;
                    float scrollDist;
                    int dist;
                    if (orientation == ORIENTATION_HORIZONTAL) {
                        initialVelocity = (int) VelocityTrackerCompat.getXVelocity(velocityTracker, activePointerId);
                        scrollDist = lastMotionX;
                        dist = getWidth() / 3;
                    } else {
                        initialVelocity = (int) VelocityTrackerCompat.getYVelocity(velocityTracker, activePointerId);
                        scrollDist = lastMotionY;
                        dist = getHeight() / 3;
                    }
                    // A release changes page when the fling speed is above the platform minimum,
                    // or the finger has travelled at least a third of the page. For example, with
                    // a height of 1800, a slow drag of 600 px still turns the page.
                    if (Math.abs(initialVelocity) > minimumFlingVelocity || Math.abs(initialMotionX - scrollDist) >= dist) {
                        // A finger ending right of or below its start means the user pulled the
                        // content back, so the pager goes to the previous page. scrollToPage
                        // clamps -1 to 0 and 2 to 1.
                        if (scrollDist > initialMotionX) {
                            scrollToPage(currentPage - 1, true, true);
                        } else {
                            scrollToPage(currentPage + 1, true, true);
                        }
                    } else {
                        scrollToPage(currentPage, true, true);
                    }


                    // The tracker is released here; the next touch event obtains a new one.
                    activePointerId = INVALID_POINTER_ID;
                    recycleVelocityTracker();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (isBeingDragged) {
                    // A cancelled drag always returns to the current page.
                    scrollToPage(currentPage, true, true);
                    activePointerId = INVALID_POINTER_ID;
                    recycleVelocityTracker();
                }
                break;

            /**
             * change to another finger to drag
             */
            case 5:
                // The reference coordinate moves to this pointer, so the next move delta does not
                // jump by the distance between the fingers.
                final int index = MotionEventCompat.getActionIndex(ev);
                try {
                    if (orientation == ORIENTATION_HORIZONTAL)
                        lastMotionX = MotionEventCompat.getX(ev, index);
                    else
                        lastMotionY = MotionEventCompat.getY(ev, index);
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
                activePointerId = MotionEventCompat.getPointerId(ev, index);
                break;
            case 6:
                onSecondaryPointerUp(ev);
                // After a possible hand-over, the reference coordinate is re-read from whichever
                // pointer is now active.
                int pindex = MotionEventCompat.findPointerIndex(ev, activePointerId);
                try {
                    if (orientation == ORIENTATION_HORIZONTAL)
                        lastMotionX = MotionEventCompat.getX(ev, pindex);
                    else
                        lastMotionY = MotionEventCompat.getY(ev, pindex);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

        }
        return true;
    }

    // reset velocity tracker
    private void recycleVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    /**
     * When the active finger lifts, tracking moves to pointer index 0 or 1. The velocity tracker
     * is cleared so the lifted finger's motion does not feed a fling.
     */
    private void onSecondaryPointerUp(MotionEvent ev) {
        final int pointerIndex = MotionEventCompat.getActionIndex(ev);
        final int pointerId = MotionEventCompat.getPointerId(ev, pointerIndex);
        if (pointerId == activePointerId) {
            int newPointerIndex;
            if (pointerIndex == 0) {
                newPointerIndex = 1;
            } else {
                newPointerIndex = 0;
            }
            if (orientation == ORIENTATION_HORIZONTAL)
                lastMotionX = MotionEventCompat.getX(ev, newPointerIndex);
            else
                lastMotionY = MotionEventCompat.getY(ev, newPointerIndex);
            activePointerId = MotionEventCompat.getPointerId(ev, newPointerIndex);
            if (velocityTracker != null) {
                velocityTracker.clear();
            }
        }
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // A layout without these ids leaves the fields null. A null recyclerView makes
        // canInterceptRecycler always allow the drag.
        recyclerView = (RecyclerView) findViewById(R.id.id_reader_recycler);
        overContainer = (FrameLayout) findViewById(R.id.id_reader_over_container);
    }

    public interface ScrollViewListener {
        void onPageChanged();
    }

    public void setViewListener(ScrollViewListener listener) {
        this.listener = listener;
    }

    /**
     * 上下左右滑动到下/上一页
     *
     * @param position 滑动到的位置
     * @return 位置有效时返回true
     */
    public boolean smoothScrollToPage(int position) {
        // Unlike scrollToPage, out-of-range positions are rejected rather than clamped.
        if (position < 0 || position > 1) {
            return false;
        }
        currentPage = position;
        if (listener != null) listener.onPageChanged();
        if (orientation == ORIENTATION_HORIZONTAL) {
            int dx = position * getWidth() - getScrollX();
            isAnimating = true;
            // The duration in milliseconds equals the distance in pixels. For example, 1080 px
            // takes 1080 ms.
            scroller.startScroll(getScrollX(), 0, dx, 0, Math.abs(dx));
        } else {
            int dy = position * getHeight() - getScrollY();
            isAnimating = true;
            scroller.startScroll(0, getScrollY(), 0, dy, Math.abs(dy));
        }
        invalidate();
        return true;
    }
}
