/*
 * Turns image and text sticker clips into a sorted list of coordinate renderables. filterClips
 * keeps type 1 clips whose tag contains "sticker/sticker/", and applyConfig clamps each display
 * start to zero, clears the clip range and sets repeat to Int.MAX_VALUE. buildRenderable splits
 * each tag at that marker into an id and a sticker type. It copies the hidden flag, the transform
 * and, for type 15, the text styling into an SSZCrossPlatformExtraInfo, and builds one renderable
 * per clip. The list is then sorted by z-order through StickerIndexComparator.
 */
package com.dalveren.sz.sspplayer.wrapper.mult

import com.dalveren.sz.mediasdk.util.PlayerUtils
import com.dalveren.sz.player.config.PlayerConfig
import com.dalveren.sz.sspeditor.SSPEditorClip
import com.dalveren.sz.sspeditor.SSPEditorTimeline
import com.dalveren.sz.sspplayer.wrapper.ClipWrapper
import com.dalveren.sz.sspplayer.wrapper.RenderWrapper
import com.dalveren.videorecorder.videoengine.renderable.SSZCoordinateRenderAbleInfo
import com.dalveren.videorecorder.videoengine.renderable.SSZCrossPlatformExtraInfo
import com.dalveren.videorecorder.videoengine.renderable.SSZListRenderAbleInfo
import com.dalveren.videorecorder.videoengine.renderable.SSZRenderAbleInfo
import java.util.ArrayList

class StickerWrapper : ClipWrapper, RenderWrapper {
    override fun filterClips(timeline: SSPEditorTimeline): List<SSPEditorClip> {
        val list = ArrayList<SSPEditorClip>()
        val imageClips = timeline.getClipsByType(1)
        for (clip in imageClips) {
            val tag = clip.tag
            // The check uses contains rather than startsWith because the marker comes after the id
            // part of the tag, as buildRenderable's split expects.
            if (!tag.isNullOrEmpty() && tag.contains("sticker/sticker/")) {
                list.add(clip)
            }
        }
        return list
    }

    override fun matchesClip(clip: SSPEditorClip, newPath: String, tag: String): Boolean {
        return true
    }

    override fun applyConfig(clip: SSPEditorClip, configuration: PlayerConfig, timeline: SSPEditorTimeline) {
        val displayRange = clip.displayRange
        // A negative start such as -1.5 becomes 0.0 while the duration stays the same, so with
        // duration 3 the end moves from 1.5 to 3.0.
        displayRange.start = displayRange.start.coerceAtLeast(0.0)
        clip.repeat = Int.MAX_VALUE
        clip.clipRange = null
        clip.displayRange = displayRange
        PlayerUtils.logTagged("SSZMultStickerClipWrapper", "gif or image sticker displayRange start = "
                + clip.displayRange.start + " duration  = " + clip.displayRange.duration + " hidden = " + clip.hidden, false)
    }

    /**
     * Reads type-1 and type-2 clips, which is wider than filterClips. Tags without the marker are
     * dropped by the split check below.
     */
    override fun buildRenderable(timeline: SSPEditorTimeline): com.dalveren.videorecorder.videoengine.renderable.SSZRenderAbleInfo {
        val resultList = ArrayList<SSZRenderAbleInfo>()
        val templateClips = ArrayList<SSPEditorClip>()
        templateClips.addAll(timeline.getClipsByType(1))
        templateClips.addAll(timeline.getClipsByType(2))
        for (clip in templateClips) {
            // Clips without a tag are skipped.
            val clipTag = clip.tag ?: continue
            val crossPlatformExtraInfo = SSZCrossPlatformExtraInfo()
            var stickerIndex: Int
            var stickerType: Int
            // the tag is "<id>sticker/sticker/<sticker type>"
            val tagArr = clipTag.split("sticker/sticker/")
            // The tag needs the marker exactly once. A tag without the marker, or with it twice,
            // splits into some other number of parts, and the clip is skipped.
            if (tagArr.size == 2) {
                crossPlatformExtraInfo.id = tagArr[0]
                crossPlatformExtraInfo.hidden = clip.hidden
                crossPlatformExtraInfo.actionType = 1
                try {
                    // A suffix that is not a number, such as "abc" or an empty string, has its
                    // exception printed and falls back to sticker type 0.
                    stickerType = tagArr[1].toInt()
                } catch (e: Exception) {
                    e.printStackTrace()
                    stickerType = 0
                }
                // The clip's zOrder becomes the sticker index that StickerIndexComparator sorts
                // on.
                stickerIndex = clip.zOrder
                crossPlatformExtraInfo.stickerIndex = stickerIndex
                crossPlatformExtraInfo.stickerType = stickerType
                // Only type 15 carries text styling, and every other type gets just the transform
                // rectangle.
                if (stickerType == 15) {
                    clip.transform?.also {
                        // rectInfo holds position x, position y, scale x and rotation angle, in
                        // that order.
                        crossPlatformExtraInfo.rectInfo = doubleArrayOf(it.positionX, it.positionY, it.scaleX, it.rotateAngle)
                    }
                    clip.textParameter?.also {
                        crossPlatformExtraInfo.fontPath = it.textFontPath
                        crossPlatformExtraInfo.text = it.text
                        crossPlatformExtraInfo.textFontSize = it.textFontSize
                        crossPlatformExtraInfo.textColorString = it.textColorString
                        crossPlatformExtraInfo.textBgColorString = it.textBgColorString
                        crossPlatformExtraInfo.horizontalMargin = it.horizontalMargin
                        crossPlatformExtraInfo.horizontalPadding = it.horizontalPadding
                        crossPlatformExtraInfo.verticalPadding = it.verticalPadding
                        crossPlatformExtraInfo.cornerRadius = it.cornerRadius
                        crossPlatformExtraInfo.shadowRadius = it.shadowRadius
                        crossPlatformExtraInfo.limitWidth = it.limitWidth
                        crossPlatformExtraInfo.highlightShadowWidth = it.highlightShadowWidth
                        crossPlatformExtraInfo.shadowColorString = it.shadowColorString
                        crossPlatformExtraInfo.fakeBold = it.fakeBold
                    }
                } else {
                    clip.transform?.also {
                        crossPlatformExtraInfo.rectInfo = doubleArrayOf(it.positionX, it.positionY, it.scaleX, it.rotateAngle)
                    }
                }
            } else {
                continue
            }

            // The sticker type doubles as the renderable's type, and the display start and end
            // (start plus duration) are passed through PlayerUtils.secondsToMillis.
            val coordinateRenderAble = SSZCoordinateRenderAbleInfo(
                stickerType,
                PlayerUtils.secondsToMillis(clip.displayRange.start),
                PlayerUtils.secondsToMillis(clip.displayRange.start + clip.displayRange.duration),
                clip.path,
                null,
                1
            )
            coordinateRenderAble.extraInfo = crossPlatformExtraInfo
            resultList.add(coordinateRenderAble)
        }
        // Sorting runs only with two or more entries, and lower sticker indexes come first.
        if (resultList.size > 1) {
            resultList.sortWith(StickerIndexComparator())
        }
        return SSZListRenderAbleInfo(resultList)
    }
}
