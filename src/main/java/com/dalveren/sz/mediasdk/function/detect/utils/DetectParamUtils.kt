package com.dalveren.sz.mediasdk.function.detect.utils

import android.graphics.Bitmap
import com.dalveren.sz.mediasdk.function.detect.bean.BitmapDetectParam
import com.dalveren.sz.mediasdk.medianative.mmu.SSZMediaNativeDetector

object DetectParamUtils {

    /**
     * The bitmap as an upright RGBA detect input of its own size.
     */
    @JvmStatic
    fun toBitmapParam(bitmap: Bitmap): BitmapDetectParam {
        return BitmapDetectParam(bitmap).apply {
            width = bitmap.width
            height = bitmap.height
            rotation = 0
            format = SSZMediaNativeDetector.FORMAT_RGBA
        }
    }
}
