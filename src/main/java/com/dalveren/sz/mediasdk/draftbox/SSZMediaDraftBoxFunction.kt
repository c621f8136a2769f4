package com.dalveren.sz.mediasdk.draftbox

import android.app.Activity
import android.text.TextUtils
import com.dalveren.sz.mediasdk.MediaSDKSupportLibrary
import com.dalveren.sz.mediasdk.draftbox.data.SSZMediaDraftBoxFunResult
import com.dalveren.sz.mediasdk.draftbox.data.SSZMediaDraftBoxModel
import com.dalveren.sz.mediasdk.draftbox.data.database.DraftBoxDao
import com.dalveren.sz.mediasdk.draftbox.data.database.SSZMediaDraft
import com.dalveren.sz.mediasdk.draftbox.data.database.SSZMediaSdkDatabase
import com.dalveren.sz.mediasdk.mediautils.cache.CacheIoUtils
import com.dalveren.sz.mediasdk.mediautils.cache.io.CacheFileUtils
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils
import com.dalveren.sz.mediasdk.ui.uti.compress.SSZMediaCompressManager
import java.io.File
import java.util.concurrent.Executors

/**
 * The draft box of SSZMediaManager. A draft is the job's compress model (SSZMediaCompressManager)
 * written under DraftBoxPathManager's directory with a copy of its cover, plus one row of the
 * draft database. Work runs on one background thread; results come through the callback with code
 * 0 on success.
 */
class SSZMediaDraftBoxFunction : ISSZMediaDraftBoxFunction {

    private val executor = Executors.newSingleThreadExecutor()

    private fun dao(): DraftBoxDao =
        SSZMediaSdkDatabase.getInstance(MediaSDKSupportLibrary.get().applicationContext).draftBoxDao()

    private fun run(callback: ISSZMediaDraftBoxFunCallback?, work: () -> SSZMediaDraftBoxFunResult) {
        executor.execute {
            val result = try {
                work()
            } catch (e: Exception) {
                MediaUtils.logError(TAG, "draft box call failed", e)
                SSZMediaDraftBoxFunResult(CODE_ERROR, e.message, null)
            }
            callback?.onResult(result)
        }
    }

    override fun getDraftBoxCount(userId: String?, businessId: String?, callback: ISSZMediaDraftBoxFunCallback?) {
        run(callback) {
            SSZMediaDraftBoxFunResult().apply { addResultMap(KEY_COUNT, dao().queryDraftsCount(userId, businessId)) }
        }
    }

    override fun getDraftBoxDatas(userId: String?, businessId: String?, pageSize: Int, pageNo: Int, callback: ISSZMediaDraftBoxFunCallback?) {
        run(callback) {
            val drafts = dao().queryDrafts(userId, businessId, pageSize, pageSize * pageNo)
            SSZMediaDraftBoxFunResult().apply { addResultMap(KEY_DATAS, ArrayList(drafts.map { toModel(it) })) }
        }
    }

    /**
     * Opening a draft needs the page's edit params and config, which only the app's job hands to
     * DraftBoxStarter; this call only reports that it could not open one.
     */
    override fun openDraftBoxEditPage(context: Activity?, businessId: String?, callback: ISSZMediaDraftBoxFunCallback?) {
        callback?.onResult(SSZMediaDraftBoxFunResult(CODE_INVALID, "no draft page for business $businessId", null))
    }

    override fun saveDraftBoxData(draftBoxModel: SSZMediaDraftBoxModel?, callback: ISSZMediaDraftBoxFunCallback?) {
        if (draftBoxModel == null || !draftBoxModel.isVaild) {
            callback?.onResult(SSZMediaDraftBoxFunResult(CODE_INVALID, "invalid draft model: $draftBoxModel", null))
            return
        }
        run(callback) { save(draftBoxModel) }
    }

