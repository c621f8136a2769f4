/*
 * Picks images through a proxy photo activity and offers MediaStore, bitmap and thumbnail helpers
 * for an image picker bridge. pickImage first resolves camera versus gallery, asking the user with
 * a dialog when the show type is SELECTION. It then registers a resolution filter in the shared
 * GalleryFilters map, launches ReactPhotoProxyActivity_ with request code 75 and suspends. The
 * host must forward its onActivityResult here so the stored continuation is resumed. Only one pick
 * can be pending at a time, because pendingContinuation holds a single continuation.
 */
package com.dalveren.app.imagepicker.addon

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import android.util.Base64
import com.ixtefen.android.appkit.tools.BBAppResource
import com.ixtefen.android.appkit.tools.helper.TimeHelper
import com.dalveren.addon.imagepicker.ImageDataResult
import com.dalveren.addon.imagepicker.ImagePickerData
import com.dalveren.addon.imagepicker.ImagePickerProvider
import com.dalveren.addon.imagepicker.ImagePickerResult
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.manager.BBPathManager
import com.dalveren.app.manager.ImageManager
import com.dalveren.app.react.protocol.ImageData
import com.dalveren.app.react.util.image.ReactPhotoProxyActivity_
import com.dalveren.app.ui.dialog.ItemChoiceForwarder
import com.dalveren.app.ui.dialog.OnCancelDelegate
import com.dalveren.app.ui.photo.PhotoProxyActivity_
import com.dalveren.app.util.GalleryFilters
import com.dalveren.ar.R
import com.dalveren.core.filestorage.data.Result2 as Response
import com.dalveren.materialdialogs.MaterialDialog
import java.io.File
import java.io.OutputStream
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.suspendCancellableCoroutine

class ShopeeImagePickerProvider : ImagePickerProvider {
    /**
     * Set when the proxy activity is launched and cleared in onActivityResult, so a second
     * pickImage before a result replaces the earlier continuation.
     */
    private var pendingContinuation: CancellableContinuation<ImagePickerResult<List<ImageDataResult>>>? = null

