/*
 * Provides one image loader for the account plugin, chosen on first use and then kept.
 */
package com.dalveren.pluginaccount.core.imageloader

import com.dalveren.core.imageloader.ImageLoader2
import com.dalveren.core.imageloader.ImageLoaderManager
import com.dalveren.core.servicerouter.ServiceRouter
import com.dalveren.pluginaccount.AccountFeatureProvider
import com.dalveren.plugins.accountfacade.core.imageloader.ImageLoaderProvider

object ImageLoaderHolder {
    /**
     * A loader from a registered ImageLoaderProvider is preferred; without one, ImageLoaderManager
     * supplies it for the plugin context.
     */
    private val imageLoaderLazy = lazy {
        ServiceRouter.instance.resolveService(ImageLoaderProvider::class.java)?.provideImageLoader(
            AccountFeatureProvider.getInstance().pluginContext
        ) ?: ImageLoaderManager.get(AccountFeatureProvider.getInstance().pluginContext)
    }

    fun getImageLoader(): ImageLoader2 = imageLoaderLazy.value
}
