package com.dalveren.feeds.mediapick.humandetection

/**
 * Caches the detection use cases built from the first select param, for every later detection.
 */
object HumanDetectionHolder {
    @JvmStatic
    var detectionUseCases: DetectionUseCases? = null
}
