package com.dalveren.sz.mediasdk.magicedit.biz.multivideo

import android.content.Intent
import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig
import com.dalveren.sz.mediasdk.editpage.EditPageDataHolder
import com.dalveren.sz.mediasdk.editpage.entity.SSZEditPageComposeEntity
import com.dalveren.sz.mediasdk.editpage.utils.MultiDataConverter
import com.dalveren.sz.mediasdk.magicedit.mvp.MagicEffectEditBase
import com.dalveren.sz.mediasdk.mediautils.bean.media.MediaSegment
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils
import com.dalveren.sz.mediasdk.trim.view.SnapshotComponent
import com.dalveren.sz.mediasdk.trim.view.TrimSeekController

/**
 * The magic edit of the multi-video edit page: the job's compose entity ("global_config" extra)
 * holds the medias and the magic. No trim views; the page index is 1, as on that page.
 */
class MagicEditMultiVideoRepository : MagicEffectEditBase() {
    var jobId: String = ""
    var composeEntity: SSZEditPageComposeEntity? = null

    override fun parseIntent(intent: Intent) {
        val config = intent.getParcelableExtra<SSZMediaGlobalConfig>("global_config")
        jobId = config?.jobId ?: ""
        composeEntity = if (jobId.isEmpty()) null else EditPageDataHolder.getInstance().getComposeEntity(jobId)
        effectEntity = composeEntity?.magicEffectEntity
        MediaUtils.logInfo(TAG, "parseIntent, jobId: $jobId, entity: ${composeEntity != null}")
    }

    override fun getDuration(): Long? = composeEntity?.videoMillisecondDuration

    override fun getTitle(): String = coverPath ?: ""

    override fun getTrimBottomView(): TrimSeekController? = null

    override fun getMediaType(): Int = 1

    override fun getTrimTopView(): SnapshotComponent? = null

    override fun getEditPath(): String = jobId

    override fun getMediaList(): List<MediaSegment> {
        val medias = composeEntity?.medias ?: return emptyList()
        // Null conversions are dropped, so this list can be shorter than medias.
        return MultiDataConverter.buildMediaDataList(medias).filterNotNull().toList()
    }

    override fun resetState() {
        composeEntity = null
        effectEntity = null
    }

    companion object {
        private const val TAG = "MagicEditMultiVideoRepository"
    }
}
