package com.dalveren.scanner

import android.content.Context
import android.hardware.Camera
import android.util.AttributeSet
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.widget.FrameLayout

/**
 * A camera preview that hands each preview frame to decode() and reports the codes found to its
 * ResultHandler, once, on the main thread. The middle of the view, outside a square viewfinder, is
 * dimmed.
 */
@Suppress("DEPRECATION")
abstract class ScannerBaseView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs), SurfaceHolder.Callback, Camera.PreviewCallback {

    /** Told the QR codes and barcodes read from a frame. */
    interface ResultHandler {
        fun onScanResult(qrCode: MutableList<String>, barcode: MutableList<String>)
    }

    /** 1 reads barcodes, 2 QR codes, 3 both. */
    var codeType: Int = 3

    private var handler: ResultHandler? = null
    private val surfaceView = SurfaceView(context)
    private val maskView = ViewfinderMaskView(context)
    private var camera: Camera? = null
    private var surfaceReady = false
    private var delivered = false

    init {
        addView(surfaceView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(maskView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        surfaceView.holder.addCallback(this)
    }

    fun setListener(handler: ResultHandler) {
        this.handler = handler
    }

    /** Opens the back camera and starts the preview; without a camera nothing is scanned. */
    fun startCamera() {
        if (camera != null) return
        delivered = false
        camera = runCatching { Camera.open() }.getOrNull()
        if (surfaceReady) startPreview()
    }

    fun stopCamera() {
        camera?.run {
            setPreviewCallback(null)
            runCatching { stopPreview() }
            release()
        }
        camera = null
    }

    /** Reads the codes of one NV21 preview frame into qrCode and barcode. */
    protected abstract fun decode(data: ByteArray, width: Int, height: Int, qrCode: MutableList<String>, barcode: MutableList<String>)

    override fun onPreviewFrame(data: ByteArray?, camera: Camera?) {
        val size = camera?.parameters?.previewSize ?: return
        if (data == null || delivered) return
        val qrCode = mutableListOf<String>()
        val barcode = mutableListOf<String>()
        decode(data, size.width, size.height, qrCode, barcode)
        if (qrCode.isEmpty() && barcode.isEmpty()) return
        delivered = true
        post { handler?.onScanResult(qrCode, barcode) }
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        surfaceReady = true
        startPreview()
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {}

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        surfaceReady = false
        camera?.run { runCatching { stopPreview() } }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        val side = minOf(w, h) * 0.7f
        maskView.maskLeft = (w - side) / 2
        maskView.maskRight = (w + side) / 2
        maskView.maskTop = (h - side) / 2
        maskView.maskBottom = (h + side) / 2
        maskView.invalidate()
    }

    private fun startPreview() {
        val camera = camera ?: return
        runCatching {
            camera.setDisplayOrientation(90)
            camera.setPreviewDisplay(surfaceView.holder)
            camera.setPreviewCallback(this)
            camera.startPreview()
        }
    }
}
