/*
 * Builds the app's image loader: the lazy imageLoader calls provideImageLoader once with the
 * application's component context, which copies that context through its builder, adds an
 * ImageLoaderConfig from createLoaderBuilder and gets the loader from ImageLoaderManager. Whether
 * an OkHttpClient is attached depends on the network store's HTTP-DNS coverage flag.
 */
package com.dalveren.app.util

import com.dalveren.app.application.ShopeeApplication
import com.dalveren.core.context.ComponentContext
import com.dalveren.core.imageloader.DecodeFormat
import com.dalveren.core.imageloader.ImageLoader2
import com.dalveren.core.imageloader.ImageLoaderConfig
import com.dalveren.core.imageloader.ImageLoaderManager
import com.dalveren.plugins.accountfacade.core.imageloader.ImageLoaderProvider
import okhttp3.OkHttpClient

object ImageLoaderFactory : ImageLoaderProvider {
    val imageLoader: ImageLoader2 by lazy {
        provideImageLoader(ShopeeApplication.get().shopeeContext)
    }

    override fun provideImageLoader(baseContext: ComponentContext): ImageLoader2 {
        // Both branches copy the context the same way and differ only in passing the session's
        // OkHttpClient or null.
        val config: ComponentContext
        config =
            if (ShopeeApplication.get().appSession.networkStore().isHttpDnsCoverageEnabled()) {
                val builder = baseContext.toBuilder()
                val httpDnsClient: OkHttpClient =
                    ShopeeApplication.get().appSession.okHttpClient()
                builder.putConfig(createLoaderBuilder(httpDnsClient).build())
                builder.build()
            } else {
                val builder = baseContext.toBuilder()
                builder.putConfig(createLoaderBuilder(null).build())
                builder.build()
            }
        return ImageLoaderManager.get(config)
    }

    fun createLoaderBuilder(httpDnsClient: OkHttpClient?): ImageLoaderConfig.Builder {
        val shopeeComponent = ShopeeApplication.get().appSession
        val loaderBuilder = ImageLoaderConfig.Builder()
        // When this locale feature check passes (its default is false), images decode as RGB_565.
        if (shopeeComponent.localeUtil.isEnabled("72e3345e63d6070a265bef880ca4950c8631c90f0a887d53c4773c1c436be0f0", false)) {
            loaderBuilder.decodeFormat(DecodeFormat.PREFER_RGB_565)
        }
        if (shopeeComponent.networkStore().isHttpDnsCoverageEnabled()) {
            loaderBuilder.okHttpClient(shopeeComponent.okHttpClient())
        }
        // Set after the flag-driven client, so a passed client replaces it; with the flag on,
        // provideImageLoader supplies the same session client both ways.
        if (null != httpDnsClient) {
            loaderBuilder.okHttpClient(httpDnsClient)
        }
        return loaderBuilder
    }
}
