/*
 * Static state shared across the chatbot module, plus one lazily built, cached image loader.
 * application and hostContext must be set before the first getImageLoader call, because that call
 * reads them only once.
 */
package com.dalveren.sz.chatbotbase;

import android.app.Application;

import com.dalveren.core.context.ComponentContext;
import com.dalveren.core.imageloader.ImageLoader2;
import com.dalveren.core.imageloader.ImageLoaderManager;
import com.dalveren.core.imageloader.glide.GlideImageLoaderProvider;

import java.util.HashSet;
import java.util.Set;

public class ChatBotConfig {
    public static Set<String> stringSet = new HashSet<>();

    public static ComponentContext hostContext;
    public static Application     application;

    /**
     * volatile so that a thread which sees a non-null value outside the lock also sees the fully
     * built loader.
     */
    public static volatile ImageLoader2 imageLoader;

    // Lazily creates the image loader with double-checked locking.
    public static ImageLoader2 getImageLoader() {
        if (imageLoader == null) {
            synchronized (ChatBotConfig.class) {
                if (imageLoader == null) {
                    ImageLoaderManager.setEngineFactory(new GlideImageLoaderProvider(application, null));
                    imageLoader = ImageLoaderManager.get(hostContext);
                }
            }
        }
        return imageLoader;
    }

}
