/*
 * A pull-to-refresh header for the SmartRefreshLayout library that inflates a layout holding one
 * image and swaps that image's background as the refresh changes state. onStateChanged shows a
 * prepare icon while idle or pulling and a start icon when release would refresh. onStartAnimator
 * replaces that icon with a frame animation and starts it, and onFinish stops it and shows a fixed
 * end icon. The animation field is shared by these callbacks so each can stop the animation
 * started last.
 */
package com.dordefen.commonui.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.AttrRes;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dordefen.commonui.R;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public class NewRefreshHeader extends FrameLayout implements RefreshHeader
{
    /**
     * Null until the first onStartAnimator; after that it keeps the last started drawable even
     * once stopped.
     */
    private AnimationDrawable animation;
    private ImageView headImage;

    public NewRefreshHeader(@NonNull Context context)
    {
        this(context, null);
    }

    public NewRefreshHeader(@NonNull Context context, @Nullable AttributeSet attrs)
    {
        this(context, attrs, -1);
    }

    public NewRefreshHeader(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView()
    {
        // Inflating with this header as root attaches the layout's views to it, so the image is
        // looked up inside the header.
        View root = LayoutInflater.from(getContext()).inflate(R.layout.pulldown_refresh_head, this);
        headImage = (ImageView) root.findViewById(R.id.id_refresh_head_image);
    }

    @Override
    public void onInitialized(RefreshKernel kernel, int height, int maxDragHeight)
    {

    }

    private void resetHeader()
    {
        if (animation != null)
        {
            animation.stop();
            headImage.clearAnimation();
        }
        // Runs even when no animation was ever started, so a finish always ends on this icon.
        headImage.setBackgroundResource(R.mipmap.icon_refresh_12);
    }

    @Override
    public void setPrimaryColors(@ColorInt int... colors)
    {
        //背景颜色
    }

    @Override
    @NonNull
    public View getView()
    {
        // The header itself is the view the refresh layout places above its content.
        return this;
    }

    @Override
    public boolean isSupportHorizontalDrag()
    {
        return false;
    }

    @Override
    public SpinnerStyle getSpinnerStyle()
    {
        // Translate makes the header move together with the content as it is pulled.
        return SpinnerStyle.Translate;
    }

    @Override
    public void onHorizontalDrag(float percent, int offset, int headHeight)
    {
    }

    @Override
    public void onPullingDown(float percent, int offset, int height, int maxDragHeight)
    {
    }

    @Override
    public void onReleasing(float percent, int offset, int height, int maxDragHeight)
    {
    }

    @Override
    public void onStartAnimator(RefreshLayout layout, int height, int maxDragHeight)
    {
        headImage.setBackgroundResource(R.drawable.anim_default_refresh);
        // Reads back the drawable just set; the cast holds only if that resource is an animation
        // list.
        animation = (AnimationDrawable) headImage.getBackground();
        animation.start();
    }

    @Override
    public int onFinish(RefreshLayout layout, boolean success)
    {
        resetHeader();
        // Zero is the delay the refresh layout waits after finishing before it closes the header.
        return 0;
    }

    @Override
    public void onStateChanged(RefreshLayout layout, RefreshState oldState, RefreshState newState)
    {
        switch (newState)
        {
            case None:
            case PullDownToRefresh:
                headImage.setBackgroundResource(R.mipmap.icon_refresh_prepare);
                break;
            case ReleaseToRefresh:
                // Stops an animation left from an earlier refresh before the start icon replaces
                // it.
                if (animation != null)
                {
                    animation.stop();
                    headImage.clearAnimation();
                }
                headImage.setBackgroundResource(R.mipmap.icon_refresh_start);
                break;
            // Other states, such as refreshing, leave the image alone, so the animation started in
            // onStartAnimator keeps running.
            default:
                break;
        }
    }
}
