package com.dalveren.addon.application.bridge.web

import android.content.Context
import com.dalveren.addon.application.ApplicationProvider
import com.dalveren.addon.application.proto.AdvertisingIdResponse
import com.dalveren.addon.application.proto.ApplicationListener
import com.dalveren.react.sdk.bridge.protocol.DataResponse
import com.dalveren.web.sdk.bridge.internal.BridgeModule

/**
 * Web bridge "getAdvertisingId": asks the provider for the advertising id, which it fetches in the
 * background, and answers the id or the reason there is none. It takes no parameters.
 */
class AppActionBridge(context: Context, private val provider: ApplicationProvider) :
    BridgeModule<Void, DataResponse<AdvertisingIdResponse>>(
        context,
        Void::class.java,
        DataResponse::class.java as Class<DataResponse<AdvertisingIdResponse>>
    ), ApplicationListener {

    override fun onBridgeCalled(request: Void?) {
        provider.fetchAdvertisingId(context, this)
    }

    override fun onResponse(response: DataResponse<AdvertisingIdResponse>) {
        sendResponse(response)
    }

    override fun getModuleName(): String = "getAdvertisingId"
}
