package android.support.design.widget;

import android.content.Context;
import android.support.annotation.VisibleForTesting;
import android.util.AttributeSet;
import android.view.View;

import java.lang.reflect.Field;

/**
 * AppBarLayout behavior that runs nested flings through its own offset animator. No fling
 * animation runs longer than MAX_FLING_DURATION, 600 ms.
 */
public class AppBarFlingFixBehavior extends AppBarLayout.Behavior {
    private static final int MAX_FLING_DURATION = 600;
    private ValueAnimatorCompat offsetAnimator;

    public AppBarFlingFixBehavior() {
    }

    public AppBarFlingFixBehavior(Context context,AttributeSet attributeSet) {
        super(context,attributeSet);
    }

    /**
     * Starts only for vertical nested scrolls where child.hasScrollableChildren() holds and the parent's height minus
     * the scrolling child's height fits inside the app bar's height. Field "mLastNestedScrollingChildRef" is cleared on every
     * call, whether or not the scroll starts.
     */
    @Override
    public boolean onStartNestedScroll(CoordinatorLayout parent,AppBarLayout child,View directTargetChild,View target,int nestedScrollAxes) {

        // 2 is the vertical scroll axis
        boolean started = (nestedScrollAxes & 2) != 0
                && child.hasScrollableChildren()
                && parent.getHeight() - directTargetChild.getHeight() <= child.getHeight();

        // A running offset animation is stopped when a new scroll starts, so the new scroll does
        // not compete with it.
        if(started && offsetAnimator != null) {
            offsetAnimator.cancel();
        }
        resetBehaviorField(null);
        return started;
    }

    /**
     * Writes the superclass's private field "mLastNestedScrollingChildRef" by reflection. If the field is missing or cannot
     * be set, the stack trace is printed and nothing changes.
     */
    private void resetBehaviorField(Object newObject) {
        try {
            Field field_k = AppBarLayout.Behavior.class.getDeclaredField("mLastNestedScrollingChildRef");
            field_k.setAccessible(true);
            field_k.set(this,newObject);

        } catch(Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * An unconsumed fling moves the bar across its whole range, -getTotalScrollRange() to 0, with
     * the velocity negated. A consumed fling with negative velocityY animates to
     * -getTotalScrollRange() + getDownNestedPreScrollRange(), and only while
     * getTopBottomOffsetForScrollingSibling() is still below that offset. Otherwise it animates to
     * -getUpNestedPreScrollRange(), and only while getTopBottomOffsetForScrollingSibling() is
     * still above that offset.
     */
    @Override
    public boolean onNestedFling(CoordinatorLayout coordinatorLayout,AppBarLayout child,View target,float velocityX,float velocityY,boolean consumed) {
        final boolean flung;
        if(!consumed) {
            // The child did not consume the fling, so the app bar flings itself
            flung = fling(coordinatorLayout,child,-child.getTotalScrollRange(),0,-velocityY);

        } else {
            // The child consumed the fling
            if(velocityY < 0) {
                final int downOffset = -child.getTotalScrollRange() + child.getDownNestedPreScrollRange();
                if(getTopBottomOffsetForScrollingSibling() < downOffset) {
                    flingToOffset(coordinatorLayout,child,downOffset,velocityY);
                    flung = true;
                } else {
                    flung = false;
                }

            } else {
                final int offset = -child.getUpNestedPreScrollRange();
                if(getTopBottomOffsetForScrollingSibling() > offset) {
                    flingToOffset(coordinatorLayout,child,offset,velocityY);
                    flung = true;
                } else {
                    flung = false;
                }

            }
        }
        // The result is stored in superclass field "mWasNestedFlung" as well as returned.
        setFlingFlag(flung);
        return flung;
    }

    /**
     * Same reflection pattern as resetBehaviorField. A failure only prints the stack trace.
     */
    private void setFlingFlag(boolean flung) {
        try {
            Field field_f = AppBarLayout.Behavior.class.getDeclaredField("mWasNestedFlung");
            field_f.setAccessible(true);
            field_f.set(this,flung);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    private void flingToOffset(final CoordinatorLayout coordinatorLayout,final AppBarLayout child,final int offset,final float velocityY) {

        final int topBottomOffsetForScrollingSibling = getTopBottomOffsetForScrollingSibling();

        final int distance = Math.abs(topBottomOffsetForScrollingSibling - offset);
        final float absVelocityY = Math.abs(velocityY);

        final int duration;
        if(absVelocityY > 0) {
            // Duration is distance over speed in ms, tripled. 300 px at 1500 px/s gives 200 ms, so
            // 600 ms. With zero velocity, 300 px on a 600 px bar gives 150 * 1.5 = 225 ms.
            float distanceToWhole = distance / absVelocityY * 1000;
            duration = 3 * Math.round(distanceToWhole);

        } else {
            final float distanceRatio = ((float) distance / child.getHeight()) + 1.0f;
            duration = (int) (150 * distanceRatio);
        }
        animateOffsetTo(coordinatorLayout,child,offset,duration);
    }

    private void animateOffsetTo(final CoordinatorLayout coordinatorLayout,final AppBarLayout child,final int offset,final int duration) {

        final int currentOffset = getTopBottomOffsetForScrollingSibling();

        // Already at the target: any running animation is stopped and no new one starts.
        if(currentOffset == offset) {
            if(offsetAnimator != null && offsetAnimator.isRunning()) {
                offsetAnimator.cancel();
            }
            return;
        }

        // Created once. The listener keeps the coordinatorLayout and child from this first call,
        // and later calls reuse them.
        if(offsetAnimator == null) {
            offsetAnimator = ViewUtils.createAnimator();
            offsetAnimator.setInterpolator(AnimationUtils.DECELERATE_INTERPOLATOR);
            offsetAnimator.addUpdateListener(new ValueAnimatorCompat.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimatorCompat animator) {
                    setHeaderTopBottomOffset(coordinatorLayout,child,animator.getAnimatedIntValue());
                }
            });

        } else {
            offsetAnimator.cancel();
        }

        // Requests longer than 600 ms are clamped.
        offsetAnimator.setDuration(Math.min(duration,MAX_FLING_DURATION));
        offsetAnimator.setIntValues(currentOffset,offset);
        offsetAnimator.start();
    }

    /**
     * True only while offsetAnimator exists and is running.
     */
    @Override
    @VisibleForTesting
    boolean isOffsetAnimatorRunning() {
        return offsetAnimator != null && offsetAnimator.isRunning();
    }
}
