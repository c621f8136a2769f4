/*
 * Returns an OkHttpClient from buildOkHttpClient, choosing on each call by a feature toggle. When
 * the toggle is off it returns a client built once from the data store. When it is on it returns
 * the ServiceRouter network client, which is resolved on first use and then cached.
 */
package com.dalveren.app.application.okhttpclient

import com.dalveren.app.application.NetworkModule2
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.arch.network.servicerouter.NetworkServiceProvider
import com.dalveren.core.servicerouter.ServiceRouter
import okhttp3.OkHttpClient

object DefaultOkHttpClientProvider : BaseOkHttpClientFactory() {
    /**
     * Built on first access of the object from the settings in createDefaultClient(). The cast
     * throws if the data store is not a NetworkModule2.
     */
    val defaultClient: OkHttpClient = with(createDefaultClient()) {
        val dataStore = ShopeeApplication.get().dataStore
        (dataStore as NetworkModule2).createHttpClient(
            showLogs,
            enableInterceptor,
            toggleCertPinning
        )
    }

    var cachedClient: OkHttpClient? = null

    override fun buildOkHttpClient(): OkHttpClient {
        return if (ShopeeApplication.get().appSession.featureToggleManager()
                ?.isEnabledWithDefault("8d3e158fef5e4c6cd2a600277a28a019a00ecf180c90f3afdf5483d351a13001", null)
                ?: false
        ) {
            // The !! throws if no NetworkServiceProvider is registered.
            if (cachedClient == null) {
                cachedClient =
                    ServiceRouter.instance.resolveService(NetworkServiceProvider::class.java)!!.network().httpClient
            }

            return checkNotNull(cachedClient)
        } else {
            defaultClient
        }
    }
}
