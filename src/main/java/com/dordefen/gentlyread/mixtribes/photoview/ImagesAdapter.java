/*
 * Pages through a list of ImagViewBase entries in a ViewPager. Each page is inflated with both a
 * PhotoView and a SubsamplingScaleImageView, and only one of them is shown. GIF addresses and
 * ordinary images load through Glide into the PhotoView. Images whose height, once scaled to
 * screen width, exceeds the screen height are downloaded to a file and shown in the subsampling
 * view. Download progress reaches a circular progress view through a per-URL listener registered
 * with SimpleAppGlideModule and removed when the load finishes or fails. A tap closes the hosting
 * PhotoViewActivity, and a long press opens the save sheet.
 */
package com.dordefen.gentlyread.mixtribes.photoview;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.dordefen.utils.AppUtil;
import com.dordefen.gentlyread.R;
import com.dordefen.gentlyread.mixtribes.widget.CircleGlideProgressView;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.ImageViewState;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.dordefen.networks.glide.SimpleAppGlideModule;
import com.dordefen.utils.Arith;
import com.github.chrisbanes.photoview.OnPhotoTapListener;
import com.github.chrisbanes.photoview.PhotoView;

import java.io.File;
import java.util.List;

/**
 * Both tap callbacks cast context to PhotoViewActivity, so the adapter must be created with that
 * activity.
 */
public class ImagesAdapter extends PagerAdapter implements View.OnClickListener, OnPhotoTapListener {
    private Context context;
    /**
     * The list is held by reference, and getCount reads its size on each call.
     */
    private List<ImagViewBase> images;
    private LayoutInflater inflater;

    public ImagesAdapter(Context context, List<ImagViewBase> images) {
        this.context = context;
        this.images = images;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
    }

