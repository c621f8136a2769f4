/*
 * Bridges React Native image requests to an ImagePickerProvider and resolves each promise with a
 * JSON response. pickImage and takePhoto share one flow: validate the request, convert it to
 * picker data with a fixed show type, await the provider, then build original and thumbnail
 * entries in makePickImageResponse. getRecentImage fetches one recent image and wraps it in an
 * ApiResponse. Failures, cancellations and caught exceptions resolve the promise with status 0 or
 * error code 1 rather than rejecting it.
 */
package com.dalveren.addon.imagepicker.bridge.react

import android.app.Activity
import android.net.Uri
import com.dalveren.addon.coinanimation.impl.toImagePickerData
import com.dalveren.addon.coinanimation.impl.validateRequest
import com.dalveren.addon.common.ApiResponse
import com.dalveren.addon.imagepicker.ImageDataResult
import com.dalveren.addon.imagepicker.ImagePickerData.ShowType
import com.dalveren.addon.imagepicker.ImagePickerProvider
import com.dalveren.addon.imagepicker.ImagePickerResult
import com.dalveren.addon.imagepicker.proto.react.GetRecentImageRequest
import com.dalveren.addon.imagepicker.proto.react.ImageData
import com.dalveren.addon.imagepicker.proto.react.PickImageRequest
import com.dalveren.addon.imagepicker.proto.react.ReactImagePickerResponse
import com.dalveren.addon.imagepicker.proto.react.ReactImageResult
import com.dalveren.navigator.JsonConfig
import com.dalveren.react.sdk.activity.ActivityHolder
import com.dalveren.react.sdk.bridge.modules.base.BaseHelper
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver
import java.io.File

