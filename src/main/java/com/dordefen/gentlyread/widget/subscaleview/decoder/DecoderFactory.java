package com.dordefen.gentlyread.widget.subscaleview.decoder;

import android.support.annotation.NonNull;

import java.lang.reflect.InvocationTargetException;

/**
 * Creates decoder instances.
 */
public interface DecoderFactory<T> {

    /**
     * Create a new instance of the decoder class.
     *
     * @return a new instance of the decoder class.
     */
    @NonNull
    T create() throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException;

}
