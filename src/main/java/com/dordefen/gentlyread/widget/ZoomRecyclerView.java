package com.dordefen.gentlyread.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.animation.AccelerateInterpolator;

import com.dordefen.utils.AppUtil;

/**
 * Self-use recyclerView in Gently-Read, may not be an impressive one
 */
public class ZoomRecyclerView extends RecyclerView {
    /**
     * Pinch zoom is clamped to this upper bound. A double tap only reaches doubleTapScale.
     */
    private static final float DEFAULT_MAX_SCALE = 3.0f;  // 默认最大放大倍数

    private static final int INVALID_POINTER_ID = -1;  // 一个无效id
    /**
     * Taps are split into thirds by screen height. For a 1920 px screen, a tap at y = 700 gives a
     * ratio of about 0.36, which is the middle zone.
     */
    private static final float ZONE_TOP_FRACTION = (float) 1 / 3;
    private static final float ZONE_BOTTOM_FRACTION = (float) 2 / 3;

    /**
     * Only these three ids are ever passed to onZoneTapped.
     */
    public static final int ZONE_TOP = 10000;
    public static final int ZONE_MIDDLE = 10001;
    public static final int ZONE_BOTTOM = 10002;

    private int activePointerId = INVALID_POINTER_ID;  // 活动点
    private float scale = 1.f;  // 缩放大小
    private float lastTouchX;  // 最后触摸X
    private float lastTouchY;  // 最后触摸Y
    private float translateX;  // X平移
    private float translateY;  // Y平移
    /**
     * This is the most negative pan offset allowed: view size minus scaled size. At width 1080 and
     * scale 2 it is 1080 - 2160 = -1080, so translateX stays within [-1080, 0]. Both stay 0 until
     * the first scale change.
     */
    private float minTranslateX = 0;
    private float minTranslateY = 0;
    private int screenHeight;
    private int screenWidth;

    /**
     * Pinching may shrink below baseScale, down to this value. onScaleEnd then animates back to
     * baseScale.
     */
    private float minScale = 0.6f; // 最小缩放，允许稍微缩小
    private float baseScale = 1.f;  // 基本缩放，不能再小了
    private float doubleTapScale = 2.f;
    private float maxScale = DEFAULT_MAX_SCALE;
    private float previousScale = 1.f;  // 前次缩放大小，在缩放改变时
    private float focusX;  // 焦点X
    private float focusY;  // 焦点Y
    private float viewWidth; // 这个是View的宽度和高度
    private float viewHeight;

    private boolean isScaling = false;  // true if we're currently scaling

    private Context context;

    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;  // register the touch event, most things went here!
    private OnSingleWardListener singleWardListener;

    /**
     * 上下左右区域监听器接口
     */
    public interface OnSingleWardListener {
        void onZoneTapped(int zoneId);
    }

    /**
     * 构造函数
     *
     * @param context Context
     */
    public ZoomRecyclerView(Context context) {
        this(context, null);
    }

    /**
     * Constructor
     *
     * @param context Context
     * @param attrs   AttributeSet
     */
    public ZoomRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        scaleDetector = new ScaleGestureDetector(context, new ScaleListener());
        gestureDetector = new GestureDetector(context, new scrollReaderViewGestureListener());

