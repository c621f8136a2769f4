/*
 * Sets four switches in ShopeeNetworkDataStore from feature toggles: TCP, HTTP, HTTP DNS coverage
 * and the thread-pool helper. Each run sets every switch explicitly on or off. A toggle that later
 * turns off therefore disables its feature on the next execute. Each lookup passes false as its
 * default.
 */
package com.dalveren.app.network

import com.dalveren.app.domain.interactor.BaseInteractor
import com.dalveren.app.util.FeatureToggleManager
import com.dalveren.arch.network.store.ShopeeNetworkDataStore

/**
 * Passes null to BaseInteractor. All the work happens in execute, and each switch is independent
 * of the others.
 */
class NetworkDataStoreUpdateInteractor(
    private val featureToggleManager: FeatureToggleManager,
    private val shopeeNetworkDataStore: ShopeeNetworkDataStore) : BaseInteractor(null) {
    override fun execute() {
        if (featureToggleManager.isEnabledWithDefault("7f0f86dcfe0ed082ddcf267b72499d17fb6b31f94382a51a468acdeb9120dd33", false)) {
            shopeeNetworkDataStore.enableShopeeNetworkTcp()
        } else {
            shopeeNetworkDataStore.disableShopeeNetworkTcp()
        }

        if (featureToggleManager.isEnabledWithDefault("1b0fa5cab54d2b7382faba904f3e0d5e0e8080b6e9e8d8c2641f54a5313a3da0", false)) {
            shopeeNetworkDataStore.enableShopeeNetworkHttp()
        } else {
            shopeeNetworkDataStore.disableShopeeNetworkHttp()
        }
        if(featureToggleManager.isEnabledWithDefault("46d0f0184cc63294cc426f8bc192a236798494b312516b6ac07f13d39f255509", false)){
            shopeeNetworkDataStore.enableHttpDnsCoverage()
        } else {
            shopeeNetworkDataStore.disableHttpDnsCoverage()
        }
        if(featureToggleManager.isEnabledWithDefault("cd83d1d0df0093e592aa910e6b42458c674b06cbc59ce98407a3d3ae535efad6", false)){
            shopeeNetworkDataStore.enableThreadPoolHelper()
        } else {
            shopeeNetworkDataStore.disableThreadPoolHelper()
        }
    }

    /**
     * Fixed identifier for this interactor, returned unchanged on every call.
     */
    override fun getName(): String {
        return "update_shopee_network_dataStore_interactor"
    }
}
