/*
 * Pager fragment base that suspends the shared video player when the fragment stops and releases
 * it when the view is destroyed.
 */
package com.dordefen.gentlyread.mixtribes.fragment;

import com.dordefen.commonui.fragment.BasePagerFragment;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;

/**
 * 支持 HOME键的 Fragment
 */

public abstract class CompatHomeKeyFragment extends BasePagerFragment {

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        NiceVideoPlayerManager.instance().suspendNiceVideoPlayer();
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        // Released before the base class removes the view.
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
        super.onDestroyView();
    }
}
