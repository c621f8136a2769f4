/*
 * Logs web-bridge calls as WBRS events through the given logger. Because it is a (String, String)
 * -> Unit, it can be passed wherever a handler-name-and-data callback is expected.
 */
package com.dalveren.app.tracking.splogger.helper

import com.google.gson.JsonObject
import com.dalveren.addon.logger.AddonLogger
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.tracking.splogger.entity.WBRSData
import com.dalveren.app.web.WebRegister

class WebBridgeLogHandler(private val logger: AddonLogger) : (String, String) -> Unit {
    fun logBridgeCall(handlerName: String, data: String) {
        // For these two handlers the call data is not logged. A fixed JSON object with error
        // "large-transaction" is recorded in its place.
        if(handlerName == "pickImage" || handlerName == "getRecentImage") {
            logger.logEvent(ShopeeApplication.get().shopeeContext, "WBRS", WBRSData(handlerName, WebRegister.GSON.toJson(JsonObject().apply {
                addProperty("error", "large-transaction")
            })), null)
        }
        else {
            logger.logEvent(ShopeeApplication.get().shopeeContext, "WBRS", WBRSData(handlerName, data), null)
        }
    }

    override fun invoke(handlerName: String, data: String) {
        logBridgeCall(handlerName, data)
    }
}
