/*
 * Handles a web bridge request to pick images. It validates the request, opens the provider's
 * picker from the hosting activity and loads every picked image at the requested size. It encodes
 * each bitmap and a thumbnail of it, then resolves the promise with all encoded images and
 * thumbnails plus the last of each. It runs as an extension of PickImageModule and is launched
 * from that module's scope. Errors are shown to the user as a toast rather than sent back through
 * the promise.
 */
package com.dalveren.addon.imagepicker.bridge.web

import android.app.Activity
import android.net.Uri
import android.widget.Toast
import com.dalveren.addon.coinanimation.impl.toWebImagePickerData
import com.dalveren.addon.coinanimation.impl.validateWebRequest
import com.dalveren.addon.imagepicker.ImagePickerResult
import com.dalveren.addon.imagepicker.ImagePickerUtils
import com.dalveren.addon.imagepicker.proto.web.WebImagePickerResponse
import com.dalveren.addon.imagepicker.proto.web.WebPickImageRequest
import com.dalveren.ar.R
import java.io.File

internal suspend fun PickImageModule.pickImage(request: WebPickImageRequest) {
    val promise = webPromise
    try {
        request.validateWebRequest()
        // The module's context must be an Activity; any other context throws ClassCastException,
        // which ends in the toast in the catch block.
        val activity = context as Activity
        val imagePickerData = request.toWebImagePickerData()
        when (val result = provider.pickImage(activity, imagePickerData)) {
            is ImagePickerResult.Success -> {
                // An empty selection resolves nothing.
                if (result.value.isNotEmpty()) {
                    val images = mutableListOf<String>()
                    val thumbs = mutableListOf<String>()
                    // If any bitmap fails to load, the non-local return ends the whole call with a
                    // toast, so images already encoded are dropped and the promise is not
                    // resolved.
                    result.value.forEach { imageInfo ->
                        provider.loadBitmap(
                            uri = Uri.fromFile(File(imageInfo.path)),
                            width = request.width,
                            height = request.height,
                        )?.let { bitmap ->
                            // original image
                            images += provider.convertBitmapToBase64(bitmap, request.quality)
                            // thumbnail
                            val thumbnail = ImagePickerUtils.generateThumbnail(
                                bitmap = bitmap,
                                width = request.tnWidth,
                                height = request.tnHeight
                            )
                            thumbs += provider.convertBitmapToBase64(thumbnail, request.tnQuality)
                        }
                            ?: return Toast.makeText(
                                context,
                                R.string.sp_unable_to_load_image,
                                Toast.LENGTH_LONG
                            ).show()
                    }
                    promise?.resolve(
                        WebImagePickerResponse().apply {
                            // Here both lists hold one entry per picked image, because a failed
                            // load returns early, so last() cannot throw.
                            setThumb(thumbs.last())
                            setImage(images.last())
                            setThumbs(thumbs)
                            setImages(images)
                        }
                    )
                }
            }
            is ImagePickerResult.Cancelled -> {
                // do nothing
            }
            is ImagePickerResult.Failure -> {
                Toast.makeText(context, R.string.sp_unable_to_load_image, Toast.LENGTH_LONG).show()
            }
        }
    } catch (e: Exception) {
        Toast.makeText(context, R.string.sp_unable_to_load_image, Toast.LENGTH_LONG).show()
    }
}
