/*
 * Supplies the Glide and OkHttp pieces used for image monitoring. It prefers components from the
 * image and network module apis when those are present. Otherwise it falls back to a default
 * interceptor, a default event listener factory or a plain OkHttpUrlLoader factory. Memory cache
 * callbacks are relayed to the storage manager's memory cache listener.
 */
package com.dalveren.app.apm.image.glide

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.Registry
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.Option
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.dalveren.app.apm.ApmManager
import com.dalveren.core.imageloader.ExtraInfo
import com.dalveren.core.imageloader.glide.GlideComponents
import com.dalveren.luban.api.image.ImageModuleApi
import com.dalveren.luban.api.network.NetworkModuleApi
import java.io.InputStream
import okhttp3.Call
import okhttp3.EventListener
import okhttp3.Interceptor

class ApmGlideModule(
    val imageModuleApi: ImageModuleApi?,
    val networkModuleApi: NetworkModuleApi?
) : GlideComponents {

    override fun getUrlKeyFactory(): Option<String> {
        return ImageModuleApi.GLIDE_URL
    }

    override fun getModelKeyFactory(): Option<ExtraInfo> {
        return ImageModuleApi.EXTRA_INFO
    }

    /**
     * Either api may be null. Each getter here then builds a new default instance, so a non-null
     * component is always returned.
     */
    override fun getInterceptor(): Interceptor {
        return networkModuleApi?.okhttpInterceptor()
            ?: com.dalveren.luban.api.network.okhttp.interceptor.LubanOkHttpInterceptor()
    }

    override fun getEventListenerFactory(): EventListener.Factory {
        return networkModuleApi?.okhttpEventListener()
            ?: com.dalveren.luban.api.network.okhttp.eventlistener.DefaultEventListenerFactory()
    }

    override fun buildApmOkHttpUrlLoaderFactory(client: Call.Factory): ModelLoaderFactory<GlideUrl, InputStream> {
        return imageModuleApi?.buildApmOkHttpUrlLoaderFactory(client)
            ?: OkHttpUrlLoader.Factory(client)
    }

    /**
     * Without an image module api no monitor is installed, and the registry is left as it is.
     */
    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        imageModuleApi?.installGlideMonitor(context, glide, registry)
    }

    /**
     * A null resource is ignored. Otherwise the ready event is passed to the memory cache listener
     * through its onResourceRemoved method.
     */
    override fun onResourceReady(key: Key, resource: Resource<*>?) {
        resource?.let { ApmManager.getStorageManager().getMemoryCacheListener()?.onResourceRemoved(key, it) }
    }

    /**
     * A removal is reported as an eviction to the same listener, when the storage manager has one.
     */
    override fun onResourceRemoved(key: Key) {
        ApmManager.getStorageManager().getMemoryCacheListener()?.onResourceEvicted(key)
    }
}
