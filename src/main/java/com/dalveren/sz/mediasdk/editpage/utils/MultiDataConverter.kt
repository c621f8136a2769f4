/*
 * Turns edit-page entities into the inputs the video engine renders: transition templates,
 * background audio, a duet layer, media segments, stickers and a magic-effect layer.
 * buildRenderTree ties most of these together and always returns a group of four children in a
 * fixed order, with empty placeholders for absent inputs. buildBgmData and buildMediaDataList are
 * not used by buildRenderTree. The object holds no state, though buildStickerRenderables writes
 * the hidden flag back onto the caller's sticker extra info.
 */
package com.dalveren.sz.mediasdk.editpage.utils

import android.text.TextUtils
import com.dalveren.sz.mediasdk.data.MusicInfo
import com.dalveren.sz.mediasdk.data.SSZStitchAudioEntity
import com.dalveren.sz.mediasdk.editpage.entity.SSZEditPageMediaEntity
import com.dalveren.sz.mediasdk.effects.SSZTransitionEffectData
import com.dalveren.sz.mediasdk.magic.SSZMediaMagicEffectEntity
import com.dalveren.sz.mediasdk.mediautils.bean.media.MediaSegment
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaRenderEntity
import com.dalveren.sz.player.bean.MediaDuetEntity
import com.dalveren.sz.videoengine.extension.TextureCache
import com.dalveren.videorecorder.audioprocessor.SszAudioProducerData
import com.dalveren.videorecorder.utils.FrameSequence
import com.dalveren.videorecorder.videoengine.render.GifRenderer
import com.dalveren.videorecorder.videoengine.renderable.SSZCoordinateRenderAbleInfo
import com.dalveren.videorecorder.videoengine.renderable.SSZGroupRenderAbleInfo
import com.dalveren.videorecorder.videoengine.renderable.SSZListRenderAbleInfo
import com.dalveren.videorecorder.videoengine.renderable.SSZRenderAbleInfo
import com.dalveren.videorecorder.videoengine.renderable.SSZTemplateListRenderAbleInfo
import com.dalveren.videorecorder.videoengine.renderable.SSZTemplateRenderAbleInfo
import com.dalveren.videorecorder.videoengine.renderable.TextRenderable
import kotlin.math.max

object MultiDataConverter {

