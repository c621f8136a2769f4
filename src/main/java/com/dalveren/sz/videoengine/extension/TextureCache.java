/*
 * Hands out PathTextureProvider instances keyed by path, sharing one per path while caching is on,
 * and counts every hand-out in the provider's refCount.
 */
package com.dalveren.sz.videoengine.extension;

import com.dalveren.sz.videoengine.contracts.EncodeListener;
import com.dalveren.sz.videoengine.decode.texture.PathTextureProvider;

import java.util.HashMap;

/**
 * An internal cache for storing texture providers.
 */
public class TextureCache {
    public final HashMap<String, EncodeListener> cache = new HashMap<>();

    public boolean cacheEnabled = true;

    public PathTextureProvider getTexture(String path) {
        PathTextureProvider provider;
        if (cacheEnabled) {
            // The key is the path followed by the class's simple name, e.g.
            // "a.mp4PathTextureProvider".
            provider = (PathTextureProvider) cache.get(path + PathTextureProvider.class.getSimpleName());
        } else {
            // With caching off, a new provider is made on every call and is never stored.
            provider = new PathTextureProvider(path);
        }

        if (provider == null) {
            provider = new PathTextureProvider(path);
            cache.put(path + PathTextureProvider.class.getSimpleName(), provider);
        }

        // Incremented on every call, including the first call that creates the provider.
        ++provider.refCount;
        return provider;
    }
}
