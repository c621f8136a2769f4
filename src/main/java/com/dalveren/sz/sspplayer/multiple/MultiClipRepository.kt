/*
 * Keeps one lazily created editor timeline and turns caller requests into clips on it. A table of
 * per-type wrappers handles filtering, reuse checks and configuration for each type. createClip
 * finds a clip by tag, then reuses or replaces it, sets its display and clip ranges from the
 * arguments or from defaults, adds it if new, and lets the wrapper apply the video view's
 * configuration. syncMainTrack rebuilds the type-100 main track from an ordered segment list,
 * laying clips end to end and removing main clips that are no longer listed. Tags are the identity
 * key for every lookup.
 */
package com.dalveren.sz.sspplayer.multiple

import com.dalveren.sz.mediasdk.mediautils.bean.media.MediaSegment
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils
import com.dalveren.sz.mediasdk.util.PlayerUtils
import com.dalveren.sz.sspeditor.SSPEditorClip
import com.dalveren.sz.sspeditor.SSPEditorTextParameter
import com.dalveren.sz.sspeditor.SSPEditorTimeRange
import com.dalveren.sz.sspeditor.SSPEditorTimeline
import com.dalveren.sz.sspeditor.SSPEditorTransform
import com.dalveren.sz.sspplayer.wrapper.ClipWrapper
import com.dalveren.sz.sspplayer.wrapper.mult.BgmClipWrapper
import com.dalveren.sz.sspplayer.wrapper.mult.DuetWrapper
import com.dalveren.sz.sspplayer.wrapper.mult.EffectClipWrapper
import com.dalveren.sz.sspplayer.wrapper.mult.MagicStickerWrapper
import com.dalveren.sz.sspplayer.wrapper.mult.MicAudioWrapper
import com.dalveren.sz.sspplayer.wrapper.mult.StickerWrapper
import com.dalveren.sz.sspplayer.wrapper.mult.TextStickerClipWrapper
import com.dalveren.sz.sspplayer.wrapper.mult.VideoAudioWrapper

import java.util.LinkedList

/**
 * 场景描述：多 Clip 仓库，通过策略模式，建立起各个类型的 clip 的多轨合成的规则；
 * 提供了新增/删除/更新的能力
 */
class MultiClipRepository(private val videoView: SSPMultiVideoView) {

    /**
     * Maps the integer caller types 100 to 107 to wrappers; an unregistered type reads as null, so
     * every wrapper step for it is skipped.
     */
    val wrappers = hashMapOf<Int, ClipWrapper>()

    /**
     * Created on the first getTimeline call; every timeline access in this class goes through that
     * accessor.
     */
    private val timelineLazy = lazy { SSPEditorTimeline() }