    override suspend fun pickImage(
        activity: Activity,
        input: ImagePickerData
    ): ImagePickerResult<List<ImageDataResult>> {
        // Yields (fromAlbum, fromCamera); for example, CAMERA gives (false, true).
        val (fromAlbum, fromCamera) = when (input.showType) {
            ImagePickerData.ShowType.CAMERA -> Pair(false, true)
            ImagePickerData.ShowType.GALLERY -> Pair(true, false)
            // Suspends until a dialog callback resumes with a Boolean?; the first dialog item is
            // camera and the second is gallery.
            ImagePickerData.ShowType.SELECTION -> suspendCancellableCoroutine<Boolean?> {
                MaterialDialog.Builder(activity).apply {
                    items(
                        BBAppResource.getString(R.string.sp_bt_camera),
                        BBAppResource.getString(R.string.sp_label_gallery)
                    )
                    itemsCallback(ItemChoiceForwarder(ChoiceContinuationCallback(it)))
                    cancelListener(OnCancelDelegate(CancelContinuationCallback(it)))
                }.show()
            }.let { isCameraChosen ->
                // Dismissing the dialog picks nothing
                if (isCameraChosen == null) return ImagePickerResult.Success(emptyList())
                // true maps to (false, true) for camera, and false maps to (true, false) for
                // gallery.
                Pair(!isCameraChosen, isCameraChosen)
            }
        }

        // Instagram is only honoured on the album path, so a camera pick never sets it.
        val fromAlbumWithInstagram = if (fromAlbum) {
            input.isSelectFromInstagram
        } else false

        val intent = Intent(activity, PhotoProxyActivity_::class.java).apply {
            // Album and Instagram are exclusive; an album pick with Instagram sends
            // fromAlbum=false and fromInstagram=true.
            this.putExtra("fromAlbum", fromAlbum && !fromAlbumWithInstagram)
            this.putExtra("fromInstagram", fromAlbumWithInstagram)
            this.putExtra("useCamera", fromCamera)
            this.putExtra("showPreview", input.isAllowPreview)
            // Crop-after-capture is requested only for camera picks that allow cropping.
            this.putExtra("cropCamera", fromCamera && input.isAllowCrop)
            // A maxCount of 0 is sent as 1, so at least one image can be chosen.
            this.putExtra("maxImageCount", if (input.maxCount == 0) 1 else input.maxCount)
            this.putExtra("applyCrop", input.isAllowCrop)
            // This is the same key under which the ResolutionFilter is stored in
            // GalleryFilters.map below.
            this.putExtra("filterCode", "IMAGE_BRIDGE_FILTER")
            this.putExtra("allowEdit", input.isAllowEdit)
            this.putExtra("title", input.title)
            this.putExtra("hintText", input.hintText)
            this.putExtra("showHintBox", input.showHintBox)
            this.putExtra("hintBoxRatio", input.hintBoxRatio.toFloat())
            this.putExtra("showRightButton", input.showRightButton)
            this.putExtra("rightButtonAppRL", input.rightButtonAppRl)
        }

        val (filteredMinWidth, filteredMinHeight) = input.imageOption.let { it.minWidth to it.minHeight }
        // The shared map is overwritten on every call, so the latest pick's minimums apply. Items
        // pass if both sides meet the minimum or if both dimensions are 0.
        GalleryFilters.map["IMAGE_BRIDGE_FILTER"] =
            ResolutionFilter(filteredMinWidth, filteredMinHeight)

        val crop = input.cropRatio
        intent.putExtra("ratioWidth", crop.width)
        intent.putExtra("ratioHeight", crop.height)
        val image = input.imageOption
        // Only this intent is launched; putExtras(intent) copies every extra from the
        // PhotoProxyActivity_ intent alongside the resize options.
        val proxyActivity = Intent(activity, ReactPhotoProxyActivity_::class.java).apply {
            putExtra("resizeWidth", image.width)
            putExtra("resizeHeight", image.height)
            putExtra("resizeQuality", image.quality)
            putExtras(intent)
        }
        // The continuation is kept so that onActivityResult, called later by the host, can resume
        // it.
        return suspendCancellableCoroutine { continuation ->
            activity.startActivityForResult(proxyActivity, 75)
            pendingContinuation = continuation
        }
    }

    override fun onActivityResult(
        activity: Activity,
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        // Results for other request codes belong to other callers and are left untouched.
        if (requestCode != 75) return
        val continuation = pendingContinuation
        if (resultCode == Activity.RESULT_OK && data != null) {
            // On success the ImageData list extra must be present, because !! throws if it is
            // missing. Each entry becomes an ImageDataResult with the same uri, width and height.
            val result = data.getParcelableArrayListExtra<ImageData>("IMAGE_DIMENSION_DATA")!!
                .map {
                    ImageDataResult(it.uri, it.width, it.height)
                }
            continuation?.resume(ImagePickerResult.Success(result))

        } else {
            // A cancelled or other result code, or a null data intent, resumes with Failure(null).
            continuation?.resume(ImagePickerResult.Failure(null))
        }
        // Cleared so that a later result with code 75 cannot resume the same continuation twice.
        pendingContinuation = null
    }

