package com.dalveren.addon.screenshot.bridge.web

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import com.dalveren.addon.common.ApiResponse
import com.dalveren.addon.common.Jsonable
import com.dalveren.addon.screenshot.ScreenshotProvider
import com.dalveren.react.sdk.bridge.protocol.CaptureScreenshotResponse
import com.dalveren.web.sdk.bridge.internal.BridgeModule
import com.facebook.react.bridge.UiThreadUtil
import java.io.File
import java.io.FileOutputStream

/**
 * Web bridge "takeScreenshot": draws the page's activity window into a PNG file in the cache and
 * answers its path and size, or an error (code 1) when there is no activity window or the file
 * can't be written. The detection provider is not needed for this.
 */
class TakeScreenshotBridge(context: Context, private val screenshotProvider: ScreenshotProvider) :
    BridgeModule<Void, Any>(context, Void::class.java, Any::class.java) {

    override fun getModuleName(): String = "takeScreenshot"

    override fun onBridgeCalled(request: Void?) {
        UiThreadUtil.runOnUiThread {
            try {
                val view = (context as Activity).window.decorView
                val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
                view.draw(Canvas(bitmap))
                val dir = File(context.cacheDir, "screenshots").apply { mkdirs() }
                val file = File(dir, "${System.currentTimeMillis()}.png")
                FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
                sendResponse(CaptureScreenshotResponse(file.absolutePath, bitmap.width, bitmap.height))
                bitmap.recycle()
            } catch (e: Exception) {
                sendResponse(ApiResponse.withErrorMessage<Jsonable>(e.message ?: ""))
            }
        }
    }
}
