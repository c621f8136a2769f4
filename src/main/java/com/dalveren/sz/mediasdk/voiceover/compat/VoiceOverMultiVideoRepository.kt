/*
 * Holds the voiceover editing state for a multi-video compose entity: the bound player, the entity
 * as VoiceoverInfo, and a recorder created on first use. The player is optional; bindPlayer sets
 * it and release clears it. A timeline is only available while a player is bound.
 */
package com.dalveren.sz.mediasdk.voiceover.compat

import com.dalveren.sz.mediasdk.editpage.utils.MultiDataConverter
import com.dalveren.sz.mediasdk.mediautils.bean.media.MediaSegment
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils
import com.dalveren.sz.mediasdk.trim.view.TrimSeekController
import com.dalveren.sz.sspeditor.SSPEditorTimeline
import com.dalveren.sz.sszplayer.SSZBusinessVideoPlayer

class VoiceOverMultiVideoRepository(val entity: VoiceOverComposeInfo) : VoiceoverEditorHolder {
    /**
     * Created lazily on the first getVoiceoverData call and kept for the repository's lifetime, so
     * every caller shares one recorder.
     */
    private val dataRecorder: VoiceoverDataManager by lazy { VoiceOverOneVideoDataRecorder(entity) }
    var player: SSZBusinessVideoPlayer? = null
        private set

    companion object {
        private const val TAG = "VoiceOverMultiVideoRepository"
    }

    override fun bindPlayer(player: SSZBusinessVideoPlayer?) {
        this.player = player
    }

    override fun getTrimView(): TrimSeekController? {
        return null
    }

    override fun getEditInfo(): VoiceoverInfo = entity

    override fun getMediaList(): List<MediaSegment> {
        val medias = entity.entity.medias
        return MultiDataConverter.buildMediaDataList(medias).filterNotNull().toList()
    }

    /**
     * Returns null when no player is bound or when the command result is not a timeline.
     */
    override fun getTimeline(): SSPEditorTimeline? {
        // 102: fetch the editor timeline from the player
        return player?.executeCommand(102) as? SSPEditorTimeline
    }

    override fun getVoiceoverData(): VoiceoverDataManager {
        return dataRecorder
    }

    override fun release() {
        MediaUtils.logInfo(TAG, "release")
        player = null
    }
}
