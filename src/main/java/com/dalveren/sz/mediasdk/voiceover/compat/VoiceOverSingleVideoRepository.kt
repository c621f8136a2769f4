/*
 * Supplies a single bottom-bar video to the voiceover editor. It provides one media segment built
 * from the entity, a trim controller over its trim parameters, and no editor timeline. The
 * recorder is created on first use and shared after that.
 */
package com.dalveren.sz.mediasdk.voiceover.compat

import com.dalveren.sz.mediasdk.mediautils.bean.media.MediaSegment
import com.dalveren.sz.mediasdk.sticker.StickerUtils
import com.dalveren.sz.mediasdk.trim.view.TrimSeekController
import com.dalveren.sz.sspeditor.SSPEditorTimeline
import com.dalveren.sz.sszplayer.SSZBusinessVideoPlayer

class VoiceOverSingleVideoRepository(private val entity: VoiceOverSingleVideoInfo) : VoiceoverEditorHolder {
    private val dataRecorder: VoiceoverDataManager by lazy { VoiceOverOneVideoDataRecorder(entity) }
    private var player: SSZBusinessVideoPlayer? = null

    companion object {}

    override fun bindPlayer(player: SSZBusinessVideoPlayer?) {
        this.player = player
    }

    /**
     * A new controller is built on every call, so each call returns a distinct instance.
     */
    override fun getTrimView(): TrimSeekController {
        return TrimSeekController(entity.trimVideoParams)
    }

    override fun getEditInfo(): VoiceoverInfo = entity

    override fun getMediaList(): List<MediaSegment> {
        return listOf(StickerUtils.buildCameraAudioSegment(entity.entity))
    }

    override fun getTimeline(): SSPEditorTimeline? = null

    override fun getVoiceoverData(): VoiceoverDataManager {
        return dataRecorder
    }

    override fun release() {
        player = null
    }
}
