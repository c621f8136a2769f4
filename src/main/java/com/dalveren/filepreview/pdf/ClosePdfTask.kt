package com.dalveren.filepreview.pdf

/** Frees the document: its cached bitmaps, its renderer and then its executor. */
internal class ClosePdfTask(private val controller: PdfDocumentController) : Runnable {
    override fun run() {
        // Either may be unset when the document failed to open.
        runCatching { controller.bitmapCache.evictAll() }
        runCatching { controller.renderer.close() }
        controller.executor.shutdown()
    }
}
