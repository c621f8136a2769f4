package com.dalveren.feeds.mediapick.humandetection

import com.dalveren.sz.mediasdk.function.detect.bean.HumanInfo

class UpperBodyThresholdFilter(
    val threshold: Float?
) : HumanDetectionMatcher {

    /**
     * Strict comparison: a confidence equal to the threshold does not match.
     */
    override fun matches(sszHumanInfo: HumanInfo) =
        sszHumanInfo.upperBodyConfidence > getThreshold()

    // Falls back to the default when no positive threshold is configured
    private fun getThreshold(): Float {
        // E.g. null, 0F or -0.2F give 0.36F; 0.6F stays 0.6F.
        return threshold?.takeIf {
            it > 0
        } ?: 0.36F
    }

}
