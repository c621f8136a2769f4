/*
 * Factory for the page loading module: each call on the shared INSTANCE returns a freshly
 * constructed DefaultPageLoadingModuleApi, never a cached one.
 */
package com.dalveren.luban.core;

import com.dalveren.luban.api.pageloading.DefaultPageLoadingModuleApi;

import java.util.concurrent.Callable;

public final class PageLoadingFactory<V> implements Callable {

    public static final PageLoadingFactory INSTANCE = new PageLoadingFactory<>();

    @Override
    public Object call() {
        return new DefaultPageLoadingModuleApi();
    }
}
