package com.dalveren.sz.mediasdk.function.detect.bean

/**
 * The size, rotation and pixel format (SSZMediaNativeDetector.FORMAT_*) of a detect input. No
 * detection runs while width or height is unset.
 */
open class SSZDetectParam {
    var width: Int? = null
    var height: Int? = null
    var rotation: Int? = null
    var format: Int? = null
}
