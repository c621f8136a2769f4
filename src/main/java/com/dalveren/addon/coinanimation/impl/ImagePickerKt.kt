/*
 * Helpers for the image picker bridges. They turn a content or document Uri into a file system
 * path and read an image's size without decoding its pixels. They also forward log calls and turn
 * React and web pick requests into ImagePickerData. Each request type has a validator that throws
 * IllegalArgumentException at the first field out of range. Each also has a converter that sets
 * every screen option the requests lack to off or empty, and the web one derives the crop size and
 * ShowType.
 */
package com.dalveren.addon.coinanimation.impl

import android.content.ContentUris
import android.content.Context
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.MediaStore
import com.dalveren.addon.filedownloader.proto.ImageDownloadResponse
import com.dalveren.addon.imagepicker.ImagePickerData
import com.dalveren.addon.imagepicker.proto.react.PickImageRequest
import com.dalveren.addon.imagepicker.proto.web.WebPickImageRequest
import com.dalveren.addon.logger.AddonLogger
import com.dalveren.core.context.ComponentContext
import java.io.File

/**
 * Document Uris are tried first, then the plain content and file schemes. Any other case returns
 * null, as do document Uris from other authorities and lookups that find no row.
 */
internal fun Uri.getRealFilePath(context: Context): String? {
    val sdkVersion = Build.VERSION.SDK_INT
    if (DocumentsContract.isDocumentUri(context, this)) {
        // The document id is "volume:relative path". For example, "primary:DCIM/a.jpg" gives the
        // external storage directory plus "/DCIM/a.jpg", and "1234-5678:Pictures/b.png" gives
        // "/storage/1234-5678/Pictures/b.png".
        if ("com.android.externalstorage.documents" == this.authority) {
            val docId = DocumentsContract.getDocumentId(this)
            val split = docId.split(":").toTypedArray()
            val type = split[0]
            val realPath: String
            realPath = if ("primary".equals(type, ignoreCase = true)) {
                Environment.getExternalStorageDirectory().path + "/" + split[1]
            } else {
                "/storage/" + type + "/" + split[1]
            }
            return realPath
        } else if ("com.android.providers.downloads.documents" == this.authority) {
            val id = DocumentsContract.getDocumentId(this)
            // Non-numeric ids cannot be appended to the downloads uri; fall back to the display name
            val numericId = id.toLongOrNull()
            if (numericId != null) {
                val getDocumentCantent = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), numericId)
                queryDataColumn(context, getDocumentCantent, null, null)?.let { return it }
            }
            try {
                context.contentResolver.query(this, arrayOf("_display_name"), null, null, null)?.use {
                    if (it.moveToFirst()) {
                        val name = it.getString(it.getColumnIndexOrThrow("_display_name"))
                        if (name != null) {
                            // The path is rebuilt from the display name under the Download folder
                            // of external storage. A query error is swallowed, and the method then
                            // returns null.
                            return "${Environment.getExternalStorageDirectory()}/Download/$name"
                        }
                    }
                }
            } catch (e: Exception) {
            }
        } else if ("com.android.providers.media.documents" == this.authority) {
            val docId = DocumentsContract.getDocumentId(this)
            val split = docId.split(":").toTypedArray()
            val type = split[0]
            var contentUri: Uri? = null
            // A document id such as "image:37" picks the images collection and queries _id 37, and
            // from API 29 the collection comes from VOLUME_EXTERNAL. Any other type leaves
            // contentUri null, and queryDataColumn turns that into null.
            when (type) {
                "image" -> {
                    contentUri = if (sdkVersion >= 29) {
                        MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL)
                    } else {
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                    }
                }
                "video" -> {
                    contentUri = if (sdkVersion >= 29) {
                        MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL)
                    } else {
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                    }
                }
                "audio" -> {
                    contentUri = if (sdkVersion >= 29) {
                        MediaStore.Audio.Media.getContentUri(MediaStore.VOLUME_EXTERNAL)
                    } else {
                        MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                    }
                }
            }
            return queryDataColumn(context, contentUri, "_id=?", arrayOf(split[1]))
        }
    } else {
        if (this.scheme == "content") {
            return queryDataColumn(context, this, null, null)
        } else if (this.scheme == "file") {
            return this.path
        }
    }
    return null
}


/**
 * Reads the _data column of the first matching row. A null uri, an empty result or any query
 * exception gives null, and use closes the cursor on every path.
 */
private fun queryDataColumn(context: Context, uri: Uri?, selection: String?, selectionArgs: Array<String>?): String? {
    if (uri == null) return null
    try {
        context.contentResolver.query(uri, arrayOf("_data"), selection, selectionArgs, null)?.use {
            if (it.moveToFirst()) {
                return it.getString(it.getColumnIndexOrThrow("_data"))
            }
        }
    } catch (e: Exception) {
    }
    return null
}

/**
 * Passes the same arguments on to logEvent; the callback defaults to null.
 */
internal fun AddonLogger.logMessage(context: ComponentContext, tag: String, message: Any, callback: AddonLogger.ExternalLogCallback? = null) {
    logEvent(context, tag, message, callback)
}

internal fun decodeImageInfo(file: File): ImageDownloadResponse {
    // Try to get width and height of the image without decoding it
    val opts = BitmapFactory.Options().apply {
        inJustDecodeBounds = true
    }
    BitmapFactory.decodeFile(file.absolutePath, opts)
    val height = opts.outHeight
    val width = opts.outWidth
    return ImageDownloadResponse(
        url = Uri.fromFile(file).toString(),
        width = width,
        height = height
    )
}

/**
 * Copies the React request field by field. showType is always CAMERA here, whatever the request
 * holds. The screen options that no request carries (edit, preview, Instagram, title, hints and the
 * right button) are off, for web requests too.
 */
