/*
 * Supplies the image module: each call on the shared INSTANCE constructs and returns a new
 * DefaultImageModuleApi.
 */
package com.dalveren.luban.core;

import com.dalveren.luban.api.image.DefaultImageModuleApi;

import java.util.concurrent.Callable;

public final class ImageFactory<V> implements Callable {

    public static final ImageFactory INSTANCE = new ImageFactory<>();

    @Override
    public Object call() {
        return new DefaultImageModuleApi();
    }
}