        // get the screen's height and width, and then compute zone bounds
        screenWidth = AppUtil.getScreenWidth(context);
        // onSingleTapConfirmed divides the view-relative tap Y by this screen height, not by the
        // view height.
        screenHeight = AppUtil.getScreenHeight(context);
    }

    /**
     * 用于测量View需要的大小的方法
     * 它主要是用于测量我们自定义的View时才需要去重写的方法，先来介绍一下测量的理论知识：
     * 每一个MeasureSpec都包含了一个size和mode，其中size就是指某一维度（水平或者垂直）笑大的size，而mode则是三种模式之一：
     * EXACTLY: 表示View应该设置为精确的size。对应于所用布局参数为：MATCH_PARENT和确切的数值。
     * UNSPECIFIED: 表示View可以是任意值，通常来说很少用到，父View使用，以决定子View的size
     * AT_MOST: 表示View应该根据布局参数flags,尽可能的大
     *
     * @param widthMeasureSpec int
     * @param heightMeasureSpec int
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 设置View的宽高，它不止可以设置为具体的数值，也可以根据Mode去设置，具体看说明
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        // These sizes are taken from the spec whatever its mode, and only feed the pan bounds.
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 触摸事件的handle，在RecyclerView中，它的事件分发机制如下：
     * 事件会先从上层往下传，如果toucherEvent不能被处理，则交给下层view的dispatchEvent方法，(如果下层也不能则向下传下去),
     * 如果一直所有容器都不处理，即只是显示而不是点击事件，则交与最底层容器的OnTouchEvent方法，
     * 处理的方式也是由下往上，即最底层容器onTouchEvent方法先处理，处理完成后，则消耗掉此次点击事件。
     *
     * @param ev MotionEvent
     * @return boolean
     */
    @Override
    public boolean onTouchEvent(@NonNull MotionEvent ev) {
        // Calling super first keeps normal RecyclerView scrolling and flinging. Its result is
        // ignored, and the event is reported as consumed.
        super.onTouchEvent(ev);

        // 按着获取行为
        final int action = ev.getAction();
        // Both detectors see every event, including events RecyclerView has already acted on.
        scaleDetector.onTouchEvent(ev);
        gestureDetector.onTouchEvent(ev);
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {
                final float x = ev.getX();
                final float y = ev.getY();
                lastTouchX = x;
                lastTouchY = y;
                activePointerId = ev.getPointerId(0);
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // findPointerIndex gives -1 when the tracked id is not in this event. getX then
                // throws, and the event falls back to plain RecyclerView handling.
                final int pointerIndex = ev.findPointerIndex(activePointerId);
                final float x, y;
                try {
                    x = ev.getX(pointerIndex);
                    y = ev.getY(pointerIndex);
                } catch (IllegalArgumentException exception) {
                    exception.printStackTrace();
                    return super.onTouchEvent(ev);
                }
                final float dx = x - lastTouchX;
                final float dy = y - lastTouchY;

                // While scaling, the finger delta is ignored. Translation shifts by focus *
                // (previousScale - scale) so the focus point stays put: focus 500 and scale 1 to
                // 1.2 shifts by -100.
                if (isScaling) {
                    translateX += focusX * (previousScale - scale);
                    translateY += focusY * (previousScale - scale);
                    previousScale = scale;
                }
                else if (scale > baseScale) {
                    translateX += dx;
                    translateY += dy;
                    // 既然放大了，肯定要限制滑动范围啊，不能滑出项目外边界吧
                    if (translateX > 0) {
                        translateX = 0.f;
                    } else if (translateX < minTranslateX) {
                        translateX = minTranslateX;
                    }

                    if (translateY > 0) {
                        translateY = 0.f;
                    } else if (translateY < minTranslateY) {
                        translateY = minTranslateY;
                    }
                }

                // The last touch point is updated even while scaling, so panning after a pinch
                // starts without a jump.
                lastTouchX = x;
                lastTouchY = y;
                // 为了避免快速拖动导致无法触发OnDraw
                invalidate();
                break;
            }

            case MotionEvent.ACTION_UP: {
                activePointerId = INVALID_POINTER_ID;
                break;
            }

            case MotionEvent.ACTION_CANCEL: {
                activePointerId = INVALID_POINTER_ID;
                break;
            }

            case MotionEvent.ACTION_POINTER_UP: {
                // This decodes which pointer index lifted from the action bits.
                final int pointerIndex = (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                final int pointerId = ev.getPointerId(pointerIndex);

                if (pointerId == activePointerId) {
                    // ACTION_POINTER_UP always has a second pointer, so index 0 or 1 is valid for
                    // the handover.
                    final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                    lastTouchX = ev.getX(newPointerIndex);
                    lastTouchY = ev.getY(newPointerIndex);
                    activePointerId = ev.getPointerId(newPointerIndex);
                }
                break;
            }
        }

        return true;
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.save(Canvas.MATRIX_SAVE_FLAG);
        canvas.translate(translateX, translateY);
        canvas.scale(scale, scale);
        canvas.restore();
    }

    /**
     * 在我们定制ViewGroup的时候最好进行重写，Viewgroup默认是不调用onDraw方法的，所以ViewGroup的绘制是在这个函数里的
     * 子View按当前的平移和缩放绘制
     *
     * @param canvas Canvas
     */
    @SuppressLint("WrongConstant")
    @Override
    protected void dispatchDraw(@NonNull Canvas canvas) {
        // The order is translate then scale, so a child point p lands at translate + scale * p.
        // Reversing it would also multiply the translation by scale.
        canvas.save(Canvas.MATRIX_SAVE_FLAG);
        canvas.translate(translateX, translateY);
        canvas.scale(scale, scale);

        super.dispatchDraw(canvas);
        canvas.restore();
        // Re-draw continuously
        invalidate();
    }

    /**
     * 动画放大接口（从当前缩放大小放大或缩小到目标缩放大小）
     *
     * @param targetScale
     */
    private synchronized void animateScale(float targetScale) {
        // This animates from the current scale. focusX/focusY must already hold the pivot:
        // onDoubleTap sets them, and onScaleEnd reuses the last pinch focus. isScaling is set
        // before start, so ACTION_MOVE applies focus correction instead of panning during the
        // animation.
        ValueAnimator animator = ValueAnimator.ofFloat(scale, targetScale);
        animator.setDuration(300);
        animator.setInterpolator(new AccelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Retrieve current animated scale from the ValueAnimator
                scale = (float) animation.getAnimatedValue();

                // Calculate the translate variables based on the current scale,
                // this allows the centering to occur during the animation.
                float dx = focusX * (previousScale - scale);
                float dy = focusY * (previousScale - scale);

                translateX += dx;
                translateY += dy;

                // The bounds are recomputed every frame because scale changes each frame.
                minTranslateX = viewWidth - viewWidth * scale;
                minTranslateY = viewHeight - viewHeight * scale;
                // If the min translate variables have changed,
                // then ensure the current translation respects them.
                if (translateX > 0) {
                    // The X clamps apply only at or above baseScale. A frame below base keeps its
                    // translation.
                    if (scale >= baseScale) {
                        translateX = 0.f;
                    }
                } else if (translateX < minTranslateX) {
                    if (scale >= baseScale) {
                        translateX = minTranslateX;
                    }
                }

                if (translateY > 0) {
                    if (scale >= baseScale) {
                        translateY = 0.f;
                    }
                } else if (translateY < minTranslateY) {
                    if (scale >= baseScale) {
                        translateY = minTranslateY;
                    }
                }

                invalidate();
                // Lastly, set the previous scale variable to the current scale
                previousScale = scale;
            }
        });

        // Set an AnimatorListener to reset the isScaling variable.
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Reset the isScaling variable
                isScaling = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });

        // Once the animator setup is completed, set isScaling to true.
        isScaling = true;
        // Begin the scale animation
        animator.start();
    }

    /**
     * 缩放监听器
     */
    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        /**
         * 开始缩放，除了通用scaleGestureDetector，我也没做什么事
         *
         * @param detector ScaleGestureDetector
         * @return boolean
         */
        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            return super.onScaleBegin(detector);
        }

        /**
         * 缩放中
         * @param detector 值得关注的参数是ScaleGestureDetector.getScaleFactor
         *                 它代表本次Scale事件与上次Scale事件的缩放系数变化
         * @return boolean
         */
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // Calculate the scale, ensuring that it does not
            // go outside of our min or max bounds.
            scale *= detector.getScaleFactor();
            // The scale is clamped to [minScale, maxScale]. For example, 2.8 * 1.2 = 3.36 becomes
            // 3.0.
            scale = Math.max(minScale, Math.min(scale, maxScale));

            // The pan bounds follow the new scale, so the next drag is clamped correctly.
            minTranslateX = viewWidth - viewWidth * scale;
            minTranslateY = viewHeight - viewHeight * scale;

            // The canvas will then be scaled (and later persisted)
            // from the focal point of this scale gesture.
            focusX = detector.getFocusX();
            focusY = detector.getFocusY();

            isScaling = true;
            invalidate();
            return true;
        }

        /**
         * 缩放结束，缩得比基本缩放还小时动画恢复
         * @param detector ScaleGestureDetector
         * */
        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
            // When the scale gesture ends, we want to evaluate the current scale
            // to see if we need to animate back to the original state ( canvas.scale(1f, 1f)
            if (scale < baseScale) {
                // The snap back pivots on the focus of the last pinch event.
                animateScale(baseScale);
            }
            //reset isScaling flag
            isScaling = false;
        }

    }

    /**
     * 常规机制，甚至可以说是无脑机制监听器
     * SimpleOnGestureListener继承于OnGestureListener，
     * 除了这个监听器以外，还有OnDoubleTapListener
     */
    private class scrollReaderViewGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDoubleTap(MotionEvent event) {
            focusX = event.getX();
            focusY = event.getY();
            // This toggles between zoomed in and base. It doubles only at exactly baseScale; a
            // scale between minScale and base does nothing.
            if (baseScale < ZoomRecyclerView.this.scale) {
                animateScale(baseScale);
            } else {
                if (scale == baseScale) {
                    animateScale(doubleTapScale);
                }
            }
            return super.onDoubleTap(event);
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent event) {
            // Y is relative to this view, while the divisor is the screen height.
            float ratio = event.getY() / screenHeight;
            int upDownOrMiddle = ratio < ZONE_TOP_FRACTION ? ZONE_TOP :
                                (ratio < ZONE_BOTTOM_FRACTION ? ZONE_MIDDLE : ZONE_BOTTOM);

            // callback
            if (singleWardListener != null) {
                singleWardListener.onZoneTapped(upDownOrMiddle);
            }

            return super.onSingleTapConfirmed(event);
        }
    }

    /**
     * Passing null stops zone callbacks.
     */
    public void setSingleWardListener(OnSingleWardListener singleWardListener) {
        this.singleWardListener = singleWardListener;
    }
}
