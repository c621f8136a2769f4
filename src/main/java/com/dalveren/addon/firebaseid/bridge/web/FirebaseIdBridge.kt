package com.dalveren.addon.firebaseid.bridge.web

import android.content.Context
import com.dalveren.addon.firebaseid.FirebaseIdProvider
import com.dalveren.addon.firebaseid.proto.ResponseListener
import com.dalveren.react.sdk.bridge.protocol.DataResponse
import com.dalveren.web.sdk.bridge.internal.BridgeModule

/**
 * Web bridge "getFirebaseInstanceID": fetches the Firebase instance id and answers it, or the
 * error. It takes no parameters.
 */
class FirebaseIdBridge(context: Context, private val provider: FirebaseIdProvider) :
    BridgeModule<Void, DataResponse<*>>(context, Void::class.java, DataResponse::class.java as Class<DataResponse<*>>),
    ResponseListener {

    override fun onBridgeCalled(request: Void?) {
        provider.fetchInstanceId(this)
    }

    override fun onResponse(response: DataResponse<*>) {
        sendResponse(response)
    }

    override fun getModuleName(): String = "getFirebaseInstanceID"
}
