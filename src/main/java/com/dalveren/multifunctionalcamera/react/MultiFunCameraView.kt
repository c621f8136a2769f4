/*
 * Hosts the camera inside a React Native screen and turns requests from JavaScript into camera
 * functions. Entry points check the camera permission and adjust facing and flash by reading
 * copiedConfig and passing it to applyConfig. They then build a scan, photo or liveness function
 * with its builder, attach a listener and call applyFunction. Listener callbacks become
 * ResultEvent or ErrorEvent objects, sent through the UI manager's event dispatcher under this
 * view's id and tagged with the mode number the manager uses for the request. Scanning and
 * liveness start at once with startUseCase, while takePhoto only installs its function and the
 * capture waits for a later command.
 */
package com.dalveren.multifunctionalcamera.react

import android.Manifest
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import com.facebook.react.bridge.ReactContext
import com.facebook.react.uimanager.UIManagerModule
import com.facebook.react.uimanager.events.EventDispatcher
import com.otaliastudios.cameraview.CameraException
import com.otaliastudios.cameraview.controls.Facing
import com.otaliastudios.cameraview.controls.Flash
import com.dalveren.multifunctionalcamera.FunctionalCameraView
import com.dalveren.multifunctionalcamera.function.AuroraLivenessFunction
import com.dalveren.multifunctionalcamera.function.NeoLivenessFunction
import com.dalveren.multifunctionalcamera.function.PhotoFunction
import com.dalveren.multifunctionalcamera.function.ScanFunction
import com.dalveren.multifunctionalcamera.function.TakePhotoFunction
import com.dalveren.multifunctionalcamera.react.event.ErrorEvent
import com.dalveren.multifunctionalcamera.react.event.ResultEvent
import com.dalveren.multifunctionalcamera.react.protocol.AuroraLivenessCheckRequestConfig
import com.dalveren.multifunctionalcamera.react.protocol.AuroraLivenessCheckResult
import com.dalveren.multifunctionalcamera.react.protocol.MultiCameraResult
import com.dalveren.multifunctionalcamera.react.protocol.ScanAutoResult
import com.dalveren.multifunctionalcamera.react.protocol.ScanBarCodeResult
import com.dalveren.multifunctionalcamera.react.protocol.ScanQRCodeResult
import com.dalveren.multifunctionalcamera.react.protocol.ScanningRequestConfig
import com.dalveren.multifunctionalcamera.react.protocol.TakePhotoRequestConfig
import com.dalveren.multifunctionalcamera.react.protocol.TakingPhotoResult
import com.dalveren.multifunctionalcamera.utils.JsonUtils
import com.dalveren.react.sdk.view.ActivityLifecycleCallback
import com.dalveren.react.sdk.view.ActivityLifecycleHandler
import com.dalveren.react.sdk.view.protocol.WritableResult
import java.io.File

