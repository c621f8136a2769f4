/*
 * Supplies the template variant of head segmentation to AbsHeadSegmentFunction: its function ID,
 * the template head-segment native object from the shared SSZMediaMMUNativeManager instance, and a
 * resource ID.
 */
package com.dalveren.sz.mediasdk.function.effect

import com.dalveren.sz.mediasdk.function.base.SSZFunctionID
import com.dalveren.sz.mediasdk.function.detect.AbsHeadSegmentFunction
import com.dalveren.sz.mediasdk.medianative.mmu.SSZMediaMMUNativeManager
import com.dalveren.sz.mediasdk.medianative.mmu.SSZMediaNativeHeadSegment

/**
 * Des: 人头检测
 **/
class TemplateHeadSegmentFunction : AbsHeadSegmentFunction() {

    override fun getFunctionId(): SSZFunctionID {
        return SSZFunctionID.TEMPLATE_HEAD_SEGMENT
    }

    override fun getNativeSegment(): SSZMediaNativeHeadSegment {
        return SSZMediaMMUNativeManager.getInstance().templateNativeHeadSegment
    }

    /**
     * A fixed resource ID that does not depend on the device.
     */
    override fun getResourceId(): Int {
        return 6
    }
}
