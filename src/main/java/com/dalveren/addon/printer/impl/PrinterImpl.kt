/*
 * Starts printing by launching PrinterProxyActivity for a result, with the request as an extra,
 * and reads that activity's reply back. The request code and extra keys are shared with the proxy
 * activity, which must use the same result key.
 */
package com.dalveren.addon.printer.impl

import android.app.Activity
import android.content.Intent
import com.dalveren.addon.printer.PrinterController
import com.dalveren.addon.printer.proto.PrintDocumentRequest
import com.dalveren.addon.printer.proto.PrintResult

class PrinterImpl : PrinterController {

    override fun print(activity: Activity, request: PrintDocumentRequest) {
        val intent = Intent(activity, PrinterProxyActivity::class.java)
            .putExtra(EXTRA_PRINT_DOCUMENT_REQUEST, request)
        activity.startActivityForResult(intent, REQUEST_CODE_PRINT_DOCUMENT)
    }

    override fun parseActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ): PrintResult? {
        // Any other request code, or a result other than RESULT_OK, gives null, so callers ignore
        // it.
        return if (requestCode == REQUEST_CODE_PRINT_DOCUMENT && resultCode == Activity.RESULT_OK) {
            data?.getParcelableExtra(EXTRA_PRINT_DOCUMENT_RESULT)
        } else {
            null
        }
    }

    internal companion object {
        private const val REQUEST_CODE_PRINT_DOCUMENT = 1234
        const val EXTRA_PRINT_DOCUMENT_REQUEST = "EXTRA_PRINT_DOCUMENT_REQUEST"
        const val EXTRA_PRINT_DOCUMENT_RESULT = "EXTRA_PRINT_DOCUMENT_RESULT"
    }
}