    override suspend fun getRecentImage(
        context: Context,
        beforeSeconds: Int
    ): ImagePickerResult<ImageDataResult> = withContext(Dispatchers.IO) {
        // Get image
        val columns = arrayOf(
            MediaStore.Images.ImageColumns._ID,
            MediaStore.Images.ImageColumns.WIDTH,
            MediaStore.Images.ImageColumns.HEIGHT,
            MediaStore.Images.ImageColumns.DATE_MODIFIED,
            MediaStore.Images.ImageColumns.DATE_ADDED,
            MediaStore.Images.ImageColumns.DESCRIPTION,
            MediaStore.MediaColumns.DATA
        )
        // lower() makes the description match case-insensitive. The IS NULL branch is needed
        // because comparing NULL with <> is not true in SQL. For example, with now = 1000 s and
        // beforeSeconds = 60, only rows with DATE_ADDED > 940 qualify.
        val whereClause = "(lower(${MediaStore.Images.ImageColumns.DESCRIPTION}) <> 'photo by shopee'" +
            " OR ${MediaStore.Images.ImageColumns.DESCRIPTION} IS NULL)" +
            " AND ${MediaStore.Images.Media.DATE_ADDED} > ${TimeHelper.getCurrentTimeInSecond() - beforeSeconds}"
        // When beforeSeconds is 0 or less no selection is applied, so the newest image overall is
        // taken. The rows are sorted newest first, and a null cursor becomes a Failure.
        val cursor = context.contentResolver.query(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            columns,
            if (beforeSeconds > 0) whereClause else null,
            null,
            "${MediaStore.Images.ImageColumns.DATE_ADDED} DESC"
        ) ?: return@withContext ImagePickerResult.Failure("Failed to query images")

        // Build model
        cursor.use {
            // An empty result set returns a Failure instead of reading a row.
            if (it.count == 0) {
                it.close()
                return@withContext ImagePickerResult.Failure("No images found")
            }
            // Because of the DATE_ADDED DESC order, the first row is the most recently added
            // image.
            cursor.moveToFirst()
            val imageSize = it.getInt(it.getColumnIndex(MediaStore.Images.ImageColumns.WIDTH)) to
                    it.getInt(
                        it.getColumnIndex(MediaStore.Images.ImageColumns.HEIGHT)
                    )
            // The DATA column supplies the file path, which is returned as the result and also
            // used for the size fallback.
            val imagePath = it.getString(it.getColumnIndex(MediaStore.MediaColumns.DATA))
            it.close()
            // If MediaStore reports 0 for either side, the size is read from the file itself; for
            // example, 0x1080 triggers the fallback.
            val image = if (imageSize.first != 0 && imageSize.second != 0) {
                imageSize.first to imageSize.second
            } else {
                ImageManager.getImageSize(Uri.fromFile(File(imagePath))).let { imageSize ->
                    imageSize.width to imageSize.height
                }
            }
            return@withContext ImagePickerResult.Success(
                ImageDataResult(
                    path = imagePath,
                    width = image.first,
                    height = image.second
                )
            )
        }
    }

    override suspend fun loadBitmap(
        uri: Uri,
        width: Int,
        height: Int
    ): Bitmap? {
        // Returns whatever ImageManager decodes for the requested size, including null.
        return ImageManager.getInstance().decodeBitmap(uri, width, height)
    }

    override suspend fun convertBitmapToBase64(
        input: Bitmap,
        quality: Int
    ): String {
        // The encoding runs on Default because compressing is CPU work. NO_WRAP keeps the Base64
        // text on one line so it forms a single data URI.
        return withContext(Dispatchers.Default) {
            "data:image/jpeg;base64," + Base64.encodeToString(
                ImageManager.getInstance().compress(input, quality),
                Base64.NO_WRAP
            )
        }
    }

    override suspend fun createThumbnailFromUri(
        uri: Uri,
        width: Int,
        height: Int,
        thumbQuality: Int
    ): String? {
        // A failed decode returns an empty string rather than null.
        val bitmap = loadBitmap(uri, width, height)
            ?: return ""
        return saveBitmap(bitmap, thumbQuality).absolutePath
    }

    private suspend fun saveBitmap(bm: Bitmap, quality: Int): File {
        return withContext(Dispatchers.IO) {
            val app = ShopeeApplication.get()
            val fileStorage = app.appSession.fileStorage()
            val path: String =
                BBPathManager.getRelativePath("${System.currentTimeMillis()}.jpg")
            val output = fileStorage.openOutputStream(
                path, BBPathManager.EXTERNAL_WRITE_TYPE, false
            )
            (output as Response.Success<OutputStream>).result.use {
                bm.compress(Bitmap.CompressFormat.JPEG, quality, it)
            }
            // Resolves the File for the same relative path and write type that were just written
            // to.
            fileStorage.getLocalFile(
                path,
                BBPathManager.EXTERNAL_WRITE_TYPE
            )
        }
    }
}
