/*
 * Hands callers an ImageLoader2 for a given ComponentContext; each implementation decides how it
 * is built.
 */
package com.dalveren.plugins.accountfacade.core.imageloader;

import com.dalveren.core.context.ComponentContext;
import com.dalveren.core.imageloader.ImageLoader2;

public interface ImageLoaderProvider {
    ImageLoader2 provideImageLoader(ComponentContext context);
}
