/*
 * Receives status reports from the editor's thumbnail generator and relays them to a
 * ThumbnailCallback by posting to the AppThreads handler. generatorCallback sorts each report by
 * resultType. 0 (executing) and 1 (finished) are wrapped in a ResultDispatchTask, -1 posts
 * onCancel, and any other value is only logged. Each posted task reads `listener` when it runs,
 * not when it is posted, so changing or clearing `listener` in between changes who receives the
 * result.
 */
package com.dalveren.sz.sspplayer.thumbnail

import com.ixtefen.android.appkit.thread.AppThreads
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils
import com.dalveren.sz.sspeditor.SSPEditorClip
import com.dalveren.sz.sspeditor.SSPEditorIndexRange
import com.dalveren.sz.sspeditor.SSPEditorThumbnailGeneratorCallback
import com.dalveren.sz.sspeditor.SSPEditorThumbnailGeneratorResult
import com.dalveren.sz.sspplayer.thumbnail.generator.ThumbnailGenerator
import java.lang.ref.WeakReference

class ThumbnailGeneratorCallback(
    instance: ThumbnailGenerator,
    var listener: ThumbnailCallback?
): SSPEditorThumbnailGeneratorCallback {

    private val tag = "SSPThumbnailCallback"
    private val outer by lazy { WeakReference<ThumbnailGenerator>(instance) }

    override fun generatorCallback(
        pts: Long,
        timestamp: SSPEditorIndexRange?,
        item: SSPEditorClip?,
        result: SSPEditorThumbnailGeneratorResult
    ) {
        when (result.resultType) {
            0 -> {
                MediaUtils.logInfo(
                    tag, " asynGenerateThumbnail: thumb status executing pts = $pts, " +
                            "index = ${timestamp?.location}, error code = ${result.error}"
                )
                // An executing report can still carry a finished bitmap or an error, so it goes
                // through the same per-thumbnail dispatch as status 1 but without onComplete.
                AppThreads.getInstance().handler.post(ResultDispatchTask(0, pts, this, result, timestamp, item))
            }
            1 -> {
                MediaUtils.logInfo(
                    tag, " asynGenerateThumbnail: thumb status finished pts = $pts, " +
                            "index = ${timestamp?.location}, error code = ${result.error}"
                )
                AppThreads.getInstance().handler.post(ResultDispatchTask(1, pts, this, result, timestamp, item))
            }
            -1 -> {
                MediaUtils.logInfo(tag, " asynGenerateThumbnail: thumb status cancelled")
                // A cancellation has no per-thumbnail data, so only onCancel is sent, and the
                // listener is read when the block runs.
                AppThreads.getInstance().handler.post {
                    listener?.onCancel()
                }
            }
            else -> {
                MediaUtils.logError(tag, " asynGenerateThumbnail: wrong thumb status ${result.resultType}", null)
            }
        }
    }

    /**
     * Holds one report's arguments so they can be delivered later on the handler. status is only
     * ever 0 or 1 here, since generatorCallback does not post this task for other values.
     */
    private class ResultDispatchTask(
        val status: Int, val pts: Long, val owner: ThumbnailGeneratorCallback,
        val result: SSPEditorThumbnailGeneratorResult,
        val timestamp: SSPEditorIndexRange?,
        val item: SSPEditorClip?
    ): Runnable {

        override fun run() {
            // 1 为结束状态，分发结果后再通知完成
            when (status) {
                1 -> {
                    // An error of 0 means success. A null range or location reports index -1, so a
                    // range with location 5 gives 5 and a missing range gives -1.
                    if (result.error == 0) {
                        owner.listener?.onThumbnailReady(
                            pts, timestamp?.location?.toInt() ?: -1, item, result.bitmap)
                    } else {
                        owner.listener?.onThumbnailError(pts,
                            timestamp?.location?.toInt() ?: -1, result.error, result.errorMessage)
                    }
                    // onComplete follows either branch, so the listener hears of completion even
                    // when the last thumbnail failed.
                    owner.listener?.onComplete()
                }
                else -> {
                    // The same split as status 1, but the generation is still running, so no
                    // completion is signalled.
                    if (result.error == 0) {
                        owner.listener?.onThumbnailReady(
                            pts, timestamp?.location?.toInt() ?: -1, item, result.bitmap)
                    } else {
                        owner.listener?.onThumbnailError(
                            pts, timestamp?.location?.toInt() ?: -1,
                            result.error, result.errorMessage)
                    }
                }
            }
        }
    }
}
