/*
 * Web-page entry point for logging, registered as the bridge module named log. It hands a parsed
 * LogRequest's tag and data, with the base context, to the AddonLogger. Each call sends exactly
 * one response: an error when the request or its tag is null, otherwise an empty success.
 */
package com.dalveren.addon.logger.bridge.web

import android.content.Context
import com.dalveren.addon.common.ApiResponse
import com.dalveren.addon.common.Jsonable
import com.dalveren.addon.logger.AddonLogger
import com.dalveren.addon.logger.proto.LogRequest
import com.dalveren.core.context.ComponentContext
import com.dalveren.web.sdk.bridge.internal.BridgeModule

internal class WebLoggerBridge(
    context: Context?,
    private val baseContext: ComponentContext,
    private val logger: AddonLogger
) : BridgeModule<LogRequest, ApiResponse<Jsonable>>(
    context,
    LogRequest::class.java,
    ApiResponse::class.java as Class<ApiResponse<Jsonable>>
) {

    override fun getModuleName() = "log"

    override fun onBridgeCalled(param: LogRequest?) {
        if (null == param || null == param.tag) {
            sendResponse(ApiResponse.withErrorMessage("Tag is required"))
            return
        }
        logger.logEvent(baseContext, param.tag, param.data, null)
        sendResponse(ApiResponse.emptySuccess())
    }
}
