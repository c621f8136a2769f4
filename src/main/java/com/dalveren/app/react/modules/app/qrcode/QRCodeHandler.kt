package com.dalveren.app.react.modules.app.qrcode

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import com.google.zxing.BinaryBitmap
import com.google.zxing.NotFoundException
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.multi.qrcode.QRCodeMultiReader
import java.io.FileNotFoundException

/**
 * Reads the QR codes in the image at a url: a file path, or a file: or content: uri.
 */
class QRCodeHandler(context: Context) {

    private val appContext: Context = context.applicationContext ?: context

    /** The text of each QR code found in the image; empty when none is found or it can't be read. */
    fun extract(url: String): List<String> {
        val bitmap = decodeBitmap(url) ?: return emptyList()
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        val image = BinaryBitmap(HybridBinarizer(RGBLuminanceSource(bitmap.width, bitmap.height, pixels)))
        return try {
            QRCodeMultiReader().decodeMultiple(image).mapNotNull { it.text }
        } catch (e: NotFoundException) {
            emptyList()
        }
    }

    private fun decodeBitmap(url: String): Bitmap? {
        val uri = Uri.parse(url)
        return when (uri.scheme) {
            null -> BitmapFactory.decodeFile(url)
            "file" -> BitmapFactory.decodeFile(uri.path)
            else -> try {
                appContext.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) }
            } catch (e: FileNotFoundException) {
                null
            }
        }
    }
}
