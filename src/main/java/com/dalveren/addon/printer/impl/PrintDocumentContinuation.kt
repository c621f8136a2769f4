/*
 * Prints a document through Android's system print service. The content type is looked up on the
 * IO dispatcher, and anything other than PDF is rejected before the print dialog opens. Otherwise
 * a PdfPrintAdapter is handed to PrintManager, and the job's id is kept in printJobId. The
 * adapter's finish callback passes that job to onPrintFinish. Failures from print() become
 * PrintResult values through finishWithResult.
 */
package com.dalveren.addon.printer.impl

import android.content.ActivityNotFoundException
import android.content.Context
import android.print.PrintAttributes
import android.print.PrintJob
import android.print.PrintManager
import androidx.lifecycle.lifecycleScope
import com.dalveren.addon.printer.proto.PrintContent
import com.dalveren.addon.printer.proto.PrintResult
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal suspend fun PrinterProxyActivity.printDocument(content: PrintContent) {
    val ct = withContext(Dispatchers.IO) {
        content.getContentType()
    }
    // When the content type cannot be retrieved, we try it anyway
    if (ct != null && !ct.contains("pdf", true)) {
        // A known non-PDF type such as "image/png" ends here with code 4. The check ignores case,
        // so "application/PDF" passes.
        finishWithResult(PrintResult.UnsupportedType.instance)
        return
    }
    val printer = getSystemService(Context.PRINT_SERVICE) as PrintManager
    val jobName = "PrintDocumentJob_${System.currentTimeMillis()}"
    var printJob: PrintJob? = null
    val adapter = PdfPrintAdapter(content) {
        // printJob is assigned once print() returns; it is read when the adapter calls back
        onPrintFinish(printJob)
    }
    // Only the media size is preset, as an unknown portrait size.
    val attributes = PrintAttributes.Builder()
        .setMediaSize(PrintAttributes.MediaSize.UNKNOWN_PORTRAIT)
        .build()
    try {
        printJob = printer.print(jobName, adapter, attributes)
        printJobId = printJob?.id
    } catch (e: IllegalStateException) {
        finishWithResult(PrintResult.Error(e.toString()))
    } catch (e: IOException) {
        finishWithResult(PrintResult.Error(e.toString()))
    } catch (e: ActivityNotFoundException) {
        // Code 5 is returned when no activity can handle the print request.
        finishWithResult(PrintResult.SystemPrinterUnavailable.instance)
    }
}