class MultiFunCameraView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = DEFAULT_VALUE
) : FunctionalCameraView(context, attrs, defStyle), ActivityLifecycleCallback {
    companion object {
        val DEFAULT_VALUE = 0x00
    }

    /**
     * The cast throws ClassCastException when the view is created with a plain Context, so it must
     * be built from a React context.
     */
    val reactContext: ReactContext = context as ReactContext

    /**
     * The !! makes construction fail at once if no UIManagerModule is registered.
     */
    val eventDispatcher: EventDispatcher = (reactContext).getNativeModule(UIManagerModule::class.java)!!.eventDispatcher
    val activityLifecycleHandler: ActivityLifecycleHandler

    init {
        // Passes this view as the callback. The view manager adds the handler as a lifecycle
        // listener and calls the callback's onDestroy when the view is dropped.
        activityLifecycleHandler = ActivityLifecycleHandler(reactContext, this)
    }

    /**
     * Only 1 selects the front camera; 0 and any other value select the back camera.
     */
    private fun setFacingMode(facingMode: Int) {
        val newFacing: Facing = when (facingMode) {
            1 -> Facing.FRONT
            else -> Facing.BACK
        }
        val config = copiedConfig
        config.facing = newFacing
        applyConfig(config)
    }

    /**
     * 1 turns the flash on and 2 turns it off; 0 or any unknown value falls back to AUTO.
     */
    private fun setFlashMode(flashMode: Int) {
        val newFlashMode = when (flashMode) {
            1 -> Flash.ON
            2 -> Flash.OFF
            else -> Flash.AUTO
        }
        val config = copiedConfig
        config.flash = newFlashMode
        applyConfig(config)
    }

    /**
     * Switching the torch off restores AUTO rather than OFF, so it overrides any flash mode set
     * before.
     */
    private fun setTorch(isTorchOn: Boolean) {
        val newFlashMode = when (isTorchOn) {
            true -> Flash.TORCH
            else -> Flash.AUTO
        }
        val config = copiedConfig
        config.flash = newFlashMode
        applyConfig(config)
    }

    // Returns true (and reports error code 11) when the camera permission is missing
    fun checkCameraPermission(): Boolean {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            eventDispatcher.dispatchEvent(
                ErrorEvent(id, 11)
            )
            return true
        }
        return false
    }

    fun startAuroraLiveness(request: AuroraLivenessCheckRequestConfig) {
        // A true result means the permission is missing and error 11 was already dispatched, so
        // the request is dropped without touching the camera.
        if (checkCameraPermission()) {
            return
        }
        val livenessFun = AuroraLivenessFunction.AuroraLivenessBuilder().run {
            // The optional aurora config object is serialized back to a JSON string with Gson;
            // when it is absent the builder receives null.
            auroraConfigJson = request.auroraConfig?.let { JsonUtils.gson.toJson(it) }
            build()
        }

        // Every liveness callback is wrapped in a MultiCameraResult with mode 4, the same number
        // the view manager maps to liveness requests.
        livenessFun.setListener(object : NeoLivenessFunction.AuroraLivenessListener {
            override fun onGeneratedUUID(uuid: String) {
                dispatchResult(AuroraLivenessCheckResult.forGenerateUUID(uuid))
            }

            override fun onStateChanged(stateType: Int) {
                dispatchResult(AuroraLivenessCheckResult.forStateChanged(stateType))
            }

            override fun onColorChange(colorCode: Int) {
                dispatchResult(AuroraLivenessCheckResult.forColorChanged(colorCode))
            }

            override fun onResult(code: Int, uuid: String) {
                dispatchResult(AuroraLivenessCheckResult.forResult(code, uuid))
            }

            override fun onDebugFileSaved(fileUri: String, fileName: String) {
                dispatchResult(AuroraLivenessCheckResult.forDebugFileSaved(fileUri, fileName))
            }

            override fun onSaveImage(fileUri: String) {
                dispatchResult(AuroraLivenessCheckResult.forSaveImage(fileUri))
            }

            // Events carry the view id so they reach the onResult handler of this particular view
            // on the JavaScript side.
            private fun dispatchResult(result: WritableResult) {
                eventDispatcher.dispatchEvent(
                    ResultEvent(id, MultiCameraResult(4, result))
                )
            }
        })
        // The function has to be installed with applyFunction before startUseCase starts it.
        applyFunction(livenessFun)
        startUseCase()
    }

    fun startAutoScanning(request: ScanningRequestConfig) {
        if (checkCameraPermission()) {
            return
        }
        // Facing and torch are applied before the builder reads copiedConfig, so the scan function
        // is built with them.
        setFacingMode(request.facingMode)
        setTorch(request.isTorchOn)
        val scanFun = ScanFunction.ScanFunctionBuilder().run {
            config = copiedConfig
            build()
        }
        scanFun.setListener(object : ScanFunction.ScanResultListener {
            override fun onScanResult(qrCode: List<String>, barCode: List<String>) {
                // scan type 1: QR code, 2: bar code
                val result = if (qrCode.size > 0) {
                    // The QR list wins whenever it is non-empty, even if bar codes were also
                    // found. When both lists are empty, a type 2 result with an empty list is
                    // sent.
                    MultiCameraResult(5, ScanAutoResult(qrCode, 1))
                } else {
                    MultiCameraResult(5, ScanAutoResult(barCode, 2))
                }
                eventDispatcher.dispatchEvent(
                    ResultEvent(id, result)
                )
            }
        })
        applyFunction(scanFun)
        startUseCase()
    }

    fun startBarCodeScanning(request: ScanningRequestConfig) {
        if (checkCameraPermission()) {
            return
        }
        setFacingMode(request.facingMode)
        setTorch(request.isTorchOn)
        val scanFun = ScanFunction.ScanFunctionBuilder().run {
            config = copiedConfig
            build()
        }
        scanFun.setListener(object : ScanFunction.ScanResultListener {
            override fun onScanResult(qrCode: List<String>, barCode: List<String>) {
                // Mode 2 reports only the bar-code list, which may be empty; any QR codes found
                // are ignored.
                val result = MultiCameraResult(2, ScanBarCodeResult(barCode))
                eventDispatcher.dispatchEvent(
                    ResultEvent(id, result)
                )
            }
        })
        applyFunction(scanFun)
        startUseCase()
    }

    fun startQrCodeScanning(request: ScanningRequestConfig) {
        if (checkCameraPermission()) {
            return
        }
        setFacingMode(request.facingMode)
        setTorch(request.isTorchOn)
        val scanFun = ScanFunction.ScanFunctionBuilder().run {
            config = copiedConfig
            build()
        }
        scanFun.setListener(object : ScanFunction.ScanResultListener {
            override fun onScanResult(qrCode: List<String>, barCode: List<String>) {
                // Mode 1 reports only the QR list; bar codes are ignored.
                val result = MultiCameraResult(1, ScanQRCodeResult(qrCode))
                eventDispatcher.dispatchEvent(
                    ResultEvent(id, result)
                )
            }

        })
        applyFunction(scanFun)
        startUseCase()
    }

    override fun onDestroy() {
        destroyCamera()
    }

    /**
     * Pausing closes the camera but keeps the view, so onResume can reopen it.
     */
    override fun onPause() {
        closeCamera()
    }

    override fun onResume() {
        // Resuming without permission dispatches error 11 again and leaves the camera closed.
        if (checkCameraPermission()) {
            return
        }
        openCamera()
    }

    /**
     * Only configures the capture. Unlike the scanning entry points it never calls startUseCase,
     * so the photo is taken when the manager's command 20 arrives.
     */
    fun takePhoto(request: TakePhotoRequestConfig) {
        if (checkCameraPermission()) {
            return
        }
        setFlashMode(request.flashMode)
        setFacingMode(request.facingMode)
        val photoFun = TakePhotoFunction.TakePhotoFunctionBuilder().run {
            config = copiedConfig
            // Zero or negative sizes leave the builder's defaults in place.
            if (request.output.width > 0) {
                width = request.output.width
            }
            if (request.output.height > 0) {
                height = request.output.height
            }
            // Quality is accepted only in 1..100; for example, 0 or 150 keeps the default.
            if (request.output.quality > 0 && request.output.quality <= 100) {
                quality = request.output.quality
            }
            if (request.output.tnWidth > 0) {
                thumbnailWidth = request.output.tnWidth
            }
            if (request.output.tnHeight > 0) {
                thumbnailHeight = request.output.tnHeight
            }
            if (request.output.tnQuality > 0 && request.output.tnQuality <= 100) {
                thumbnailQuality = request.output.tnQuality
            }
            // 1 requests portrait and 2 landscape; 0 or any other value allows either.
            preferredOrientation = when (request.output.preferOrientation) {
                1 -> TakePhotoFunction.PreferredOrientation.PORTRAIT
                2 -> TakePhotoFunction.PreferredOrientation.LANDSCAPE
                else -> TakePhotoFunction.PreferredOrientation.ANY
            }
            build()
        }
        photoFun.setListener(object : PhotoFunction.PhotoCallback {
            override fun onSuccess(file: File, thumbnail: File?) {
                // With no thumbnail file, the result carries an empty string instead of a URI.
                val thumbnailUri = thumbnail?.let {
                    Uri.fromFile(thumbnail).toString()
                } ?: ""
                val uri = Uri.fromFile(file)
                if (request.saveToDeviceAlbum) {
                    // Insert the picture into the device gallery and stamp its dates
                    val path = uri.path
                    if (!path.isNullOrEmpty()) {
                        try {
                            // Any failure in the gallery insert or update, including a null URL
                            // from insertImage, is logged and swallowed. The result event below is
                            // still sent with the original file URI.
                            val insertedUrl: String = MediaStore.Images.Media.insertImage(context.contentResolver, path, file.name,
                                    "photo by acme")
                            val insertedUri = Uri.parse(insertedUrl)
                            val currentTimeMillis = System.currentTimeMillis()
                            val values = ContentValues()
                            // The date_added and date_modified columns are in seconds while
                            // datetaken is in milliseconds, so 5,000,123 ms is stored as 5000 and
                            // 5000123.
                            values.put("date_added", currentTimeMillis / 1000)
                            values.put("date_modified", currentTimeMillis / 1000)
                            values.put("datetaken", currentTimeMillis)
                            // From API 29 the primary external volume URI is used; older versions
                            // use EXTERNAL_CONTENT_URI.
                            val contentUri = if (Build.VERSION.SDK_INT >= 29) {
                                MediaStore.Images.Media.getContentUri("external_primary")
                            } else {
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                            }
                            // Only the row whose _id equals the numeric id at the end of the
                            // inserted URI is updated.
                            context.contentResolver.update(contentUri, values, "_id=?",
                                    arrayOf("${ContentUris.parseId(insertedUri)}"))
                        } catch (e: Exception) {
                            FunctionalCameraView.LOG.e("Error in galleryAddPic(): ", e)
                            e.printStackTrace()
                        }
                    }
                }
                // Mode 0 marks a photo result.
                val result = TakingPhotoResult(uri.toString(), thumbnailUri)
                val multiCameraResult = MultiCameraResult(0, result)
                eventDispatcher.dispatchEvent(
                    ResultEvent(id, multiCameraResult)
                )
            }

            override fun onError(exception: CameraException) {
                // Library reasons present in CodeMap are translated; unmapped reasons are sent as
                // the raw reason number.
                val errorCode = CodeMap.codeMap[exception.reason]
                if (errorCode != null) {
                    eventDispatcher.dispatchEvent(ErrorEvent(id, errorCode))
                } else {
                    eventDispatcher.dispatchEvent(ErrorEvent(id, exception.reason))
                }
            }
        })
        applyFunction(photoFun)
    }
}
