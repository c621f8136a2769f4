/*
 * Turns one export request into an ExportTimeline by building editor clips for each media item,
 * then the optional background music, voice-overs, magic effect, frame animations, image, GIF and
 * text stickers, and duet video. The media clips go in first and are laid back to back, because
 * the later layers read timeline.duration() to size or cut their ranges. The first media clip
 * becomes currentClip, which drives the export size, and the scale derived from that size
 * multiplies every sticker's transform. Every layer except the media clips passes through
 * adaptRange against the timeline before it is added, and at the end every clip is written to the
 * log.
 */
package com.dalveren.sz.mediasdk.export.utils

import com.dalveren.sz.mediasdk.MediaSdkConfig
import com.dalveren.sz.mediasdk.export.bean.ExportTaskParams
import com.dalveren.sz.mediasdk.export.bean.ExportTimeline
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils
import com.dalveren.sz.mediasdk.util.PlayerUtils.adaptRange
import com.dalveren.sz.mediasdk.util.PlayerUtils.isImageOrGifSticker
import com.dalveren.sz.mediasdk.util.PlayerUtils.isText
import com.dalveren.sz.mediasdk.util.PlayerUtils.mapIntToRotation
import com.dalveren.sz.mediasdk.util.PlayerUtils.millisToSeconds
import com.dalveren.sz.mediasdk.util.PlayerUtils.millisToSecondsDouble
import com.dalveren.sz.mediasdk.util.PlayerUtils.resolveDurationMillis
import com.dalveren.sz.mediasdk.util.PlayerUtils.toJsonString
import com.dalveren.sz.mediasdk.util.PlayerUtils.toProducerDataList
import com.dalveren.sz.sspeditor.SSPEditorAudioParameter
import com.dalveren.sz.sspeditor.SSPEditorBgmParameter
import com.dalveren.sz.sspeditor.SSPEditorClip
import com.dalveren.sz.sspeditor.SSPEditorTextParameter
import com.dalveren.sz.sspeditor.SSPEditorTimeRange
import com.dalveren.sz.sspeditor.SSPEditorTransform
import com.dalveren.videorecorder.videoengine.render.GifRenderer
import com.dalveren.videorecorder.videoengine.renderable.SSZCoordinateRenderAbleInfo

object ExportTimelineBuilder {

