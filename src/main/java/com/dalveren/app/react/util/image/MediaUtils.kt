package com.dalveren.app.react.util.image

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import com.dalveren.app.application.ShopeeApplication
import java.io.File
import java.io.FileOutputStream

/**
 * File helpers of the headless media screen: images for React pages are kept as JPEG files in
 * the app's "rn_images" folder, each under a name made unique by the time it was written.
 */
object MediaUtils {

    private fun imageDir(): File = File(ShopeeApplication.get().filesDir, "rn_images").apply { mkdirs() }

    /** Writes the bitmap as a JPEG file of its own and returns that file. */
    @JvmStatic
    fun saveBitmapToStorage(bitmap: Bitmap): File {
        val file = File(imageDir(), "image_${System.currentTimeMillis()}.jpg")
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        return file
    }

    /**
     * Moves the file at path to a name with the current time before its extension ("a.jpg" becomes
     * "a_1700000000000.jpg"), so a later image at the same path never shows a cached copy. Returns
     * the new path.
     */
    @JvmStatic
    fun appendTimestampToFile(path: String): String {
        val file = File(path)
        val dot = file.name.lastIndexOf('.')
        val name = if (dot > 0) file.name.substring(0, dot) else file.name
        val extension = if (dot > 0) file.name.substring(dot) else ""
        val target = File(file.parentFile, "${name}_${System.currentTimeMillis()}$extension")
        if (!file.renameTo(target)) {
            file.copyTo(target, overwrite = true)
        }
        return target.path
    }

    /** Decodes the image at the file URI and saves it again as a JPEG; returns the new file's URI. */
    @JvmStatic
    fun loadAndSaveImage(uri: Uri): String {
        val bitmap = BitmapFactory.decodeFile(uri.path)
            ?: throw IllegalArgumentException("Cannot decode image $uri")
        val file = saveBitmapToStorage(bitmap)
        bitmap.recycle()
        return Uri.fromFile(file).toString()
    }

    /** The width and height of the image at the file URI, read without decoding its pixels. */
    @JvmStatic
    fun getImageDimensions(uri: Uri): Pair<Int, Int> {
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(uri.path, options)
        return Pair(options.outWidth, options.outHeight)
    }
}
