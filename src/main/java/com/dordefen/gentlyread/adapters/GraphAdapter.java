/*
 * Shows a list of images, each loaded by Glide at the size recorded in its Image model, with a
 * ProgressWheel that reports download progress over the picture. bindItemViewHolder joins the base
 * URL to each Image path and hands the result to GraphViewHolder.loadImage. loadImage points the
 * holder's single ProgressTarget at that URL and starts a Glide bitmap request into it.
 * GraphProgress wraps a BitmapImageViewTarget for the holder's ImageView, so the decoded bitmap
 * lands in the photo while its progress callbacks show, update and hide the wheel.
 */
package com.dordefen.gentlyread.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.dordefen.commonui.adapter.MixBaseAdapter;
import com.dordefen.commonui.view.ProgressWheel;
import com.dordefen.configs.model.Image;
import com.dordefen.gentlyread.R;
import com.dordefen.networks.glide.LoggingListener;
import com.dordefen.networks.glide.ProgressTarget;

/**
 * 描述: 大小图文演示
 */

public class GraphAdapter extends MixBaseAdapter {

    public GraphAdapter(Context context) {
        super(context);
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new GraphViewHolder(inflater.inflate(R.layout.item_simple_graph, parent, false), viewType);
    }

    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Items are untyped here, and anything that is not an Image is left unbound. An Image with
        // an empty path, or an empty base URL, starts no load. The path is appended to the base
        // URL with no separator added.
        Object tmp = items.get(position);
        if (tmp instanceof Image) {
            Image image = (Image) tmp;
            int width = image.getWidth();
            int height = image.getHeight();
            if (!TextUtils.isEmpty(image.getImg()) && !TextUtils.isEmpty(getBaseUrl())) {
                String url = getBaseUrl() + image.getImg();

                GraphViewHolder viewHolder = (GraphViewHolder) holder;
                viewHolder.loadImage(url, width, height);
            }
        }
    }

    static class GraphViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout rootLayout;
        ImageView photo;
        ProgressWheel progressWheel;
        ProgressTarget<String, Bitmap> progressTarget;
        int position;

        GraphViewHolder(View itemView, final int position) {
            super(itemView);
            this.position = position;
            photo = (ImageView) itemView.findViewById(R.id.id_item_photo);
            rootLayout = (RelativeLayout) itemView.findViewById(R.id.id_simple_graph_root);
            progressWheel = (ProgressWheel) itemView.findViewById(R.id.progress);
            // One progress target is built per holder and reused on every bind, so a recycled
            // holder's new request goes into the same target that drives this wheel and this
            // photo.
            progressTarget = new GraphProgress<>(new BitmapImageViewTarget(photo), progressWheel, photo);
        }

        void loadImage(String url, int width, int height) {
            if (!TextUtils.isEmpty(url)) {
                // 进度回调按 url 区分
                progressTarget.setModel(url);
                // The bitmap is requested at the Image model's own width and height rather than
                // the view's size. The placeholder shows until the bitmap arrives, and
                // LoggingListener observes the request result.
                Glide
                        .with(photo.getContext())
                        .asBitmap()
                        .load(url)
                        .override(width, height)
                        .placeholder(R.drawable.bg_image_default)
                        .listener(new LoggingListener())
                        .into(progressTarget);
            }
        }

        void onMeasured(int width, int height) {

        }
    }

    /**
     * Adapts ProgressTarget to this layout: start shows the wheel, end hides it, and each update
     * writes a percentage label and an arc value.
     */
    private static class GraphProgress<Z> extends ProgressTarget<String, Z> {

        private final ProgressWheel wheel;
        private final ImageView imageView;

        public GraphProgress(BitmapImageViewTarget target, ProgressWheel wheel, ImageView imageView) {
            // The unchecked cast holds because the holder creates this class with Z as Bitmap,
            // which is what BitmapImageViewTarget renders.
            super((Target<Z>) target);
            this.wheel = wheel;
            this.imageView = imageView;
        }

        @Override
        public float getProgressGranularity() {
            return 0.1f;
        }

        @Override
        protected void onProgressStart() {
            wheel.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onProgressEnd() {
            wheel.setVisibility(View.GONE);
        }

        @Override
        protected void onLoadComplete() {

        }

        @Override
        protected void onProgressUpdate(long algs, long total) {
            // Worked example: 512 out of 2048 gives 0.25, so the label reads "25%" and the wheel
            // progress is 90 on its 0–360 scale. The int casts truncate, so 0.999 shows "99%".
            double percent = ((double) algs / total);
            String text = String.valueOf((int) (percent * 100)) + "%";
            wheel.setText(text);
            wheel.setProgress((int) (percent * 360));
        }
    }

}
