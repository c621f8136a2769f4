/*
 * Lets Glide fetch GlideUrl models as InputStreams over OkHttp. Factory.build hands its
 * Call.Factory to a new OkHttpUrlLoader, whose buildLoadData wraps each model in an
 * OkHttpStreamFetcher that uses that client. By default every Factory shares one lazily created
 * call factory. It carries the network module's interceptor and event listener when that module
 * can be obtained, and is a plain OkHttpClient otherwise.
 */
package com.dalveren.luban.module.image.business.glide.download

import com.bumptech.glide.load.Options
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import com.dalveren.android.spear.ModuleApiRegistry
import com.dalveren.luban.api.network.NetworkModuleApi
import com.dalveren.luban.common.utils.context.AppContextHolder
import java.io.InputStream
import okhttp3.Call
import okhttp3.OkHttpClient

class OkHttpUrlLoader(
    private val client: Call.Factory
) : ModelLoader<GlideUrl, InputStream> {
    class Factory (
        private val client: Call.Factory = obtainSharedCallFactory()
    ): ModelLoaderFactory<GlideUrl, InputStream> {
        override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<GlideUrl, InputStream> {
            return OkHttpUrlLoader(
                client
            )
        }

        /**
         * Nothing is released here, so the shared call factory outlives any teardown of this
         * Factory.
         */
        override fun teardown() {

        }

        companion object {
            @Volatile
            private var sharedCallFactory: Call.Factory? = null

            /**
             * Double-checked locking on the volatile field builds the client at most once, even if
             * two Factory instances are created at the same time. After that the result is fixed,
             * so a network module registered later is never picked up.
             */
            private fun obtainSharedCallFactory(): Call.Factory {
                if (sharedCallFactory == null) {
                    synchronized(com.dalveren.luban.module.image.business.glide.download.OkHttpUrlLoader.Factory::class.java) {
                        if (sharedCallFactory == null) {
                            // Debug builds fail fast when the network module is not registered yet
                            val networkApi: NetworkModuleApi? = if (AppContextHolder.isDebug) {
                                ModuleApiRegistry.getModuleApi(NetworkModuleApi::class.java)
                                    ?: throw RuntimeException("get " + NetworkModuleApi::class.java.name
                                            + " before init, please check your init logic, and ensure deploy by reflect in SpearCollector")
                            } else {
                                // In release builds any Throwable from the lookup is swallowed and
                                // treated like an absent module.
                                try {
                                    ModuleApiRegistry.getModuleApi(NetworkModuleApi::class.java)
                                } catch (e: Throwable) {
                                    null
                                }
                            }
                            if (networkApi != null) {
                                sharedCallFactory = OkHttpClient().newBuilder()
                                    .addInterceptor(networkApi.okhttpInterceptor()).eventListenerFactory(networkApi.okhttpEventListener()).build()
                            } else {
                                sharedCallFactory = OkHttpClient()
                            }
                        }
                    }
                }
                // Safe to assert non-null: both branches inside the lock assign the field before
                // it is read here.
                return sharedCallFactory!!
            }
        }
    }

    /**
     * Every GlideUrl is accepted, so this loader claims all URL models it is registered for.
     */
    override fun handles(url: GlideUrl): Boolean = true

    override fun buildLoadData(
        model: GlideUrl,
        width: Int,
        height: Int,
        options: Options
    ): ModelLoader.LoadData<InputStream> {
        // The model itself serves as the cache key, so equal GlideUrls share cached results.
        return ModelLoader.LoadData(model, OkHttpStreamFetcher(client, model))
    }
}
