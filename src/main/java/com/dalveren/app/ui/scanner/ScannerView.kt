/*
 * Hosts a barcode and QR scanner in a frame layout and hands the first decoded value back to the
 * hosting activity. The scanner view and activity are injected from the context at construction.
 * The camera runs from onAttach until onDetach, and onDestroy also stops it. onScanResult puts the
 * value into the activity's result and finishes the activity.
 */
package com.dalveren.app.ui.scanner

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.widget.FrameLayout
import com.dalveren.app.ui.base.DestroyableController
import com.dalveren.app.util.ValueProvider
import com.dalveren.scanner.ScannerBaseView
import com.dalveren.scanner.ZBarScannerView
import javax.inject.Inject

open class ScannerView(context: Context) : FrameLayout(context), DestroyableController,
    ScannerBaseView.ResultHandler {

    @Inject
    lateinit var scannerView: ZBarScannerView
    @Inject
    lateinit var activity: Activity

    /**
     * The context must implement ValueProvider of ScannerComponent, because injection here fills
     * scannerView and activity before any lifecycle call uses them.
     */
    init {
        (context as ValueProvider<ScannerComponent>)
            .get()
            .injectView(this)
    }

    override fun onAttach() {
        scannerView.startCamera()
    }

    override fun onDetach() {
        scannerView.stopCamera()
    }


    override fun onScanResult(qrCode: MutableList<String>, barcode: MutableList<String>) {
        val intent = Intent()
        // code type 1 reads barcodes, 2 reads QR codes, 3 prefers QR codes and falls back to barcodes
        val resultArray = when (scannerView.codeType) {
            1 -> barcode
            2 -> qrCode
            3 -> if (qrCode.isNotEmpty()) qrCode else barcode
            else -> null
        }
        // An unknown code type or an empty chosen list gives an empty string instead of null, so
        // the intent always carries a "result" extra.
        val result = resultArray?.firstOrNull() ?: ""

        intent.putExtra("result", result)
        activity.setResult(Activity.RESULT_OK, intent)
        activity.finish()
    }

    override fun onDestroy() {
        scannerView.stopCamera()
    }
}
