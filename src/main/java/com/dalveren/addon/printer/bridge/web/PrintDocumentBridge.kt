/*
 * Exposes printing to the web bridge under the module name printDocument. A call starts printing
 * through the controller, using the bridge's context as the launching activity. The later activity
 * result is turned into a response by the controller and sent back with sendResponse; results the
 * controller does not recognise send nothing.
 */
package com.dalveren.addon.printer.bridge.web

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.dalveren.addon.common.ApiResponse
import com.dalveren.addon.common.Jsonable
import com.dalveren.addon.printer.PrinterController
import com.dalveren.addon.printer.proto.PrintDocumentRequest
import com.dalveren.web.sdk.bridge.internal.BridgeModule

class PrintDocumentBridge(
    context: Context,
    private val printerProvider: PrinterController
) : BridgeModule<PrintDocumentRequest, ApiResponse<Jsonable>>(
    context,
    PrintDocumentRequest::class.java,
    ApiResponse::class.java as Class<ApiResponse<Jsonable>>
) {

    override fun getModuleName(): String {
        return "printDocument"
    }

    override fun onBridgeCalled(request: PrintDocumentRequest) {
        // The context must be an Activity; any other context makes this cast throw.
        printerProvider.print(context as Activity, request)
    }

    override fun onActivityResult(
        activity: Activity?,
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        activity?.let {
            printerProvider.parseActivityResult(
                requestCode,
                resultCode,
                data
            )?.let { responseData ->
                sendResponse(responseData.toDataResponse())
            }
        }
    }
}
