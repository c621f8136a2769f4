/*
 * Renders one page at the requested width on the controller's executor. It stores the bitmap in
 * the shared cache and hands it to the callback, or hands null when rendering is off or anything
 * fails. A missing page ratio is first measured from the opened page. It then renders the
 * following pages inline through the controller, so they are cached before the executor picks up
 * its next task.
 */
package com.dalveren.filepreview.pdf

import android.graphics.Bitmap
import android.graphics.pdf.PdfRenderer
import kotlin.math.min

//根据页码渲染对应的页面Bitmap
internal class PageBitmapRenderTask(
    private val controller: PdfDocumentController,
    private val pageIndex: Int,
    private val callback: (Bitmap?) -> Unit,
    private val targetWidth: Int
) : Runnable {
    override fun run() {
        var page: PdfRenderer.Page? = null
        try {
            var aspectRatio = controller.aspectRatioArray[pageIndex]
            page = controller.renderer.openPage(pageIndex)
            if (aspectRatio == null || aspectRatio <= 0) {
                aspectRatio = page.width.toFloat() / page.height
                // The volatile field is swapped to a cloned array holding the new entry. The main
                // thread, which reads ratios in the adapter, therefore gets either the old array
                // or the new one, never one being changed.
                controller.aspectRatioArray = controller.aspectRatioArray.clone().apply { put(pageIndex, aspectRatio) }
            }
            // rendering turns false on destroy, so tasks still queued then report null instead of
            // drawing.
            if (aspectRatio > 0 && controller.rendering) {
                val bitmap = Bitmap.createBitmap(
                    targetWidth,
                    kotlin.math.round(targetWidth / aspectRatio).toInt(),
                    Bitmap.Config.ARGB_8888
                )
                page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
                controller.bitmapCache.put(pageIndex, bitmap)
                callback(bitmap)
            } else {
                callback(null)
            }
            page.close()
            // Prefetches up to five pages ahead, capped by the page count. For
            // example, page 10 of 50 pages prefetches 11 to 15. Nothing is prefetched
            // when the farthest page already has a ratio.
            val next = min(pageIndex + 5, controller.renderer.pageCount - 1)
            if (controller.rendering && next > pageIndex &&
                controller.aspectRatioArray.indexOfKey(next) < 0
            ) {
                for (index in pageIndex + 1..next) {
                    controller.renderPage(index, targetWidth)
                }
            }
        } catch (e: Throwable) {
            // An OutOfMemoryError empties the whole cache to free bitmap memory. Any failure still
            // reports null and closes the page if it was opened.
            if (e is OutOfMemoryError) {
                controller.bitmapCache.evictAll()
            }
            callback(null)
            page?.runCatching {
                close()
            }
        }
    }
}
