/*
 * Fades a TabLayout's background and tab text colors in and out as an AppBarLayout collapses.
 * onOffsetChanged checks whether the collapsing toolbar's visible height has dropped below its
 * scrim trigger, setScrimsShown turns that into a target alpha of 255 or 0, applied at once or
 * through one reused animator, and setScrimAlpha passes each new alpha to updateColors.
 * updateColors tints the tab background with the scrim color and blends both text colors from
 * their starting values toward their targets. The starting text colors are read from the tab
 * layout once, in the constructor.
 */
package android.support.design.widget;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.support.v4.graphics.ColorUtils;
import android.support.v4.view.ViewCompat;

/** Tab跟随滚动显示颜色 */
public class TabScrimHelper implements AppBarLayout.OnOffsetChangedListener{

    private static final int FADE_DURATION = 600;

    private TabLayout tabLayout;

    private CollapsingToolbarLayout collapsingToolbar;

    /**
     * Last requested shown state; setScrimsShown acts only when a request differs from it, so many
     * offset callbacks start at most one fade per switch.
     */
    private boolean scrimShown;

    /**
     * Alpha from 0 to 255 that updateColors applies; it starts at 0, matching a hidden scrim.
     */
    private int scrimAlpha;
    private int scrimColor;
    private int unselectedTextTarget;
    private int selectedTextTarget;

    private long animationDuration;

    private ValueAnimatorCompat scrimAnimator;

    /** TAB默认文字颜色 */
    private final int selectedTextColor, defaultTextColor;

    public TabScrimHelper(TabLayout tabLayout, CollapsingToolbarLayout collapsingToolbar) {
        // Defaults are set first, so the setters can override them once the helper exists.
        initDefaults();
        this.tabLayout = tabLayout;
        this.collapsingToolbar = collapsingToolbar;
        ColorStateList tabTextColors = this.tabLayout.getTabTextColors();
        // Falls back to a fixed color when the state list has no color for the selected state.
        selectedTextColor = tabTextColors.getColorForState(new int[]{ android.R.attr.state_selected}, Color.parseColor("#3F51B5"));
        defaultTextColor = tabTextColors.getDefaultColor();
    }

    public void setScrimColor(int scrimColor) {
        this.scrimColor = scrimColor;
    }

    public void setSelectedTextTarget(int selectedTextTarget) {
        this.selectedTextTarget = selectedTextTarget;
    }

    private void initDefaults() {
        animationDuration = FADE_DURATION;
        scrimColor = Color.parseColor("#3F51B5");
        unselectedTextTarget = Color.parseColor("#FFFFFF");
        selectedTextTarget = Color.parseColor("#FF4081");
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // Example: a toolbar height of 300 and an offset of -200 leave 100 visible, so with a
        // trigger of 150 the scrim is shown.
        setScrimsShown(collapsingToolbar.getHeight() + verticalOffset < collapsingToolbar.getScrimVisibleHeightTrigger());
    }

    public void setScrimsShown(boolean shown) {
        /** 与压缩状态栏开启动画效果 */
        setScrimsShown(shown, ViewCompat.isLaidOut(collapsingToolbar) && !collapsingToolbar.isInEditMode());
    }

    public void setScrimsShown(boolean shown, boolean animate) {
        if (scrimShown != shown) {
            if (animate) {
                animateScrimAlpha(shown ? 255 : 0);
            } else {
                setScrimAlpha(shown ? 255 : 0);
            }
            scrimShown = shown;
        }
    }

    private void animateScrimAlpha(int alpha) {
        if (scrimAnimator == null) {
            scrimAnimator = ViewUtils.createAnimator();
            scrimAnimator.setDuration(animationDuration);
            // The interpolator is picked only when the animator is first created, from the
            // direction of that first fade; later fades reuse it.
            scrimAnimator.setInterpolator(alpha > scrimAlpha ? AnimationUtils.FAST_OUT_LINEAR_IN_INTERPOLATOR : AnimationUtils.LINEAR_OUT_SLOW_IN_INTERPOLATOR);
            scrimAnimator.addUpdateListener(new ValueAnimatorCompat.AnimatorUpdateListener() {
                @Override public void onAnimationUpdate(ValueAnimatorCompat animator) {
                    setScrimAlpha(animator.getAnimatedIntValue());
                }
            });
        } else if (scrimAnimator.isRunning()) {
            scrimAnimator.cancel();
        }

        // Starting from the current alpha lets a reversed fade continue from where the cancelled
        // one stopped.
        scrimAnimator.setIntValues(scrimAlpha, alpha);
        scrimAnimator.start();
    }

    void setScrimAlpha(int alpha) {
        // An unchanged alpha skips recoloring.
        if (alpha != scrimAlpha) {
            this.scrimAlpha = alpha;
            updateColors();
        }
    }

    private void updateColors() {
        /** 创造颜色 */
        int finalBackgroundColor = ColorUtils.setAlphaComponent(scrimColor, scrimAlpha);
        tabLayout.setBackgroundColor(finalBackgroundColor);
        /** 创造插值 */
        float fraction = scrimAlpha * 1.0f / 255;
        /** 更新TAB文字颜色 */
        tabLayout.setTabTextColors(ColorUtils.blendARGB(defaultTextColor, unselectedTextTarget, fraction),
                ColorUtils.blendARGB(selectedTextColor, selectedTextTarget, fraction));
    }
}
