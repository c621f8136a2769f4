/*
 * Handles a web bridge request for the most recent image. It checks the two quality values, asks
 * the provider for the recent image and loads it as a bitmap at a computed size. It then encodes
 * that bitmap and a thumbnail of it, and resolves the web promise with the two encoded strings. It
 * runs as an extension of GetRecentImageModule, using that module's provider, calculateSize and
 * reportError, and is launched from the module's coroutine scope. A failure or a thrown exception
 * becomes an error response, while a cancelled result resolves nothing.
 */
package com.dalveren.addon.imagepicker.bridge.web

import android.net.Uri
import com.dalveren.addon.common.ApiResponse
import com.dalveren.addon.imagepicker.ImagePickerResult
import com.dalveren.addon.imagepicker.ImagePickerUtils
import com.dalveren.addon.imagepicker.proto.web.GetRecentImageRequest
import com.dalveren.addon.imagepicker.proto.web.WebImageResult
import java.io.File

internal suspend fun GetRecentImageModule.getRecentImage(request: GetRecentImageRequest) {
    // Reads webPromise once, before any suspension, so every branch below answers the same
    // promise.
    val promise = webPromise
    try {
        // A quality outside 1..100 throws IllegalArgumentException, which the catch block turns
        // into an error response carrying this message.
        require(request.quality() in 1..100) { "quality must be 1..100" }
        require(request.thumbnailQuality() in 1..100) { "tnQuality must be 1..100" }
        when (val result = provider.getRecentImage(context, 0)) {
            is ImagePickerResult.Success -> {
                val imageInfo = result.value
                val imageSize = calculateSize(
                    requestedWidth = request.width(),
                    requestedHeight = request.height(),
                    imageWidth = imageInfo.width,
                    imageHeight = imageInfo.height
                )
                val bitmap = provider.loadBitmap(
                    uri = Uri.fromFile(File(imageInfo.path)),
                    width = imageSize.width,
                    height = imageSize.height,
                )
                if (bitmap != null) {
                    val imageFileName = provider.convertBitmapToBase64(bitmap, request.quality())
                    // The thumbnail size comes from the original image dimensions, not from the
                    // loaded bitmap, so a width-only request of 100 on an 800x600 image gives
                    // 100x75.
                    val thumbnailSize = calculateSize(
                        requestedWidth = request.thumbnailWidth(),
                        requestedHeight = request.thumbnailHeight(),
                        imageWidth = imageInfo.width,
                        imageHeight = imageInfo.height
                    )
                    val thumbnail = ImagePickerUtils.generateThumbnail(
                        bitmap = bitmap,
                        width = thumbnailSize.width,
                        height = thumbnailSize.height,
                    )
                    val thumbnailFileName = provider.convertBitmapToBase64(thumbnail, request.thumbnailQuality())
                    val data = WebImageResult().apply {
                        setThumb(thumbnailFileName)
                        setImage(imageFileName)
                    }
                    promise?.resolve(ApiResponse.withData(data))
                } else {
                    reportError(promise, null)
                }
            }
            is ImagePickerResult.Failure -> {
                reportError(promise, result.message)
            }
            is ImagePickerResult.Cancelled -> {
                // do nothing
            }
        }
    } catch (e: Exception) {
        reportError(promise, e.message)
    }
}
