/*
 * Feeds a PrintContent to the Android print framework as a PDF. Unless cancelled, layout reports a
 * document with an unknown page count and marks it changed. Write then copies the content's stream
 * into the destination descriptor on a background task and reports either all pages or
 * cancellation. When the framework finishes the job, the supplied callback runs.
 */
package com.dalveren.addon.printer.impl

import android.os.Bundle
import android.os.CancellationSignal
import android.os.ParcelFileDescriptor
import android.print.PageRange
import android.print.PrintAttributes
import android.print.PrintDocumentAdapter
import android.print.PrintDocumentInfo
import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.addon.printer.proto.PrintContent
import com.dalveren.react.sdk.util.ThreadUtils
import java.io.FileOutputStream
import java.io.IOException

internal class PdfPrintAdapter(
    private val pdfFile: PrintContent,
    private val onFinishCallback: () -> Unit
) : PrintDocumentAdapter() {

    override fun onLayout(
        previousPrintAttributes: PrintAttributes,
        printAttributes: PrintAttributes,
        cancellationSignal: CancellationSignal,
        layoutResultCallback: LayoutResultCallback,
        bundle: Bundle
    ) {
        if (cancellationSignal.isCanceled) {
            layoutResultCallback.onLayoutCancelled()
            return
        }

        // A request that names no file shows as "document.pdf".
        val printDocumentInfo = PrintDocumentInfo.Builder(pdfFile.fileName ?: "document.pdf")
            .setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT)
            .setPageCount(PrintDocumentInfo.PAGE_COUNT_UNKNOWN)
            .build()
        // Passing true marks the layout as changed, so the framework goes on to call onWrite.
        layoutResultCallback.onLayoutFinished(printDocumentInfo, true)
    }

    override fun onWrite(
        pages: Array<out PageRange>,
        destination: ParcelFileDescriptor,
        cancellationSignal: CancellationSignal,
        writeResultCallback: WriteResultCallback
    ) {
        // The copy runs off the calling thread, and the cancellation signal is not checked while
        // it runs.
        ThreadUtils.execute {
            try {
                pdfFile.openStream().use { input ->
                    FileOutputStream(destination.fileDescriptor).use { output ->
                        val buf = ByteArray(1024)
                        var bytesRead: Int
                        // Copies in 1024-byte chunks until read returns -1 at the end of the
                        // stream.
                        while ((input.read(buf).also { bytesRead = it }) > 0) {
                            output.write(buf, 0, bytesRead)
                        }
                    }
                }
                writeResultCallback.onWriteFinished(arrayOf(PageRange.ALL_PAGES))
            } catch (ex: IOException) {
                Logger2.error("[Printer] download error: $ex")
                // Only IOException is caught; the job is then reported as cancelled rather than
                // failed.
                writeResultCallback.onWriteCancelled()
            }
        }
    }

    override fun onFinish() {
        onFinishCallback()
    }
}
