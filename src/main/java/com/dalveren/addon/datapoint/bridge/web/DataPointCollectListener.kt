package com.dalveren.addon.datapoint.bridge.web

import com.dalveren.addon.datapoint.proto.DataPointBridgeResponse
import com.dalveren.addon.datapoint.proto.DataPointProvider

/**
 * Answers the page for one content type of a collection call: error 0 with the data, or the
 * collector's error. Each type answers under the call that asked for it.
 */
class DataPointCollectListener(bridge: DataPointWebBridge, private val contentType: String) :
    DataPointProvider.CollectListener {

    private val promise = bridge.webPromise

    override fun onComplete(data: Any?) {
        promise?.resolve(DataPointBridgeResponse(contentType, 0, null, data))
    }

    override fun onError(errorCode: Int, errorMessage: String?) {
        promise?.resolve(DataPointBridgeResponse(contentType, errorCode, errorMessage, null))
    }
}
