/*
 * Keeps compression jobs in a process-wide map keyed by job id and turns a stored model into an
 * export step. putCompressData registers a model under an id. generateCompressTask then finds it
 * with getCompressModel and, by modelType, unwraps modelSource with getEditBarEntities for type 0
 * or getComposeEntity for type 1, then builds the matching task. The adapters also read the map
 * through these lookups, so a model must be put before any of them is used.
 */
package com.dalveren.sz.mediasdk.ui.uti.compress

import android.text.TextUtils
import com.dalveren.sz.mediasdk.editpage.entity.SSZEditPageComposeEntity
import com.dalveren.sz.mediasdk.export.factory.ExportTaskFactory
import com.dalveren.sz.mediasdk.export.task.EditPageExportTask2
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaEditBottomBarEntity

object SSZMediaCompressManager {

    @JvmField
    val compressDataMap = HashMap<String, SSZMediaCompressModel>()

    // model type 0: list of bottom bar entities
    @JvmStatic
    fun getEditBarEntities(compressModel: SSZMediaCompressModel): List<MediaEditBottomBarEntity>? {
        if (compressModel.modelType == 0 && compressModel.modelSource != null) {
            try {
                // Generic types are erased, so this cast only fails when modelSource is not a
                // List; a wrong element type only surfaces when an element is used.
                return compressModel.modelSource as List<MediaEditBottomBarEntity>
            } catch (ignored: Exception) {
                //this type cast may failed
                MediaUtils.logError("SSZMediaCompressManager", ignored.message, null)
            }
        }
        return null
    }

    // model type 1: edit page compose entity
    @JvmStatic
    fun getComposeEntity(compressModel: SSZMediaCompressModel?): SSZEditPageComposeEntity? {
        if (compressModel != null
            && compressModel.modelType == 1
            && compressModel.modelSource != null
        ) {
            try {
                // A source of another class throws ClassCastException here, which is logged, and
                // null is returned.
                return compressModel.modelSource as SSZEditPageComposeEntity
            } catch (ignored: Exception) {
                //this type cast may failed
                MediaUtils.logError("SSZMediaCompressManager", ignored.message, null)
            }
        }
        return null
    }

    @JvmStatic
    fun generateCompressTask(editJobId: String?): CompressStep? {
        MediaUtils.logDebug("SSZMediaCompressManager", "generateCompressTask jobId = $editJobId")
        // A null or empty id yields no task and leaves the map untouched.
        if (TextUtils.isEmpty(editJobId)) {
            return null
        }
        var task: CompressStep? = null
        val compressModel = getCompressModel(editJobId!!)
        if (compressModel != null) {
            MediaUtils.logInfo(
                "SSZMediaCompressManager",
                "compressModel.getModelType(): ${compressModel.modelType}"
            )
            // Any type other than 0 or 1, or a source that fails to unwrap, leaves task null.
            when (compressModel.modelType) {
                0 -> {
                    val entities = getEditBarEntities(compressModel)
                    MediaUtils.logInfo("SSZMediaCompressManager", "entities: $entities")
                    entities?.let {
                        task = ExportTaskFactory.create(editJobId, it)
                    }

                }
                1 -> {
                    val composeEntity = getComposeEntity(compressModel)
                    MediaUtils.logInfo("SSZMediaCompressManager", "composeEntity: $composeEntity")
                    composeEntity?.let { compose ->
                        task = EditPageExportTask2(editJobId, compose)
                    }

                }
                else -> {
                    //donothing
                }
            }
        }
        return task
    }

    @JvmStatic
    fun getCompressModel(jobId: String): SSZMediaCompressModel? {
        MediaUtils.logDebug("SSZMediaCompressManager", "getCompressModel jobId = $jobId , compressDatas.keys = ${compressDataMap.keys}")
        // Returns null both for an empty id and for an id never put.
        return if (!TextUtils.isEmpty(jobId) && compressDataMap.containsKey(jobId)) {
            compressDataMap[jobId]
        } else {
            null
        }
    }

    @JvmStatic
    fun putCompressData(jobId: String?, model: SSZMediaCompressModel) {
        MediaUtils.logDebug("SSZMediaCompressManager", "putCompressData jobId = $jobId ，compressModel = $model")
        // A null or empty id is ignored; a repeated id ends with only the newest model stored.
        if (!TextUtils.isEmpty(jobId)) {
            if (compressDataMap.containsKey(jobId)) {
                compressDataMap.remove(jobId)
            }
            compressDataMap[jobId!!] = model
        }
    }
}