    /**
     * These keys must match the codes handled in getEffectType and newClip; the order of insertion
     * has no effect on a HashMap.
     */
    init {
        wrappers[100] = VideoAudioWrapper()
        wrappers[101] = BgmClipWrapper()
        wrappers[102] = MicAudioWrapper()
        wrappers[103] = MagicStickerWrapper()
        wrappers[106] = EffectClipWrapper()
        wrappers[104] = StickerWrapper()
        wrappers[105] = TextStickerClipWrapper()
        wrappers[107] = DuetWrapper()
    }

//region create or update
    fun createClip(
        sourcePath: String,
        type: Int,
        tag: String,
        finalStart: Double = 0.0,
        finalEnd: Double = -1.0, // endTime
        clipStart: Double = 0.0,
        clipEnd: Double = -1.0,
        transform: SSPEditorTransform? = null,
        textParameter: SSPEditorTextParameter? = null,
        hidden: Boolean = false,
        renderMode: Int = -1,
        zOrder: Int = -1
    ) {
        PlayerUtils.logTagged(TAG, "createClip path:$sourcePath, type:$type, tag:$tag, start:$finalStart, end:$finalEnd, clipStart:$clipStart, clipEnd:$clipEnd", false)
        // Null for an unregistered type; in that case an existing clip with the tag is always
        // replaced and no wrapper config is applied.
        val clipWrapper: ClipWrapper? = wrappers[type]
        val isNeedAdd: Boolean
        // There are three outcomes. With no clip for the tag, a new one is created. A clip the
        // wrapper accepts for this path and tag is reused in place. Otherwise the old clip is
        // removed and a fresh one is made. Only the first and third are added to the timeline
        // later.
        var curClip = findClipByTag(tag)
        if (curClip == null) {
            PlayerUtils.logTagged(TAG, "createClip oldClip is null", false)
            curClip = newClip(type, sourcePath)
            isNeedAdd = true
        } else if (clipWrapper?.matchesClip(curClip, sourcePath, tag) == true) {
            isNeedAdd = false
            PlayerUtils.logTagged(TAG, "createClip isReusable", false)
        } else {
            PlayerUtils.logTagged(TAG, "createClip removeOldClip", false)
            removeClip(curClip)
            curClip = newClip(type, sourcePath)
            isNeedAdd = true
        }
        // The tag is set on every path, so later findClipByTag calls with the same tag hit this
        // clip.
        curClip.setTag(tag)
        // 1.updateClip config
        val displayDuration = if (finalEnd == -1.0) {
            // A finalEnd of -1 means open-ended, so the display length becomes the configured
            // maximum; otherwise start 2 and end 5 give a duration of 3.
            videoView.configuration.timeRangeConfig.maxDuration
        } else {
            finalEnd - finalStart
        }
        // SSPEditorTimeRange takes a start and a duration, which is why the end values are turned
        // into lengths first.
        curClip.setDisplayRange(SSPEditorTimeRange(finalStart, displayDuration))
        val clipDuration = if (clipEnd == -1.0) {
            // A clipEnd of -1 takes the longer media stream, so video 8 and audio 10 give 10.
            curClip.mediaStream.videoDuration.coerceAtLeast(curClip.mediaStream.audioDuration)
        } else {
            clipEnd - clipStart
        }
        curClip.setClipRange(SSPEditorTimeRange(clipStart, clipDuration))
        // Transform, text parameter and hidden are passed on every call, including reuse. zOrder
        // and render mode keep their previous values when left at their defaults.
        curClip.setTransform(transform)
        curClip.setTextParameter(textParameter)
        curClip.setHidden(hidden)
        // 仅当具备大于0的有效 zOrder 时候，才允许自定义
        if (zOrder > 0) {
            curClip.setZOrder(zOrder)
        }
        if (renderMode != -1) {
            curClip.setRenderMode(renderMode)
        }
        MediaUtils.logInfo("SSPMultClipRepository", " clip displayRange:start:${curClip.displayRange.start} duration:${curClip.displayRange.duration} clip clipRange:start${curClip.clipRange.start} duration:${curClip.clipRange.duration}")
        MediaUtils.logInfo("SSPMultClipRepository", " start:$finalStart end:$finalEnd clipStart:$clipStart clipEnd:$clipEnd")

        // 2.updateTimeline
        if (isNeedAdd) {
            // Only new clips are added, because a reused clip was changed in place. The add comes
            // before the wrapper step, so applyConfig gets a timeline that already holds the clip.
            getTimeline().addClip(curClip)
        }
        // 3.刷新 wrapper 业务参数
        clipWrapper?.applyConfig(curClip, videoView.configuration, getTimeline())
        PlayerUtils.logTagged(TAG, "createClipInternal path:${curClip.path}, type:${curClip.type}, effectType:${curClip.effectType}, displayRange:${curClip.displayRange}, clipRange:${curClip.clipRange}", false)
    }

    /**
     * Uses the effect type mapped from the caller type, which is -1 for unknown types. Only type
     * 106 uses the three-argument constructor with an extra 1.
     */
    fun newClip(type: Int, path: String): SSPEditorClip {
        return if (type != 106) {
            SSPEditorClip(path, getEffectType(type))
        } else {
            SSPEditorClip(path, getEffectType(type), 1)
        }
    }

