/*
 * Finishes a multi-clip edit export once the cover result file is ready. It rebuilds a tool-usage
 * report (magic effect, edit-page music, stickers, transitions and merged hashtags) from the
 * compose entity stored for the job, and sends it to the job as page event 2001. Then one of three
 * paths runs: an interceptor takes over, an external callback takes over for process type 3, or
 * the top activity is closed with a result and the queued compression task starts. All shared
 * state is looked up by jobId in singletons. The compress data must be queued before
 * generateCompressTask is called.
 */
package com.dalveren.sz.mediasdk.editpage.compress

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.util.SparseArray
import com.dalveren.sz.mediasdk.ActivityStack
import com.dalveren.sz.mediasdk.SSZMediaManager
import com.dalveren.sz.mediasdk.config.SSZMediaMagicModel
import com.dalveren.sz.mediasdk.data.SSZMediaDataTransmissionModel
import com.dalveren.sz.mediasdk.data.SSZMediaEditPageModel
import com.dalveren.sz.mediasdk.data.SSZMediaPageToolUsage
import com.dalveren.sz.mediasdk.data.SSZMediaResultFile
import com.dalveren.sz.mediasdk.data.SSZMediaToolUsage
import com.dalveren.sz.mediasdk.data.SSZMultiVideoToolTrack
import com.dalveren.sz.mediasdk.editpage.EditPageDataHolder
import com.dalveren.sz.mediasdk.editpage.entity.SSZEditPageComposeEntity
import com.dalveren.sz.mediasdk.external.event.SSZMediaPageToolUsageEvent
import com.dalveren.sz.mediasdk.mediautils.utils.JsonUtils
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils
import com.dalveren.sz.mediasdk.sticker.StickerUtils
import com.dalveren.sz.mediasdk.ui.uti.compress.SSZMediaCompressManager
import com.dalveren.sz.mediasdk.ui.uti.compress.SSZMediaCompressModel
import com.dalveren.sz.mediasdk.ui.view.edit.MediaPickEditViewManager
import com.dalveren.sz.mediasdk.ui.view.edit.sticker.StickerCompressEntity

/**
 * Wraps the jobId that keys every lookup in the companion; outcomes are signalled through
 * reportResult and reportFailure on this action.
 */
class MultipleEditCompressAction(jobId: String, listener: CompressStateListener?) : JobHandle(jobId, listener) {

