/*
 * Shared base for detection tasks. It runs the native human detector on one frame, turns its
 * five-value output into a HumanInfo, and keeps a running maximum of the per-part scores across
 * all frames of the task. Subclasses drive execute, call detect for each frame and notify
 * listeners. status moves from waiting (0) to running (1), then to cancelled (2) or finished (3).
 * Model setup and every native detection call lock on the SSZMediaNativeDetector class, which
 * serializes them across tasks.
 */
package com.dalveren.sz.mediasdk.function.detect.task

import com.dalveren.sz.mediasdk.function.FunctionManager
import com.dalveren.sz.mediasdk.function.base.SSZFunctionID
import com.dalveren.sz.mediasdk.function.detect.HumanDetectFunction
import com.dalveren.sz.mediasdk.function.detect.bean.BitmapDetectParam
import com.dalveren.sz.mediasdk.function.detect.bean.BufferDetectParam
import com.dalveren.sz.mediasdk.function.detect.bean.DetectMediaResource
import com.dalveren.sz.mediasdk.function.detect.bean.DetectResult
import com.dalveren.sz.mediasdk.function.detect.bean.HumanInfo
import com.dalveren.sz.mediasdk.function.detect.bean.SSZDetectParam
import com.dalveren.sz.mediasdk.medianative.mmu.SSZMediaMMUNativeManager
import com.dalveren.sz.mediasdk.medianative.mmu.SSZMediaNativeDetector
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils
import java.io.File
import java.nio.ByteBuffer
import java.text.DecimalFormat
import java.util.concurrent.CopyOnWriteArrayList

abstract class BaseDetectTask<T : DetectMediaResource>(val mediaResource: T, buffer: ByteBuffer?) : Task {

    var status = 0//0:等待执行，1:执行中，2:取消执行，3:执行结束
    /**
     * Bit 0 enables human detection in detect; no other bit is read here.
     */
    var flags = 1

    private val trackingFormat by lazy { DecimalFormat("0.000000") }
    @JvmField
    var listeners = CopyOnWriteArrayList<DetectListener>()

    /**
     * Running maxima of the detector outputs; only indices 1 to 4 are updated and formatted, so
     * index 0 stays 0.
     */
    val detectResults = floatArrayOf(0F, 0F, 0F, 0F, 0F)

