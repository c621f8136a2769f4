/*
 * Collects the sticker clips of a timeline, keeps their timing within the timeline and converts
 * them into a sorted list of coordinate renderables with extra layout data. filterClips keeps
 * type-1 clips whose tag contains the sticker prefix. buildRenderable instead walks all type-1 and
 * type-2 clips and relies on splitting each tag on that prefix. applyConfig clamps a clip's
 * display range, sets its repeat count and clears its clip range. buildRenderable copies tag,
 * transform and text parameter data into SSZCrossPlatformExtraInfo and orders the result by
 * z-order.
 */
package com.dalveren.sz.sspplayer.wrapper

import com.dalveren.sz.mediasdk.util.PlayerUtils
import com.dalveren.sz.player.config.PlayerConfig
import com.dalveren.sz.sspeditor.SSPEditorClip
import com.dalveren.sz.sspeditor.SSPEditorTimeRange
import com.dalveren.sz.sspeditor.SSPEditorTimeline
import com.dalveren.videorecorder.videoengine.renderable.SSZCoordinateRenderAbleInfo
import com.dalveren.videorecorder.videoengine.renderable.SSZCrossPlatformExtraInfo
import com.dalveren.videorecorder.videoengine.renderable.SSZListRenderAbleInfo
import com.dalveren.videorecorder.videoengine.renderable.SSZRenderAbleInfo

/**
 * Builds sticker renderables from timeline sticker and text clips.
 */
internal class StickerClipWrapper : ClipWrapper, RenderWrapper {
    companion object {
        private const val TAG = "SSZStickerClipWrapper"

        /**
         * The prefix separates an id on its left from a sticker type number on its right.
         */
        private const val STICKER_TAG_PREFIX = "sticker/sticker/"
    }

    override fun filterClips(timeline: SSPEditorTimeline): List<SSPEditorClip> {
        val clips = ArrayList<SSPEditorClip>()
        val stickerClips = timeline.getClipsByType(1)
        for (clip in stickerClips) {
            val clipTag = clip.tag
            if (clipTag != null && clipTag.isNotEmpty() && clipTag.contains(STICKER_TAG_PREFIX)) {
                clips.add(clip)
            }
        }
        return clips
    }

    override fun matchesClip(clip: SSPEditorClip, newPath: String, tag: String): Boolean {
        return true
    }

    override fun applyConfig(
        clip: SSPEditorClip,
        configuration: PlayerConfig,
        timeline: SSPEditorTimeline
    ) {
        // Clamping happens only for a positive duration and only when the range starts before 0 or
        // ends after the timeline. For example, timeline 10, start 8, duration 5 gives start 8 and
        // duration min(5, 10 - 8) = 2.
        val duration = timeline.duration()
        if (duration > 0) {
            val displayRange = clip.displayRange
            if (displayRange.start + displayRange.duration > duration || displayRange.start < 0) {
                var mDisplayRange = clip.displayRange
                if (mDisplayRange == null) {
                    mDisplayRange = SSPEditorTimeRange()
                }
                // Duration is computed from the original start. For example, start -1 and duration
                // 3 on a 10-second timeline give start 0 and duration min(3, 11) = 3.
                val start = 0.0.coerceAtLeast(clip.displayRange.start)
                val duration1 = clip.displayRange.duration.coerceAtMost(duration - clip.displayRange.start)
                mDisplayRange.start = start
                mDisplayRange.duration = duration1
                clip.displayRange = mDisplayRange
            }
        }

        // Repeat is set to the Int maximum and the clip range is cleared after clamping. The log
        // records the resulting display range and hidden flag.
        clip.setRepeat(Int.MAX_VALUE)
        clip.clipRange = null
        PlayerUtils.logTagged(
            TAG,
            "gif or image sticker displayRange start = ${clip.displayRange.start} duration  = ${clip.displayRange.duration} hidden = ${clip.hidden}",
            false
        )
    }

