package com.dalveren.scanner

import android.content.Context
import android.util.AttributeSet
import com.google.zxing.BarcodeFormat
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.MultiFormatReader
import com.google.zxing.PlanarYUVLuminanceSource
import com.google.zxing.ReaderException
import com.google.zxing.common.HybridBinarizer

/** The scanner view: reads QR codes and 1D barcodes from the camera preview. */
class ZBarScannerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ScannerBaseView(context, attrs) {

    private val reader = MultiFormatReader().apply {
        setHints(mapOf(DecodeHintType.POSSIBLE_FORMATS to BarcodeFormat.values().toList()))
    }

    override fun decode(data: ByteArray, width: Int, height: Int, qrCode: MutableList<String>, barcode: MutableList<String>) {
        val source = PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false)
        val result = try {
            reader.decodeWithState(BinaryBitmap(HybridBinarizer(source)))
        } catch (e: ReaderException) {
            return
        } finally {
            reader.reset()
        }
        if (result.barcodeFormat == BarcodeFormat.QR_CODE) qrCode.add(result.text) else barcode.add(result.text)
    }
}