internal fun PickImageRequest.toImagePickerData(): ImagePickerData {
    // Fields are copied unchanged: cropRatio keeps the request's width and height unscaled, and
    // the tn fields become the thumb fields.
    return ImagePickerData(
        maxCount = maxCount,
        cropRatio = ImagePickerData.CropRatio(
            width = cropRatio.width,
            height = cropRatio.height
        ),
        isAllowCrop = enableCrop,
        isAllowEdit = false,
        imageOption = ImagePickerData.ImageOption(
            width = imageOption.width,
            height = imageOption.height,
            quality = imageOption.quality,
            minWidth = imageOption.minWidth,
            minHeight = imageOption.minHeight,
            thumbWidth = imageOption.tnWidth,
            thumbHeight = imageOption.tnHeight,
            thumbQuality = imageOption.tnQuality
        ),
        isAllowPreview = false,
        isSelectFromInstagram = false,
        title = "",
        hintText = "",
        showHintBox = false,
        hintBoxRatio = 0.0,
        showRightButton = false,
        rightButtonAppRl = "",
        sourcePage = "",
        showType = ImagePickerData.ShowType.CAMERA
    )
}

internal fun WebPickImageRequest.toWebImagePickerData(): ImagePickerData {
    // The crop ratio is sent as width / height; it is scaled to a width against a fixed height of 1000
    var cropRatioValue = this.enableCrop
    var cropWidth = -1
    var cropHeight = 1000
    // For example, cropRatio 1.5 gives 1500 by 1000. A positive ratio below 0.001, such as 0.0005,
    // truncates to 0, so crop is switched off and both sides become -1, the same as when
    // enableCrop is false.
    if (cropRatioValue) {
        val scaledWidth = (this.cropRatio * 1000).toInt()
        if (scaledWidth > 0) {
            cropWidth = scaledWidth
        } else {
            cropHeight = -1
            cropRatioValue = false
        }
    } else {
        cropHeight = -1
    }
    val imageCropRatio = ImagePickerData.CropRatio(
        width = cropWidth,
        height = cropHeight
    )
    val imageOption = ImagePickerData.ImageOption(
        width = this.width,
        height = this.height,
        quality = this.quality,
        minWidth = 0,
        minHeight = 0,
        thumbWidth = this.tnWidth,
        thumbHeight = this.tnHeight,
        thumbQuality = this.tnQuality
    )
    // Type 1 opens the camera and 2 the gallery. Any other value gives the selection screen, and 0
    // is the only other value validateWebRequest accepts.
    val showType = when (this.type) {
        1 -> ImagePickerData.ShowType.CAMERA
        2 -> ImagePickerData.ShowType.GALLERY
        else -> ImagePickerData.ShowType.SELECTION
    }
    return ImagePickerData(
        maxCount = this.maxCount,
        cropRatio = imageCropRatio,
        isAllowCrop = cropRatioValue,
        isAllowEdit = false,
        imageOption = imageOption,
        isAllowPreview = false,
        isSelectFromInstagram = false,
        title = "",
        hintText = "",
        showHintBox = false,
        hintBoxRatio = 0.0,
        showRightButton = false,
        rightButtonAppRl = "",
        sourcePage = "",
        showType = showType
    )
}

/**
 * The checks run in this order and the first failure throws, so a request with several bad fields
 * reports only the earliest. maxCount 0 passes, and quality 1 and 100 are both allowed.
 */
internal fun PickImageRequest.validateRequest() {
    if (this.maxCount < 0) {
        throw IllegalArgumentException("maxCount must be >= 0")
    }
    val option = this.imageOption
    if (option.quality !in 1..100) {
        throw IllegalArgumentException("imageOption.quality must be 1..100")
    }
    if (option.width <= 0 || option.height <= 0) {
        throw IllegalArgumentException("imageOption.width and imageOption.height must be > 0")
    }
    if (option.minWidth < 0 || option.minHeight < 0) {
        throw IllegalArgumentException("imageOption.minWidth and imageOption.minHeight must be >= 0")
    }
    if (option.tnQuality !in 1..100) {
        throw IllegalArgumentException("imageOption.tnQuality must be 1..100")
    }
    if (option.tnWidth <= 0 || option.tnHeight <= 0) {
        throw IllegalArgumentException("imageOption.tnWidth and imageOption.tnHeight must be > 0")
    }
    if (this.cropRatio.width <= 0 || this.cropRatio.height <= 0) {
        throw IllegalArgumentException("cropRatio.width and cropRatio.height must be > 0")
    }
}

/**
 * Applies the same rules to the flat web fields. type must be 0, 1 or 2 to match the ShowType
 * mapping, and min sizes are not checked because the converter sets both to 0.
 */
internal fun WebPickImageRequest.validateWebRequest() {
    if (this.maxCount < 0) {
        throw IllegalArgumentException("maxCount must be >= 0")
    }
    if (this.type !in 0..2) {
        throw IllegalArgumentException("type must be 0, 1, 2")
    }
    // The ratio must be positive even when enableCrop is false. A tiny positive value still passes
    // here, and toWebImagePickerData then turns crop off.
    if (this.cropRatio <= 0) {
        throw IllegalArgumentException("cropRatio must be > 0")
    }
    if (this.quality !in 1..100) {
        throw IllegalArgumentException("quality must be 1..100")
    }
    if (this.width <= 0 || this.height <= 0) {
        throw IllegalArgumentException("width and height must be > 0")
    }

    if (this.tnQuality !in 1..100) {
        throw IllegalArgumentException("tnQuality must be 1..100")
    }
    if (this.tnWidth <= 0 || this.tnHeight <= 0) {
        throw IllegalArgumentException("tnWidth and tnHeight must be > 0")
    }
}
