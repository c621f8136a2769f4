/*
 * Keeps per-job edit page state in one process-wide instance, reached through getInstance(). Each
 * map is keyed by job id and holds compose entities, pick-layer messages, sticker trim results,
 * detect tasks and render sizes. The duet lookup goes through the compose entity map, so it finds
 * nothing for a job without a compose entity.
 */
package com.dalveren.sz.mediasdk.editpage

import com.dalveren.sz.mediasdk.editpage.entity.SSZEditPageComposeEntity
import com.dalveren.sz.mediasdk.function.detect.task.BaseDetectTask
import com.dalveren.sz.mediasdk.ui.view.edit.MediaPickLayerMsg
import com.dalveren.sz.mediasdk.ui.view.edit.duration.StickerTrimResult
import com.dalveren.sz.player.bean.MediaDuetEntity

class EditPageDataHolder {

    fun getComposeEntity(jobId: String): SSZEditPageComposeEntity? {
        return composeEntities[jobId]
    }

    fun getDuetEntity(jobId: String): MediaDuetEntity? {
        return composeEntities[jobId]?.mediaDuetEntity
    }

    val composeEntities = HashMap<String, SSZEditPageComposeEntity>()
    val pickLayerMsgs = HashMap<String, MediaPickLayerMsg>()
    val durations = HashMap<String, StickerTrimResult>()
    val detectTasks = HashMap<String, BaseDetectTask<*>>()
    /**
     * Render sizes are private so reads always get the zero default and writes skip a null job id.
     */
    private val renderSizes = HashMap<String, IntArray>()

    fun getRenderSize(jobId: String?): IntArray {
        // A null job id is looked up as the empty string. A missing entry returns a new {0, 0}
        // array, so callers never get null.
        return renderSizes[jobId?:""] ?: intArrayOf(0, 0)
    }

    fun setRenderSize(jobId: String?, renderSize: IntArray) {
        // A null job id stores nothing, and the array is kept as passed.
        jobId?.let {
            renderSizes[it] = renderSize
        }
    }

    companion object {

        /**
         * Created on first access under a lock, so every caller shares the same instance and the
         * same maps.
         */
        private val holder by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { EditPageDataHolder() }

        @JvmStatic
        fun getInstance(): EditPageDataHolder = holder

    }
}