    /**
     * Resolves overlaps among transitions so that each later entry wins on its own time range,
     * then turns each surviving piece into a muted template renderable. Null or empty input yields
     * an empty template list.
     */
    fun buildTransitionRenderable(
        s: List<SSZTransitionEffectData>?,
        renderSize: IntArray?
    ): SSZTemplateListRenderAbleInfo {
        if (s.isNullOrEmpty()) {
            return SSZTemplateListRenderAbleInfo(arrayListOf<SSZTemplateRenderAbleInfo>())
        }

        // The overlap checks compare each earlier entry's videoStartMillTime and videoEndMillTime
        // with the new entry's startMillTime and endMillTime.
        val list = ArrayList<SSZTransitionEffectData>()
        val src = s.size
        for (i in 0 until src) {
            val effectData = s[i]
            val start = effectData.startMillTime
            val end = effectData.endMillTime
            // Split, trim or drop earlier transitions that overlap the current one
            var k = 0
            while (k < list.size) {
                val effectData1 = list[k]
                // An earlier entry that strictly contains the new range is split: earlier 0–1000
                // against new 300–600 gives an appended piece 0–300, and the original moves to
                // 600–1000. Both pieces record the same sourceEffectData, taken from the entry's
                // own source if it already had one.
                if (effectData1.videoStartMillTime < start && effectData1.videoEndMillTime > end) {
                    var sourceData: SSZTransitionEffectData? = effectData1.sourceEffectData
                    if (sourceData == null) {
                        sourceData = effectData1
                    }
                    val splitData = SSZTransitionEffectData(effectData1)
                    splitData.videoEndMillTime = start
                    splitData.sourceEffectData = sourceData
                    // The piece is appended at the end, so this loop visits it later; because it
                    // ends exactly at start, none of the checks below change it, and the moved
                    // original also matches none of them.
                    list.add(splitData)
                    effectData1.videoStartMillTime = end
                    effectData1.sourceEffectData = sourceData
                }

                // A left overlap is cut to end at start: earlier 200–800 against new 500–1000
                // becomes 200–500.
                if (effectData1.videoEndMillTime > start && effectData1.videoStartMillTime < start) {
                    effectData1.videoEndMillTime = start
                } else if (effectData1.videoEndMillTime <= end && effectData1.videoStartMillTime >= start) {
                    list.removeAt(k)
                    k--
                } else if (effectData1.videoEndMillTime > end && effectData1.videoStartMillTime < end) {
                    effectData1.videoStartMillTime = end
                }
                k++
            }

            // The new entry is added only after all earlier ones are adjusted, so where ranges
            // overlap, later inputs take priority over earlier ones.
            val newData = SSZTransitionEffectData(effectData)
            list.add(newData)
        }

        val renderableList = ArrayList<SSZTemplateRenderAbleInfo>()
        val templateNode = SSZTemplateListRenderAbleInfo(renderableList)
        if (list.size > 0) {
            // Falls back to 720 by 1280 when no size, or fewer than two values, is given; elements
            // 0 and 1 are passed as the two size arguments to both path lookups.
            val renderSizeArray: IntArray = if (renderSize == null || renderSize.size < 2) {
                intArrayOf(720, 1280)
            } else {
                renderSize
            }
            for (effectData in list) {
                val jsonPath = effectData.effectEntity.getEffectJsonPath(
                    renderSizeArray[0], renderSizeArray[1]
                )
                val resPath = effectData.effectEntity.getEffectResPath(
                    renderSizeArray[0], renderSizeArray[1]
                )
                val templateInfo = SSZTemplateRenderAbleInfo(
                    resPath,
                    jsonPath,
                    effectData.videoStartMillTime,
                    effectData.videoEndMillTime
                )
                // durationMillis is how far the piece's video start sits past its startMillTime,
                // never negative: a piece moved to 600 from a startMillTime of 0 gets 600, and a
                // start at or before startMillTime gives 0.
                templateInfo.durationMillis = max(
                    0L,
                    effectData.videoStartMillTime - effectData.startMillTime
                )
                templateInfo.muted = true
                templateInfo.extension = TextureCache()
                renderableList.add(templateInfo)
            }
        }
        return templateNode
    }

    /**
     * Picks one background track. The stitch entity wins whenever it is non-null, even if
     * musicInfo is also set, and when its stitchAudio is null the result is null rather than the
     * music.
     */
    fun buildBgmData(
        stitchAudioEntity: SSZStitchAudioEntity?,
        musicInfo: MusicInfo?,
        musicTrimStartTime: Long?
    ): SszAudioProducerData? {
        if (stitchAudioEntity != null) {
            MediaUtils.logInfo("SSZMultDataConverter", " convert2BGMData build stitch audio data")
            if (stitchAudioEntity.stitchAudio != null) {
                val audioEntity = stitchAudioEntity.stitchAudio
                if (audioEntity != null) {
                    // Uses silenceAudioDuration for both the third and fifth arguments, and the
                    // entity's loudness as the volume.
                    val data = SszAudioProducerData(
                        audioEntity.silenceAudioPath
                        , 0,
                        audioEntity.silenceAudioDuration,
                        0,
                        audioEntity.silenceAudioDuration
                    )
                    data.volume = audioEntity.loudness
                    return data
                }
            }
        } else if (musicInfo != null) {
            // An explicit musicTrimStartTime overrides the one stored in musicInfo, and the end is
            // the track's full durationMs: a 30000 track with a trim start of 5000 gives 5000 to
            // 30000.
            val trimStartTime = musicTrimStartTime ?: musicInfo.trimStartTime
            val trimEndTime = musicInfo.durationMs.toLong()
            MediaUtils.logInfo("SSZMultDataConverter", " convert2BGMData musicTrimStartTime:" + trimStartTime + " musicTrimEndTime:" + trimEndTime)
            val data =
                SszAudioProducerData(musicInfo.musicPath, 0, -1, trimStartTime, trimEndTime)
            data.volume = musicInfo.loudness
            return data
        }

        return null
    }

