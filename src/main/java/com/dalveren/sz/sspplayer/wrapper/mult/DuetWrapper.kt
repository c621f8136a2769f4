/*
 * Configures the duet clip's audio and turns that clip into a coordinate renderable for the render
 * engine. filterClips returns the timeline's type 6 clips unchanged, and matchesClip accepts any
 * clip. applyConfig sets audio type 0, half the TRACK_OVER_LAY volume and the duet entity's target
 * loudness. buildRenderable reads only the first type 6 clip and passes on its display and clip
 * ranges as start/end pairs, along with its path, its transform values and a render mode.
 */
package com.dalveren.sz.sspplayer.wrapper.mult

import com.dalveren.sz.player.config.PlayerConfig
import com.dalveren.sz.sspeditor.SSPEditorAudioParameter
import com.dalveren.sz.sspeditor.SSPEditorClip
import com.dalveren.sz.sspeditor.SSPEditorTimeline
import com.dalveren.sz.sspplayer.wrapper.ClipWrapper
import com.dalveren.sz.sspplayer.wrapper.RenderWrapper
import com.dalveren.videorecorder.videoengine.renderable.SSZCoordinateRenderAbleInfo

class DuetWrapper : ClipWrapper, RenderWrapper {
    override fun filterClips(timeline: SSPEditorTimeline): List<SSPEditorClip> {
        return timeline.getClipsByType(6)
    }

    override fun matchesClip(clip: SSPEditorClip, newPath: String, tag: String): Boolean {
        return true
    }

    override fun applyConfig(clip: SSPEditorClip, configuration: PlayerConfig, timeline: SSPEditorTimeline) {
        val audioParameter = clip.audioParameter ?: SSPEditorAudioParameter()
        audioParameter.type = 0
        val originalVolume = configuration.getTrackVolume("TRACK_OVER_LAY") / 2.0
        audioParameter.volume = originalVolume
        // Loudness is 0.0 when the time range config has no duet entity or that entity has no
        // target loudness.
        audioParameter.loudness = configuration.timeRangeConfig.duetEntity?.targetLoudness?.toDouble() ?: 0.0
        clip.audioParameter = audioParameter
    }

    override fun buildRenderable(timeline: SSPEditorTimeline): com.dalveren.videorecorder.videoengine.renderable.SSZRenderAbleInfo {
        val selectedClips: Collection<SSPEditorClip> = filterClips(timeline)
        var info: SSZCoordinateRenderAbleInfo? = null

        if (selectedClips.isNotEmpty()) {
            val duetClip = selectedClips.first()
            // Holds position x, position y, scale x and scale y in that order, and stays all zeros
            // when the clip has no transform.
            var scaleRt = FloatArray(4)
            duetClip.transform?.also {
                scaleRt[0] = it.positionX.toFloat()
                scaleRt[1] = it.positionY.toFloat()
                scaleRt[2] = it.scaleX.toFloat()
                scaleRt[3] = it.scaleY.toFloat()
            }
            // A hidden clip is sent with render mode -1 instead of its own mode.
            val renderMode = if (duetClip.hidden) -1 else duetClip.renderMode
            // Each end is start plus duration, e.g. a display range starting at 2 with duration 5
            // gives 2 and 7.
            info = SSZCoordinateRenderAbleInfo(
                17,
                duetClip.displayRange.start,
                duetClip.displayRange.start + duetClip.displayRange.duration,
                duetClip.clipRange.start,
                duetClip.clipRange.start + duetClip.clipRange.duration,
                duetClip.path,
                scaleRt,
                renderMode
            )
        }
        // With no type 6 clip, a type 17 renderable built from zeros, an empty path and null is
        // returned, so this method never returns null.
        return info ?: SSZCoordinateRenderAbleInfo(17, 0, 0, "", null, 0)
    }
}