    /**
     * Both audio types share 4 and both sticker types share 1, so the effect type alone cannot
     * tell those pairs apart.
     */
    fun getEffectType(type: Int): Int {
        return when (type) {
            100 -> 0
            101, 102 -> 4
            103, 104 -> 1
            105 -> 2
            106 -> 5
            107 -> 6
            else -> -1
        }
    }
    //endregion

//region delete
    /**
     * 移除指定类型的数据
     */
    fun removeClipsByType(type: Int) {
        // The wrapper's filter selects this type's clips. An unregistered type gives an empty list
        // and removes nothing. The result is copied into an ArrayList before removal.
        val wrapper = wrappers[type]
        val list = wrapper?.filterClips(getTimeline()) ?: LinkedList()
        getTimeline().removeClips(ArrayList(list))
    }
    //endregion

    fun buildTag(type: String, info: String) = type + info

    fun findClipByTag(tag: String) = getTimeline().findClipByTag(tag)

    internal fun getTimeline(): SSPEditorTimeline {
        return timelineLazy.value
    }

    fun removeClip(curClip: SSPEditorClip) {
        PlayerUtils.logTagged(TAG, "startRemoveClip  curSize:" + getTimeline().allClips.size + "  clip type:" + curClip.type + ", tag:" + curClip.tag, false)
        getTimeline().removeClip(curClip)
        PlayerUtils.logTagged(TAG, "removeClip done curSize:" + getTimeline().allClips.size, false)
    }

    /**
     * Removes the whole batch in a single timeline call, passing a copied ArrayList rather than
     * the caller's list.
     */
    fun removeClipList(clips: List<SSPEditorClip>) {
        PlayerUtils.logTagged(TAG, "startRemoveClipList  curSize:" + getTimeline().allClips.size + " clips size:" + clips.size, false)
        getTimeline().removeClips(ArrayList(clips))
        PlayerUtils.logTagged(TAG, "removeClip done curSize:" + getTimeline().allClips.size, false)
    }

    /**
     * Re-applies the video view's current configuration to each clip of one type without touching
     * their ranges. It does nothing for an unregistered type or when no clip matches.
     */
    fun refreshClips(type: Int) {
        val list = getWrapperClips(type)
        val clipWrapper: ClipWrapper? = wrappers[type]
        val configuration = videoView.configuration
        for (curClip in list) {
            clipWrapper?.applyConfig(curClip, configuration, getTimeline())
        }
    }

    /**
     * Always returns a new mutable list, so callers such as syncMainTrack can remove entries
     * without affecting the wrapper's result.
     */
    fun getWrapperClips(wrapperType: Int): MutableList<SSPEditorClip> {
        return wrappers[wrapperType]?.filterClips(getTimeline())?.toMutableList() ?: LinkedList()
    }

