/*
 * Keeps network feature flags as booleans in a key-value DataStore, by default an MMKV store built
 * from the registered DataStoreManager factory. The enable and disable methods write true or false
 * under fixed keys, and a missing key reads as false. The thread pool helper and DNS coverage
 * getters read the store on each call, but the HTTP flag is read once at construction.
 * onFeatureToggleUpdate overwrites three of the flags from the app's feature toggle manager.
 * Building an instance also registers an event handler bound to it.
 */
package com.dalveren.app.network.http.data

import com.ixtefen.android.appkit.eventbus.EventHandler
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.arch.network.store.NetworkDataStore
import com.dalveren.core.context.ComponentContext
import com.dalveren.core.datastore.DataStore
import com.dalveren.core.datastore.DataStoreManager
import com.dalveren.core.datastore.DataStoreValue
import com.dalveren.core.datastore.config.InstanceConfig
import com.dalveren.core.mmkvimpl.MMKVDataStoreFactory

class ShopeeNetworkDataStoreImpl @JvmOverloads constructor(private val context: ComponentContext,
                                 private val dataStore: DataStore = run {
                                     // the data store factory has to be registered before use
                                     val instanceConfig = InstanceConfig(STORE_NAME, 2, null, null)
                                     /**
                                      * A missing factory throws here; if the registered factory is
                                      * not an MMKVDataStoreFactory the cast throws, and a null
                                      * result from create throws at the !!.
                                      */
                                     val factory = DataStoreManager.factory
                                         ?: throw Exception("need to initialize first")
                                     (factory as MMKVDataStoreFactory).create(context, instanceConfig)!!
                                 }
) : NetworkDataStore {
    companion object{
        private const val STORE_NAME = "shopee_network_store"

        private const val KEY_USE_SHOPEE_NETWORK_TCP = "key_use_shopee_network_tcp"
        private const val KEY_USE_SHOPEE_NETWORK_HTTP = "key_use_shopee_network_http"
        private const val KEY_ENABLE_THREAD_POOL_HELPER = "key_enable_thread_pool_helper"
        private const val KEY_ENABLE_HTTP_DNS_COVERAGE = "key_enable_http_dns_coverage"
    }

    private val cachedShouldUseShopeeNetworkTcp = dataStore.getBoolean(KEY_USE_SHOPEE_NETWORK_TCP, false)
    // Read only once here, so later enable or disable calls change the stored value but not what
    // shouldUseShopeeNetworkHttp returns until a new instance is built.
    private val cachedShouldUseShopeeNetworkHttp = dataStore.getBoolean(KEY_USE_SHOPEE_NETWORK_HTTP, false)
    private val eventHandler: EventHandler = ShopeeNetworkDataStoreImplEventHandler_(this)

    // Registration runs at the end of construction, so each new instance adds its own handler.
    init {
        eventHandler.register()
    }

    override fun enableShopeeNetworkTcp() {
        dataStore.put(KEY_USE_SHOPEE_NETWORK_TCP, DataStoreValue(true))
    }

    override fun disableShopeeNetworkTcp() {
        dataStore.put(KEY_USE_SHOPEE_NETWORK_TCP, DataStoreValue(false))
    }

    override fun shouldUseShopeeNetworkHttp() = cachedShouldUseShopeeNetworkHttp

    override fun enableShopeeNetworkHttp() {
        dataStore.put(KEY_USE_SHOPEE_NETWORK_HTTP, DataStoreValue(true))
    }

    override fun disableShopeeNetworkHttp() {
        dataStore.put(KEY_USE_SHOPEE_NETWORK_HTTP, DataStoreValue(false))
    }

    // Read from the store on every call, so enable and disable take effect at once, unlike the
    // HTTP flag.
    override fun isThreadPoolHelperEnabled() =
        dataStore.getBoolean(KEY_ENABLE_THREAD_POOL_HELPER, false)

    override fun enableThreadPoolHelper() {
        dataStore.put(KEY_ENABLE_THREAD_POOL_HELPER, DataStoreValue(true))
    }

    override fun disableThreadPoolHelper() {
        dataStore.put(KEY_ENABLE_THREAD_POOL_HELPER, DataStoreValue(false))
    }

    override fun enableHttpDnsCoverage() {
        dataStore.put(KEY_ENABLE_HTTP_DNS_COVERAGE, DataStoreValue(true))
    }

    override fun disableHttpDnsCoverage() {
        dataStore.put(KEY_ENABLE_HTTP_DNS_COVERAGE, DataStoreValue(false))
    }

    override fun isHttpDnsCoverageEnabled() =
        dataStore.getBoolean(KEY_ENABLE_HTTP_DNS_COVERAGE, false)

    // Writes the toggle results for TCP, HTTP and DNS coverage, each defaulting to false when the
    // toggle gives no value; the thread pool helper flag is left as it is. The new HTTP value
    // reaches shouldUseShopeeNetworkHttp only in instances built afterwards.
    fun onFeatureToggleUpdate() {
        dataStore.put(KEY_USE_SHOPEE_NETWORK_TCP, DataStoreValue(ShopeeApplication.get().appSession.featureToggleManager().isEnabledWithDefault(
            "7f0f86dcfe0ed082ddcf267b72499d17fb6b31f94382a51a468acdeb9120dd33",false)))
        dataStore.put(KEY_USE_SHOPEE_NETWORK_HTTP, DataStoreValue(ShopeeApplication.get().appSession.featureToggleManager().isEnabledWithDefault(
            "1b0fa5cab54d2b7382faba904f3e0d5e0e8080b6e9e8d8c2641f54a5313a3da0",false)))
        dataStore.put(KEY_ENABLE_HTTP_DNS_COVERAGE, DataStoreValue(ShopeeApplication.get().appSession.featureToggleManager().isEnabledWithDefault(
            "46d0f0184cc63294cc426f8bc192a236798494b312516b6ac07f13d39f255509",false)))
    }
}
