/*
 * Supplies template human segmentation to AbsHumanSegmentFunction, choosing the resource ID from
 * the device's CPU performance level and taking its native segment object from the shared
 * SSZMediaMMUNativeManager instance.
 */
package com.dalveren.sz.mediasdk.function.effect

import com.dalveren.sz.mediasdk.MediaSDKSupportLibrary
import com.dalveren.sz.mediasdk.function.base.SSZFunctionID
import com.dalveren.sz.mediasdk.function.detect.AbsHumanSegmentFunction
import com.dalveren.sz.mediasdk.medianative.mmu.SSZMediaMMUNativeManager
import com.dalveren.sz.mediasdk.medianative.mmu.SSZMediaNativeHumanSegment
import com.dalveren.sz.mediasdk.mediautils.utils.CpuUtils

/**
 * Des: 人像检测
 **/
class TemplateHumanSegmentFunction : AbsHumanSegmentFunction() {
    override fun getResourceId(): Int {
        val context = MediaSDKSupportLibrary.get()?.applicationContext
        // With no application context the level falls back to 0, so the choice below goes to
        // RES_ID_V3.
        val performanceLevel = if (context != null) {
            CpuUtils.getPerformanceLevel(context)
        } else {
            0
        }
        // Only a level strictly above 400 picks RES_ID_V2: a level of 450 returns 8, while a level
        // of exactly 400 returns 9.
        return if (performanceLevel > 400) {
            RES_ID_V2
        } else {
            RES_ID_V3
        }
    }

    override fun getFunctionId(): SSZFunctionID {
        return SSZFunctionID.TEMPLATE_HUMAN_SEGMENT
    }

    override fun getNativeSegment(): SSZMediaNativeHumanSegment {
        return SSZMediaMMUNativeManager.getInstance().templateNativeHumanSegment
    }

    companion object {
        private const val RES_ID_V2 = 8
        private const val RES_ID_V3 = 9
    }
}
