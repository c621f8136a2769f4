/*
 * Chooses a head segmentation resource from the device performance score and tunes the native head
 * segmenter once its model is ready. The score is fetched from CpuUtils on first use and cached,
 * with Int.MIN_VALUE marking it as not yet computed.
 */
package com.dalveren.sz.mediasdk.function.detect

import com.dalveren.sz.mediasdk.MediaSDKSupportLibrary
import com.dalveren.sz.mediasdk.function.base.SSZFunctionID
import com.dalveren.sz.mediasdk.medianative.mmu.SSZMediaMMUNativeManager
import com.dalveren.sz.mediasdk.medianative.mmu.SSZMediaNativeHeadSegment
import com.dalveren.sz.mediasdk.mediautils.utils.CpuUtils
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils

class HeadSegmentFunction : AbsHeadSegmentFunction() {

    /**
     * Int.MIN_VALUE means not yet computed; getResourceId fills it in on first call.
     */
    var deviceScore: Int = Int.MIN_VALUE

    override fun getFunctionId(): SSZFunctionID {
        return SSZFunctionID.HEAD_SEGMENT
    }

    override fun getResourceId(): Int {
        if (deviceScore == Int.MIN_VALUE) {
            this.deviceScore = CpuUtils.getPerformanceLevel(MediaSDKSupportLibrary.get().applicationContext)
        }
        var resourceId: Int
        // Example: score 300 gives true and resource 11; score 450 or higher gives false and
        // resource 5.
        val useLiteModel = deviceScore < 450
        resourceId = if (useLiteModel) {
            11
        } else {
            5
        }
        MediaUtils.logInfo("SSZHeadSegmentFunction", StringBuilder("score = ").append(deviceScore).append(", useLiteModel = ").append(useLiteModel).append(", resourceId = ").append(resourceId).toString())
        return resourceId
    }

    override fun getNativeSegment(): SSZMediaNativeHeadSegment {
        return SSZMediaMMUNativeManager.getInstance().getNativeHeadSegment()
    }

    override fun onModelReady() {
        // Resets the native head segmenter before applying feather level 5.0 and erode level 2.0,
        // so earlier settings do not carry over.
        SSZMediaMMUNativeManager.getInstance().getNativeHeadSegment().apply {
            reset()
            setFeatherLevel(5.0f)
            setErodeLevel(2.0f)
            MediaUtils.logInfo("SSZHeadSegmentFunction", "onSetupModelSuccess: set feather level to 5.0, and set erode level to 2.0")
        }
    }
}
