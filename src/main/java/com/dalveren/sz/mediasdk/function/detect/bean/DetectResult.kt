package com.dalveren.sz.mediasdk.function.detect.bean

/**
 * One detection: the human found (null when detection did not run) and which media and frame it
 * came from.
 */
class DetectResult {
    @JvmField
    var humanInfo: HumanInfo? = null

    @JvmField
    var mediaResource: DetectMediaResource2? = null
}
