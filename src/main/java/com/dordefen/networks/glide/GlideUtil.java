package com.dordefen.networks.glide;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

/**
 * Loads images into views with Glide. The placeholder resource is shown while loading and also
 * stays when the url is empty or the load fails.
 */
public class GlideUtil {
    /** Corner radius, in dp, of loadRoundImage. */
    private static final int ROUND_RADIUS_DP = 4;

    private static final GlideUtil INSTANCE = new GlideUtil();

    public static GlideUtil getInstance() {
        return INSTANCE;
    }

    private RequestOptions options(int placeholder) {
        return new RequestOptions().placeholder(placeholder).error(placeholder);
    }

    private void into(Context context, Object model, RequestOptions options, ImageView view) {
        Glide.with(context).load(model).apply(options).into(view);
    }

    public void loadImage(Context context, ImageView view, String url, int placeholder) {
        into(context, url, options(placeholder), view);
    }

    /** With useCache false the image is read neither from nor into the caches. */
    public void loadImage(Context context, ImageView view, String url, boolean useCache, int placeholder) {
        RequestOptions options = options(placeholder);
        if (!useCache) {
            options = options.skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE);
        }
        into(context, url, options, view);
    }

    /** Crops to the view and rounds the corners by radiusDp. */
    public void loadImage(Context context, ImageView view, String url, int placeholder, int radiusDp) {
        into(context, url, rounded(context, options(placeholder), radiusDp), view);
    }

    /** Loads at width x height when both are known (above 0), else at the view's size. */
    public void loadImage(Context context, ImageView view, String url, int placeholder, int width, int height) {
        into(context, url, sized(options(placeholder), width, height), view);
    }

    public void loadImage(Context context, ImageView view, String url, int placeholder, int radiusDp, int width, int height) {
        into(context, url, rounded(context, sized(options(placeholder), width, height), radiusDp), view);
    }

    public void loadImageWithSize(Context context, ImageView view, String url, int placeholder, int width, int height) {
        loadImage(context, view, url, placeholder, width, height);
    }

    public void loadSizedImage(Context context, ImageView view, String url, int placeholder, int width, int height) {
        loadImage(context, view, url, placeholder, width, height);
    }

    public void display(Context context, ImageView view, String url, int placeholder) {
        loadImage(context, view, url, placeholder);
    }

    public void displayImage(Context context, ImageView view, String url, int placeholder) {
        loadImage(context, view, url, placeholder);
    }

    /** For images that change under the same url (e.g. a captcha): never taken from a cache. */
    public void load(Context context, ImageView view, String url, int placeholder) {
        loadImage(context, view, url, false, placeholder);
    }

    public void display(Context context, ImageView view, int resId, int placeholder) {
        loadResource(context, view, resId, placeholder);
    }

    public void loadResource(Context context, ImageView view, int resId, int placeholder) {
        Glide.with(context).load(resId).apply(options(placeholder)).into(view);
    }

    /** No fade: rounded avatar views draw the bitmap they are given. */
    public void loadAvatar(Context context, ImageView view, String url, int placeholder) {
        into(context, url, options(placeholder).dontAnimate(), view);
    }

    public void loadCircleImage(Context context, ImageView view, String url, int placeholder) {
        into(context, url, options(placeholder).circleCrop(), view);
    }

    public void loadRoundImage(Context context, ImageView view, String url, int placeholder) {
        loadImage(context, view, url, placeholder, ROUND_RADIUS_DP);
    }

    /** Loads a local file at width x height. */
    public void loadFileImage(Context context, ImageView view, String path, int width, int height, int placeholder) {
        into(context, new File(path), sized(options(placeholder), width, height), view);
    }

    private RequestOptions sized(RequestOptions options, int width, int height) {
        return width > 0 && height > 0 ? options.override(width, height) : options;
    }

    private RequestOptions rounded(Context context, RequestOptions options, int radiusDp) {
        int radius = Math.round(radiusDp * context.getResources().getDisplayMetrics().density);
        return radius > 0 ? options.transform(new CenterCrop(), new RoundedCorners(radius)) : options;
    }
}
