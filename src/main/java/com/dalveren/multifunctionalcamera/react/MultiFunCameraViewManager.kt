/*
 * Exposes the camera view to React Native under the name CameraView. The activeConfig prop parses
 * a JSON request and, by its mode number, calls one of the view's start methods or takePhoto.
 * Commands then start a capture or stop scanning, depending on the view's current state. Results
 * reach JavaScript as the direct events onResult and onError. Each created view is hooked into the
 * React lifecycle, and when the view is dropped the hook is removed and the camera destroyed.
 */
package com.dalveren.multifunctionalcamera.react

import android.widget.Toast
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.common.MapBuilder
import com.facebook.react.uimanager.SimpleViewManager
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.annotations.ReactProp
import com.otaliastudios.cameraview.CameraException
import com.dalveren.ar.R
import com.dalveren.multifunctionalcamera.FunctionalCameraView
import com.dalveren.multifunctionalcamera.listener.CameraErrorListener
import com.dalveren.multifunctionalcamera.react.protocol.AuroraLivenessCheckRequestConfig
import com.dalveren.multifunctionalcamera.react.protocol.MultiFunCameraRequest
import com.dalveren.multifunctionalcamera.react.protocol.ScanningRequestConfig
import com.dalveren.multifunctionalcamera.react.protocol.TakePhotoRequestConfig
import com.dalveren.multifunctionalcamera.state.CameraLifecycle
import com.dalveren.multifunctionalcamera.state.ScanningState
import com.dalveren.multifunctionalcamera.utils.JsonUtils

class MultiFunCameraViewManager : SimpleViewManager<MultiFunCameraView>() {
    /**
     * Shows a long toast with the init error string for any camera error reported to this
     * listener.
     */
    private class ToastErrorListener(private val context: ThemedReactContext) : CameraErrorListener() {

        override fun onError(exception: CameraException) {
            Toast.makeText(context, R.string.sp_multi_camera_init_error, Toast.LENGTH_LONG).show()
        }
    }

    override fun createViewInstance(reactContext: ThemedReactContext) = MultiFunCameraView(reactContext).also {
        // Connects host activity pause, resume and destroy to the view through its handler;
        // onDropViewInstance undoes this.
        it.reactContext.addLifecycleEventListener(it.activityLifecycleHandler)
        val errorListener = ToastErrorListener(reactContext)
        if (!it.listeners.contains(errorListener)) {
            it.listeners.add(errorListener)
        }
    }

    @ReactProp(name = "supportedModes")
    fun setSupportedModes(parent: MultiFunCameraView, readableArray: ReadableArray) {
    }

    @ReactProp(name = "activeConfig")
    fun setActiveMode(cameraView: MultiFunCameraView, jsonParam: String) {
        try {
            // The request's config field is a second JSON string, parsed per mode. Any mode not
            // listed does nothing, and parse or start errors are logged without changing the
            // camera.
            JsonUtils.gson.fromJson(jsonParam, MultiFunCameraRequest::class.java).run {
                // 0: take photo, 1: QR code, 2: bar code, 4: liveness check, 5: auto scanning
                when (mode) {
                    0 -> cameraView.takePhoto(JsonUtils.gson.fromJson(config, TakePhotoRequestConfig::class.java))
                    1 -> cameraView.startQrCodeScanning(JsonUtils.gson.fromJson(config, ScanningRequestConfig::class.java))
                    2 -> cameraView.startBarCodeScanning(JsonUtils.gson.fromJson(config, ScanningRequestConfig::class.java))
                    5 -> cameraView.startAutoScanning(JsonUtils.gson.fromJson(config, ScanningRequestConfig::class.java))
                    4 -> cameraView.startAuroraLiveness(JsonUtils.gson.fromJson(config, AuroraLivenessCheckRequestConfig::class.java))
                }
            }
        } catch (e: Exception) {
            FunctionalCameraView.LOG.e("Error in MultiFunCameraViewManager.setActiveMode(): ", e)
            e.printStackTrace()
        }
    }

    override fun getName() = "CameraView"

    override fun getCommandsMap(): Map<String, Int> {
        // These ids must match the cases handled in receiveCommand.
        return mapOf("takePhoto" to 20, "startScanning" to 21, "stopScanning" to 22)
    }

    override fun getExportedCustomDirectEventTypeConstants(): Map<String, Any> {
        // Both events use their own name as registrationName, so JavaScript listens on onResult
        // and onError props.
        return MapBuilder.builder<String, Any>()
                .put("onResult", MapBuilder.of("registrationName", "onResult"))
                .put("onError", MapBuilder.of("registrationName", "onError"))
                .build()
    }

    override fun onDropViewInstance(view: MultiFunCameraView) {
        super.onDropViewInstance(view)
        // The listener is removed first so no later pause or resume reaches the view. Then the
        // callback's onDestroy is called, which for this view destroys the camera.
        view.reactContext.removeLifecycleEventListener(view.activityLifecycleHandler)
        if (view.activityLifecycleHandler.callback != null) {
            view.activityLifecycleHandler.callback!!.onDestroy()
        }
    }

    override fun receiveCommand(cameraView: MultiFunCameraView, commandId: Int, args: ReadableArray?) {
        // Without permission every command is ignored after error 11 is dispatched.
        if (cameraView.checkCameraPermission()) {
            return
        }
        // Commands act only in a matching state: 20 needs a CameraLifecycle state, 21 and 22 need
        // a ScanningState, and 22 also needs a non-null use case. Unknown ids do nothing.
        when (commandId) {
            // take photo
            20 -> {
                // Triggers the capture prepared by the view's takePhoto.
                if (cameraView.getState() is CameraLifecycle) {
                    cameraView.startUseCase()
                }
            }
            // start scanning
            21 -> {
                if (cameraView.getState() is ScanningState) {
                    cameraView.startUseCase()
                }
            }
            // stop scanning
            22 -> if (cameraView.getState() is ScanningState && cameraView.useCase != null) cameraView.useCase!!.stop()
        }
    }
}
