package com.dalveren.app.application.shopeetask;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.core.imageloader.ImageLoaderManager;
import com.dalveren.core.imageloader.glide.GlideImageLoaderProvider;

/**
 * Gives the image loader its Glide engine and the reporter that samples load failures.
 */
public class ImageLoaderInitTask extends ApplicationTask {
    public ImageLoaderInitTask(final String taskName, final boolean streamTask, final ShopeeApplication context) {
        super(taskName, streamTask, context);
    }

    @Override
    public void execute(final String arg) {
        ImageLoaderManager.INSTANCE.setEngineFactory(new GlideImageLoaderProvider(application, null));
        ImageLoaderManager.INSTANCE.setHook(ImageLoadErrorReporter.INSTANCE);
    }
}
