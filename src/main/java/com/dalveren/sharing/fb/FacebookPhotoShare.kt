/*
 * Shares one image to Facebook by checking that the image has a URL or Base64 payload, turning
 * that payload into a Bitmap on the IO dispatcher, and opening the Facebook share dialog with it.
 * Loading produces a DownloadBitmapResult, which the final when maps to a ShareResult. Exceptions
 * caught while loading or showing become failure results carrying the exception message.
 */
package com.dalveren.sharing.fb

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import com.facebook.share.model.SharePhoto
import com.facebook.share.model.SharePhotoContent
import com.facebook.share.widget.ShareDialog
import com.dalveren.core.imageloader.ImageLoaderManager
import com.dalveren.sharing.AppShareHandler
import com.dalveren.sharing.Share
import com.dalveren.sharing.model.DownloadBitmapResult
import com.dalveren.sharing.model.ShareResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runInterruptible
import kotlinx.coroutines.withContext

/**
 * Passes the Facebook app package name to the base handler.
 */
internal class FacebookPhotoShare : AppShareHandler<FacebookPhotoData>(packageName = "com.facebook.katana") {

    override fun getDataClass(): Class<FacebookPhotoData> {
        return FacebookPhotoData::class.java
    }

    /**
     * Accepts the data when either imageUrl or imageBase64 is non-empty. A URL made only of spaces
     * passes here, but shareValidData treats it as blank and falls back to the Base64 value.
     */
    override fun isValid(data: FacebookPhotoData): Boolean {
        if(data.image == null) {
            return false
        }
        val imageUrl = data.image?.imageUrl
        val hasValidUrl = !(imageUrl.isNullOrEmpty())
        val imageBase64 = data.image?.imageBase64
        val hasValidBase64 = !(imageBase64.isNullOrEmpty())
        return hasValidUrl || hasValidBase64
    }

    override suspend fun shareValidData(activity: Activity, data: FacebookPhotoData): ShareResult {
        // Runs the blocking load on the IO dispatcher, and runInterruptible lets cancellation of
        // the calling coroutine interrupt the blocking get call.
        val downloadBitmapResult = withContext(Dispatchers.IO) {
            runInterruptible {
                val image = data.image
                if (image == null) {
                    DownloadBitmapResult.Failed(errorMessage = "Image is null.")
                } else {
                    val imageUrl = image.imageUrl
                    // The URL takes precedence, so Base64 is only read when the URL is null or
                    // blank.
                    if (!(imageUrl.isNullOrBlank())) {
                        //Download URL into bitmap
                        try {
                            // Share.context must be set beforehand. Otherwise requireNotNull
                            // throws, the catch below turns that into a Failed result, and the
                            // message tells the caller to initialize it.
                            val imageLoader =
                                ImageLoaderManager.get(requireNotNull(Share.context) {
                                    "Need to initialize [Share.setContext] first"
                                })
                            val request = imageLoader.with(activity).asBitmap()
                            request.url = imageUrl
                            // get blocks until the image loader returns the image, which is then
                            // cast to Bitmap. A failed cast or load lands in the catch.
                            val bitmapFromImageUrl = request.get() as Bitmap
                            DownloadBitmapResult.Success(bitmap = bitmapFromImageUrl)
                        } catch (e: Exception) {
                            DownloadBitmapResult.Failed(
                                errorMessage = e.message
                                    ?: "Something went wrong."
                            )
                        }
                    } else {
                        val imageBase64 = image.imageBase64
                        if (!(imageBase64.isNullOrBlank())) {
                            try {
                                //Convert Base64 into bitmap
                                val base64Image = imageBase64.substring(imageBase64.indexOf(",") + 1)
                                val decodedBytes = Base64.decode(base64Image, Base64.DEFAULT)
                                val bitmapFromBytes =
                                    BitmapFactory.decodeByteArray(
                                        decodedBytes,
                                        0,
                                        decodedBytes.size
                                    )
                                DownloadBitmapResult.Success(bitmap = bitmapFromBytes)
                            } catch (e: Exception) {
                                DownloadBitmapResult.Failed(
                                    errorMessage = e.message
                                        ?: "Something went wrong."
                                )
                            }
                        } else {
                            // Reached when both values are null or blank. Both are included in the
                            // message for diagnosis.
                            DownloadBitmapResult.Failed(errorMessage = "Both imageUrl (value = $imageUrl) and imageBase64 (value = $imageBase64) are either null or empty share image data.")
                        }
                    }
                }
            }
        }
        return when (downloadBitmapResult) {
            is DownloadBitmapResult.Success -> {
                val bitmap = downloadBitmapResult.bitmap
                val sharePhoto = SharePhoto.Builder()
                    .setBitmap(bitmap)
                    .build()

                val shareContent = SharePhotoContent.Builder()
                    .addPhoto(sharePhoto)
                    .build()

                val shareDialog = ShareDialog(activity)
                try {
                    // When the dialog cannot show photo content, the result is a failure with no
                    // extra info and no dialog is opened.
                    val canShow = ShareDialog.canShow(SharePhotoContent::class.java)
                    if (canShow) {
                        shareDialog.show(shareContent)
                        // Success means the dialog was shown, not that the user completed the
                        // post.
                        ShareResult.success()
                    } else {
                        ShareResult.failure(additionInfo = null)
                    }
                } catch (e: Exception) {
                    ShareResult.failure(e.message)
                }
            }
            is DownloadBitmapResult.Failed -> {
                // Passes the loading error message through as the failure's extra info.
                ShareResult.failure(additionInfo = downloadBitmapResult.errorMessage)
            }
        }
    }
}
