package com.dalveren.core.imageloader.glide;

import com.bumptech.glide.load.engine.Resource;

/**
 * Both callbacks take a key, so an implementation can track resources per key.
 */
public interface GlideEngineListener {
    void onResourceReady(com.bumptech.glide.load.Key key, Resource<?> resource);

    void onResourceRemoved(com.bumptech.glide.load.Key key);
}
