/*
 * Logs web bridge traffic through SploggerHelper's logger when one is available. Requests are
 * parsed with Gson into a BridgeMessage, their callbackId is mapped to handlerName in
 * SploggerHelper.webBridgeHandlerNameMap, and they are logged as a "WBRQ" event. Responses are
 * logged through a WebBridgeLogHandler under a handler name taken from the message itself or
 * looked up in that map. Any parse or logging error is swallowed.
 */
package com.dalveren.app.util.logs

import com.google.gson.JsonObject
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.tracking.splogger.entity.WBRQData
import com.dalveren.app.tracking.splogger.helper.SploggerHelper
import com.dalveren.app.tracking.splogger.helper.WebBridgeLogHandler
import com.dalveren.app.web.WebRegister
import com.dalveren.web.sdk.bridge.internal.BridgeMessage

object WebBridgeLogger {

    @JvmField
    var currentRequest: String? = null

    @JvmField
    val handlerNames = ArrayList<String>()

    @JvmStatic
    fun logWebRequest(data: String) {
        // A null logger means logging is off, so the message is not even parsed.
        val splogger = SploggerHelper.getLogger()
        if (splogger != null) {
            try {
                val bridgeMessage: BridgeMessage =
                    WebRegister.GSON.fromJson(data, BridgeMessage::class.java)
                // Keyed by callbackId so a later response can be named: a request with callbackId
                // "7" and handler "share" lets a response with responseId "7" be logged as
                // "share".
                SploggerHelper.webBridgeHandlerNameMap.put(bridgeMessage.callbackId, bridgeMessage.handlerName)
                splogger.logEvent(
                    ShopeeApplication.get().shopeeContext,
                    "WBRQ",
                    WBRQData(bridgeMessage.handlerName, data),
                    null
                )
            } catch (crash: Throwable) {
            }
        }
    }

    @JvmStatic
    fun logWebResponse(data: String) {
        val splogger = SploggerHelper.getLogger()
        if (splogger != null) {
            try {
                val bridgeResponse = WebBridgeLogHandler(splogger)
                val bridgeMessage: BridgeMessage =
                    WebRegister.GSON.fromJson(data, BridgeMessage::class.java)
                if (bridgeMessage.handlerName != null) {
                    bridgeResponse.logBridgeCall(bridgeMessage.handlerName, data)
                } else {
                    // Responses carry no handler name; resolve it from the request's callback id
                    val jsonObject = WebRegister.GSON.fromJson(data, JsonObject::class.java)
                    // A missing responseId, or one with no mapped handler, leaves the response
                    // unlogged.
                    jsonObject.get("responseId")?.asString?.let { tag ->
                        SploggerHelper.webBridgeHandlerNameMap[tag]?.let { handlerName ->
                            bridgeResponse.logBridgeCall(handlerName, data)
                        }
                    }
                }
            } catch (crash: Throwable) {
            }
        }
    }
}
