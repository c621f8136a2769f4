package com.dalveren.feeds.mediapick.humandetection

import com.dalveren.sz.mediasdk.function.detect.bean.HumanInfo

/** Tells whether a detection result shows the body part that a use case looks for. */
interface HumanDetectionMatcher {
    fun matches(sszHumanInfo: HumanInfo): Boolean
}
