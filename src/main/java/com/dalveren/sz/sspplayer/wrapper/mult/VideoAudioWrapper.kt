/*
 * Configures the audio of the timeline's type 0 clips. matchesClip pairs a clip with a new media
 * path only when the paths are equal. applyConfig chooses the audio type and loudness by whether a
 * duet entity is set, then writes the mapped effect type and a rounded half of the TRACK_VIDEO
 * volume.
 */
package com.dalveren.sz.sspplayer.wrapper.mult

import com.dalveren.sz.mediasdk.util.PlayerUtils
import com.dalveren.sz.player.config.PlayerConfig
import com.dalveren.sz.sspeditor.SSPEditorAudioParameter
import com.dalveren.sz.sspeditor.SSPEditorClip
import com.dalveren.sz.sspeditor.SSPEditorTimeline
import com.dalveren.sz.sspplayer.wrapper.ClipWrapper
import java.util.LinkedList

class VideoAudioWrapper : ClipWrapper {
    override fun filterClips(timeline: SSPEditorTimeline): List<SSPEditorClip> {
        val list = LinkedList<SSPEditorClip>()
        val clips = timeline.getClipsByType(0)
        for (clip in clips) {
            if (clip is SSPEditorClip) {
                list.add(clip)
            }
        }
        return list
    }

    override fun matchesClip(clip: SSPEditorClip, newPath: String, tag: String): Boolean {
        return clip.path == newPath
    }

    override fun applyConfig(clip: SSPEditorClip, configuration: PlayerConfig, timeline: SSPEditorTimeline) {
        val audioParameter = clip.audioParameter ?: SSPEditorAudioParameter()
        // With a duet entity the audio type is 4 and the loudness is the duet's target loudness.
        // Without one, the type is 0 and the loudness is the first media's offsetDb, or -28.0 when
        // there is no first media or offset.
        audioParameter.type = if (configuration.timeRangeConfig.duetEntity != null) 4 else 0
        audioParameter.loudness = if (configuration.timeRangeConfig.duetEntity != null) {
            configuration.timeRangeConfig.duetEntity.targetLoudness.toDouble()
        } else {
            configuration.getFirstMedia()?.offsetDb?.toDouble() ?: -28.0
        }
        // Uses the same startIndex mapping as MicAudioWrapper.
        audioParameter.effectType = PlayerUtils.mapIntToRotation(configuration.startIndex)
        // half the track volume, rounded to three decimals
        val originalVolume = Math.round(configuration.getTrackVolume("TRACK_VIDEO") / 2.0 * 1000.0) / 1000.0
        audioParameter.volume = originalVolume
        clip.audioParameter = audioParameter
    }
}
