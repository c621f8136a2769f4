/*
 * Supplies an OkHttpClient with interceptors from buildOkHttpClient. When a feature toggle is off
 * it returns a client built once from the data store's components, with Cronet and
 * network-delegate interceptors. When the toggle is on it copies the ServiceRouter network client
 * with the app's networking cache set and reuses that copy. A missing toggle manager counts as
 * off.
 */
package com.dalveren.app.application.okhttpclient

import com.dalveren.app.application.HttpClientConfig
import com.dalveren.app.application.NetworkModule2
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.network.cronet.interceptor.CronetDelegatingInterceptor
import com.dalveren.app.network.cronet.interceptor.NetworkDelegateInterceptor
import com.dalveren.app.util.ThreadPoolProvider
import com.dalveren.arch.network.servicerouter.NetworkServiceProvider
import com.dalveren.core.servicerouter.ServiceRouter
import okhttp3.Dispatcher
import okhttp3.OkHttpClient

object InterceptingOkHttpClientProvider : BaseOkHttpClientFactory() {
    /**
     * Only toggleCertPinning is taken from createDefaultClient(). Calls are dispatched on the
     * shared network thread pool.
     */
    val interceptedClient: OkHttpClient = with(createDefaultClient()) {
        val dataStore = ShopeeApplication.get().dataStore as NetworkModule2
        val httpClientConfig = dataStore.appComponent
        val builder = httpClientConfig.createClientBuilder(
            Dispatcher(ThreadPoolProvider.networkThreadPool()),
            httpClientConfig.networkingCache,
            toggleCertPinning
        ).apply {
            dataStore.appComponent.addCronetInterceptors(this)
            addNetworkInterceptor(dataStore.networkComponents)
            addInterceptor(NetworkDelegateInterceptor(dataStore.networkComponents))
            // Application interceptors run in the order they were added, so
            // NetworkDelegateInterceptor sees each call before CronetDelegatingInterceptor.
            addInterceptor(CronetDelegatingInterceptor())
        }
        builder.build()
    }

    var cachedClient: OkHttpClient? = null

    override fun buildOkHttpClient(): OkHttpClient {
        return if (ShopeeApplication.get().appSession.featureToggleManager()
                ?.isEnabledWithDefault("8d3e158fef5e4c6cd2a600277a28a019a00ecf180c90f3afdf5483d351a13001", null)
                ?: false
        ) {
            if (cachedClient == null) {
                val client = ServiceRouter.instance.resolveService(NetworkServiceProvider::class.java)!!
                    .network().httpClient
                // newBuilder keeps the router client's connection pool and dispatcher and replaces
                // only the cache, which comes from a new HttpClientConfig.
                cachedClient = client.newBuilder()
                    .cache(HttpClientConfig().networkingCache)
                    .build()
            }

            return checkNotNull(cachedClient)
        } else {
            interceptedClient
        }
    }
}
