package com.dalveren.app.application

import com.dalveren.shopeenetwork.common.http.BusinessHttpClient

/**
 * The HTTP client that the marketplace components fetch their data with: the app network's client,
 * read from the application graph on each call, so a rebuilt network is picked up.
 */
class AppNetworkClientProvider(private val app: ShopeeApplication) : () -> BusinessHttpClient {
    override fun invoke(): BusinessHttpClient = app.appBridge.networkManager().httpConfig
}
