/*
 * Exposes screenshot detection to web code as a bridge module. A call registers this module with
 * the ScreenshotProvider and answers with success or an error, and each screenshot the provider
 * later reports is pushed to the web side as a SCREENSHOT_EVENT message through the emitter.
 */
package com.dalveren.addon.screenshot.bridge.web

import android.content.Context
import com.dalveren.addon.common.ApiResponse
import com.dalveren.addon.common.Jsonable
import com.dalveren.addon.screenshot.ScreenshotEvent
import com.dalveren.addon.screenshot.ScreenshotListener
import com.dalveren.addon.screenshot.ScreenshotProvider
import com.dalveren.web.sdk.bridge.internal.BridgeMessage
import com.dalveren.web.sdk.bridge.internal.BridgeModule

class ScreenshotBridge(
    context: Context,
    private val screenshotProvider: ScreenshotProvider
) :
    BridgeModule<Unit, ApiResponse<Jsonable>>(
        context,
        Unit::class.java,
        ApiResponse::class.java as Class<ApiResponse<Jsonable>>
    ),
    ScreenshotListener {

    override fun onScreenshot(event: ScreenshotEvent) {
        emitter.sendMessage(BridgeMessage.forEvent(EVENT_SCREENSHOT, event))

    }

    override fun onBridgeCalled(request: Unit) {
        val apiResponse: ApiResponse<Jsonable> = when(screenshotProvider.registerListener(this)){
            true -> {
                ApiResponse.emptySuccess()
            }
            else -> {
                // Error code 1 is sent when the provider reports that registration failed.
                ApiResponse.withError(1, "Error occurred while registering for screenshot")
            }
        }
        sendResponse(apiResponse)
    }

    override fun getModuleName(): String {
        return "registerScreenshotDetection"
    }

    companion object {
        private const val EVENT_SCREENSHOT = "SCREENSHOT_EVENT"
    }

}
