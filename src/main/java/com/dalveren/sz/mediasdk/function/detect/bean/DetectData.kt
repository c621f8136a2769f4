package com.dalveren.sz.mediasdk.function.detect.bean

/**
 * A resource that carries its detect input ready made. DEFAULT_TYPE carries none, so a task
 * built on it detects nothing until it gets real data.
 */
open class DetectData(@JvmField val param: SSZDetectParam?) : DetectMediaResource() {
    companion object {
        @JvmField
        val DEFAULT_TYPE = DetectData(null)
    }
}
