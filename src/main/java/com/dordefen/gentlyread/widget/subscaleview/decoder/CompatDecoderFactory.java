package com.dordefen.gentlyread.widget.subscaleview.decoder;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

/**
 * A {@link DecoderFactory} which uses a custom class to instantiate new image decoder or region decoder instances.
 * <p>
 * Without a bitmap config the class is instantiated through its no-arg constructor; with one, through a
 * constructor taking a {@link Bitmap.Config}.
 */
public class CompatDecoderFactory<T> implements DecoderFactory<T> {

    private final Class<? extends T> decoderClass;
    private final Bitmap.Config bitmapConfig;

    public CompatDecoderFactory(@NonNull Class<? extends T> decoderClass) {
        this(decoderClass, null);
    }

    public CompatDecoderFactory(@NonNull Class<? extends T> decoderClass, Bitmap.Config bitmapConfig) {
        this.decoderClass = decoderClass;
        this.bitmapConfig = bitmapConfig;
    }

    @NonNull
    @Override
    public T create() throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
        if (bitmapConfig == null) {
            return decoderClass.newInstance();
        } else {
            Constructor<? extends T> constructor = decoderClass.getConstructor(Bitmap.Config.class);
            return constructor.newInstance(bitmapConfig);
        }
    }

}
