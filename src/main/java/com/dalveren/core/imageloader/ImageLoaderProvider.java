package com.dalveren.core.imageloader;

import com.dalveren.core.context.ComponentContext;

/**
 * Subclasses build a loader from the config and component context.
 */
public abstract class ImageLoaderProvider {
    public abstract ImageLoader3 createImageLoader(ImageLoaderConfig config, ComponentContext componentContext);
}
