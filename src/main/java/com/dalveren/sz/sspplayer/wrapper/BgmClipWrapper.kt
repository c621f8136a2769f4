/*
 * Selects BGM clips from a timeline and prepares each one for playback. filterClips keeps
 * audio-type clips whose audio parameter is marked as BGM. matchesClip pairs a clip with a new
 * source by exact path. applyConfig rewrites the clip's audio parameter from the player
 * configuration, then lets PlayerUtils adapt the clip's range to the timeline.
 */
package com.dalveren.sz.sspplayer.wrapper

import com.dalveren.sz.mediasdk.util.PlayerUtils
import com.dalveren.sz.player.config.PlayerConfig
import com.dalveren.sz.sspeditor.SSPEditorAudioParameter
import com.dalveren.sz.sspeditor.SSPEditorBgmParameter
import com.dalveren.sz.sspeditor.SSPEditorClip
import com.dalveren.sz.sspeditor.SSPEditorTimeline
import java.util.LinkedList

/**
 * Normalizes BGM audio clips and their audio parameters.
 */
internal class BgmClipWrapper : ClipWrapper {
    override fun filterClips(timeline: SSPEditorTimeline): List<SSPEditorClip> {
        val clips = LinkedList<SSPEditorClip>()
        // 4: audio clips
        val bgmClips = timeline.getClipsByType(4)
        for (clip in bgmClips) {
            if (clip is SSPEditorClip) {
                val parameter = clip.audioParameter
                // 1: BGM audio type
                if (parameter != null && parameter.type == 1) {
                    clips.add(clip)
                }
            }
        }
        return clips
    }

    override fun matchesClip(clip: SSPEditorClip, newPath: String, tag: String): Boolean {
        return clip.path == newPath
    }

    override fun applyConfig(
        clip: SSPEditorClip,
        configuration: PlayerConfig,
        timeline: SSPEditorTimeline
    ) {
        // Existing audio and BGM parameters are reused so their other settings survive; new ones
        // are created only when absent.
        var audioParameter = clip.audioParameter
        if (audioParameter == null) {
            audioParameter = SSPEditorAudioParameter()
        }
        var bgmParameter = audioParameter.bgmParameter
        if (bgmParameter == null) {
            bgmParameter = SSPEditorBgmParameter()
        }
        audioParameter.type = 1
        // Track volume is halved, so a configured 1.0 becomes 0.5. Loudness falls back to 0.0 when
        // there is no audio processor or no processor volume.
        var volume = configuration.getTrackVolume("TRACK_BGM").toDouble()
        volume /= 2.0
        audioParameter.volume = volume
        audioParameter.loudness = configuration.audioProcessor?.volume?.toDouble() ?: 0.0
        audioParameter.bgmParameter = bgmParameter
        clip.audioParameter = audioParameter
        // The repeat count is set to the largest Int before the range is adapted to the timeline.
        clip.setRepeat(Int.MAX_VALUE)
        PlayerUtils.adaptRange(clip, timeline)
    }
}