    override fun buildRenderable(timeline: SSPEditorTimeline): SSZRenderAbleInfo? {
        val renderList = ArrayList<SSZRenderAbleInfo>()
        val stickerClips = ArrayList<SSPEditorClip>()
        // Type-2 clips are appended after type-1 clips, and this insertion order is what the
        // stable sort keeps for equal z-orders.
        val normalSticker = timeline.getClipsByType(1)
        val emojiSticker = timeline.getClipsByType(2)
        stickerClips.addAll(normalSticker)
        stickerClips.addAll(emojiSticker)
        for (clip in stickerClips) {
            val stickerExtraInfo = SSZCrossPlatformExtraInfo()
            // Clips without a tag are skipped.
            val clipTag = clip.tag ?: continue
            // For example, a tag made of abc, the prefix and 15 splits into [abc, 15]. A tag
            // without the prefix gives one part, and a tag with the prefix twice gives three; both
            // are skipped.
            val tagInfoArray = clipTag.split(STICKER_TAG_PREFIX)
            if (tagInfoArray.size != 2) {
                continue
            }
            val pathId = tagInfoArray[0]
            stickerExtraInfo.id = pathId
            stickerExtraInfo.hidden = clip.hidden
            stickerExtraInfo.actionType = 1
            val stickerTypeStr = tagInfoArray[1]
            // A non-numeric type part prints its stack trace and falls back to type 0, so the clip
            // is still rendered.
            val stickerType = try {
                stickerTypeStr.toInt()
            } catch (e: Exception) {
                e.printStackTrace()
                0
            }

            // The clip's z-order becomes the sticker index used for sorting below.
            stickerExtraInfo.stickerIndex = clip.zOrder
            stickerExtraInfo.stickerType = stickerType
            // 15: text sticker, which also carries its text styling
            if (stickerType == 15) {
                // rectInfo holds position X, position Y, scale X and rotation angle, in that
                // order. It stays unset when the clip has no transform.
                val sspEditorTransform = clip.transform
                if (sspEditorTransform != null) {
                    stickerExtraInfo.rectInfo =
                        doubleArrayOf(
                            sspEditorTransform.positionX,
                            sspEditorTransform.positionY,
                            sspEditorTransform.scaleX,
                            sspEditorTransform.rotateAngle
                        )
                }

                // Text styling is copied field by field only when a text parameter exists;
                // otherwise those extra fields keep their defaults.
                val sspEditorTextParameter = clip.textParameter
                if (sspEditorTextParameter != null) {
                    stickerExtraInfo.fontPath = sspEditorTextParameter.textFontPath
                    stickerExtraInfo.text = sspEditorTextParameter.text
                    stickerExtraInfo.textFontSize = sspEditorTextParameter.textFontSize
                    stickerExtraInfo.textColorString = sspEditorTextParameter.textColorString
                    stickerExtraInfo.textBgColorString = sspEditorTextParameter.textBgColorString
                    stickerExtraInfo.horizontalMargin = sspEditorTextParameter.horizontalMargin
                    stickerExtraInfo.horizontalPadding = sspEditorTextParameter.horizontalPadding
                    stickerExtraInfo.verticalPadding = sspEditorTextParameter.verticalPadding
                    stickerExtraInfo.cornerRadius = sspEditorTextParameter.cornerRadius
                    stickerExtraInfo.shadowRadius = sspEditorTextParameter.shadowRadius
                    stickerExtraInfo.limitWidth = sspEditorTextParameter.limitWidth
                    stickerExtraInfo.highlightShadowWidth =
                        sspEditorTextParameter.highlightShadowWidth
                    stickerExtraInfo.shadowColorString = sspEditorTextParameter.shadowColorString
                    stickerExtraInfo.fakeBold = sspEditorTextParameter.fakeBold
                }

            } else {
                val sspEditorTransform = clip.transform
                if (sspEditorTransform != null) {
                    stickerExtraInfo.rectInfo =
                        doubleArrayOf(
                            sspEditorTransform.positionX,
                            sspEditorTransform.positionY,
                            sspEditorTransform.scaleX,
                            sspEditorTransform.rotateAngle
                        )
                }

            }
            // Start and end are pulled 0.035 seconds inward before conversion, so a display range
            // from 2.0 to 5.0 seconds becomes 2.035 to 4.965.
            val renderable = SSZCoordinateRenderAbleInfo(
                stickerType,
                PlayerUtils.secondsToMillis(clip.displayRange.start + 0.035),
                PlayerUtils.secondsToMillis(clip.displayRange.start + clip.displayRange.duration - 0.035),
                clip.path, null,
                1
            )
            renderable.extraInfo = stickerExtraInfo
            renderList.add(renderable)
        }
        // Lists of zero or one element skip sorting. sortBy is stable, so equal indices keep their
        // insertion order.
        if (renderList.size > 1) {
            renderList.sortBy { if (it is SSZCoordinateRenderAbleInfo) it.extraInfo.stickerIndex else it.renderType }
        }
        return SSZListRenderAbleInfo(renderList)
    }
}
