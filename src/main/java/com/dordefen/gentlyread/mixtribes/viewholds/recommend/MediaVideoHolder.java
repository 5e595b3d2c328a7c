/*
 * Shows a recommendation as an inline video card. bind sizes the player to a 16:9 box, loads the
 * first ext cover into the controller and installs playback callbacks. setController must run
 * before bind when a cover exists, because bind reads controller directly. A NiceVideoPlayerUrl is
 * created on the first start and kept afterwards, and the pause and error callbacks use it only
 * once it exists. The optional RecyclerView lets a finished video scroll the list onward.
 */
package com.dordefen.gentlyread.mixtribes.viewholds.recommend;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.dordefen.gentlyread.R;
import com.dordefen.gentlyread.mixtribes.widget.NiceVideoPlayerUrl;
import com.dordefen.networks.glide.GlideUtil;
import com.renladex.utils.bean.ExtContent;
import com.renladex.utils.bean.RecommendEntity;
import com.xiao.nicevideoplayer.INiceVideoPlayerListener;
import com.xiao.nicevideoplayer.NiceUtil;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.TxVideoPlayerController;

public class MediaVideoHolder extends ContentHolder {
    @BindView(R.id.videoplayer) public NiceVideoPlayer mVideoPlayer;
    /**
     * Assigned only through setController, which also hands it to the player.
     */
    public TxVideoPlayerController controller;
    private RecyclerView recyclerView;
    private NiceVideoPlayerUrl urlPlayer;

    /**
     * Without a RecyclerView the onPlayerComplete callback does nothing.
     */
    public MediaVideoHolder(View itemView, String fromPage) {
        super(itemView, fromPage);
    }

    public void setController(TxVideoPlayerController controller) {
        this.controller = controller;
        this.mVideoPlayer.setController(controller);
    }

    public MediaVideoHolder(View itemView, String fromPage, RecyclerView recyclerView) {
        super(itemView, fromPage);
        this.recyclerView = recyclerView;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void bind(final Context context, final RecommendEntity recommend,  boolean isFullWidth) {
        // Full-width mode is ignored here, because the base bind always receives false.
        super.bind(context, recommend, false);
        //for cover image
        ExtContent ext = recommend.getExt().isEmpty() ? null : recommend.getExt().get(0);
        if (ext != null && !TextUtils.isEmpty(ext.getPic())) {
            ViewGroup.LayoutParams lp = mVideoPlayer.getLayoutParams();
            if (lp instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) lp;
                params.width = imageWidth;
                // The height follows a 16:9 ratio, so an imageWidth of 720 gives 405.
                params.height = (int) (params.width * 9.0F / 16.0F);
                mVideoPlayer.setLayoutParams(lp);
            }
            // The requested size comes from the player's current measured width and height, not
            // from the values just set in params.
            GlideUtil.getInstance().loadSizedImage(context, controller.imageView(), ext.getPic(), R.drawable.bg_image_416x270, mVideoPlayer.getWidth(), mVideoPlayer.getHeight());
            controller.setTitle(recommend.getTitle());
        }
        //for video play
        mVideoPlayer.setNiceVideoPlayerListener(new INiceVideoPlayerListener() {
            @Override
            public void onPlayerStart() {
                // Created lazily and reused across starts; setData runs on every start, so the
                // player always gets the recommend captured by the most recent bind.
                if (null == urlPlayer) {
                    urlPlayer = new NiceVideoPlayerUrl();
                }
                urlPlayer.setData(recommend, fromPage.equals("extra_main_fragment_main") ? sPageType : 0, mVideoPlayer, context);
                urlPlayer.loadVideo();
            }

            @Override
            public void onPlayerComplete() {
                // Scrolls only when a list was given and the device is not on Wi-Fi; scrolling by
                // the item's bottom edge moves this card's bottom up to the list's top.
                if (recyclerView!=null && !NiceUtil.isWifiConnected(context)){
                    int position = getAdapterPosition() + 1; // index of the next item
                    recyclerView.smoothScrollBy(0,itemView.getBottom());
                    recyclerView.getLayoutManager().findViewByPosition(position);
                 }
            }

            @Override
            public void onPlayerPause() {
                // Like onPlayerError, this does nothing until onPlayerStart has created urlPlayer.
                if (urlPlayer == null) return;
                urlPlayer.trackPlayback();
            }

            @Override
            public void onPlayerError() {
                if (urlPlayer == null) return;
                urlPlayer.showSharePopup();
            }
        });



    }
}
