/*
 * Runs one detection pass on a still image: it decodes the image to a bitmap with 640 by 640
 * bounds, detects, tags the result as media type 1, and reports through onDetect and onComplete.
 */
package com.dalveren.sz.mediasdk.function.detect.task

import android.graphics.Bitmap
import com.dalveren.sz.mediasdk.function.detect.bean.DetectMediaResource2
import com.dalveren.sz.mediasdk.function.detect.bean.ImageMediaResource
import com.dalveren.sz.mediasdk.function.detect.utils.DetectParamUtils
import com.dalveren.sz.mediasdk.mediautils.utils.BitmapUtils
import java.nio.ByteBuffer

class ImageDetectTask(mediaResource: ImageMediaResource, buffer: ByteBuffer?) : BaseDetectTask<ImageMediaResource>(mediaResource, buffer) {

    override fun isCompleted(): Boolean = status == 3

    override fun isRunning(): Boolean = status == 1

    override fun execute() {
        if (status != 0) return
        status = 1
        val mediaPath = mediaResource.mediaPath
        val bitmap = BitmapUtils.decodeSampledBitmap(mediaPath, 640F, 640F, Bitmap.Config.ARGB_8888)
        // An image that can't be decoded leaves param null, so detect returns no humanInfo and
        // onDetect is skipped; onComplete still fires.
        val param = bitmap?.let { DetectParamUtils.toBitmapParam(it) }
        val result = detect(param)
        // mediaType 1：图片
        result.mediaResource = DetectMediaResource2(1, mediaPath, mediaResource.index)
        bitmap?.recycle()
        // Status is rechecked after detection and after onDetect because cancel can switch it to 2
        // in the meantime, which suppresses the remaining callbacks.
        if (status != 1) return

        param?.let {
            listeners.forEach { it.onDetect(this, param, result) }
        }
        if (status != 1) return
        status = 3

        listeners.forEach { it.onComplete(this, arrayOf(result)) }
    }
}
