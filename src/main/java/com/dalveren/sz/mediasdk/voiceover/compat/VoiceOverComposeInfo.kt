/*
 * Adapts a compose edit-page entity to the VoiceoverInfo contract used by the voiceover recorder
 * and repositories. Most values are read live from the entity on each call; only the file-path
 * adapter is fixed at construction. The recorder treats getDuration() as the start and
 * getStartTime() as the end of its editing window, so here the window runs from 0 to the entity's
 * videoMillisecondDuration.
 */
package com.dalveren.sz.mediasdk.voiceover.compat

import com.dalveren.sz.mediasdk.data.SSZMediaVoiceoverData
import com.dalveren.sz.mediasdk.data.SSZStitchAudioEntity
import com.dalveren.sz.mediasdk.editpage.dataadapter.BottomBarEntityAdapter
import com.dalveren.sz.mediasdk.editpage.dataadapter.ComposeEntityAdapter
import com.dalveren.sz.mediasdk.editpage.dataadapter.EditPageDataSource
import com.dalveren.sz.mediasdk.editpage.entity.SSZEditPageComposeEntity
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaEditBottomBarEntity
import com.dalveren.sz.mediasdk.util.PlayerUtils
import com.dalveren.sz.mediasdk.voiceover.bean.VoiceOverTrimOneVideoInfo

class VoiceOverComposeInfo(val jobId: String, val entity: SSZEditPageComposeEntity) : VoiceoverInfo {

    /**
     * Chosen once by runtime type: a bottom-bar entity gets the bottom-bar adapter and any other
     * compose entity gets the generic one; getFilePath reads through it.
     */
    private val dataAdapter: EditPageDataSource =
        if (entity is MediaEditBottomBarEntity) {
            BottomBarEntityAdapter(entity)
        } else
            ComposeEntityAdapter(entity)

    override fun getAudioPath(): String = jobId

    override fun getStitchAudioEntity(): SSZStitchAudioEntity? = entity.stitchAudioEntity

    override fun getStartTime(): Long = entity.videoMillisecondDuration

    override fun isEnabled(): Boolean = entity.audioAttribute.isKeepVideoSound

    override fun setVoiceoverEnabled(enable: Boolean) {
        // nothing
    }

    override fun getMaxTrackCount(): Int {
        return 1
    }

    override fun getVolume(): Float {
        return entity.audioAttribute.originalVolume
    }

    override fun getFilePath(): String? {
        return dataAdapter.filePath
    }

    override fun getDuration(): Long {
        return 0
    }

    override fun getVoiceoverList(): List<SSZMediaVoiceoverData> {
        return this.entity.voiceoverList
    }

    override fun getTrimStart(): Long {
        return entity.videoMillisecondDuration
    }

    override fun getTrimEnd(): Long {
        return 0
    }

    override fun isRecording(): Boolean {
        return entity.audioAttribute.isUseVideoSound
    }

    /**
     * Built from the first media only, so an entity with no medias yields null. The clip start is
     * converted from seconds to milliseconds, and the full thumbnail is always requested.
     */
    override fun getTrackInfo(): VoiceOverTrimOneVideoInfo? {
        return entity.medias.getOrNull(0)?.let {
            VoiceOverTrimOneVideoInfo(
                filePath = it.path,
                pictureType = it.pictureType,
                clipLeftTime = PlayerUtils.secondsToMillis(it.videoStartTime),
                width = it.videoWidth,
                height = it.videoHeight,
                showCompleteThumb = true
            )
        }
    }
}
