/*
 * Feeds camera preview frames into the detect pipeline, at most about once a second. onFrame drops
 * null data and any frame that arrives while cameraTask is not running or within 1000 ms of the
 * last accepted frame. For each accepted frame it converts the format code, fills the single
 * cameraResource and submits it. createTask returns the same cameraTask for every camera resource,
 * with its detectData replaced, so one task object serves the whole preview.
 */
package com.dalveren.sz.mediasdk.function.detect

import android.os.Handler
import android.os.Looper
import com.dalveren.sz.mediacamera.contracts.camera.CameraCallback
import com.dalveren.sz.mediacamera.contracts.camera.CameraFrameInfo
import com.dalveren.sz.math.SSZMatrix4
import com.dalveren.sz.mediasdk.function.detect.bean.CameraMediaResource
import com.dalveren.sz.mediasdk.function.detect.bean.DetectMediaResource
import com.dalveren.sz.mediasdk.function.detect.bean.FrameInputData
import com.dalveren.sz.mediasdk.function.detect.task.BaseDetectTask
import com.dalveren.sz.mediasdk.function.detect.task.DetectTask

/**
 * 相机帧检测
 */
open class CameraDetectKit @JvmOverloads constructor(handler: Handler = Handler(Looper.getMainLooper())) :
    BaseDetectKit(handler),
    CameraCallback {

    /**
     * Created lazily on the first isReadyForFrame call; because the same object is submitted again
     * and again, submit keeps a single entry for it in the task list.
     */
    private val cameraTask by lazy {
        DetectTask(sharedBuffer)
    }

    private val cameraResource = CameraMediaResource(FrameInputData())

    @Volatile
    private var lastFrameTime = 0L

    override fun onFrame(
        data: ByteArray?,
        dataFormat: Int,
        width: Int,
        height: Int,
        rotation: Int,
        actualFrameRate: Long,
        cameraFrameInfo: CameraFrameInfo?
    ) {
        data ?: return
        if (!isReadyForFrame()) {
            return
        }
        // map the camera's frame format to the detect input format
        val format = when (dataFormat) {
            2 -> 3
            3 -> 5
            4 -> 1
            8 -> 6
            else -> 2
        }
        // Set before submitting, so even a frame that submit rejects restarts the 1000 ms window.
        lastFrameTime = System.currentTimeMillis()
        cameraResource.apply {
            frameData.buffer = data
            frameData.width = width
            frameData.height = height
            frameData.rotation = rotation
            frameData.format = format
        }
        submitCameraResource(cameraResource)
    }

    /**
     * Texture, recording and finish callbacks are ignored; only byte frames from onFrame reach
     * detection.
     */
    override fun onTexture(oesTextureId: Int, width: Int, height: Int, angle: Int, glSSZMatrix4: SSZMatrix4?, textId: Int, timestamp: Long) {
    }

    override fun onRecordState(isRecording: Boolean, state: Int) {
    }

    override fun onFinish() {
    }

    override fun createTask(
        mediaResource: DetectMediaResource,
        vararg args: Any
    ): BaseDetectTask<*>? {
        return if (mediaResource is CameraMediaResource) {
            cameraTask.apply {
                detectData = mediaResource
            }
        } else {
            super.createTask(mediaResource, *args)
        }
    }

    open fun submitCameraResource(mediaResource: CameraMediaResource) {
        submit(mediaResource)
    }

    /**
     * Example: after a frame accepted at 5000 ms, one at 5400 ms is dropped and one at 6000 ms
     * passes, provided the task is running.
     */
    open fun isReadyForFrame(): Boolean {
        val current = System.currentTimeMillis()
        return cameraTask.isRunning() && current - lastFrameTime >= 1000
    }
}
