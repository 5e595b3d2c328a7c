/*
 * Builds three full-size overlay pages (empty, error, loading) in code during construction, sizing
 * their icons and spinner from the screen width. onFinishInflate appends them after the inflated
 * children and shows the page picked by the startState attribute. Each show method walks every
 * child, making only its target visible and hiding the rest, while showContent hides the three
 * overlays and shows every other child. The private state field short-circuits repeat calls, so
 * the text and image variants only take effect when switching into their state. showLoading starts
 * the loading animation, and showContent and the error methods stop it.
 */
package com.dordefen.commonui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dordefen.commonui.R;
import com.dordefen.utils.AppUtil;

/**
 * 在内容之上切换暂无数据、错误和加载中空缺页的布局。
 */
public class BaseAbsoluteLayout extends RelativeLayout {

    private static final String TAG = "BaseAbsoluteLayout";

    /**
     * These values are compared with the integer read from the startState attribute in
     * onFinishInflate; any other value falls through to the content page.
     */
    private static final int STATE_EMPTY = 1;       // 空缺页面
    private static final int STATE_ERROR = 2;       // 错误页面
    private static final int STATE_LOADING = 3;    // loading页面
    private static final int STATE_CONTENT = 4;     // 内容页面

    protected RelativeLayout emptyLayout;            // 数据为空的空缺页面
    protected RelativeLayout errorLayout;            // 发生错误的空缺页面
    protected RelativeLayout loadingLayout;         // 加载中页面

    private TextView emptyText;
    private ImageView emptyImage;

    private RelativeLayout errorContentLayout;
    private ImageView errorImage;
    private TextView errorText;

    private ImageView loadingImage;

    private AnimationDrawable loadingAnimation;
    /**
     * Stays STATE_CONTENT unless the XML sets startState.
     */
    private int startState = STATE_CONTENT;
    /**
     * A RelativeLayout rule verb that createInnerLayout applies to the image-and-text block of the
     * empty and error pages; it defaults to CENTER_IN_PARENT.
     */
    private int layoutRule;
    /**
     * Starts at 0, which matches no constant, so the first show call of any kind always runs.
     */
    private int state;// 当前状态
    private int screenWidth;

    public interface OnErrorRetryListener {
        void onRetry();
    }