    @Override
    public Object instantiateItem(final ViewGroup container, int position) {
        final View view = inflater.inflate(R.layout.item_photoview, container, false);
        view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        final CircleGlideProgressView progressView = (CircleGlideProgressView) view.findViewById(R.id.progressView);
        final PhotoView photoView = (PhotoView) view.findViewById(R.id.photoView);
        final SubsamplingScaleImageView previewLongImg = (SubsamplingScaleImageView) view.findViewById(R.id.previewLongImg);
        photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        //设置监听
        photoView.setOnPhotoTapListener(this);
        previewLongImg.setOnClickListener(this);
        photoView.setVisibility(View.VISIBLE);
        final String imageUrl = images.get(position).getUrl();
        String thumbUrl = images.get(position).getThumbUrl();
        final int height = images.get(position).getHeight();// 高度
        final int width = images.get(position).getWidth();// 宽度
        // Registered before the load starts and keyed by the same imageUrl the loaders later
        // remove. Progress is a percentage, for example 512000 of 2048000 bytes gives 25.
        SimpleAppGlideModule.addProgressListener(imageUrl, new SimpleAppGlideModule.UIProgressListener() {
            @Override
            public void onProgress(long bytesWritten, long contentLength) {
                progressView.setProgress((int) (bytesWritten * 100.0F / contentLength));
            }

            @Override
            public float getGranularity() {
                return 0;
            }
        });
        // The GIF test comes first, so an animated image always uses PhotoView even when it is
        // tall. The suffix test is case-sensitive, so ".GIF" falls through to the size test.
        if (imageUrl.endsWith(".gif")) {
            photoView.setVisibility(View.VISIBLE);
            previewLongImg.setVisibility(View.GONE);
            loadImageView(imageUrl, photoView, progressView);
        } else if (isLongImage(height, width)) {
            photoView.setVisibility(View.GONE);
           previewLongImg.setVisibility(View.VISIBLE);
            loadLongImageView(imageUrl, previewLongImg, progressView);
        } else {
            photoView.setVisibility(View.VISIBLE);
            previewLongImg.setVisibility(View.GONE);
            loadImageView(imageUrl, photoView, progressView);
        }

        container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        //设置监听
        photoView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                saveImage(imageUrl);
                return false;
            }
        });
        previewLongImg.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                saveImage(imageUrl);
                return false;
            }
        });
        return view;
    }

    /**
     * Skips the memory cache but keeps source and result data on disk. Both listener callbacks
     * remove the progress listener and hide the spinner, and return false so Glide still delivers
     * the image or error to photoView.
     */
    private void loadImageView(final String imageUrl, final PhotoView photoView, final CircleGlideProgressView progressView) {
        RequestOptions options = new RequestOptions()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(context)
                .load(imageUrl)
                .apply(options)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        SimpleAppGlideModule.removeProgressListener(imageUrl);
                        progressView.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        SimpleAppGlideModule.removeProgressListener(imageUrl);
                        progressView.setVisibility(View.GONE);
                        return false;
                    }
                })
                .into(photoView);
    }

    /**
     * Downloads the raw file instead of a Drawable because the subsampling view decodes tiles from
     * a file path. The file is handed to setupLongImageView once ready; the listener runs first to
     * clear the progress state.
     */
    private void loadLongImageView(final String imageUrl, final SubsamplingScaleImageView previewLongImg, final CircleGlideProgressView progressView) {
        RequestOptions options = new RequestOptions()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(context)
                .downloadOnly()
                .load(imageUrl)
                .apply(options)
                .listener(new RequestListener<File>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<File> target, boolean isFirstResource) {
                        SimpleAppGlideModule.removeProgressListener(imageUrl);
                        progressView.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(File resource, Object model, Target<File> target, DataSource dataSource, boolean isFirstResource) {
                        SimpleAppGlideModule.removeProgressListener(imageUrl);
                        progressView.setVisibility(View.GONE);
                        return false;
                    }
                })
                .into(new SimpleTarget<File>() {
                    @Override
                    public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                        setupLongImageView(resource, previewLongImg);

                    }
                });
    }

    /**
     * Picks the saved file's extension from the address: for example, "x/y.gif" saves as .gif,
     * while "x/y.png" and addresses without an extension save as .jpg.
     */
    private void saveImage(String imageUrl) {
        String suffix = ".jpg";
        if (imageUrl.endsWith(".gif")) {
            suffix = ".gif";
        }
        SaveImageDialog.showSaveDialog(imageUrl, context, suffix);
    }

    /**
     * Minimum scale type 2 is the library's centre-crop type, so a tall image fills the screen
     * width. The starting state of scale 0 at point (0,0) is raised by the view to its minimum
     * scale, so the image opens at its top edge.
     */
    private void setupLongImageView(File resource, SubsamplingScaleImageView previewLongImg) {
        previewLongImg.setQuickScaleEnabled(true);
        previewLongImg.setZoomEnabled(true);
        previewLongImg.setPanEnabled(true);
        previewLongImg.setDoubleTapZoomDuration(100);
        previewLongImg.setMinimumScaleType(2);
        previewLongImg.setDoubleTapZoomDpi(2);
        previewLongImg.setImage(ImageSource.uri(resource.getAbsolutePath()), new ImageViewState(0, new PointF(0, 0), 0));

    }

    /**
     * Minimum scale type 1 is the library's centre-inside type, which fits the whole image on
     * screen. No starting state is given.
     */
    private void setupFitLongImageView(File resource, SubsamplingScaleImageView previewLongImg) {
        previewLongImg.setQuickScaleEnabled(true);
        previewLongImg.setZoomEnabled(true);
        previewLongImg.setPanEnabled(true);
        previewLongImg.setDoubleTapZoomDuration(100);
        previewLongImg.setMinimumScaleType(1);
        previewLongImg.setDoubleTapZoomDpi(2);
        previewLongImg.setImage(ImageSource.uri(resource.getAbsolutePath()));
    }


    /**
     * Removes the page view that instantiateItem added; the view itself is the key object.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * instantiateItem returns the page view as its key, so an identity check is enough.
     */
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void onPhotoTap(ImageView view, float x, float y) {
        ((PhotoViewActivity) context).finish();
    }

    /**
     * Takes height first and width second, and scales the image to screen width using the ratio
     * rounded to 3 places. For example, on a 1080 by 1920 screen, a 1000 by 3000 image gives 1.08
     * × 3000 = 3240, which exceeds 1920, so it is long. A 1080 by 1800 image gives 1800 and is not
     * long. If divide2 throws IllegalAccessException, the image is treated as not long.
     */
    private boolean isLongImage(int ph, int pw) {
        try {
            // 按屏幕宽度缩放后，图片高度超过屏幕高度即视为长图
            if (Arith.divide2(AppUtil.getScreenWidth(), pw, 3) * ph > AppUtil.getScreenHeight()) {
                return true;
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * A tap on the long-image view closes the viewer, matching onPhotoTap for PhotoView.
     */
    @Override
    public void onClick(View v) {
        ((PhotoViewActivity) context).finish();
    }
}
