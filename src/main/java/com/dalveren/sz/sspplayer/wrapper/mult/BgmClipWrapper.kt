/*
 * Selects and configures background-music clips on an editor timeline. filterClips keeps type 4
 * clips whose audio parameter has type 1, and matchesClip pairs a clip with a new media path only
 * when the paths are equal. applyConfig writes the bgm volume and loudness from the player config
 * and sets repeat to Int.MAX_VALUE. Because applyConfig sets audio type 1, a type 4 clip it
 * configures passes filterClips on later calls.
 */
package com.dalveren.sz.sspplayer.wrapper.mult

import com.dalveren.sz.player.config.PlayerConfig
import com.dalveren.sz.sspeditor.SSPEditorAudioParameter
import com.dalveren.sz.sspeditor.SSPEditorBgmParameter
import com.dalveren.sz.sspeditor.SSPEditorClip
import com.dalveren.sz.sspeditor.SSPEditorTimeline
import com.dalveren.sz.sspplayer.wrapper.ClipWrapper
import java.util.LinkedList

class BgmClipWrapper : ClipWrapper {
    override fun filterClips(timeline: SSPEditorTimeline): List<SSPEditorClip> {
        val list = LinkedList<SSPEditorClip>()
        val clips = timeline.getClipsByType(4)
        for (clip in clips) {
            // Elements that are not SSPEditorClip are skipped, and so are clips with no audio
            // parameter.
            if (clip is SSPEditorClip) {
                val audioParameter = clip.audioParameter
                if (audioParameter != null && audioParameter.type == 1) {
                    list.add(clip)
                }
            }
        }
        return list
    }

    override fun matchesClip(clip: SSPEditorClip, newPath: String, tag: String): Boolean {
        return clip.path == newPath
    }

    /**
     * Reuses any existing audio and bgm parameter objects, so fields not set here keep their
     * values. Setting type 1 keeps the clip visible to filterClips on later passes.
     */
    override fun applyConfig(clip: SSPEditorClip, configuration: PlayerConfig, timeline: SSPEditorTimeline) {
        val audioParameter = clip.audioParameter ?: SSPEditorAudioParameter()
        val bgmParameter = audioParameter.bgmParameter ?: SSPEditorBgmParameter()
        audioParameter.type = 1
        // The config track volume is halved, e.g. 1.0 becomes 0.5.
        val bgmVolume = configuration.getTrackVolume("TRACK_BGM") / 2.0
        audioParameter.volume = bgmVolume
        // Loudness falls back to 0.0 when there is no audio processor or when it has no volume.
        audioParameter.loudness = configuration.audioProcessor?.volume?.toDouble() ?: 0.0
        audioParameter.bgmParameter = bgmParameter
        clip.audioParameter = audioParameter
        clip.repeat = Int.MAX_VALUE
    }
}
