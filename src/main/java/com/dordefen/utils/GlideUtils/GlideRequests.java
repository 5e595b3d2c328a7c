/*
 * Subclasses Glide's RequestManager without adding behaviour and exposes a factory that builds it
 * from the arguments Glide passes. As a result, each manager Glide creates through that factory is
 * a GlideRequests.
 */
package com.dordefen.utils.GlideUtils;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.manager.RequestManagerTreeNode;

/**
 * The request manager Glide hands out in this app (GlideApp casts to it). Glide builds it through
 * FACTORY, which com.bumptech.glide.GeneratedAppGlideModuleImpl supplies.
 */
public class GlideRequests extends RequestManager {

    /**
     * Each build call returns a new instance bound to the given lifecycle and request tree node;
     * it does not reuse an earlier instance.
     */
    public static final RequestManagerRetriever.RequestManagerFactory FACTORY = new RequestManagerRetriever.RequestManagerFactory() {
        @NonNull
        @Override
        public RequestManager build(@NonNull Glide glide, @NonNull Lifecycle lifecycle,
                                    @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
            return new GlideRequests(glide, lifecycle, treeNode, context);
        }
    };

    public GlideRequests(@NonNull Glide glide, @NonNull Lifecycle lifecycle,
                         @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
        // All setup is left to RequestManager.
        super(glide, lifecycle, treeNode, context);
    }
}
