/*
 * Prepares main video clips for playback by setting their audio parameter from the player
 * configuration and trimming their ranges to the media length. filterClips returns the type-0
 * clips, and matchesClip pairs a clip with a new source by exact path. applyConfig first writes
 * loudness, effect type and volume. It then caps the display range and the clip range at the
 * longer of the video and audio durations.
 */
package com.dalveren.sz.sspplayer.wrapper

import com.dalveren.sz.mediasdk.util.PlayerUtils
import com.dalveren.sz.player.config.PlayerConfig
import com.dalveren.sz.sspeditor.SSPEditorAudioParameter
import com.dalveren.sz.sspeditor.SSPEditorClip
import com.dalveren.sz.sspeditor.SSPEditorTimeRange
import com.dalveren.sz.sspeditor.SSPEditorTimeline
import java.util.LinkedList

/**
 * Normalizes video clip tracks and audio parameters.
 */
internal class VideoClipWrapper : ClipWrapper {
    override fun filterClips(timeline: SSPEditorTimeline): List<SSPEditorClip> {
        val clips = LinkedList<SSPEditorClip>()
        val videoClips = timeline.getClipsByType(0)
        // A null or empty result from the timeline yields an empty list.
        if (videoClips.isNullOrEmpty()) {
            return clips
        }
        for (clip in videoClips) {
            if (clip is SSPEditorClip) {
                clips.add(clip)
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
        var audioParameter = clip.audioParameter
        if (audioParameter == null) {
            audioParameter = SSPEditorAudioParameter()
        }
        val media = configuration.getFirstMedia()
        // Loudness comes from the first media's offset in dB, or -28 when there is no media or no
        // offset.
        audioParameter.loudness = (media?.offsetDb ?: -28f).toDouble()
        audioParameter.effectType = PlayerUtils.mapIntToRotation(configuration.startIndex)
        var volume = configuration.getTrackVolume("TRACK_VIDEO").toDouble()
        // Volume is halved and rounded to three decimals. For example, 0.7777 becomes 0.38885,
        // round(388.85) gives 389, and the result is 0.389.
        volume = Math.round((volume / 2.0) * 1000.0) / 1000.0
        audioParameter.volume = volume
        clip.audioParameter = audioParameter

        val mediaStream = clip.mediaStream
        // The longer of the two stream durations is the limit, so a clip with 8 seconds of video
        // and 10 seconds of audio is capped at 10.
        val maxDuration = mediaStream.videoDuration.coerceAtLeast(mediaStream.audioDuration)
        var displayRange = clip.displayRange
        if (displayRange == null) {
            displayRange = SSPEditorTimeRange()
        }
        val clipStart = displayRange.start
        val clipEnd = clipStart + displayRange.duration
        // Only an end past the limit shortens the duration: limit 10, start 4, duration 8 gives
        // duration 6. A newly created range is assigned to the clip only in that case.
        if (clipEnd > maxDuration) {
            displayRange.duration = maxDuration - clipStart
            clip.displayRange = displayRange
        }
        var clipRange = clip.clipRange
        if (clipRange == null) {
            clipRange = SSPEditorTimeRange()
        }
        val clipRangeStart = clipRange.start
        val clipRangeEnd = clipRangeStart + clipRange.duration
        // The source clip range is capped the same way, independently of the display range.
        if (clipRangeEnd > maxDuration) {
            clipRange.duration = maxDuration - clipRangeStart
            clip.clipRange = clipRange
        }
    }
}