    /**
     * Only duet layout types 0 to 3 produce a real duet layer; a null entity or any other type
     * gets a placeholder of the same renderable type with zero start and end times.
     */
    fun buildDuetRenderable(duetInfo: MediaDuetEntity?): SSZCoordinateRenderAbleInfo {
        if (duetInfo != null
            && (duetInfo.duetLayoutType == 1 || duetInfo.duetLayoutType == 0 ||
                    duetInfo.duetLayoutType == 2 || duetInfo.duetLayoutType == 3)
        ) {
            // The duration is the clip length: clipLeftTime 500 and clipRightTime 2000 give 1500,
            // and both bounds are passed on as well.
            return SSZCoordinateRenderAbleInfo(
                17,
                0.0,
                duetInfo.clipRightTime - duetInfo.clipLeftTime,
                duetInfo.clipLeftTime,
                duetInfo.clipRightTime,
                duetInfo.duetVideoPath,
                duetInfo.duetVideoPosition,
                duetInfo.duetVideoRenderMode
            )
        }
        return SSZCoordinateRenderAbleInfo(
            17, 0L, 0L, "", null, 0
        )
    }

    /**
     * Maps each entity to a MediaSegment. Trim bounds come from singleMediaTrimEntity when present
     * and are divided by 1000, so clipLeftTime 2500 becomes 2.5; without a trim entity the segment
     * keeps its default start and end.
     */
    fun buildMediaDataList(list: List<SSZEditPageMediaEntity>): List<MediaSegment> {
        val data = ArrayList<MediaSegment>()
        for (entity in list) {
            if (entity != null) {
                val segment = MediaSegment(entity.path, entity.videoLoudness)
                entity.singleMediaTrimEntity?.let {
                    segment.startTime = it.clipLeftTime / 1000.0
                    segment.endTime = it.clipRightTime / 1000.0
                }
                // renderMode, position and pictureType are carried in the segment's index, pivot
                // and tag fields.
                segment.index = entity.renderMode
                segment.pivotX = entity.positionX
                segment.pivotY = entity.positionY
                segment.tag = entity.pictureType
                data.add(segment)
            }
        }
        return data
    }

    /**
     * Returns null, not an empty list, when the render entity has no stickers; buildRenderTree
     * wraps either result in a list layer.
     */
    fun buildStickerRenderables(
        renderEntity: MediaRenderEntity,
        hidden: Boolean
    ): List<SSZRenderAbleInfo>? {
        val stickerList = renderEntity.stickerCompressEntityList
        if (stickerList != null && stickerList.size > 0) {
            val stickerInfos = ArrayList<SSZRenderAbleInfo>()
            for (stickerCompressEntity in stickerList) {
                var startTime = 0L
                var endTime = -1L
                // A sticker keeps its own time range only if its start is non-negative and its end
                // positive; otherwise it gets 0 and -1, so start 0 with end 0 falls back to these
                // defaults.
                if (stickerCompressEntity.startTime >= 0 && stickerCompressEntity.endTime > 0) {
                    startTime = stickerCompressEntity.startTime
                    endTime = stickerCompressEntity.endTime
                }
                // Text is checked first, so a sticker with non-empty extra text gets type 15 even
                // when isGif is set; GIFs get 13 and all others 12.
                val type = when {
                    stickerCompressEntity.extraInfo != null && !TextUtils.isEmpty(stickerCompressEntity.extraInfo?.text) -> {
                        15
                    }
                    stickerCompressEntity.isGif -> {
                        13
                    }
                    else -> {
                        12
                    }
                }

                val stickerInfo = SSZCoordinateRenderAbleInfo(
                    type,
                    startTime,
                    endTime,
                    stickerCompressEntity.path,
                    stickerCompressEntity.realDstPoints, 1
                )
                // This writes hidden onto the caller's own extra info object, which the renderable
                // then shares by reference.
                stickerCompressEntity.extraInfo?.let {
                    it.hidden = hidden
                }
                stickerInfo.extraInfo = stickerCompressEntity.extraInfo
                stickerInfos.add(stickerInfo)
            }
            return stickerInfos
        }
        return null
    }

