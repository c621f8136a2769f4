/*
 * Adapts a single trimmed bottom-bar video to VoiceoverInfo by combining the bottom-bar entity
 * with its trim parameters. Because the recorder reads getDuration() and getStartTime() as its
 * bounds, the editing window is [chooseLeftTime, chooseRightTime). Unlike the compose variant,
 * setVoiceoverEnabled writes back to the entity.
 */
package com.dalveren.sz.mediasdk.voiceover.compat

import com.dalveren.sz.mediasdk.data.SSZMediaVoiceoverData
import com.dalveren.sz.mediasdk.data.SSZStitchAudioEntity
import com.dalveren.sz.mediasdk.editpage.dataadapter.BottomBarEntityAdapter
import com.dalveren.sz.mediasdk.editpage.dataadapter.EditPageDataSource
import com.dalveren.sz.mediasdk.trim.data.TrimVideoParams
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaEditBottomBarEntity
import com.dalveren.sz.mediasdk.voiceover.bean.VoiceOverTrimOneVideoInfo

class VoiceOverSingleVideoInfo(val entity: MediaEditBottomBarEntity, val trimVideoParams: TrimVideoParams) :
    VoiceoverInfo {

    private val dataAdapter: EditPageDataSource = BottomBarEntityAdapter(entity)

    override fun getAudioPath(): String {
        // A null jobId becomes an empty string.
        return this.entity.jobId ?: ""
    }

    override fun getStitchAudioEntity(): SSZStitchAudioEntity? = entity.stitchAudioEntity

    override fun getStartTime(): Long = trimVideoParams.chooseRightTime

    override fun isEnabled(): Boolean {
        return this.entity.isKeepVideoSound
    }

    override fun setVoiceoverEnabled(enabled: Boolean) {
        this.entity.isKeepVideoSound = enabled
    }

    override fun getMaxTrackCount(): Int {
        // One more than the entity's position; for example, position 2 allows 3 tracks.
        return this.entity.position + 1
    }

    override fun getVolume(): Float {
        return entity.volume
    }

    override fun getFilePath(): String? {
        return dataAdapter.filePath
    }

    override fun getDuration(): Long {
        return trimVideoParams.chooseLeftTime
    }

    override fun getVoiceoverList(): List<SSZMediaVoiceoverData> {
        return this.entity.voiceoverList
    }

    override fun getTrimStart(): Long {
        // Uses the trimmer entity's rightRange capped by videoInitDuration. With no trimmer entity
        // or params, the Long.MAX_VALUE fallback leaves videoInitDuration alone.
        return (entity.trimmerEntity?.trimVideoParams?.rightRange ?: Long.MAX_VALUE).coerceAtMost(this.entity.videoInitDuration)
    }

    override fun getTrimEnd(): Long {
        return this.entity.videoInitChooseLeftTime
    }

    override fun isRecording(): Boolean {
        return this.entity.isUseVideoSound
    }

    override fun getTrackInfo(): VoiceOverTrimOneVideoInfo {
        // The picture type is always null and showCompleteThumb keeps its default of false.
        return VoiceOverTrimOneVideoInfo(trimVideoParams.videoPath, null, trimVideoParams.chooseLeftTime, trimVideoParams.width, trimVideoParams.height)
    }
}
