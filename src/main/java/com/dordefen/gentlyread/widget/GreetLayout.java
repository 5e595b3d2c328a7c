/*
 * Builds a loading screen in code: an animated image centred in a full-size RelativeLayout, with a
 * one-line greeting text below it. The image size comes from the screen width read in the
 * constructor, so that width must be set before initLayout runs. showLoadingView makes that layout
 * the only visible child, starts the frame animation and records state 3. stopAnimation stops the
 * animation if it is running.
 */
package com.dordefen.gentlyread.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dordefen.commonui.widget.BaseAbsoluteLayout;
import com.dordefen.gentlyread.R;
import com.dordefen.utils.AppUtil;

public class GreetLayout extends BaseAbsoluteLayout {

    private ImageView loadingImage;
    private int screenWidth;
    private AnimationDrawable animation;


    public GreetLayout(Context context) {
        this(context, null);
    }

    public GreetLayout(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public GreetLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Only orientation 2 builds the layout. For any other value, the screen width, image and
        // text stay unset.
        if (2 != orientation) return;
        DisplayMetrics outMetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        screenWidth = outMetrics.widthPixels;

        initLayout();
    }

    public void initLayout() {
        rootLayout = new RelativeLayout(getContext());
        RelativeLayout.LayoutParams rootLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                , ViewGroup.LayoutParams.MATCH_PARENT);
        rootLayout.setLayoutParams(rootLayoutParams);
        loadingImage = getImageView();
        // The text is placed below the image by the id that getImageView set on it.
        TextView textView = createTextView("精彩马上呈现...",loadingImage.getId());
        rootLayout.addView(loadingImage);
        rootLayout.addView(textView);

    }

    @NonNull
    private ImageView getImageView() {
        ImageView loadingImage = new ImageView(getContext());
        loadingImage.setId(R.id.reader_loading_img);
        loadingImage.setBackgroundResource(R.drawable.anim_reader_loading);
        // The image is 70% of the screen width and its height is 30% of that, so a 1080 px wide
        // screen gives 756 by 226 px.
        int width = (int) (screenWidth * 0.7);
        int height = (int) (width * 0.3);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        loadingImage.setLayoutParams(layoutParams);
        // This cast requires the background to be an AnimationDrawable. The drawable is kept so
        // that showLoadingView and stopAnimation can start and stop it.
        animation = (AnimationDrawable) loadingImage.getBackground();
        return loadingImage;
    }

    @Override
    @NonNull
    protected TextView createTextView(String greet,int alignTopId) {
        TextView textView = new TextView(getContext());
        textView.setId(R.id.reader_loading_txt);
        textView.setSingleLine(true);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT
                , RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Placed below the view with alignTopId, centred horizontally, with a 20 dp gap above it.
        layoutParams.addRule(RelativeLayout.BELOW, alignTopId);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        layoutParams.topMargin = AppUtil.dpToPx(getContext(),20.0F);

        textView.setText(greet);
        textView.setTextColor(getContext().getResources().getColor(R.color.color_40c4ff));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, getTextSize());
        textView.setLayoutParams(layoutParams);
        return textView;
    }

    @Override
    public void stopAnimation() {
        super.stopAnimation();
        // Stops only a running animation, so a second call, or a call before any start, does
        // nothing further.
        if (animation != null && animation.isRunning()) {
            animation.stop();
            loadingImage.clearAnimation();
        }
    }

    public void showLoadingView() {
        // Returns at once when the layout was never built or state is already 3, so repeated calls
        // do not restart the animation.
        if (rootLayout==null || state==3)return;
        final int childCount = getChildCount();
        View childView;
        // Every child except rootLayout is hidden, and rootLayout is shown with its animation
        // started.
        for (int i = 0; i < childCount; i++) {
            childView = getChildAt(i);
            if (childView == rootLayout){
                if (animation != null){
                    animation.start();
                }
                childView.setVisibility(VISIBLE);
            }else {
                childView.setVisibility(GONE);
            }
        }
        state = 3;
    }
}
