package com.dalveren.sz.mediasdk.magicedit.biz.onevideo

import android.content.Intent
import com.dalveren.sz.mediasdk.data.SSZTrimmerEntity
import com.dalveren.sz.mediasdk.editpage.dataadapter.BottomBarEntityAdapter
import com.dalveren.sz.mediasdk.editpage.dataadapter.EditPageDataSource
import com.dalveren.sz.mediasdk.magicedit.mvp.MagicEffectEditBase
import com.dalveren.sz.mediasdk.mediautils.bean.media.MediaSegment
import com.dalveren.sz.mediasdk.mediautils.cache.CacheIoUtils
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils
import com.dalveren.sz.mediasdk.sticker.StickerUtils
import com.dalveren.sz.mediasdk.trim.view.SnapshotComponent
import com.dalveren.sz.mediasdk.trim.view.TrimSeekController
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaEditBottomBarEntity

/**
 * The magic edit of one bottom-bar video (MagicEffectMenuItem's extras "media_entity",
 * "trimmer_entity"): the page index is the item's position plus one, the job id is the edit path.
 */
class MagicEditOneVideoRepository : MagicEffectEditBase() {
    var entity: MediaEditBottomBarEntity? = null
    var trimmerEntity: SSZTrimmerEntity? = null

    override fun parseIntent(intent: Intent) {
        val extras = intent.extras ?: return
        entity = extras.get("media_entity") as? MediaEditBottomBarEntity
        trimmerEntity = extras.getSerializable("trimmer_entity") as? SSZTrimmerEntity
        effectEntity = entity?.magicEffectEntity
        coverPath = entity?.coverPath
        // Applying or clearing an effect replays from the trimmed start.
        coverProcess = trimmerEntity?.videoStartTime
        MediaUtils.logInfo(TAG, "parseIntent, jobId: ${entity?.jobId}, trimmed: ${trimmerEntity != null}")
    }

    override fun getDuration(): Long? {
        val trimmer = trimmerEntity ?: return entity?.duration
        return trimmer.videoEndTime - trimmer.videoStartTime
    }

    /** The cover file the preview shows first. */
    override fun getTitle(): String = entity?.coverPath ?: ""

    override fun getTrimBottomView(): TrimSeekController = TrimSeekController(trimmerEntity?.trimVideoParams)

    override fun getMediaType(): Int = 1 + (entity?.position ?: 0)

    /** The frame at the trim start is saved as the cover, keyed by the item's files. */
    override fun getTrimTopView(): SnapshotComponent {
        val snapshot = SnapshotComponent(TAG)
        entity?.let {
            val source: EditPageDataSource = if (it is EditPageDataSource) it else BottomBarEntityAdapter(it)
            snapshot.setSnapshotKey(CacheIoUtils.toMd5Key(source.filePaths.joinToString("-")))
            snapshot.setTargetPosition(trimmerEntity?.videoStartTime ?: 0L)
        }
        return snapshot
    }

    override fun getEditPath(): String = entity?.jobId ?: ""

    override fun getMediaList(): List<MediaSegment> {
        val item = entity ?: return emptyList()
        return listOf(StickerUtils.buildCameraAudioSegment(item))
    }

    override fun resetState() {
        entity = null
        trimmerEntity = null
        effectEntity = null
        coverProcess = null
    }

    companion object {
        private const val TAG = "MagicEditOneVideoRepository"
    }
}
