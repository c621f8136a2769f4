/*
 * Chooses a human segmentation resource from the device performance score and supplies the native
 * human segmenter. The score is fetched from CpuUtils once and cached in deviceScore, with
 * Int.MIN_VALUE meaning not yet computed.
 */
package com.dalveren.sz.mediasdk.function.detect

import com.dalveren.sz.mediasdk.MediaSDKSupportLibrary
import com.dalveren.sz.mediasdk.function.base.SSZFunctionID
import com.dalveren.sz.mediasdk.medianative.mmu.SSZMediaMMUNativeManager
import com.dalveren.sz.mediasdk.medianative.mmu.SSZMediaNativeHumanSegment
import com.dalveren.sz.mediasdk.mediautils.utils.CpuUtils
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils

class HumanSegmentFunction : AbsHumanSegmentFunction() {

    /**
     * Int.MIN_VALUE means not yet computed; getResourceId fills it in on first call.
     */
    var deviceScore: Int = Int.MIN_VALUE

    override fun getFunctionId(): SSZFunctionID {
        return SSZFunctionID.HUMAN_SEGMENT
    }

    override fun getResourceId(): Int {
        if (deviceScore == Int.MIN_VALUE) {
            this.deviceScore = CpuUtils.getPerformanceLevel(MediaSDKSupportLibrary.get().applicationContext)
        }
        var resourceId: Int
        // Example: score 449 gives true and resource 10; score 450 gives false and resource 9.
        val useLiteModel = deviceScore < 450
        resourceId = if (useLiteModel) {
            10
        } else {
            9
        }
        MediaUtils.logInfo("SSZHumanSegmentFunction", StringBuilder("score = ").append(deviceScore).append(", useLiteModel = ").append(useLiteModel).append(", resourceId = ").append(resourceId).toString())
        return resourceId
    }

    override fun getNativeSegment(): SSZMediaNativeHumanSegment {
        return SSZMediaMMUNativeManager.getInstance().getNativeHumanSegment()
    }
}