    private fun save(model: SSZMediaDraftBoxModel): SSZMediaDraftBoxFunResult {
        val compressModel = SSZMediaCompressManager.getCompressModel(model.jobId)
            ?: return SSZMediaDraftBoxFunResult(CODE_INVALID, "no draft data for job ${model.jobId}", null)
        model.modelType = compressModel.modelType
        val dir = DraftBoxPathManager.getInstance()
            .getDraftBoxPath(model.userId, model.businessId, model.jobId, model.index, model.draftType)
        if (!CacheFileUtils.writeBytes(CacheIoUtils.toByteArray(compressModel), dir, model.modelName)) {
            return SSZMediaDraftBoxFunResult(CODE_ERROR, "fail to write draft to $dir", null)
        }
        var coverName = ""
        if (!TextUtils.isEmpty(model.coverLocalPath)) {
            val cover = File(model.coverLocalPath)
            if (cover.isFile && cover.parent != dir) cover.copyTo(File(dir, cover.name), true)
            coverName = cover.name
        }
        val now = System.currentTimeMillis()
        val dao = dao()
        val existing = dao.queryDraftsByBusinessIdAndUserId(model.businessId, model.userId, model.jobId, model.draftType)
        if (existing.isNullOrEmpty()) {
            dao.addDraft(SSZMediaDraft(0, model.userId, model.businessId, model.jobId, model.index, dir,
                model.modelName, null, coverName, now, now, model.draftType, model.modelType))
        } else {
            dao.updateDraft(model.userId, model.businessId, model.jobId, model.index, dir, model.modelName,
                existing[0].videoId, coverName, now, model.modelType)
        }
        val saved = dao.queryDraftsByBusinessIdAndUserId(model.businessId, model.userId, model.jobId, model.draftType)
        saved.firstOrNull()?.let { model.draftId = it.id.toString() }
        model.updateTime = now
        return SSZMediaDraftBoxFunResult().apply { addResultMap(KEY_DATA, model) }
    }

    override fun removeDraftBoxData(modelIds: List<String>?, callback: ISSZMediaDraftBoxFunCallback?) {
        run(callback) {
            val ids = modelIds ?: emptyList()
            val dao = dao()
            deleteFiles(dao.queryDraftsById(ids))
            SSZMediaDraftBoxFunResult().apply { addResultMap(KEY_COUNT, dao.deleteDraftsById(ids)) }
        }
    }

    override fun releaseJob(jobId: String?) {
        if (!TextUtils.isEmpty(jobId)) SSZMediaCompressManager.compressDataMap.remove(jobId!!)
    }

    override fun asyncSaveRetakeDraftModel(userId: String?, jobId: String?, businessId: String?, callback: ISSZMediaDraftBoxFunCallback?) {
        run(callback) {
            save(SSZMediaDraftBoxModel(userId, businessId, jobId, "").apply { draftType = SSZMediaDraft.DRAFT_TYPE_RETAKE })
        }
    }

    override fun asyncRemoveRetakeDraftModel(userId: String?, jobId: String?, businessId: String?, callback: ISSZMediaDraftBoxFunCallback?) {
        run(callback) {
            val dao = dao()
            deleteFiles(dao.queryDraftsByDraftType(userId, businessId, jobId, SSZMediaDraft.DRAFT_TYPE_RETAKE))
            val count = dao.deleteDraftsByTypes(userId, businessId, jobId, SSZMediaDraft.DRAFT_TYPE_RETAKE)
            SSZMediaDraftBoxFunResult().apply { addResultMap(KEY_COUNT, count) }
        }
    }

    override fun isRetakeModelExist(userId: String?, jobId: String?, businessId: String?, callback: ISSZMediaDraftBoxFunCallback?) {
        run(callback) {
            val count = dao().queryDraftsCount(userId, businessId, jobId, SSZMediaDraft.DRAFT_TYPE_RETAKE)
            SSZMediaDraftBoxFunResult().apply { addResultMap(KEY_EXIST, count > 0) }
        }
    }

    private fun deleteFiles(drafts: List<SSZMediaDraft>?) {
        drafts?.forEach { File(it.draftDirectory).deleteRecursively() }
    }

    private fun toModel(draft: SSZMediaDraft): SSZMediaDraftBoxModel =
        SSZMediaDraftBoxModel(draft.userId, draft.businessId, draft.jobId, File(draft.draftDirectory, draft.coverName).path).apply {
            draftId = draft.id.toString()
            index = draft.selectIndex
            updateTime = draft.lastUpdateTime
            draftType = draft.draftType
            modelType = draft.modelType
        }

    companion object {
        private const val TAG = "SSZMediaDraftBoxFunction"
        const val CODE_ERROR = 100
        const val CODE_INVALID = 101
        const val KEY_DATA = "draft_box_data"
        const val KEY_DATAS = "draft_box_datas"
        const val KEY_COUNT = "draft_box_count"
        const val KEY_EXIST = "draft_box_exist"
    }
}
