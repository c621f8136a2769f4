package com.dalveren.sz.mediasdk.function.detect.bean

/**
 * A detect input held in a byte array, such as a camera preview frame.
 */
open class BufferDetectParam : SSZDetectParam() {
    var buffer: ByteArray? = null
}