    /**
     * Only magic mode 1 loads GIF frames from magicPath; every other mode returns null, which
     * buildRenderTree turns into a text layer.
     */
    fun buildMagicFilter(magicEffectEntity: SSZMediaMagicEffectEntity): FrameSequence? {
        if (magicEffectEntity.magicMode == 1) {
            return GifRenderer.loadFrameSource(magicEffectEntity.magicPath, true)
        }
        return null
    }

    fun buildRenderTree(
        renderEntity: MediaRenderEntity?,
        duetEntity: MediaDuetEntity?,
        magicEffectEntity: SSZMediaMagicEffectEntity?,
        list: ArrayList<SSZTransitionEffectData>?,
        showCanvas: Boolean,
        isHidden: Boolean,
        renderSize: IntArray?
    ): SSZRenderAbleInfo {
        // Children are added in a fixed order: sticker list, magic layer, transition templates,
        // then duet layer. Every branch adds exactly one, so the group always has four.
        val children = ArrayList<SSZRenderAbleInfo>()
        // Stickers appear only when showCanvas is set and a render entity exists; otherwise an
        // empty list layer keeps the slot.
        if (showCanvas) {
            if (renderEntity != null) {
                children.add(
                    SSZListRenderAbleInfo(
                        buildStickerRenderables(renderEntity, isHidden)
                    )
                )
            } else {
                children.add(
                    SSZListRenderAbleInfo(null)
                )
            }
        } else {
            children.add(SSZListRenderAbleInfo(null))
        }

        if (magicEffectEntity != null) {
            val magicMode = magicEffectEntity.magicMode
            val magicFilter = buildMagicFilter(magicEffectEntity)
            val magicLayer: SSZRenderAbleInfo
            // Loaded frames give a list layer holding one coordinate renderable over those frames,
            // tagged with magicMode; otherwise magicPath is handed to a TextRenderable.
            if (magicFilter != null) {
                val magicRenderableChildren = arrayListOf<SSZRenderAbleInfo>()
                // End time is Long.MAX_VALUE / 1000, i.e. the effect never ends
                magicRenderableChildren.add(
                    SSZCoordinateRenderAbleInfo(
                        14, magicEffectEntity.magicPath,
                        0L, 9223372036854775L, magicFilter
                    )
                )
                magicLayer = SSZListRenderAbleInfo(magicRenderableChildren, magicMode)
            } else {
                magicLayer = TextRenderable(
                    magicEffectEntity.magicPath,
                    true,
                    null,
                    false,
                    null
                )
            }
            children.add(magicLayer)
        } else {
            // With no magic entity, a list layer with no children and mode 3 keeps the slot.
            children.add(SSZListRenderAbleInfo(null, 3))
        }

        // A null list and an empty list both end up as an empty template list.
        if (list != null) {
            val templateRenderableList =
                buildTransitionRenderable(list, renderSize)
            children.add(templateRenderableList)
        } else {
            children.add(
                SSZTemplateListRenderAbleInfo(
                    ArrayList()
                )
            )
        }

        // buildDuetRenderable never returns null, so the duet slot is always filled.
        val duetLayer =
            buildDuetRenderable(duetEntity)
        children.add(duetLayer)

        return SSZGroupRenderAbleInfo(children)
    }
}
