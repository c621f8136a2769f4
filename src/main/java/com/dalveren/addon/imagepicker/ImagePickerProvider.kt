package com.dalveren.addon.imagepicker

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri

/**
 * The host's image picker behind the add-on's bridges: picks images from the album or camera,
 * finds the newest image, and decodes, encodes and thumbnails images.
 */
interface ImagePickerProvider {
    suspend fun pickImage(activity: Activity, input: ImagePickerData): ImagePickerResult<List<ImageDataResult>>

    /** Hands the picker the result of the screen that pickImage started. */
    fun onActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?)

    /** The newest image added in the last beforeSeconds seconds (any age when 0 or less). */
    suspend fun getRecentImage(context: Context, beforeSeconds: Int): ImagePickerResult<ImageDataResult>

    suspend fun loadBitmap(uri: Uri, width: Int, height: Int): Bitmap?

    /** The bitmap as a JPEG data URI. */
    suspend fun convertBitmapToBase64(input: Bitmap, quality: Int): String

    /** The path of a JPEG thumbnail of the image at uri. */
    suspend fun createThumbnailFromUri(uri: Uri, width: Int, height: Int, thumbQuality: Int): String?
}
