package com.dalveren.core.imageloader;

/**
 * Both callbacks receive the request model, so one listener can serve several loads.
 */
public interface LoadListener<T> {
    boolean onException(final Exception e, final Object model,
        boolean isFirstResource);

    /**
     * T is the resource type delivered on success.
     */
    void onResourceReady(final T resource, final Object model,
        DataSource dataSource, boolean isFirstResource);
}
