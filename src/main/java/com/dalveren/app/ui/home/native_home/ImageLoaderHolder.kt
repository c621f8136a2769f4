/*
 * Builds one shared image loader for the native home page on first access, using its own component
 * context. The rewriting interceptor is attached only when a feature toggle is on; the toggle
 * defaults to off. The toggle is read only once, so later changes do not affect the loader already
 * built.
 */
package com.dalveren.app.ui.home.native_home

import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.util.ImageLoaderFactory
import com.dalveren.core.imageloader.ImageLoader2
import com.dalveren.core.imageloader.ImageLoaderManager

object ImageLoaderHolder {
    val imageLoader: ImageLoader2 by lazy {
        val componentContext = ShopeeApplication.get().componentContextHolder.createContext("com.dalveren.app.application.ShopeeApplication.native_home", "native home")
        val imageLoaderConfig = ImageLoaderFactory.createLoaderBuilder(null)
        if (ShopeeApplication.get().appSession.featureToggleManager().isEnabled("d62205b334c38634191efd8b0601364a6ef8ef993cf3dbe7131d95ab49538d42", false)) {
            imageLoaderConfig.interceptor(ImageLoaderInterceptor())
        }

        val imageLoader = ImageLoaderManager.get(componentContext.toBuilder().putConfig(imageLoaderConfig.build()).build())
        imageLoader
    }
}