    companion object {
        /**
         * JvmStatic lets Java code call this as a static method on MultipleEditCompressAction.
         */
        @JvmStatic
        fun doCompressCoverCompleted(multipleEditCompressAction: MultipleEditCompressAction, mediaResultFile: SSZMediaResultFile?, composeEntity: SSZEditPageComposeEntity?) {
            MediaUtils.logDebug("SSZMultipleEditCompressAction", "doCompressCoverCompleted mediaResultFile: $mediaResultFile")
            val activity = ActivityStack.Holder.INSTANCE.getTopActivity()
            // Without a result file or a top activity, nothing is tracked, queued or returned; the
            // action only reports failure.
            if (mediaResultFile == null || activity == null) {
                MediaUtils.logDebug("SSZMultipleEditCompressAction", "doCompressCoverCompleted mediaResultFile null || activity == null")
                multipleEditCompressAction.reportFailure()
                return
            }
            // The event is created even when no compose entity exists, in which case it reaches
            // the result model without usage or hashtag data.
            val event = SSZMediaPageToolUsageEvent(multipleEditCompressAction.jobId)
            val entity = EditPageDataHolder.getInstance().getComposeEntity(multipleEditCompressAction.jobId)
            var mediaToolUsage = entity?.mediaToolUsage
            if (mediaToolUsage == null) {
                mediaToolUsage = SSZMediaToolUsage()
            }
            // With no stored entity for the jobId, the whole usage block is skipped and no 2001
            // track event is sent.
            if (entity != null) {
                val editPages: MutableList<SSZMediaPageToolUsage> = ArrayList()
                val pageToolUsage = SSZMediaPageToolUsage()
                val mediaMagicModels: MutableList<SSZMediaMagicModel?> = ArrayList()
                // The magic list holds only the current effect's uuid; without an effect,
                // usedMagicModels stays an empty list and magic is left unset.
                if (entity.magicEffectEntity != null) {
                    val magics: MutableList<String?> = ArrayList()
                    magics.add(entity.magicEffectEntity!!.uuid)
                    pageToolUsage.magic = magics
                    pageToolUsage.lastUsedMagicModel = entity.magicEffectEntity!!.mediaMagicModel
                    mediaMagicModels.add(entity.magicEffectEntity!!.mediaMagicModel)
                }
                pageToolUsage.usedMagicModels = mediaMagicModels
                // Only music picked on the edit page counts as edit music; music from any other
                // source leaves lastUsedMusicInfo null, which enables the camera-music fallback
                // further down.
                if (entity.musicInfo != null && "media_edit" == entity.musicInfo!!.fromSource) {
                    pageToolUsage.lastUsedMusicInfo = entity.musicInfo
                }
                //贴纸ID
                if (entity.mediaRenderEntity != null) {
                    if (entity.mediaRenderEntity!!.stickerCompressEntityList.size > 0) {
                        val stickerIds: MutableList<String?> = ArrayList()
                        val stickerInfos: MutableList<StickerCompressEntity?> = ArrayList()
                        for (stickerCompressEntity in entity.mediaRenderEntity!!.stickerCompressEntityList) {
                            if (stickerCompressEntity == null) {
                                continue
                            }
                            // Text wins over sticker id. For entries [text "hi", id "s1", null],
                            // text becomes 1, sticker is ["s1"], and stickerInfoList holds the two
                            // non-null entries. An entry with neither text nor id is still kept in
                            // stickerInfos.
                            if (!TextUtils.isEmpty(stickerCompressEntity.text)) {
                                pageToolUsage.text = 1
                            } else if (!TextUtils.isEmpty(stickerCompressEntity.stickerId)) {
                                stickerIds.add(stickerCompressEntity.stickerId)
                            }
                            stickerInfos.add(stickerCompressEntity)
                        }
                        pageToolUsage.sticker = stickerIds
                        pageToolUsage.stickerInfoList = stickerInfos
                    }
                }

                // 转场特效ID
                pageToolUsage.transitionEffects = MediaPickEditViewManager.collectEffectIds(entity.transitionEffectList)

                editPages.add(pageToolUsage)
                // Replaces any earlier edit pages with this single page, so the loop below sees
                // only this page's music.
                mediaToolUsage.edit = editPages
                val job = SSZMediaManager.getInstance().getJob(multipleEditCompressAction.jobId)

                event.mediaToolUsage = mediaToolUsage
                event.trackDataInfo = SSZMultiVideoToolTrack.makeUsageJson(multipleEditCompressAction.jobId, mediaToolUsage)

                val transmitModel = SSZMediaDataTransmissionModel()
                // LinkedHashSet keeps first-seen order and drops duplicates, so a tag present on
                // both a camera magic model and the template appears once.
                val hashTags: MutableSet<String> = LinkedHashSet()
                if (mediaToolUsage.camera != null && mediaToolUsage.camera!!.usedMagicModels != null) {
                    for (camera_usedMagicModel in mediaToolUsage.camera!!.usedMagicModels!!) {
                        if (camera_usedMagicModel!!.hashTags != null) hashTags.addAll(camera_usedMagicModel.hashTags!!)
                    }
                }
                // Template hashtags come after camera magic hashtags in the final order.
                if (mediaToolUsage.template != null && mediaToolUsage.template!!.hashTags != null) {
                    hashTags.addAll(mediaToolUsage.template!!.hashTags!!)
                }
                var hasEditMusic = false
                if (mediaToolUsage.edit != null) {
                    for (editPage in mediaToolUsage.edit!!) {
                        if (editPage.lastUsedMusicInfo != null && editPage.lastUsedMusicInfo!!.hashTags != null) {
                            hasEditMusic = true
                            hashTags.addAll(editPage.lastUsedMusicInfo!!.hashTags!!)
                        }
                    }
                }
                // Camera music hashtags are a fallback. Example: music chosen in the camera gives
                // fromSource other than "media_edit", so hasEditMusic stays false, and the camera
                // tags are added only if the entity still carries music info.
                if (!hasEditMusic && mediaToolUsage.camera != null && mediaToolUsage.camera!!.lastUsedMusicInfo != null && mediaToolUsage.camera!!.lastUsedMusicInfo!!.hashTags != null && entity.musicInfo != null) {
                    hashTags.addAll(mediaToolUsage.camera!!.lastUsedMusicInfo!!.hashTags!!)
                }
                for (hashTag in hashTags) {
                    MediaUtils.logDebug("SSZMultipleEditCompressAction", "bindhashtag hashtag = $hashTag")
                }
                if (hashTags.size == 0) {
                    MediaUtils.logDebug("SSZMultipleEditCompressAction", "bindhashtag no hashtag")
                }
                // The set is copied into a list to keep the merged order for the transmission
                // model.
                transmitModel.hashTags = ArrayList(hashTags)
                event.setmMediaDataTransmissionModel(transmitModel)
                job?.mediaDidReceivePageTrackEvent(2001, event)
            }
            val job = SSZMediaManager.getInstance().getJob(multipleEditCompressAction.jobId)
            // 回调
            val resultModel = SSZMediaEditPageModel(null, event)
            val resultDatas = SparseArray<SSZMediaResultFile>()
            // The single result file is stored at index 0.
            resultDatas.put(0, mediaResultFile)
            resultModel.setMediaResultDatas(multipleEditCompressAction.jobId, resultDatas)
            // 交给压缩队列
            SSZMediaCompressManager.putCompressData(multipleEditCompressAction.jobId, SSZMediaCompressModel(1, composeEntity))
            // When the job's interceptor accepts code 2001, only mediaDidCompleteFromPage runs:
            // the page stays open and no compression is started here.
            if (job == null || !job.shouldInterceptMediaOperation(activity, 2001, resultModel)) {
                // For process type 3 the result is reported, the job is notified, and control
                // passes to the external edit-page callback with the current activity; the page is
                // not closed and no compress task is generated here.
                if (job != null && StickerUtils.getExportConfig(multipleEditCompressAction.jobId).processType == 3) {
                    MediaUtils.logInfo("SSZMultipleEditCompressAction", "doCompressCoverCompleted SSZMediaProcessType.UPLOAD_CUSTOMIZE")
                    multipleEditCompressAction.reportResult(false)

                    // 获取外部回调
                    val jobItem = SSZMediaManager.getInstance().getJob(multipleEditCompressAction.jobId)
                    val callback = jobItem?.mediaEditPageCallBack
                    job.mediaDidCompleteFromPage(resultModel.mediaResult)
                    MediaUtils.logInfo("SSZMultipleEditCompressAction", "doCompressCoverCompleted: callback: $callback")
                    // 回调回去
                    callback?.onBottomBarConfigured(activity, multipleEditCompressAction.jobId, null, event)
                    return
                }
                MediaUtils.logDebug("SSZMultipleEditCompressAction", "closePageAndCompressTask")
                //关闭页面
                multipleEditCompressAction.reportResult(false)
                // The top activity is read again before returning the serialized result under
                // "media_select_result_data" with RESULT_OK and finishing it.
                val mediaActivity = ActivityStack.Holder.INSTANCE.getTopActivity()
                val intent = Intent()
                intent.putExtra("media_select_result_data", JsonUtils.toJsonDefault(resultModel.mediaResult))
                mediaActivity!!.setResult(Activity.RESULT_OK, intent)
                mediaActivity.finish()
                val jobItem = SSZMediaManager.getInstance().getJob(multipleEditCompressAction.jobId)
                jobItem?.mediaDidCompleteFromPage(resultModel.mediaResult)
                //开始压缩工具
                val stepTask = SSZMediaCompressManager.generateCompressTask(multipleEditCompressAction.jobId)

                if (stepTask != null) {
                    stepTask.execute()
                } else {
                    multipleEditCompressAction.reportFailure()
                }
            } else {
                // 仅回调
                job.mediaDidCompleteFromPage(resultModel.mediaResult)
            }
        }
    }
}
