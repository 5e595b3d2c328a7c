package com.dordefen.gentlyread.widget.subscaleview.decoder;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.annotation.NonNull;

/**
 * Interface for classes that decode a whole image into a bitmap.
 */
public interface ImageDecoder {

    /**
     * Decode an image from a URI.
     *
     * @param context used for ContentResolver
     * @param uri     image URI
     * @return a bitmap.
     * @throws Exception on decoding error.
     */
    @NonNull
    Bitmap decode(Context context, @NonNull Uri uri) throws Exception;

}
