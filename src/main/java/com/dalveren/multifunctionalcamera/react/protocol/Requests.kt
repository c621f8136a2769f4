package com.dalveren.multifunctionalcamera.react.protocol

import com.google.gson.JsonElement
import com.google.gson.JsonObject

/** The view's activeConfig: the mode (0 photo, 1 QR, 2 bar code, 4 liveness, 5 auto scan) and that mode's config. */
class MultiFunCameraRequest(val mode: Int = -1, val config: JsonElement? = null)

/** facingMode 1 front, else back. */
class ScanningRequestConfig(val facingMode: Int = 0, val isTorchOn: Boolean = false)

class TakePhotoRequestConfig(
    val flashMode: Int = 0,
    val facingMode: Int = 0,
    val saveToDeviceAlbum: Boolean = false,
    val output: PhotoOutput = PhotoOutput()
)

/** Sizes and qualities of the picture and its thumbnail; 0 keeps the defaults. preferOrientation 1 portrait, 2 landscape. */
class PhotoOutput(
    val width: Int = 0,
    val height: Int = 0,
    val quality: Int = 0,
    val tnWidth: Int = 0,
    val tnHeight: Int = 0,
    val tnQuality: Int = 0,
    val preferOrientation: Int = 0
)

class AuroraLivenessCheckRequestConfig(val auroraConfig: JsonObject? = null)
