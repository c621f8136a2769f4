/*
 * Lets a page ask for an image, given as a URI, to be turned into Base64. The file's path is
 * checked against the app's private storage, then ImageToBase64Task runs on a background thread
 * and answers through the page's promise.
 */
package com.dalveren.app.web2.bridge.imageuriconverter

import android.content.Context
import android.net.Uri
import com.dalveren.app.web2.protocol.ImageConverterRequest
import com.dalveren.app.web2.protocol.ImageConverterResponse
import com.dalveren.web.sdk.bridge.internal.BridgeModule
import com.dalveren.web.sdk.bridge.internal.BridgeResponse
import org.androidannotations.api.BackgroundExecutor
import java.io.File

class ConvertToBase64Bridge(context: Context) :
    BridgeModule<ImageConverterRequest, BridgeResponse<ImageConverterResponse>>(
        context,
        ImageConverterRequest::class.java,
        BridgeResponse::class.java as Class<BridgeResponse<ImageConverterResponse>>
    ) {

    override fun onBridgeCalled(request: ImageConverterRequest?) {
        request?.let {
            try {
                val uri = Uri.parse(it.uri)
                // Only the path part of the URI is used, so its scheme and host play no part in
                // which file is read.
                val path = uri.path ?: ""
                val imageFile = File(path)
                // Of the app's own folder, a page may read only the screenshots that takeScreenshot gives it
                val canonicalFile = imageFile.canonicalFile
                // Because && binds tighter than ||, a file is refused when it does not exist, or
                // when it lies under the app's data directory (the parent of filesDir) but outside
                // cache/screenshots. Existing files outside the data directory pass.
                if (!imageFile.exists() || canonicalFile.startsWith(context.filesDir.parentFile.canonicalFile) &&
                    !canonicalFile.startsWith(File(context.cacheDir, "screenshots").canonicalFile)) {
                    sendResponse(BridgeResponse(1, BridgeResponse.EMPTY, "Image file not found"))
                    return
                }
                // The promise is read here on the calling thread and handed to the task, which
                // answers later. Exceptions thrown before this point, from parsing or the file
                // system, are answered with code 2.
                val webPromise = webPromise
                BackgroundExecutor.execute(ImageToBase64Task(this, imageFile, webPromise), 0L)
            } catch (e: Exception) {
                sendResponse(BridgeResponse(2, BridgeResponse.EMPTY, "Failed to convert image"))
            }
        }
    }

    override fun getModuleName(): String {
        return "convertToBase64"
    }
}
