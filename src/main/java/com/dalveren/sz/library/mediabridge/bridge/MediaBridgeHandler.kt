/*
 * Base for web-bridge modules that take a typed request and answer with a MediaResponse.
 * onBridgeCalled answers a null request itself with code 1 and hands any other request to the
 * subclass's handleRequest. Each construction writes its activity's application context into a
 * companion field shared by all handlers. Two helpers send named events through the emitter or
 * turn a file into Base64 text.
 */
package com.dalveren.sz.library.mediabridge.bridge

import android.app.Activity
import android.content.Context
import android.util.Base64
import com.google.gson.JsonObject
import com.dalveren.sz.library.mediabridge.bridge.entity.MediaResponse
import com.dalveren.web.sdk.bridge.internal.BridgeMessage
import com.dalveren.web.sdk.bridge.internal.BridgeModule
import java.io.File
import java.io.FileInputStream

abstract class MediaBridgeHandler<Request>(
    mContext: Activity, request: Class<Request>
) : BridgeModule<Request, MediaResponse>(mContext, request, MediaResponse::class.java) {

    companion object {
        var appContext: Context? = null
        var initialized = false
    }

    var activity: Activity = mContext

    init {
        appContext = mContext.applicationContext
    }

    fun sendEvent(eventName: String, response: JsonObject) {
        // With no emitter attached, the event is dropped without error.
        emitter?.sendMessage(
            BridgeMessage.forEvent(eventName, response)
        )
    }

    fun encodeFileToBase64(path: String): String {
        if (path.isEmpty()) {
            return ""
        }
        // Reads the whole file with one read into a buffer sized to the file's length, then
        // encodes it with Base64.DEFAULT, which wraps lines. A missing or unreadable file has its
        // exception printed and gives an empty string, the same as an empty path.
        try {
            val file = File(path)
            val fi = FileInputStream(file)
            fi.use {
                val buffer = ByteArray(file.length().toInt())
                fi.read(buffer)
                return Base64.encodeToString(buffer, Base64.DEFAULT)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ""
    }

    override fun sendResponse(response: MediaResponse) {
        super.sendResponse(response)
    }

    override fun onBridgeCalled(request: Request?) {
        if (request == null) {
            sendResponse(
                MediaResponse(1, "request null", null)
            )
            return
        }
        handleRequest(request)
    }

    abstract fun handleRequest(request: Request)
}
