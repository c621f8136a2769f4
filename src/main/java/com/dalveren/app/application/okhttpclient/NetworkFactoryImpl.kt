/*
 * Holds the NetworkManager passed to setNetworkDataSource, which is null until set, and tells
 * callers of the ShopeeNetworkFactory interface whether to use that network.
 */
package com.dalveren.app.application.okhttpclient

import com.facebook.react.modules.network.ShopeeNetworkFactory
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.arch.network.NetworkManager

object NetworkFactoryImpl : ShopeeNetworkFactory {

    private var networkDataSource: NetworkManager? = null

    override fun getNetworkDataSource(): NetworkManager? {
        return networkDataSource
    }

    override fun setNetworkDataSource(dataSource: NetworkManager?) {
        this.networkDataSource = dataSource
    }

    override fun shouldUseShopeeNetwork(): Boolean {
        // Evaluated on every call, and a missing toggle manager counts as false.
        return ShopeeApplication.get().appSession.featureToggleManager()
            ?.isEnabledWithDefault("d70e703300f947d62d2480b65b90b0750b8bd13030fe61051bb996c7efe4a253", null)
            ?: false
    }
}
