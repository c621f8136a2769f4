/*
 * Registers the getRecentImage bridge call. Each request launches the getRecentImage extension on
 * a main-thread coroutine scope, and that scope is cancelled when the module is destroyed. The
 * module also holds the sizing rule and the error reporting that the extension calls.
 */
package com.dalveren.addon.imagepicker.bridge.web

import android.content.Context
import com.dalveren.addon.common.ApiResponse
import com.dalveren.addon.imagepicker.ImagePickerProvider
import com.dalveren.addon.imagepicker.proto.web.GetRecentImageRequest
import com.dalveren.addon.imagepicker.proto.web.WebImageResult
import com.dalveren.web.sdk.bridge.internal.BridgeModule
import com.dalveren.web.sdk.bridge.internal.WebPromise
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class GetRecentImageModule(context: Context, internal val provider: ImagePickerProvider) :
    BridgeModule<GetRecentImageRequest, ApiResponse<WebImageResult>>(
        context,
        GetRecentImageRequest::class.java,
        ApiResponse::class.java as Class<ApiResponse<WebImageResult>>,
    ) {
    /**
     * Lazy, so the scope is created only on the first launch or in onDestroy; cancelling it stops
     * any request still running.
     */
    private val scope by lazy { MainScope() }

    override fun getModuleName(): String {
        return "getRecentImage"
    }

    override fun onBridgeCalled(request: GetRecentImageRequest) {
        scope.launch { getRecentImage(request) }
    }

    override fun onDestroy() {
        scope.cancel()
        super.onDestroy()
    }

    internal fun calculateSize(
        requestedWidth: Int,
        requestedHeight: Int,
        imageWidth: Int,
        imageHeight: Int
    ): ImageSize {
        // A positive width and height are used as given. If only one of them is positive, the
        // other follows the image's aspect ratio with integer truncation: a width of 200 on an
        // 800x600 image gives a height of 200*600/800 = 150. Any other combination, negatives
        // included, keeps the image's own size.
        return when {
            requestedWidth > 0 && requestedHeight > 0 ->
                ImageSize(requestedWidth, requestedHeight)
            requestedWidth > 0 && requestedHeight == 0 ->
                ImageSize(
                    width = requestedWidth,
                    height = requestedWidth * imageHeight / imageWidth,
                )
            requestedWidth == 0 && requestedHeight > 0 ->
                ImageSize(
                    width = requestedHeight * imageWidth / imageHeight,
                    height = requestedHeight,
                )
            else ->
                ImageSize(
                    width = imageWidth,
                    height = imageHeight,
                )
        }
    }

    internal fun reportError(promise: WebPromise<ApiResponse<WebImageResult>>?, message: String?) {
        // A null message, such as from a failed bitmap load, falls back to a fixed text, so the
        // web side always gets some error message.
        promise?.resolve(ApiResponse.withErrorMessage<WebImageResult>(message ?: "Failed to load image!"))
    }

    internal class ImageSize(val width: Int, val height: Int)
}