    /**
     * humanInfo stays null when param is null, bit 0 of flags is clear, or no HumanDetectFunction
     * is registered. If the function is unsupported, busy or failed model setup, the array stays
     * zeros. The same happens when param lacks width, height or image data. In those cases
     * humanInfo reports no human with confidence 1.
     */
    protected fun detect(param: SSZDetectParam?): DetectResult {
        var humanInfo: HumanInfo? = null
        // flags 第 1 位：人体检测
        if (param != null && (flags and 1) != 0) {
            (FunctionManager.getFunction(SSZFunctionID.HUMAN_DETECT) as HumanDetectFunction?)?.let { detectFunc ->
                val array = FloatArray(5)
                if (!detectFunc.isSupported()) {
                    MediaUtils.logWarning(
                            "SSZHumanDetectFunction",
                            "is not support for detecting!!")
                } else if (detectFunc.running) {
                    MediaUtils.logWarning(
                            "SSZHumanDetectFunction",
                            "detect function is preparing!!")
                } else {
                    // errCode 0:模型未加载，1:加载成功，2:加载失败
                    if (detectFunc.errCode == 0 && detectFunc.isSupported()) {
                        // Loads the model once per function on first use. errCode stays 0 when no
                        // cached path is available, and detection is still attempted below.
                        detectFunc.resource.getCachedPath()?.let {
                            if (it.isNotEmpty()) {
                                val modelPath = File(it).absolutePath
                                synchronized(SSZMediaNativeDetector::class.java) {
                                    // A setupModelPath return of 0 marks the model loaded (1).
                                    // Anything else marks it failed (2), which blocks every later
                                    // detection through this function.
                                    detectFunc.errCode =
                                            if (SSZMediaMMUNativeManager.getInstance().nativeDetector.setupModelPath(
                                                        modelPath) == 0) 1 else 2
                                }
                            }
                        }
                    }

                    if (detectFunc.errCode == 2) {
                        MediaUtils.logWarning("SSZHumanDetectFunction",
                                "setup model fail!!")
                    } else {
                        val width = param.width
                        if (width != null) {
                            val height = param.height
                            if (height != null) {
                                val rotation = param.rotation ?: 0
                                val format = param.format ?: 2

                                synchronized(SSZMediaNativeDetector::class.java) {
                                    if (param is BitmapDetectParam) {
                                        param.bitmap?.let {
                                            val result =  SSZMediaMMUNativeManager.getInstance().nativeDetector.detectFrameByBitmap(it,
                                                    width,
                                                    height,
                                                    format,
                                                    rotation)

                                            // Only the first five entries of the native result are
                                            // copied and used.
                                            array[0] =   result[0]
                                            array[1] =   result[1]
                                            array[2] =   result[2]
                                            array[3] =   result[3]
                                            array[4] =   result[4]
                                        }
                                    } else if (param is BufferDetectParam) {
                                        param.buffer?.let {
                                            val result =   SSZMediaMMUNativeManager.getInstance().nativeDetector.detectFrame(it,
                                                    width,
                                                    height,
                                                    format,
                                                    rotation)

                                            array[0] =   result[0]
                                            array[1] =   result[1]
                                            array[2] =   result[2]
                                            array[3] =   result[3]
                                            array[4] =   result[4]
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Example: an array of [2, 0.4, 0.1, 0.9, 0.3] gives existence 1, confidence 0.9
                // and bodyPartNum 2. When array[0] is 0, confidence is 1 whatever the other scores
                // are.
                val existence = if (array[0] > 0) 1 else 0
                val confidence = if (existence > 0) {
                    array[1].coerceAtLeast(array[2]).coerceAtLeast(array[3]).coerceAtLeast(array[4])
                } else {
                    1F
                }

                MediaUtils.logWarning(
                        "BaseDetectTask",
                        "detect bodyPartNum:" +
                                array[0] +
                                ", upper:" +
                                array[1] +
                                ", lower:" +
                                array[2] +
                                ", face:" +
                                array[3] +
                                ", hand:" +
                                array[4] +
                                ", existence:" +
                                existence +
                                ", confidence:" +
                                confidence)
                humanInfo = HumanInfo(existence, confidence, array[0].toInt(), array[1], array[2], array[3], array[4])

                // Keeps the task-wide maximum of each part score, which formatResults reports.
                detectResults[1] = detectResults[1].coerceAtLeast(array[1])
                detectResults[2] = detectResults[2].coerceAtLeast(array[2])
                detectResults[3] = detectResults[3].coerceAtLeast(array[3])
                detectResults[4] = detectResults[4].coerceAtLeast(array[4])
            }
        }
        return DetectResult().apply {
            this.humanInfo = humanInfo
        }
    }

    /**
     * Only a waiting or running task can be cancelled. The execute loops check status and stop
     * notifying, and a second cancel does nothing.
     */
    override fun cancel() {
        if (status == 1 || status == 0) {
            status = 2
            listeners.forEach { it.onCancel(this) }
        }
    }

    /**
     * True once the task has run to its end (status 3), so detectResults hold its scores.
     */
    fun hasResult(): Boolean {
        return status == 3
    }

    /**
     * Returns four strings for indices 1 to 4, in the same upper, lower, face, hand order that
     * detect logs.
     */
    fun formatResults(): Array<String> {
        return arrayOf(formatValue(detectResults[1]), formatValue(detectResults[2]),
                formatValue(detectResults[3]), formatValue(detectResults[4]))
    }

    /**
     * Zero prints as "0"; any other value gets six decimals, so 0.5 becomes "0.500000".
     */
    fun formatValue(value: Float): String {
        return if (value == 0F) {
            "0"
        } else trackingFormat.format(value)
    }

    /**
     * Ignores a listener that is already present, so each listener is notified once per event.
     */
    fun addListener(listener: DetectListener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    /**
     * Both subclasses run only from status 0 and block the calling thread until their media is
     * processed.
     */
    abstract fun execute()

    /**
     * onDetect fires for each processed frame. onComplete fires once with the results unless the
     * task was cancelled or failed to start. onCancel fires from cancel.
     */
    interface DetectListener {

        fun onDetect(task: BaseDetectTask<*>, param: SSZDetectParam, result: DetectResult)

        fun onComplete(task: BaseDetectTask<*>, detectResults: Array<DetectResult>?)

        fun onCancel(task: BaseDetectTask<*>)
    }
}
