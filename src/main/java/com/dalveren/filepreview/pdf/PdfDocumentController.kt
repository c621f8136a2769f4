/*
 * Holds the per-document state that the page tasks share: the renderer, per-page aspect ratios,
 * the bitmap cache and a single-thread executor. The executor runs submitted tasks one at a time
 * in submission order, which keeps renderer calls on one thread. The lateinit fields are set by
 * the first-load task, so they cannot be read before it has run. renderPage fills the cache
 * without any callback and serves as the prefetch step.
 */
package com.dalveren.filepreview.pdf

import android.graphics.Bitmap
import android.graphics.pdf.PdfRenderer
import androidx.collection.LruCache
import androidx.collection.SparseArrayCompat
import java.io.File
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

//pdf控制器，保存在线程中使用
internal class PdfDocumentController(val file: File) {
    @Volatile
    lateinit var renderer: PdfRenderer
    @Volatile
    lateinit var aspectRatioArray: SparseArrayCompat<Float>
    lateinit var bitmapCache: LruCache<Int, Bitmap>

    @Volatile
    var pageCount = 0

    val executor: ExecutorService = Executors.newSingleThreadExecutor()

    /**
     * Cleared on destroy. Tasks check it before creating bitmaps or prefetching more pages.
     */
    var rendering = true

    //渲染对应页面，保存在缓存中
    fun renderPage(pageIndex: Int, targetWidth: Int) {
        var page: PdfRenderer.Page? = null
        try {
            var aspectRatio = aspectRatioArray[pageIndex]
            page = renderer.openPage(pageIndex)
            if (aspectRatio == null || aspectRatio <= 0) {
                aspectRatio = page.width.toFloat() / page.height
                // Copy-on-write, as in the render task: readers on the main thread see a whole
                // array.
                aspectRatioArray = aspectRatioArray.clone().apply { put(pageIndex, aspectRatio) }
            }
            if (aspectRatio >= 0 && rendering) {
                val bitmap = Bitmap.createBitmap(
                    targetWidth,
                    kotlin.math.round(targetWidth / aspectRatio).toInt(),
                    Bitmap.Config.ARGB_8888
                )
                page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
                bitmapCache.put(pageIndex, bitmap)
            }
            page.close()
        } catch (e: Throwable) {
            // Errors are swallowed, so a failed page just stays out of the cache. An
            // OutOfMemoryError also empties the cache.
            if (e is OutOfMemoryError) {
                bitmapCache.evictAll()
            }
            page?.runCatching {
                close()
            }
        }
    }
}