    @JvmStatic
    fun buildTimeline(jobId: String, source: ExportTaskParams): ExportTimeline {
        val timelineResult = ExportTimeline()

        val timeline = timelineResult.timeline
        run {
            //mediaClips
            val mediaClips = mutableListOf<SSPEditorClip>()
            // Running end of the display ranges, so each media clip starts where the one before it
            // ends. For example, items cut at 0–3000 ms and 1000–5000 ms get durations 3.0 and 4.0
            // and display ranges (0.0, 3.0) and (3.0, 4.0).
            var previousDisplayEndSec = 0.0

            source.mediaList.forEachIndexed { index, mediaItem ->
                val strPath = mediaItem.path
                // Media clips use type 0. The later layers use 4 for audio, 1 for the magic effect
                // and image stickers, 2 for text, 5 for frame animations and 6 for the duet video.
                val clip = SSPEditorClip(strPath, 0)

                //audio
                val mediaInfo = source.audioAttr
                val audioParameter = SSPEditorAudioParameter()
                audioParameter.effectType = mapIntToRotation(mediaInfo.voiceEffectType)
                // Muting only zeroes the original track's volume. The loudness and effect settings
                // below are still applied.
                val isMuted = MediaSdkConfig.isMuted(mediaInfo)
                val originalLevel = if (isMuted) 0.0 else mediaInfo.originalVolume.toDouble()
                // Every volume set in this method is half the stored level, apart from the fixed
                // voice-over value. An originalVolume of 1.0 becomes 0.5.
                audioParameter.volume = originalLevel / 2
                // Loudness falls back in order: the stitch camera audio, then the duet target,
                // then -28.0. The same value is used for every media item.
                val loudness = source.stitchAudio?.cameraAudio?.loudness
                    ?: source.duetInfo?.targetLoudness
                    ?: -28.0f //default loudness
                audioParameter.loudness = loudness.toDouble()
                // The audio type switches to 4 whenever a duet is present, otherwise it is 0.
                audioParameter.type = if (source.duetInfo != null) 4 else 0
                clip.audioParameter = audioParameter

                //transform
                val transform = SSPEditorTransform()
                transform.positionX = mediaItem.positionX
                transform.positionY = mediaItem.positionY
                clip.transform = transform

                //renderMode
                clip.renderMode = mediaItem.renderMode

                //clipRange, clamped to the stream length
                val clipStartSec = mediaItem.videoStartTime / 1000.0
                // Both bounds arrive in milliseconds and are turned into seconds as Doubles.
                var clipEndSec = mediaItem.videoEndTime / 1000.0
                // The end is clamped only when the clip's stream reports resType 1, against the
                // longer of its video and audio durations. An end of 12.0 s on a stream of 10.5 s
                // video and 10.2 s audio becomes 10.5 s.
                if (clip.mediaStream.resType == 1) {
                    val mediaStream = clip.mediaStream
                    val streamDurationSec = mediaStream.videoDuration.coerceAtLeast(mediaStream.audioDuration)
                    if (clipEndSec > streamDurationSec) {
                        clipEndSec = streamDurationSec
                    }
                }
                val durationSec = clipEndSec - clipStartSec
                // The clip range is stored as start and length in source seconds, not as start and
                // end.
                clip.clipRange = SSPEditorTimeRange(clipStartSec, durationSec)

                //displayRange
                val displayRange = SSPEditorTimeRange(previousDisplayEndSec, durationSec)
                clip.displayRange = displayRange
                previousDisplayEndSec += durationSec

                //add to list
                mediaClips += clip

                //mediaClipMap
                timelineResult.mediaClipMap.put(index, clip)

                //currentClip
                if (timelineResult.currentClip == null) {
                    timelineResult.currentClip = clip
                }
            }

            MediaUtils.logInfo("SSPExportTask", "buildMediaClips  length:${timeline.duration()}, url:${timelineResult.currentClip?.path}")

            // The list is handed over as a new ArrayList copy.
            timeline.addClips(ArrayList(mediaClips))
        }
        // Runs after the media clips, since it needs currentClip.
        val resolution = ExportSizeHelper.getExportSize(jobId, source, timelineResult.currentClip)
        val curSize = timelineResult.size
        // The result's existing size array is written in place, width first, then height.
        curSize[0] = resolution[0]
        curSize[1] = resolution[1]
        //-----------------------------
        val segmentIndexes = source.segmentIndexes ?: intArrayOf(0, 0)
        if (segmentIndexes[0] > 0) {
            // Scale is export width divided by the first segment index. A width of 720 with
            // segmentIndexes[0] = 360 gives 2.0, which later multiplies sticker scales.
            timelineResult.scale = resolution[0] * 1f / segmentIndexes[0]
        }

        //bgm (this may be null)
        source.audioProcessorConfig?.let { audioProcessorData ->
            val path = audioProcessorData.path
            val clip = SSPEditorClip(path, 4)

            //audioParameter
            val audioParameter = clip.audioParameter ?: SSPEditorAudioParameter()
            // Type 1 marks background music, apart from media audio (0 or 4), voice-overs (2) and
            // the duet.
            audioParameter.type = 1

            //volume
            val mediaInfo = source.audioAttr
            // With stitched audio the level is stitchVolume and honours the mute flag. Otherwise
            // bgmVolume is used whatever the mute state.
            val volumeLevel = if (source.stitchAudio != null) {
                if (MediaSdkConfig.isMuted(mediaInfo)) 0.0 else mediaInfo.stitchVolume.toDouble()
            } else {
                mediaInfo.bgmVolume.toDouble()
            }
            audioParameter.volume = volumeLevel / 2
            // Loudness here comes from the processor config's volume field, not from audioAttr.
            audioParameter.loudness = audioProcessorData.volume.toDouble()

            //startOffset
            val bgm = audioParameter.bgmParameter ?: SSPEditorBgmParameter()
            // The offset into the music where playback resumes, stored on a bgm parameter that is
            // reused if one already exists.
            val startOffsetSeconds = millisToSeconds(audioProcessorData.playedMicros)
            bgm.startOffset = startOffsetSeconds
            audioParameter.bgmParameter = bgm

            clip.audioParameter = audioParameter
            // The maximum repeat count lets the music loop over its display range.
            clip.repeat = Integer.MAX_VALUE

            //displayRange && clipRange, a negative end means the whole timeline

            val endMicro = if (audioProcessorData.endMicro < 0) ((timeline.duration() * 1000 * 1000).toLong()) else audioProcessorData.endMicro
            val startMicro = audioProcessorData.startMicro
            // The source clip range comes from the trim bounds, apart from the display window
            // built from start and end.
            val durationMicro = audioProcessorData.trimEndMicro - audioProcessorData.trimStartMicro
            val start = millisToSeconds(startMicro)
            val duration = millisToSeconds(endMicro - startMicro)
            clip.displayRange = SSPEditorTimeRange(start, duration)
            val clipStart = millisToSeconds(audioProcessorData.trimStartMicro)
            val clipDuration = millisToSeconds(durationMicro)
            clip.clipRange = SSPEditorTimeRange(clipStart, clipDuration)

            clip
        }.let {
            if (it != null) adaptRange(it, timeline)
            timeline.addClip(it)
        }

        //voiceOverList
        source.voiceoverList?.let { toProducerDataList(it) }.let { voiceOverList ->
            if (voiceOverList.isNullOrEmpty()) emptyList<SSPEditorClip>() else {
                voiceOverList.map { voiceOverData ->
                    val strPath = voiceOverData.path
                    val clip = SSPEditorClip(strPath, 4)

                    //audioParameter
                    val audioParameter = clip.audioParameter ?: SSPEditorAudioParameter()
                    audioParameter.type = 2
                    // Voice-overs use a fixed volume of 0.5 instead of a stored level, and reuse
                    // the media's voice effect type.
                    audioParameter.volume = 0.5
                    audioParameter.effectType = mapIntToRotation(source.audioAttr.voiceEffectType)
                    clip.audioParameter = audioParameter

                    //displayRange && clipRange
                    val start = millisToSeconds(voiceOverData.startMicro)
                    val duration = millisToSeconds(voiceOverData.endMicro - voiceOverData.startMicro)
                    clip.displayRange = SSPEditorTimeRange(start, duration)
                    val clipStart = millisToSeconds(voiceOverData.trimStartMicro)
                    val clipDuration = millisToSeconds(voiceOverData.trimEndMicro - voiceOverData.trimStartMicro)
                    clip.clipRange = SSPEditorTimeRange(clipStart, clipDuration)
                    // Repeat 0, where the background music uses the maximum repeat count.
                    clip.repeat = 0
                    clip
                }
            }
        }.let {
            // Only non-null clips are adapted, but the whole list, nulls included, is passed to
            // addClips.
            it.forEach { clip -> clip?.let { c -> adaptRange(c, timeline) } }
            timeline.addClips(ArrayList(it))
        }

        //magicEffect (there may be only one or no magic-effect)
        val timelineDuration = timeline.duration()
        source.magicEffect?.let {
            // Only magicMode 1 produces a clip, and only if GifRenderer loads a frame source. Any
            // other mode, or a failed load, gives null.
            val clip = if (it.magicMode == 1) {
                GifRenderer.loadFrameSource(it.magicPath, true)?.let { frameSource ->
                    SSPEditorClip(frameSource.name, 1).apply {
                        // The effect spans the whole timeline, sits at zOrder 1 and loops.
                        displayRange = SSPEditorTimeRange(0.0, timelineDuration.toDouble())
                        zOrder = 1
                        repeat = Integer.MAX_VALUE
                    }
                }
            } else null
            clip
        }.let {
            if (it != null) adaptRange(it, timeline)
            timeline.addClip(it)
        }

        //frame animations
        source.videoRenderable?.templates.let { templates ->
            if (templates.isNullOrEmpty()) emptyList<SSPEditorClip>() else {
                // Templates that fail isValid() are dropped. Each remaining one shows from
                // startMillis to endMillis.
                templates.filter { entity -> entity.isValid() }.map { entity ->
                    val strPath = entity.name
                    val startTime = millisToSecondsDouble(entity.startMillis)
                    val duration = millisToSecondsDouble(entity.endMillis - entity.startMillis)
                    val clipDuration = millisToSecondsDouble(entity.durationMillis)
                    val clip = SSPEditorClip(strPath, 5, 1).apply {
                        displayRange = SSPEditorTimeRange(startTime, duration)
                        clipRange = SSPEditorTimeRange(clipDuration, duration)
                        zOrder = 2 //above magic-effect
                    }
                    clip
                }
            }
        }.let {
            it.forEach { clip -> clip?.let { c -> adaptRange(c, timeline) } }
            timeline.addClips(ArrayList(it))
        }

        //normal-stickers
        val timelineScale = timelineResult.scale
        source.renderableList.let { renderableList ->
            if (renderableList.isNullOrEmpty()) emptyList<SSPEditorClip>() else {
                renderableList.mapNotNull { renderable ->
                    when {
                        // Image and GIF stickers are kept only when they have extraInfo and
                        // actionType is not 2. Anything else maps to null and is dropped by
                        // mapNotNull.
                        renderable is SSZCoordinateRenderAbleInfo && isImageOrGifSticker(renderable) -> {
                            val info = renderable.extraInfo
                            if (info != null && info.actionType != 2) {
                                val strPath = renderable.mPath
                                val clip = SSPEditorClip(strPath, 1)
                                //transform
                                val rectInfo = info.rectInfo //x, y, scale, rotate
                                val transform = clip.transform ?: SSPEditorTransform()
                                transform.positionX = rectInfo[0]
                                transform.positionY = rectInfo[1]
                                // One rect scale feeds both axes, multiplied by the timeline
                                // scale. A rect scale of 0.5 with a timeline scale of 2.0 gives
                                // 1.0.
                                transform.scaleX = rectInfo[2] * timelineScale
                                transform.scaleY = rectInfo[2] * timelineScale
                                transform.rotateAngle = rectInfo[3]
                                clip.transform = transform

                                //zOrder
                                clip.zOrder = info.stickerIndex

                                //displayRange && clipRange, cut at the end of the timeline
                                val stickerMicroSec = timeline.duration()
                                val startMicroSec = millisToSecondsDouble(renderable.mStartMillSecond)
                                var durationMicroSec = millisToSecondsDouble(resolveDurationMillis(renderable.mEndTimeMillSecond, timeline) - renderable.mStartMillSecond)
                                // A sticker running past the end of the timeline is cut to end
                                // there. With a 10.0 s timeline, a start at 8.0 s and a length of
                                // 4.0 s, the length becomes 2.0 s.
                                if (startMicroSec + durationMicroSec > stickerMicroSec) {
                                    durationMicroSec = stickerMicroSec - startMicroSec
                                }
                                clip.displayRange = SSPEditorTimeRange(startMicroSec, durationMicroSec)
                                // No clip range is set, so no source trimming is applied, and the
                                // maximum repeat count keeps the sticker looping for its whole
                                // display range.
                                clip.clipRange = null
                                clip.repeat = Integer.MAX_VALUE
                                clip
                            } else null
                        }
                        // Text gets the same actionType filter, but the clip is built with an
                        // empty path and type 2, and its content travels in the text parameter.
                        renderable is SSZCoordinateRenderAbleInfo && isText(renderable) -> {
                            val info = renderable.extraInfo
                            if (info != null && info.actionType != 2) {
                                val rectInfo = info.rectInfo

                                //textParameter
                                val clip = SSPEditorClip("", 2)
                                val textParameter = clip.textParameter ?: SSPEditorTextParameter()
                                textParameter.text = info.text
                                textParameter.textColorString = info.textColorString
                                textParameter.textBgColorString = info.textBgColorString
                                textParameter.textFontSize = info.textFontSize
                                textParameter.textFontPath = info.fontPath
                                textParameter.horizontalMargin = info.horizontalMargin
                                textParameter.horizontalPadding = info.horizontalPadding
                                textParameter.verticalPadding = info.verticalPadding
                                textParameter.cornerRadius = info.cornerRadius
                                textParameter.shadowRadius = info.shadowRadius
                                textParameter.limitWidth = info.limitWidth
                                textParameter.shadowColorString = info.shadowColorString
                                textParameter.highlightShadowWidth = info.highlightShadowWidth
                                textParameter.fakeBold = info.fakeBold
                                // Every styling value from the sticker info is copied one to one
                                // onto the text parameter.
                                clip.textParameter = textParameter

                                //transform
                                val transform = clip.transform ?: SSPEditorTransform()
                                transform.positionX = rectInfo[0]
                                transform.positionY = rectInfo[1]
                                transform.scaleX = rectInfo[2] * timelineScale
                                transform.scaleY = rectInfo[2] * timelineScale
                                transform.rotateAngle = rectInfo[3]
                                clip.transform = transform

                                //zOrder
                                clip.zOrder = info.stickerIndex

                                //displayRange && clipRange, cut at the end of the timeline
                                val stickerMicroSec = timeline.duration()
                                val startMicroSec = millisToSecondsDouble(renderable.mStartMillSecond)
                                var durationMicroSec = millisToSecondsDouble(resolveDurationMillis(renderable.mEndTimeMillSecond, timeline) - renderable.mStartMillSecond)
                                // The same cut at the end of the timeline as for image stickers.
                                if (startMicroSec + durationMicroSec > stickerMicroSec) {
                                    durationMicroSec = stickerMicroSec - startMicroSec
                                }
                                clip.displayRange = SSPEditorTimeRange(startMicroSec, durationMicroSec)
                                clip.clipRange = null
                                clip.repeat = Integer.MAX_VALUE
                                clip
                            } else null
                        }
                        else -> null
                    }
                }
            }
        }.let {
            it.forEach { clip -> clip?.let { c -> adaptRange(c, timeline) } }
            timeline.addClips(ArrayList(it))
        }

        //duetInfo (this may be null)
        source.duetInfo?.let { duetInfo ->
            val mediaInfo = source.audioAttr
            val strPath = duetInfo.duetVideoPath
            val clip = SSPEditorClip(strPath, 6)

            //transform
            val transform = SSPEditorTransform()
            // Unlike stickers, the duet rect has separate X and Y scales and is not multiplied by
            // the timeline scale.
            val rectInfo = duetInfo.duetVideoPosition //x, y, scaleX, scaleY
            transform.positionX = rectInfo[0].toDouble()
            transform.positionY = rectInfo[1].toDouble()
            transform.scaleX = rectInfo[2].toDouble()
            transform.scaleY = rectInfo[3].toDouble()
            clip.transform = transform

            //renderMode
            clip.renderMode = duetInfo.duetVideoRenderMode

            //displayRange && clipRange, times cut to whole milliseconds
            clip.displayRange = SSPEditorTimeRange(0.0, timeline.duration().toDouble())
            // Truncation to whole milliseconds: 2.34567 s becomes 2345 and then 2.345 s.
            val start = (duetInfo.clipLeftTime * 1000.0).toLong() / 1000.0
            val end = (duetInfo.clipRightTime * 1000.0).toLong() / 1000.0
            clip.clipRange = SSPEditorTimeRange(start, end - start)
            // A render mode of -1 hides the picture while the clip and its audio parameter stay on
            // the timeline.
            clip.hidden = duetInfo.duetVideoRenderMode == -1

            val audioParameter = SSPEditorAudioParameter()
            audioParameter.loudness = duetInfo.targetLoudness.toDouble()
            // Half the stored duet volume, with the duet's own target loudness.
            audioParameter.volume = mediaInfo.duetVolume.toDouble() / 2
            clip.audioParameter = audioParameter

            clip
        }.let {
            if (it != null) adaptRange(it, timeline)
            timeline.addClip(it)
        }

        MediaUtils.logInfo("SSPExportTask","==========   buildTimeline done  ==========")
        // Writes each clip's tag, path, flags, ranges and parameters to the log.
        timeline.allClips.forEach { clip ->
            MediaUtils.logInfo("SSPExportTask", "tag:${clip.tag}")
            MediaUtils.logInfo("SSPExportTask", "path:${clip.path}")
            MediaUtils.logInfo("SSPExportTask", "type:${clip.type}, effectType:${clip.effectType}, hidden:${clip.hidden}, zOrder:${clip.zOrder}, repeat:${clip.repeat}")
            MediaUtils.logInfo("SSPExportTask", "displayRange:${toJsonString(clip.displayRange)}, clipRange:${toJsonString(clip.clipRange)}")
            MediaUtils.logInfo("SSPExportTask", "audioParameter:${toJsonString(clip.audioParameter)}")
            MediaUtils.logInfo("SSPExportTask", "textParameter:${toJsonString(clip.textParameter)}")
            MediaUtils.logInfo("SSPExportTask", "transform:${toJsonString(clip.transform)}")
            MediaUtils.logInfo("SSPExportTask", "--------------------------------------------------------------")
        }
        MediaUtils.logInfo("SSPExportTask", "==========   buildTimeline done  ==========")

        return timelineResult
    }
}
