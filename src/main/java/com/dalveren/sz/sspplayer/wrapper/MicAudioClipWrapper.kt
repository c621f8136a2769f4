/*
 * Prepares the microphone audio clips of a timeline for playback. filterClips keeps audio-type
 * clips whose parameter type is 2. applyConfig stamps that same type on each clip it configures,
 * so a configured clip is picked up by the filter afterwards. matchesClip accepts any clip.
 */
package com.dalveren.sz.sspplayer.wrapper

import com.dalveren.sz.mediasdk.util.PlayerUtils
import com.dalveren.sz.player.config.PlayerConfig
import com.dalveren.sz.sspeditor.SSPEditorAudioParameter
import com.dalveren.sz.sspeditor.SSPEditorClip
import com.dalveren.sz.sspeditor.SSPEditorTimeline
import java.util.LinkedList

/**
 * Normalizes microphone audio timeline clips.
 */
internal class MicAudioClipWrapper : ClipWrapper {
    override fun applyConfig(
        clip: SSPEditorClip,
        configuration: PlayerConfig,
        timeline: SSPEditorTimeline
    ) {
        var audioParameter = clip.audioParameter
        if (audioParameter == null) {
            audioParameter = SSPEditorAudioParameter()
        }
        // 2: microphone audio type
        audioParameter.type = 2
        // Track volume is halved, so 0.8 becomes 0.4. The effect type is mapped from the
        // configuration's start index.
        var volume = configuration.getTrackVolume("TRACK_MIC").toDouble()
        volume /= 2.0
        audioParameter.volume = volume
        audioParameter.effectType = PlayerUtils.mapIntToRotation(configuration.startIndex)
        // Repeat is 0 here, unlike the BGM wrapper, which sets the Int maximum.
        clip.setRepeat(0)
        clip.audioParameter = audioParameter
        PlayerUtils.adaptRange(clip, timeline)
    }

    override fun filterClips(timeline: SSPEditorTimeline): List<SSPEditorClip> {
        val clips = LinkedList<SSPEditorClip>()
        val bgmClips = timeline.getClipsByType(4)
        for (clip in bgmClips) {
            val parameter = clip.audioParameter
            if (parameter != null && parameter.type == 2) {
                clips.add(clip)
            }
        }
        return clips
    }

    override fun matchesClip(clip: SSPEditorClip, newPath: String, tag: String): Boolean = true
}