class RNImagePickerHelper(
    val imagePicker: ImagePickerProvider
) : BaseHelper() {

    /**
     * Builds a helper for an ActivityHolder, which may be null.
     */
    interface HelperFactory {
        fun create(activityHolder: ActivityHolder?): RNImagePickerHelper
    }

    suspend fun pickImage(
        activity: Activity,
        request: PickImageRequest,
        callback: PromiseResolver<ReactImagePickerResponse>
    ) {
        try {
            request.validateRequest()
            val req = request.toImagePickerData().also {
                // Overrides whatever show type the converted request carried, so this path always
                // opens the gallery.
                it.showType = ShowType.GALLERY
            }
            when (val result = imagePicker.pickImage(activity, req)) {
                is ImagePickerResult.Success -> {
                    val thumbnailRatio = request.thumbnailRatio
                    val resp = result.value.makePickImageResponse(
                        thumbnailRatio.maxWidth, thumbnailRatio.maxHeight, thumbnailRatio.quality
                    )
                    // Success goes through the typed resolver, while the failure paths below
                    // serialize with JsonConfig.gson and resolve the raw promise themselves.
                    callback.resolve(resp)
                }
                is ImagePickerResult.Failure, ImagePickerResult.Cancelled -> {
                    callback.promise.resolve(JsonConfig.gson.toJson(
                        ReactImagePickerResponse().apply { setStatus(0) }
                    ))
                }
            }
        } catch (e: Exception) {
            // Also catches validation errors and the null-assertion failure from thumbnail
            // creation, reporting them as status 0 with no message.
            callback.promise.resolve(JsonConfig.gson.toJson(
                ReactImagePickerResponse().apply { setStatus(0) }
            ))
        }
    }

    suspend fun takePhoto(
        activity: Activity,
        request: PickImageRequest,
        callback: PromiseResolver<ReactImagePickerResponse>
    ) {
        try {
            request.validateRequest()
            val req = request.toImagePickerData().also {
                // Same flow as pickImage except the picker is told to open the camera.
                it.showType = ShowType.CAMERA
            }
            when (val result = imagePicker.pickImage(activity, req)) {
                is ImagePickerResult.Success -> {
                    val thumbnailRatio = request.thumbnailRatio
                    val resp = result.value.makePickImageResponse(
                        thumbnailRatio.maxWidth, thumbnailRatio.maxHeight, thumbnailRatio.quality
                    )
                    callback.resolve(resp)
                }
                is ImagePickerResult.Failure, ImagePickerResult.Cancelled -> {
                    callback.promise.resolve(JsonConfig.gson.toJson(
                        ReactImagePickerResponse().apply { setStatus(0) }
                    ))
                }
            }
        } catch (e: Exception) {
            callback.promise.resolve(JsonConfig.gson.toJson(
                ReactImagePickerResponse().apply { setStatus(0) }
            ))
        }
    }

    suspend fun getRecentImage(
        activity: Activity, request: GetRecentImageRequest, callback: PromiseResolver<ApiResponse<ReactImageResult>>
    ) {
        try {
            // A negative limit throws IllegalArgumentException, which the catch below returns as
            // error code 1 carrying this message.
            require(request.creationTimeLimit >= 0) {
                "creationTimeLimit must be >= 0"
            }

            when (val result = imagePicker.getRecentImage(activity, request.creationTimeLimit)) {
                is ImagePickerResult.Success -> {
                    val imageDataResult = result.value
                    // Here ImageData holds a file URI string, whereas makePickImageResponse stores
                    // the raw path in ImageData.
                    val uri = Uri.fromFile(File(imageDataResult.path)).toString()
                    val imageData = ImageData(uri, imageDataResult.width, imageDataResult.height)
                    val resp = ApiResponse.withData(ReactImageResult().apply {
                        setImage(imageData)
                        // No thumbnail is generated for the recent image, so the same ImageData
                        // fills both the image and thumbnail fields.
                        setTnImage(imageData)
                    })
                    callback.promise.resolve(JsonConfig.gson.toJson(resp))
                }
                is ImagePickerResult.Failure, ImagePickerResult.Cancelled -> {
                    // Cancelled has no message, so it yields code 1 with an empty string.
                    val resp = ApiResponse.withError<ReactImageResult>(1, (result as? ImagePickerResult.Failure)?.message ?: "")
                    callback.promise.resolve(JsonConfig.gson.toJson(resp))
                }
            }
        } catch (e: Exception) {
            val resp = ApiResponse.withError<ReactImageResult>(1, e.message ?: "")
            callback.promise.resolve(JsonConfig.gson.toJson(resp))
        }
    }

    /**
     * Builds four parallel lists in input order, so index i in each refers to the same picked
     * image. An empty input list still gives status 1 with empty lists.
     */
    private suspend fun List<ImageDataResult>.makePickImageResponse(
        maxWidth: Int, maxHeight: Int, quality: Int
    ) : ReactImagePickerResponse {
        val uriList = map {
            Uri.fromFile(File(it.path)).toString()
        }

        val images = map {
            ImageData(it.path, it.width, it.height)
        }

        val thumbnailUriList = arrayListOf<String>()
        val thumbnailImages = arrayListOf<ImageData>()
        // Thumbnail images are directly compressed from the original image
        forEach {
            val uri = Uri.fromFile(File(it.path))
            // A null path from the provider throws here and aborts the whole response, and the
            // caller's catch turns that into status 0.
            val thumbnailPath = imagePicker.createThumbnailFromUri(uri, maxWidth, maxHeight, quality)!!
            thumbnailUriList += Uri.fromFile(File(thumbnailPath)).toString()
            // Records the requested bounds as the thumbnail size rather than measured dimensions.
            // For example, with maxWidth 200 and maxHeight 150, every thumbnail reports 200x150
            // whatever its real size.
            thumbnailImages += ImageData(thumbnailPath, maxWidth, maxHeight)
        }

        return ReactImagePickerResponse().also {
            it.setUriList(uriList)
            it.setImages(images)
            it.setTnUriList(thumbnailUriList)
            it.setTnImages(thumbnailImages)
            // Status 1 marks success, in contrast to the 0 set on every failure path.
            it.setStatus(1)
        }
    }
}
