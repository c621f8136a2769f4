package com.dalveren.feeds.mediapick.humandetection

import com.dalveren.sz.mediasdk.function.detect.bean.HumanInfo

class FaceThresholdFilter(
    val threshold: Float?
) : HumanDetectionMatcher {

    /**
     * Strict comparison: a confidence equal to the threshold does not match.
     */
    override fun matches(sszHumanInfo: HumanInfo) =
        sszHumanInfo.faceConfidence > getThreshold()

    // Falls back to the default when no positive threshold is configured
    private fun getThreshold(): Float {
        // E.g. null, 0F or -0.1F give 0.33F; 0.5F stays 0.5F.
        return threshold?.takeIf {
            it > 0
        } ?: 0.33F
    }

}
