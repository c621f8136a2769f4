/*
 * Builds and starts thumbnail extraction for a voiceover frame strip. It spreads the view's frame
 * count evenly over the timeline duration, logs those inputs and hands a config holding the
 * resulting timestamps to ThumbnailStarter. The results go back to the same frame view through its
 * PlayerThumbCallback. The constructor values are fixed, while the view's width, padding and frame
 * count are read only when run executes.
 */
package com.dalveren.sz.mediasdk.voiceover

import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils
import com.dalveren.sz.sspeditor.SSPEditorTimeline
import com.dalveren.sz.sspplayer.thumbnail.ThumbnailStarter
import com.dalveren.sz.sspplayer.thumbnail.config.ThumbnailConfig2
import com.dalveren.sz.sspplayer.thumbnail.config.TimelineThumbnailConfig

class ThumbnailShootTask(
    private val frameView: SSZVoiceoverMediaFrameView,
    private val timeline: SSPEditorTimeline,
    private val thumbnailCount: Int,
    private val thumbnailHeight: Int
) : Runnable {

    override fun run() {
        val validWidth = frameView.width - frameView.paddingLeft - frameView.paddingRight
        val cardWidth: Int = MediaUtils.dpToPxFloat(frameView.context, 34F)

        // How many cards fit into the visible width; only used for logging
        val computedCount = validWidth.toDouble() / cardWidth.toDouble()
        val timelineDuration = timeline.duration()
        val totalFrameCount = frameView.frameCount

        MediaUtils.logInfo(
            SSZVoiceoverMediaFrameView.TAG,
            "startShoot, timelineDuration: $timelineDuration, " +
                    "totalThumbnailCount: $totalFrameCount, " +
                    "computeTotalCount: $computedCount, " +
                    "displayRange: ${timeline.allClips?.map { it.displayRange }
                        ?.joinToString { it.toString() }}, " +
                    "clipRange: ${timeline.allClips?.map { it.clipRange }
                        ?.joinToString { it.toString() }}"
        )

        // Each point is duration / frameCount * index, so the points start at 0 and stop one step
        // short of the full duration: for a duration of 10.0 and 5 frames they are 0, 2, 4, 6 and
        // 8. A frame count of 0 gives an empty array.
        val timePoints = DoubleArray(totalFrameCount) { index ->
            timelineDuration / totalFrameCount * index
        }
        MediaUtils.logInfo(
            SSZVoiceoverMediaFrameView.TAG,
            "startShoot, timePoints: ${
                timePoints.joinToString(
                    separator = ", ",
                    prefix = "",
                    postfix = "",
                    limit = -1,
                    truncated = "...",
                    transform = null
                )
            }"
        )

        // Thumbnail width and height both use the same 34 dp size as cardWidth, so each thumbnail
        // is square.
        val config = ThumbnailConfig2().apply {
            intervalSeconds = 0.0
            startTime = timelineDuration
            timeline = this@ThumbnailShootTask.timeline
            timestamps = timePoints
            thumbWidth = MediaUtils.dpToPxFloat(
                frameView.context, 34F
            )
            thumbHeight = MediaUtils.dpToPxFloat(
                frameView.context, 34F
            )
            count = 0
            maxWidth = thumbnailCount
            maxHeight = thumbnailHeight
            enabled = true
        }

        ThumbnailStarter.startThumbnail(
            TimelineThumbnailConfig(config),
            SSZVoiceoverMediaFrameView.PlayerThumbCallback(frameView)
        )
    }
}
