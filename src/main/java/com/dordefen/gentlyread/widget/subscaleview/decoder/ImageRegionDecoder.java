package com.dordefen.gentlyread.widget.subscaleview.decoder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;
import android.support.annotation.NonNull;

/**
 * Interface for classes that decode regions of an image into bitmaps.
 */
public interface ImageRegionDecoder {

    /**
     * Prepares decoding of the image at the given URI.
     *
     * @param context used to get resources.
     * @param uri     image URI.
     * @return the dimensions of the image.
     */
    @NonNull
    Point decodeSize(Context context, @NonNull Uri uri) throws Exception;

    /**
     * Decode a region of the image as specified by the {@code sRect} and {@code sampleSize} parameters.
     *
     * @param sRect      The region to decode, specified in pixel coordinates of the full size image.
     * @param sampleSize Sample size.
     * @return decoded region.
     */
    @NonNull
    Bitmap decodeRegion(@NonNull Rect sRect, int sampleSize);

    /**
     * Releases any resources held by the decoder.
     */
    void recycle();

    /**
     * Determine whether the decoder is ready to decode regions.
     *
     * @return {@code true} if the decoder is ready.
     */
    boolean isReady();

}
