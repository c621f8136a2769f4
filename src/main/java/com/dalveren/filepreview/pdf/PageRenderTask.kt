/*
 * Opens the controller's file and creates the renderer. It sets up the page count, ratio array and
 * bitmap cache that every later page task reads, so it has to be the first task on the
 * controller's executor. It then measures ratios for up to the first 50 pages and renders
 * screen-width bitmaps for the first 15. It reports the outcome through the callback exactly once.
 */
package com.dalveren.filepreview.pdf

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import androidx.collection.LruCache
import androidx.collection.SparseArrayCompat
import kotlin.math.min

//pdf首次显示渲染前15页
internal class PageRenderTask(
    private val controller: PdfDocumentController,
    private val callback: (Result<Unit>) -> Unit
) : Runnable {
    override fun run() {
        try {
            val fileDescriptor = ParcelFileDescriptor.open(controller.file, ParcelFileDescriptor.MODE_READ_ONLY)
            controller.renderer = try {
                PdfRenderer(fileDescriptor)
            } catch (e: Throwable) {
                fileDescriptor.runCatching {
                    close()
                }
                throw e
            }
            controller.pageCount = controller.renderer.pageCount
            controller.aspectRatioArray = SparseArrayCompat(controller.pageCount)
            // The cache budget is in kilobytes, a tenth of the heap limit: a 256 MB limit is
            // 262144 KB, giving 26214 KB. Each bitmap counts as its byte count divided by 1024.
            val maxMemory = (Runtime.getRuntime().maxMemory() / 1024).toInt()
            controller.bitmapCache = object : LruCache<Int, Bitmap>(maxMemory / 10) {
                override fun sizeOf(key: Int, value: Bitmap): Int {
                    return (value.byteCount) / 1024
                }
            }
            for (index in 0 until min(controller.pageCount, 5 * 10)) {
                var page: PdfRenderer.Page? = null
                try {
                    page = controller.renderer.openPage(index)
                    val aspectRatio = page.width.toFloat() / page.height
                    controller.aspectRatioArray.put(index, aspectRatio)
                    val realWidth = Resources.getSystem().displayMetrics.widthPixels
                    if (index < 15) {
                        val bitmap = Bitmap.createBitmap(
                            realWidth,
                            kotlin.math.round(realWidth / aspectRatio).toInt(),
                            Bitmap.Config.ARGB_8888
                        )
                        page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
                        controller.bitmapCache.put(index, bitmap)
                    }
                    page.close()
                } catch (e: Throwable) {
                    page?.runCatching {
                        close()
                    }
                    callback(Result.success(Unit))
                    return
                }
            }
        } catch (e: Throwable) {
            callback(Result.failure(e))
            return
        }
        callback(Result.success(Unit))
    }
}
