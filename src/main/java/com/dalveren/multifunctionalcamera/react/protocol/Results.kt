package com.dalveren.multifunctionalcamera.react.protocol

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.WritableMap
import com.dalveren.react.sdk.view.protocol.WritableResult

/** One onResult: the mode it answers and its result. */
class MultiCameraResult(val mode: Int, val result: WritableResult) : WritableResult {
    override val writableMap: WritableMap
        get() = Arguments.createMap().apply {
            putInt("mode", mode)
            putMap("result", result.writableMap)
        }
}

class TakingPhotoResult(val uri: String, val thumbnailUri: String) : WritableResult {
    override val writableMap: WritableMap
        get() = Arguments.createMap().apply {
            putString("uri", uri)
            putString("thumbnailUri", thumbnailUri)
        }
}

private fun codes(list: List<String>) = Arguments.createArray().apply { list.forEach { pushString(it) } }

/** scanType 1 QR code, 2 bar code. */
class ScanAutoResult(val codes: List<String>, val scanType: Int) : WritableResult {
    override val writableMap: WritableMap
        get() = Arguments.createMap().apply {
            putArray("codes", codes(codes))
            putInt("scanType", scanType)
        }
}

class ScanBarCodeResult(val codes: List<String>) : WritableResult {
    override val writableMap: WritableMap
        get() = Arguments.createMap().apply { putArray("codes", codes(codes)) }
}

class ScanQRCodeResult(val codes: List<String>) : WritableResult {
    override val writableMap: WritableMap
        get() = Arguments.createMap().apply { putArray("codes", codes(codes)) }
}

/** One liveness callback: its type and the fields that callback carries. */
class AuroraLivenessCheckResult private constructor(val type: String, val fill: WritableMap.() -> Unit) : WritableResult {
    override val writableMap: WritableMap
        get() = Arguments.createMap().apply {
            putString("type", type)
            fill()
        }

    companion object {
        @JvmStatic
        fun forGenerateUUID(uuid: String) = AuroraLivenessCheckResult("generateUUID") { putString("uuid", uuid) }

        @JvmStatic
        fun forStateChanged(stateType: Int) = AuroraLivenessCheckResult("stateChanged") { putInt("stateType", stateType) }

        @JvmStatic
        fun forColorChanged(colorCode: Int) = AuroraLivenessCheckResult("colorChanged") { putInt("colorCode", colorCode) }

        @JvmStatic
        fun forResult(code: Int, uuid: String) = AuroraLivenessCheckResult("result") {
            putInt("code", code)
            putString("uuid", uuid)
        }

        @JvmStatic
        fun forDebugFileSaved(fileUri: String, fileName: String) = AuroraLivenessCheckResult("debugFileSaved") {
            putString("fileUri", fileUri)
            putString("fileName", fileName)
        }

        @JvmStatic
        fun forSaveImage(fileUri: String) = AuroraLivenessCheckResult("saveImage") { putString("fileUri", fileUri) }
    }
}