    /**
     * The click is bound to the image-and-text block, not the whole error page; a null listener
     * leaves any earlier listener in place.
     */
    public void setErrorRetryListener(final OnErrorRetryListener listener) {
        if (listener != null)
            errorContentLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onRetry();
                }
            });
    }

    public BaseAbsoluteLayout(Context context) {
        this(context, null);
    }

    public BaseAbsoluteLayout(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public BaseAbsoluteLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The two zero arguments mean defStyleAttr is not used here, so values come only from the
        // XML attributes and the theme.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.BaseAbsoluteLayout, 0, 0);
        startState = a.getInt(R.styleable.BaseAbsoluteLayout_startState, STATE_CONTENT);
        layoutRule = a.getInt(R.styleable.BaseAbsoluteLayout_layoutRule, RelativeLayout.CENTER_IN_PARENT);
        a.recycle();
        // Must be set before the init calls, because the icon, spinner and text sizes are all
        // derived from it.
        screenWidth = AppUtil.getScreenWidth(context);
        // The init methods only create the overlay views; they are attached later, in
        // addStateViews.
        initEmptyLayout();
        initErrorLayout();
        initLoadingLayout();
    }

    /**
     * 构建暂无数据空缺页
     */
    private void initEmptyLayout() {
        emptyLayout = new RelativeLayout(getContext());
        // MATCH_PARENT lets the page cover the whole area, so hiding the other children leaves
        // only this page visible.
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        emptyLayout.setLayoutParams(layoutParams);

        //内容布局
        RelativeLayout innerLayout = createInnerLayout();
        //图片
        emptyImage = createIcon(R.drawable.icon_empty);
        //文字
        emptyText = createText(
                getResources().getString(R.string.content_empty_txt),
                emptyImage.getId());
        innerLayout.addView(emptyImage);
        innerLayout.addView(emptyText);
        emptyLayout.addView(innerLayout);
    }

    /**
     * 构建加载异常空缺页
     */
    public void initErrorLayout() {
        errorLayout = new RelativeLayout(getContext());
        LayoutParams errorLayoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        errorLayout.setLayoutParams(errorLayoutParams);

        //内容布局
        errorContentLayout = createInnerLayout();
        //图片
        errorImage = createIcon(R.drawable.icon_empty);
        //文字
        errorText = createText("", errorImage.getId());

        errorContentLayout.addView(errorImage);
        errorContentLayout.addView(errorText);
        errorLayout.addView(errorContentLayout);
    }

    /**
     * 构建loading中空缺页
     */
    public void initLoadingLayout() {
        loadingLayout = new RelativeLayout(getContext());
        LayoutParams loadingParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        loadingLayout.setLayoutParams(loadingParams);
        loadingImage = new ImageView(getContext());
        loadingImage.setBackgroundResource(R.drawable.amin_center_progress);
        // Integer division happens first: a 1000 px screen gives height 333 and width (int)(333 *
        // 0.6) = 199.
        int width = (int) ((screenWidth / 3) * 0.6);
        int height = screenWidth / 3;
        LayoutParams params = new LayoutParams(width, height);
        // -1 is RelativeLayout.TRUE, which turns the rule on for an anchorless verb.
        params.addRule(CENTER_IN_PARENT, -1);
        loadingImage.setLayoutParams(params);
        // The cast requires the background resource to be an AnimationDrawable; any other drawable
        // type throws ClassCastException in the constructor.
        loadingAnimation = (AnimationDrawable) loadingImage.getBackground();
        loadingLayout.addView(loadingImage);
    }

    @NonNull
    protected RelativeLayout createInnerLayout() {
        RelativeLayout innerLayout = new RelativeLayout(getContext());
        LayoutParams innerParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // layoutRule is added as a verb with TRUE, so only anchorless rules such as
        // CENTER_IN_PARENT or ALIGN_PARENT_TOP have a meaning here.
        innerParams.addRule(layoutRule, -1);
        //设置margin值
        innerParams.setMargins(20, 20, 20, 20);
        innerLayout.setLayoutParams(innerParams);
        return innerLayout;
    }

    @NonNull
    protected ImageView createIcon(int msgRes) {
        ImageView icon = new ImageView(getContext());
        // The empty and error icons share this id. That works because each text's BELOW rule is
        // resolved only among the siblings inside its own inner layout.
        icon.setId(R.id.default_loading_img);
        int imageWidth = screenWidth / 2;
        // Width is half the screen and height is 80% of that: 1080 px gives 540 x 432.
        LayoutParams imageLayoutParams = new LayoutParams(imageWidth, (int) (imageWidth * 0.8));
        imageLayoutParams.addRule(CENTER_HORIZONTAL, -1);
        icon.setLayoutParams(imageLayoutParams);
        icon.setImageResource(msgRes);
        return icon;
    }

    @NonNull
    protected TextView createText(String content, int alignResid) {
        TextView msgText = new TextView(getContext());
        msgText.setId(R.id.default_loading_text);
        msgText.setSingleLine(true);
        LayoutParams msgTextLayoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Places the text under the icon whose id is passed in, so the icon must be in the same
        // parent.
        msgTextLayoutParams.addRule(BELOW, alignResid);
        msgTextLayoutParams.addRule(CENTER_HORIZONTAL, -1);
        msgTextLayoutParams.topMargin = AppUtil.dp2px(getContext(), 20);
        msgText.setText(content);
        msgText.setTextColor(getContext().getResources().getColor(R.color.color_bcbcbc));
        msgText.setTextSize(TypedValue.COMPLEX_UNIT_SP, getTextSize());
        msgText.setLayoutParams(msgTextLayoutParams);
        return msgText;
    }

    protected int getTextSize() {
        int textSize = 13;
        // Compares the screen width in pixels with 600 dp converted to pixels. For example, at
        // density 3 the threshold is 1800 px, so a 1080 px screen gets 13 sp and anything 1800 px
        // or wider gets 21 sp.
        if (screenWidth < AppUtil.dp2px(getContext(), 600)) {
            textSize = 13;
        } else {
            textSize = 21;
        }
        return textSize;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs after super so the overlays come after the XML children and are drawn over them.
        // onFinishInflate runs only for inflated views, so this is the only path that attaches the
        // overlays.
        addStateViews();
        switch (startState) {
            case STATE_EMPTY:
                showEmpty();
                break;

            case STATE_ERROR:
                showError();
                break;

            case STATE_LOADING:
                showLoading();
                break;

            default:
                showContent();
                break;
        }

    }

    protected void addStateViews() {
        if (emptyLayout != null) {
            addView(emptyLayout);
        }

        if (errorLayout != null) {
            addView(errorLayout);
        }

        if (loadingLayout != null) {
            addView(loadingLayout);
        }
    }

    /**
     * 显示暂无数据页
     */
    public void showEmpty() {
        // 如果已经是当前状态了，则不再进行切换。
        if (emptyLayout == null || state == STATE_EMPTY) {
            return;
        }
        // Hides every other child, both the content views and the other overlays.
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View content = getChildAt(i);
            if (content == emptyLayout) {
                content.setVisibility(View.VISIBLE);
            } else {
                content.setVisibility(View.GONE);
            }
        }
        state = STATE_EMPTY;
    }

    /**
     * 显示暂无数据页(特殊情况，自定义文字)
     */
    public void showEmptyWithText(String text) {
        // 如果已经是当前状态了，则不再进行切换。
        if (emptyLayout == null || state == STATE_EMPTY) {
            return;
        }
        if (emptyText != null) {
            emptyText.setText(text);
        }
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View content = getChildAt(i);
            if (content == emptyLayout) {
                content.setVisibility(View.VISIBLE);
            } else {
                content.setVisibility(View.GONE);
            }
        }
        state = STATE_EMPTY;
    }

    /**
     * 显示暂无数据页(特殊情况，自定义图片)
     */
    public void showEmptyWithImage(int imageRes) {
        // 如果已经是当前状态了，则不再进行切换。
        if (emptyLayout == null || state == STATE_EMPTY) {
            return;
        }
        if (emptyImage != null) {
            emptyImage.setImageResource(imageRes);
        }

        // Clears the message so only the image shows; the text stays empty for later showEmpty
        // calls.
        if (emptyText != null) {
            emptyText.setText("");
        }
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View content = getChildAt(i);
            if (content == emptyLayout) {
                content.setVisibility(View.VISIBLE);
            } else {
                content.setVisibility(View.GONE);
            }
        }
        state = STATE_EMPTY;
    }

    /**
     * 显示暂无数据页(特殊情况，自定义图片和文字)
     */
    public void showEmptyWithImageAndText(int imageRes, int textRes) {
        // 如果已经是当前状态了，则不再进行切换。
        if (emptyLayout == null || state == STATE_EMPTY) {
            return;
        }
        if (emptyImage != null) {
            emptyImage.setImageResource(imageRes);
        }

        if (emptyText != null) {
            // textRes is a string resource id, so setText(int) resolves it.
            emptyText.setText(textRes);
        }
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View content = getChildAt(i);
            if (content == emptyLayout) {
                content.setVisibility(View.VISIBLE);
            } else {
                content.setVisibility(View.GONE);
            }
        }
        state = STATE_EMPTY;
    }

    /**
     * 显示正常内容页（隐藏空缺页）
     */
    public void showContent() {
        // No null checks are needed: null overlay fields simply never match a child, and every
        // child is then shown.
        if (state == STATE_CONTENT) {
            return;
        }
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View content = getChildAt(i);

            if (content == emptyLayout || content == errorLayout || content == loadingLayout) {
                // clearAnimation removes any view animation on the image; the frame animation
                // itself is halted by stop().
                if (loadingAnimation != null && loadingAnimation.isRunning()) {
                    loadingAnimation.stop();
                    loadingImage.clearAnimation();
                }
                content.setVisibility(View.GONE);
            } else {
                content.setVisibility(View.VISIBLE);
            }
        }
        state = STATE_CONTENT;
    }

    /**
     * 显示错误页面
     */
    public void showError() {
        // 如果已经是当前状态了，则不再进行切换。
        if (errorLayout == null || STATE_ERROR == state) {
            return;
        }
        // Resets the default message each time, which replaces any text set earlier by
        // showErrorWithText.
        if (errorText != null) {
            errorText.setText(getResources().getString(R.string.content_error_txt));
        }
        // Set before the loop, unlike the empty methods; the loop does not read state, so the
        // order does not affect the result.
        state = STATE_ERROR;
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View content = getChildAt(i);

            if (content == errorLayout) {
                content.setVisibility(View.VISIBLE);
            } else {
                // Checked for each hidden child, but after the first stop isRunning() is false, so
                // the stop happens at most once.
                if (loadingAnimation != null && loadingAnimation.isRunning()) {
                    loadingAnimation.stop();
                    loadingImage.clearAnimation();
                }
                content.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 显示错误页面(特殊情况，自定义文字)
     */
    public void showErrorWithText(String text) {
        // 如果已经是当前状态了，则不再进行切换。
        if (errorLayout == null || STATE_ERROR == state) {
            return;
        }
        if (errorText != null) {
            errorText.setText(text);
        }
        state = STATE_ERROR;
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View content = getChildAt(i);

            if (content == errorLayout) {
                content.setVisibility(View.VISIBLE);
            } else {
                if (loadingAnimation != null && loadingAnimation.isRunning()) {
                    loadingAnimation.stop();
                    loadingImage.clearAnimation();
                }
                content.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 显示错误页面(特殊情况，自定义图片和文字)
     */
    public void showErrorWithImageAndText(int imageRes, int textRes) {
        // 如果已经是当前状态了，则不再进行切换。
        if (errorLayout == null || STATE_ERROR == state) {
            return;
        }
        if (errorText != null) {
            errorText.setText(textRes);
        }
        if (errorImage != null) {
            // The image change persists: showError later resets the text but not this image.
            errorImage.setImageResource(imageRes);
        }
        state = STATE_ERROR;
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View content = getChildAt(i);

            if (content == errorLayout) {
                content.setVisibility(View.VISIBLE);
            } else {
                if (loadingAnimation != null && loadingAnimation.isRunning()) {
                    loadingAnimation.stop();
                    loadingImage.clearAnimation();
                }
                content.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 显示加载页面
     */
    public void showLoading() {
        // 如果已经是当前状态了，则不再进行切换。
        if (loadingLayout == null || state == STATE_LOADING) {
            return;
        }
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View content = getChildAt(i);
            if (content == loadingLayout) {
                // The animation is started here and is only stopped by showContent or the error
                // methods.
                if (loadingAnimation != null) {
                    loadingAnimation.start();
                }
                content.setVisibility(View.VISIBLE);
            } else {
                content.setVisibility(View.GONE);
            }
        }
        state = STATE_LOADING;
    }
}
