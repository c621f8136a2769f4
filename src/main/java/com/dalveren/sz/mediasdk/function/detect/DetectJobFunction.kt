/*
 * Binds a camera detection kit to one media job, identified by jobId, from its construction until
 * release. Construction looks up the job and calls requireLock on it if it exists, and release()
 * asks the job manager to remove the job at most once. Camera frames are submitted with the
 * current detectTypes bitmask and are accepted only when the parent kit is ready and that mask
 * shares a bit with the job's itemDetectType. processTask attaches one listener chosen by resource
 * kind, and each listener reports "event_frame_detected" with args[0], the result and the task.
 */
package com.dalveren.sz.mediasdk.function.detect

import android.os.Handler
import com.dalveren.sz.mediasdk.SSZMediaJobManager
import com.dalveren.sz.mediasdk.editor.EditorEventReporter
import com.dalveren.sz.mediasdk.function.detect.bean.CameraMediaResource
import com.dalveren.sz.mediasdk.function.detect.bean.DetectMediaResource
import com.dalveren.sz.mediasdk.function.detect.bean.DetectResult
import com.dalveren.sz.mediasdk.function.detect.bean.FrameMediaResource
import com.dalveren.sz.mediasdk.function.detect.bean.ImageMediaResource
import com.dalveren.sz.mediasdk.function.detect.bean.SSZDetectParam
import com.dalveren.sz.mediasdk.function.detect.task.BaseDetectTask
import com.dalveren.sz.mediasdk.function.detect.task.BaseDetectTask.DetectListener
import com.dalveren.sz.mediasdk.sticker.StickerUtils

class DetectJobFunction(val jobId: String, handler: Handler): CameraDetectKit(handler){

    /**
     * Read once at construction; when null, matchesDetectType compares against 0, so no frame is
     * ever accepted.
     */
    val generalConfig = StickerUtils.getGeneralConfig(jobId)

    /**
     * Bitmask of requested detections; left at 0, isReadyForFrame stays false.
     */
    var detectTypes = 0

    /**
     * Volatile so release() can test the flag without the lock before the locked re-check.
     */
    @Volatile
    var active = true

    override fun submitCameraResource(mediaResource: CameraMediaResource) {
        submit(mediaResource, detectTypes)
    }

    override fun isReadyForFrame(): Boolean {
        // Example: detectTypes 0b0110 with itemDetectType 0b0100 gives 0b0100, which is above 0,
        // so frames are accepted.
        return super.isReadyForFrame() && matchesDetectType(detectTypes)
    }

    override fun processTask(task: BaseDetectTask<*>, mediaResource: DetectMediaResource, vararg args: Any) {
        // Camera listeners detach after their first onDetect or onComplete, so each camera task
        // reports once; image and frame listeners stay attached.
        if (mediaResource is CameraMediaResource) {
            task.addListener(object : DetectListener {
                override fun onCancel(task: BaseDetectTask<*>) {
                }

                override fun onDetect(task: BaseDetectTask<*>, param: SSZDetectParam, detectResult: DetectResult) {
                    // args must hold at least one element; a non-Int first element is reported as
                    // 0.
                    val variables = arrayOf<Any>((args[0] as? Int ?: 0), detectResult, task)
                    EditorEventReporter.report(jobId, "event_frame_detected", variables)
                    task.listeners.remove(this)
                    handler.post { }
                }

                override fun onComplete(task: BaseDetectTask<*>, detectResults: Array<DetectResult>?) {
                    val variables = arrayOf<Any?>((args[0] as? Int ?: 0), detectResults, task)
                    EditorEventReporter.report(jobId, "event_frame_detected", variables)
                    task.listeners.remove(this)
                    handler.post { }
                }

            })
        } else if (mediaResource is ImageMediaResource) {
            task.addListener(object : DetectListener {
                override fun onCancel(task: BaseDetectTask<*>) {
                    handler.post { }
                }

                override fun onDetect(task: BaseDetectTask<*>, param: SSZDetectParam, detectResult: DetectResult) {
                    val variables = arrayOf<Any>((args[0] as? Int ?: 0), detectResult, task)
                    EditorEventReporter.report(jobId, "event_frame_detected", variables)
                    handler.post { }
                }

                override fun onComplete(task: BaseDetectTask<*>, detectResults: Array<DetectResult>?) {
                    handler.post { }
                }

            })
        } else if (mediaResource is FrameMediaResource) {
            task.addListener(object : DetectListener {
                override fun onCancel(task: BaseDetectTask<*>) {
                }

                override fun onDetect(task: BaseDetectTask<*>, param: SSZDetectParam, detectResult: DetectResult) {
                    val variables = arrayOf<Any>((args[0] as? Int ?: 0), detectResult, task)
                    EditorEventReporter.report(jobId, "event_frame_detected", variables)
                }

                override fun onComplete(task: BaseDetectTask<*>, detectResults: Array<DetectResult>?) {
                }

            })
        }
    }

    fun matchesDetectType(detectType: Int): Boolean {
        // The infix and binds tighter than >, so the masked value is compared; if only the sign
        // bit is shared the result is negative and the check fails.
        return detectType and (generalConfig?.itemDetectType ?: 0) > 0
    }

    init {
        // Runs after the property initializers above, because Kotlin runs initializers and init
        // blocks in declaration order; a missing job means no lock is taken.
        SSZMediaJobManager.getSharedInstance().getJob(jobId)?.requireLock()
    }

    override fun release() {
        // The parent release runs on every call, while job removal below is guarded.
        super.release()
        if (active) {
            synchronized(this) {
                // Re-checked under the lock so two concurrent releases call tryRemoveJob only
                // once.
                if (active) {
                    active = false
                    SSZMediaJobManager.getSharedInstance().tryRemoveJob(jobId)
                }
            }
        }
    }
}
