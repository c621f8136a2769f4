package com.dalveren.sz.sspplayer.wrapper.mult

import com.dalveren.sz.mediasdk.util.PlayerUtils
import com.dalveren.sz.player.config.PlayerConfig
import com.dalveren.sz.sspeditor.SSPEditorAudioParameter
import com.dalveren.sz.sspeditor.SSPEditorClip
import com.dalveren.sz.sspeditor.SSPEditorTimeline
import com.dalveren.sz.sspplayer.wrapper.ClipWrapper
import java.util.LinkedList

class MicAudioWrapper : ClipWrapper {
    /**
     * Mic clips are type-4 clips with audio parameter type 2. Type 1 belongs to background music,
     * so the two selections never overlap.
     */
    override fun filterClips(timeline: SSPEditorTimeline): List<SSPEditorClip> {
        val list = LinkedList<SSPEditorClip>()
        val clips = timeline.getClipsByType(4)
        for (clip in clips) {
            val audioParameter = clip.audioParameter
            if (audioParameter != null && audioParameter.type == 2) {
                list.add(clip)
            }
        }
        return list
    }

    override fun matchesClip(clip: SSPEditorClip, newPath: String, tag: String): Boolean {
        return true
    }

    override fun applyConfig(clip: SSPEditorClip, configuration: PlayerConfig, timeline: SSPEditorTimeline) {
        val audioParameter = clip.audioParameter ?: SSPEditorAudioParameter()
        audioParameter.type = 2
        // Half the track volume, e.g. 0.6 gives 0.3.
        val micVolume = configuration.getTrackVolume("TRACK_MIC") / 2.0
        audioParameter.volume = micVolume
        audioParameter.effectType = PlayerUtils.mapIntToRotation(configuration.startIndex)
        // The mic recording plays once, with no repeat.
        clip.repeat = 0
        clip.audioParameter = audioParameter
    }
}
