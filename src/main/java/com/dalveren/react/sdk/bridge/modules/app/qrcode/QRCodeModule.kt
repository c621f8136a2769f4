package com.dalveren.react.sdk.bridge.modules.app.qrcode

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.module.annotations.ReactModule
import com.dalveren.addon.common.JsonUtils
import com.dalveren.app.react.modules.app.qrcode.QRCodeHandler
import com.dalveren.react.sdk.bridge.protocol.DataResponse
import com.dalveren.react.sdk.bridge.protocol.QRCodeExtractorRequest
import com.dalveren.react.sdk.bridge.protocol.QRCodeExtractorResponse

/**
 * Lets a React page read the QR codes in an image: the request is a JSON QRCodeExtractorRequest,
 * the answer a JSON DataResponse of QRCodeExtractorResponse.
 */
@ReactModule(name = QRCodeModule.NAME)
class QRCodeModule(
    reactContext: ReactApplicationContext,
    val handler: QRCodeHandler
) : ReactContextBaseJavaModule(reactContext) {

    companion object {
        const val NAME = "GAQRCode"
    }

    override fun getName(): String = NAME

    @ReactMethod
    fun extractQRCodes(param: String, promise: Promise) {
        // Decoding reads and scans the whole image, so it runs off the JS thread.
        Thread {
            val response = try {
                val request = JsonUtils.gson.fromJson(param, QRCodeExtractorRequest::class.java)
                DataResponse.success(QRCodeExtractorResponse(handler.extract(request.url)))
            } catch (e: Exception) {
                DataResponse.error<QRCodeExtractorResponse>(e.message ?: "")
            }
            promise.resolve(JsonUtils.gson.toJson(response))
        }.start()
    }
}