    fun syncMainTrack(mediaSourceList: List<MediaSegment>) {
        // Snapshot of the current main clips. Each segment that matches removes its clip from this
        // list, so whatever remains after the loop was not listed.
        val existMainClips = getWrapperClips(100)
        val clipWrapper: ClipWrapper? = wrappers[100]
        for ((i, mediaSource) in mediaSourceList.withIndex()) {
            mediaSource.run {
                val mediaUrl = id
                // Tags are plain concatenation, so an id of abc gives media/urlabc. The same id is
                // also the path of a new clip.
                val tag = buildTag("media/url", mediaUrl)
                // 1.匹配主轨信息
                val oldClip: SSPEditorClip? = existMainClips.find { it.tag == tag }
                if (oldClip != null) {
                    existMainClips.remove(oldClip)
                }
                // Searches the whole timeline, so any clip already carrying this tag is updated in
                // place instead of being duplicated.
                var curClip = findClipByTag(tag)
                // 2.已在时间轴上的 clip 只更新数据，不再重新 add
                val includeInCurTimeLine = curClip != null
                if (curClip == null) {
                    curClip = newClip(100, mediaSource.id)
                }
                // For an invalid segment, a video-tagged one falls back to the longer media
                // stream, and any other falls back to the configured minimum duration. The clip
                // duration below uses the same rule, so both ranges always have equal length.
                val displayDuration = if (mediaSource.tag.startsWith("video")) {
                    if (mediaSource.isValid) {
                        mediaSource.duration
                    } else {
                        curClip.mediaStream.videoDuration.coerceAtLeast(curClip.mediaStream.audioDuration)
                    }
                } else {
                    if (mediaSource.isValid) {
                        mediaSource.duration
                    } else {
                        videoView.configuration.timeRangeConfig.minDuration
                    }
                }
                // An invalid segment's clip always starts at 0 in its source.
                val clipStartTime = if (mediaSource.isValid) {
                    mediaSource.startTime
                } else {
                    0.0
                }
                // 3.CLIP_RANGE
                val clipDuration = if (mediaSource.tag.startsWith("video")) {
                    if (mediaSource.isValid) {
                        mediaSource.duration
                    } else {
                        curClip.mediaStream.videoDuration.coerceAtLeast(curClip.mediaStream.audioDuration)
                    }
                } else {
                    if (mediaSource.isValid) {
                        mediaSource.duration
                    } else {
                        videoView.configuration.timeRangeConfig.minDuration
                    }
                }
                // 4.DISPLAY_RANGE 的 start 接在前一个主轨 clip 之后
                var displayStartTime = 0.0
                // The start is read back from the timeline as the previous segment's display start
                // plus its duration. That clip was written in the previous iteration, so a start
                // of 0 and a duration of 4 put this clip at 4. If no previous clip is found, the
                // start stays 0.
                if (i != 0) {
                    val preMediaSource = mediaSourceList[i - 1]
                    val preTag = buildTag("media/url", preMediaSource.id)
                    val preClip = findClipByTag(preTag)
                    val curStart = preClip?.displayRange?.start ?: 0.0
                    val preDuration = preClip?.displayRange?.duration ?: 0.0
                    displayStartTime = curStart + preDuration
                }
                MediaUtils.logInfo("SSPMultClipRepository", " tag:$tag  displayStartTime:$displayStartTime  displayDuration:$displayDuration  clipStartTime:$clipStartTime  clipDuration:$clipDuration")
                // 5.写数据
                curClip.tag = tag
                curClip.displayRange = SSPEditorTimeRange(displayStartTime, displayDuration)
                curClip.clipRange = SSPEditorTimeRange(clipStartTime, clipDuration)
                // An index value of -1 leaves the render mode unchanged; any other value from the
                // segment is used as the render mode.
                if (index != -1) {
                    curClip.setRenderMode(index)
                }
                // Keeps an existing transform and only overwrites its position with the segment's
                // pivot values, so its other fields survive the sync.
                val updateTransform = curClip.transform ?: SSPEditorTransform()
                updateTransform.positionX = pivotX
                updateTransform.positionY = pivotY
                curClip.transform = updateTransform
                // 6.刷新 wrapper 业务参数
                clipWrapper?.applyConfig(curClip, videoView.configuration, getTimeline())
                // 7.更新到 timeline
                if (!includeInCurTimeLine) {
                    // Here the clip is added after applyConfig, the reverse of createClip, so the
                    // wrapper sees a timeline that does not yet hold a new main clip.
                    getTimeline().addClip(curClip)
                    MediaUtils.logInfo("SSPMultClipRepository", " not includeInCurTimeLine add clip----")
                } else {
                    MediaUtils.logInfo("SSPMultClipRepository", " includeInCurTimeLine just update clip data----")
                }
            }
        }
        // 8.剩余的clip都是属于删除的废数据
        for (curClip in existMainClips) {
            MediaUtils.logInfo("SSPMultClipRepository", " 移除多余主轨素材 tag:" + curClip.tag)
            removeClip(curClip)
        }
        MediaUtils.logInfo("SSPMultClipRepository", " 当前主轨clip数量 ${getTimeline().allClips.size} 主轨总时长:${getTimeline().duration()}")
    }
//endregion

    companion object {

        private val TAG = "SSPMultClipRepository"
    }
}
