package com.dalveren.addon.printer.impl

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.print.PrintJob
import android.print.PrintJobId
import android.print.PrintJobInfo
import android.print.PrintManager
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.dalveren.addon.printer.proto.PrintDocumentRequest
import com.dalveren.addon.printer.proto.PrintResult
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Runs one print job and hands its PrintResult back to the caller through setResult.
 */
internal class PrinterProxyActivity : AppCompatActivity() {

    internal var printJobId: PrintJobId? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing request extra crashes the activity instead of returning a result.
        val printDocumentRequest = intent?.getParcelableExtra<PrintDocumentRequest>(
            PrinterImpl.EXTRA_PRINT_DOCUMENT_REQUEST
        ) ?: throw IllegalArgumentException("print request must not be null")

        val printContent = printDocumentRequest.createContent()
        if (savedInstanceState != null) {
            // The print job was already started before the activity was recreated, and the first
            // instance's finish callback runs in a cancelled scope: once the job has left the print
            // dialog, report its state here.
            printJobId = savedInstanceState.getParcelable(KEY_PRINT_JOB_ID)
            val printManager = getSystemService(Context.PRINT_SERVICE) as PrintManager
            val printJob = printManager.printJobs.firstOrNull { it.id == printJobId }
            lifecycleScope.launch {
                while (printJob?.info?.state == PrintJobInfo.STATE_CREATED) delay(500L)
                onPrintFinish(printJob)
            }
            return
        }
        if (printContent != null) {
            lifecycleScope.launch {
                // Hand the document to the system print service; the result is reported when the adapter finishes
                printDocument(printContent)
            }
        } else {
            finishWithResult(PrintResult.InvalidParams.instance)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable(KEY_PRINT_JOB_ID, printJobId)
    }

    fun finishWithResult(result: PrintResult) {
        val intent = Intent().putExtra(PrinterImpl.EXTRA_PRINT_DOCUMENT_RESULT, result)
        // Always RESULT_OK, with the outcome carried in the extra, because PrinterImpl only parses
        // RESULT_OK.
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    internal fun onPrintFinish(printJob: PrintJob?) {
        lifecycleScope.launch {
            // Give the print job a moment to settle before reading its state
            delay(100L)
            // A missing, blocked or failed job gives PrintError with an empty message. A cancelled
            // job gives PrintCancelled.
            val result = if (printJob != null && !printJob.isBlocked && !printJob.isFailed) {
                if (printJob.isCancelled) PrintResult.PrintCancelled.instance else PrintResult.PrintOk.instance
            } else {
                PrintResult.Error("")
            }
            finishWithResult(result)
        }
    }

    companion object {
        const val NO_RESULT_CODE = Activity.RESULT_CANCELED
        private const val KEY_PRINT_JOB_ID = "print_job_id"
    }
}
