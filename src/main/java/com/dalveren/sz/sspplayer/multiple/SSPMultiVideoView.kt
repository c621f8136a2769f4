/*
 * Plays a timeline of many clips. Media, audio tracks and effect render info are turned into
 * editor clips kept by a MultiClipRepository, and the repository's whole timeline is then pushed
 * to the player. `setupConfiguration` stores the config and, when they exist, applies it to the
 * player and the render view with `update = false`, so no timeline is pushed yet. `startPrepare`
 * prepares the player and pushes the timeline; after that, most setters change one clip type in
 * the repository and push again through `notifyUpdateTimeline`. While playback runs, a main-thread
 * runnable sends progress event 2005. It is started by event 3911 and stopped by pause, seek and
 * release.
 */
package com.dalveren.sz.sspplayer.multiple

import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils
import com.dalveren.sz.mediasdk.util.PlayerUtils
import com.dalveren.sz.player.base.PlayerView2
import com.dalveren.sz.player.config.PlayerConfig
import com.dalveren.sz.player.render.RenderTarget
import com.dalveren.sz.sargeras.utils.SSPEditorLogger
import com.dalveren.sz.sspeditor.SSPEditorClip
import com.dalveren.sz.sspeditor.SSPEditorConfig
import com.dalveren.sz.sspeditor.SSPEditorLogCallbackListener
import com.dalveren.sz.sspeditor.SSPEditorRational
import com.dalveren.sz.sspeditor.SSPEditorTextParameter
import com.dalveren.sz.sspeditor.SSPEditorTimeRange
import com.dalveren.sz.sspeditor.SSPEditorTransform
import com.dalveren.sz.sspplayer.VideoPlayer
import com.dalveren.sz.sspplayer.command.PositionCommand
import com.dalveren.sz.sspplayer.factory.PlayerFactory
import com.dalveren.sz.sspplayer.factory.RenderViewFactory
import com.dalveren.sz.sspplayer.wrapper.RenderWrapper
import com.dalveren.videorecorder.audioprocessor.SszAudioProducerData
import com.dalveren.videorecorder.videoengine.renderable.SSZCoordinateRenderAbleInfo
import com.dalveren.videorecorder.videoengine.renderable.SSZCrossPlatformExtraInfo
import com.dalveren.videorecorder.videoengine.renderable.SSZGroupRenderAbleInfo
import com.dalveren.videorecorder.videoengine.renderable.SSZListRenderAbleInfo
import com.dalveren.videorecorder.videoengine.renderable.SSZRenderAbleInfo
import com.dalveren.videorecorder.videoengine.renderable.SSZTemplateListRenderAbleInfo
import com.dalveren.videorecorder.videoengine.renderable.SSZTemplateRenderAbleInfo
import java.util.Arrays
import java.util.LinkedList

/**
 *  多片段的 媒体播放视图， 基于底层 sspEditor 接口实现
 */
class SSPMultiVideoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : PlayerView2<VideoPlayer>(context, attrs, defStyleAttr) {

    // clip 类型: 100 视频, 101 BGM, 102 配音, 103 魔法, 104 图片/GIF 贴纸, 105 文字贴纸, 106 转场, 107 合拍
    companion object {

        private const val TAG = "SSPMultVideoView"

        /**
         * Delay between reposts of mProgressRunnable. At 20 ms the view sends about 50 progress
         * events per second while playing.
         */
        private const val PROGRESS_INTERVAL = 20L  // ms


        /**
         * The companion initializer runs once, when the class is first initialized, not once per
         * view. So the native log callback is registered a single time and later views share it.
         */
        init {
            PlayerUtils.logTagged(
                TAG,
                "register log callback",
                enable = false
            )
            // Only the content argument of the native log callback is forwarded, under the
            // "ssp_c++" tag; the other two arguments are ignored.
            SSPEditorLogger.registerLogCallback(1, SSPEditorLogCallbackListener { _, content, _ ->
                MediaUtils.logInfo("ssp_c++", content)
            }, null)
        }
    }


    /**
     * The repository is created on first use. It owns the timeline and the wrappers keyed by clip
     * type that the methods below read and edit.
     */
    private val mRepository by lazy {
        MultiClipRepository(this)
    }

    /**
     * 获取配置（包括媒体源和效果视图）
     */
    internal val configuration: PlayerConfig get() = mConfiguration

    /**
     * 主线程 handler
     */
    private val msgHandler: Handler by lazy { Handler(Looper.getMainLooper()) }

    /**
     * 进度更新 runnable
     */
    private val mProgressRunnable = object : Runnable {
        // The runnable reposts itself every time it runs, even when the view is not in a playback
        // state. Once posted, it keeps looping until one of the removeCallbacks calls below
        // cancels it; the 2005 event is only sent while isInPlaybackState is true.
        override fun run() {
            if (isInPlaybackState()) {
                onPlayEvent(2005, null)
            }
            msgHandler.postDelayed(this, PROGRESS_INTERVAL)
        }
    }

    /**
     * Each construction reads the two feature toggles and writes them into SSPEditorConfig. The
     * values are then read back from SSPEditorConfig for the log line, so the log shows what the
     * config holds.
     */
    init {
        // 设置 播放器工厂方法
        playerFactory = PlayerFactory()
        // 设置 renderViewFactory 方法
        renderViewFactory = RenderViewFactory()
        SSPEditorConfig.setEnableDecoderOptimStrategy(FeatureToggle2.isDecoderOptimStrategyEnabled())
        SSPEditorConfig.setEnableMmcAfx(FeatureToggle2.isMmcAfxEnabled())
        PlayerUtils.logTagged(
            TAG,
            "SSPVideoView create optimStrategyOn:${SSPEditorConfig.getEnableDecoderOptimStrategy()}, isEnableMmcAfx:${SSPEditorConfig.getEnableMmcAfx()}",
            enable = true
        )
    }

    /**
     * The sticker scale last applied by setStickerScaleWhenStart: measured render height divided
     * by the configured surface height. It is reset to 1 whenever a new configuration is set, so
     * the next resize scales relative to unscaled transforms.
     */
    private var lastScale: Float = 1f

    /**
     * Always reports the source as prepared.
     */
    override fun preparedSource(): Boolean {
        return true
    }

    /**
     * 准备播放，将设置的一系列信息 转换为SSPEditor 支持的SSPEditorClip， 交给SSPEditor的 timeLine 进行刷新
     */
    override fun startPrepare() {
        PlayerUtils.logTagged(
            TAG,
            "startPrepare",
            enable = true
        )
        // With an empty or null media list, the current timeline is pushed and nothing else
        // happens: no prepare, no state change, no size dispatch and no 3914 event.
        val mediaList = mConfiguration.getMediaList()
        if (mediaList.isNullOrEmpty()) {
            notifyUpdateTimeline()
        } else {
            // The `!!` makes this throw if the player has not been created before prepare is
            // called with media.
            mMediaPlayer!!.prepareAsync()
            setPlayState(1)
            notifyUpdateTimeline()
            // dispatchVideoSizeChange reads the type 100 clips already in the repository, so the
            // main track must have been synced before this point (by setDataSourceInternal or
            // updateMediaSource). With no such clips, no size event is sent.
            dispatchVideoSizeChange()
            val startPosition = mConfiguration.startPosition
            if (startPosition > 0) {
                // This calls the parent's two-argument seekTo, not the one-argument method below,
                // so the progress runnable is not cancelled here.
                seekTo(startPosition, true)
            }
            playerEventListener.onPlayEvent(3914, null)
        }
    }

    /**
     * Re-syncs the main video track from the current media list, then pushes the whole timeline,
     * effect and audio clips included.
     */
    override fun updateMediaSource() {
        val mediaList = mConfiguration.getMediaList()
        mRepository.syncMainTrack(mediaList)
        notifyUpdateTimeline()
    }

    /**
     * Rebuilds every track from the configuration with update = false. This fills the repository
     * without pushing the timeline after each step; the push comes from a later
     * notifyUpdateTimeline, such as the one in startPrepare. The player argument itself is not
     * used.
     */
    override fun applyPlayer(player: VideoPlayer, configuration: PlayerConfig) {
        setDataSourceInternal()
        // No volume value is passed here; each call only refreshes the clips of the clip type
        // mapped to that track name.
        setVolumeInternal("TRACK_VIDEO", false)
        setVolumeInternal("TRACK_BGM", false)
        setVolumeInternal("TRACK_MIC", false)
        setVolumeInternal("TRACK_OVER_LAY", false)
        setBGMInternal(configuration.audioProcessor, false)
        setVoiceEffectInternal(false)

        setLooping(configuration.looping)
        setVoiceOverListInternal(configuration.audioProcessors, false)
    }

    override fun applyRenderView(renderView: RenderTarget, configuration: PlayerConfig) {
        // 设置 渲染模式 和 旋转角度
        renderView.setRenderMode(configuration.renderMode)
        // The render rotation is always set to 0, whatever the configuration holds.
        renderView.setRenderRotation(0)
        // Effect clips are added to the timeline without pushing it; the next timeline push
        // carries them to the player.
        setEffectInfoInternal(configuration.overlayRenderable, false)
    }

    /**
     * The player or the render view may still be null. Each one is configured only if present, and
     * the configuration stays stored for later use.
     */
    override fun setupConfiguration(videoViewConfiguration: PlayerConfig) {
        mConfiguration = videoViewConfiguration
        lastScale = 1f

        // media part
        val player = mMediaPlayer
        if (player != null) {
            applyPlayer(player, videoViewConfiguration)
        }

        // render content
        val renderView = renderView
        if (renderView != null) {
            applyRenderView(renderView, videoViewConfiguration)
        }
    }

    /**
     * The progress loop is cancelled before seeking. It restarts only when a later 3911 event
     * reports playing. The seek always passes true as its second argument.
     */
    fun seekTo(position: Long) {
        msgHandler.removeCallbacks(mProgressRunnable)
        super.seekTo(position, true)
    }

    /**
     * The progress loop is stopped before pausing, so no 2005 events arrive while paused.
     */
    override fun pause(): Boolean {
        msgHandler.removeCallbacks(mProgressRunnable)
        return super.pause()
    }

    /**
     * 资源释放
     */
    override fun release() {
        // The parent is released first and the progress runnable is cancelled afterwards, so any
        // pending repost is dropped.
        super.release()
        msgHandler.removeCallbacks(mProgressRunnable)
    }

    /**
     * On 3911, any pending runnable is always removed before a new post. Repeated "playing" events
     * therefore still leave a single posting chain, never two running every 10 ms on average. A
     * null bundle, or KEY_ISPLAYING false, leaves the loop stopped.
     */
    override fun dealPlayEvent(event: Int, bundle: Bundle?) {
        super.dealPlayEvent(event, bundle)
        if (event == 3911) {
            msgHandler.removeCallbacks(mProgressRunnable)
            // 播放中 才持续回调进度
            if (bundle?.getBoolean("KEY_ISPLAYING", false) == true) {
                msgHandler.post(mProgressRunnable)
            }
        }
    }

    /**
     * Commands 101, 102 and 103 are handled here and all others go to the parent. Only 101 and 102
     * can return a non-null value.
     */
    override fun exeCommand(command: Int, vararg args: Any?): Any? {
        var result: Any? = null
        when (command) {
            // Builds a renderable from every wrapper that is a RenderWrapper and gathers them in
            // the map's iteration order. The result stays null when no wrapper gives one, so
            // callers get null rather than an empty group.
            101 -> {
                // 收集各个 wrapper 当前的渲染信息
                val renderList = LinkedList<SSZRenderAbleInfo>()
                for ((_, wrapper) in mRepository.wrappers) {
                    val renderWrapper = wrapper as? RenderWrapper
                    if (renderWrapper != null) {
                        val renderInfo = renderWrapper.buildRenderable(mRepository.getTimeline())
                        if (renderInfo != null) {
                            renderList.add(renderInfo)
                        }
                    }
                }
                if (!renderList.isEmpty()) {
                    result = SSZGroupRenderAbleInfo(renderList)
                }
            }
            102 -> {
                // Gives the caller whatever object the repository's getTimeline returns.
                result = mRepository.getTimeline()
            }
            103 -> {
                var updated = false
                // Without a PositionCommand argument, or when the clip id is not found,
                // nothing changes and no timeline push happens. This command always returns null.
                if (args.isNotEmpty() && args[0] is PositionCommand) {
                    val timeUpdateCommand = args[0] as PositionCommand
                    // The command fields are reused under other names. timestamp carries the clip
                    // id, startValue the clip start, endValue the clip duration and scale the
                    // display duration. The clip's current display start is kept. For example, a
                    // clip displayed from 2.0 with startValue 1.0, endValue 3.0 and scale 3.0 gets
                    // display range (2.0, 3.0) and clip range (1.0, 3.0).
                    val clipId = timeUpdateCommand.timestamp
                    val clip = mRepository.getTimeline().findClipById(clipId)
                    if (clip != null) {
                        val clipStart = timeUpdateCommand.startValue
                        val clipDuration = timeUpdateCommand.endValue
                        val displayDuration = timeUpdateCommand.scale
                        val displayStart = clip.getDisplayRange().start
                        MediaUtils.logInfo(
                            "SSPMultClipRepository",
                            " updateClipTime clipId = $clipId clipStart:$clipStart clipDuration$clipDuration displayDuration:$displayDuration displayStart$displayStart"
                        )
                        clip.setDisplayRange(SSPEditorTimeRange(displayStart, displayDuration))
                        clip.setClipRange(SSPEditorTimeRange(clipStart, clipDuration))
                        updated = true
                    }
                }
                if (updated) {
                    notifyUpdateTimeline()
                    MediaUtils.logInfo(TAG, " COMMAND_CLIP_TIME_CHANGE time media clip info-----")
                }
            }
            else -> {
                result = super.exeCommand(command, *args)
            }
        }
        return result
    }

    /**
     * 设置音量
     */
    override fun setVolume(track: String?, volume: Float) {
        PlayerUtils.logTagged(
            TAG,
            "setVolume  track:$track, volume:$volume",
            enable = false
        )
        // The volume argument is only logged. The call refreshes the track's clips and always
        // pushes the timeline, even for an unknown track name.
        setVolumeInternal(track)
    }

    /**
     * 设置静音 (主要是针对底层 SSPEditorPlayerController)
     */
    override fun setMute(mute: Boolean) {
        PlayerUtils.logTagged(TAG, "setMute:$mute", enable = true)
        // Muting goes straight to the inner player and does not touch the timeline. Nothing
        // happens if either the media player or its inner player is null.
        mMediaPlayer?.player?.setMute(mute)
    }

    // ------- voice effect -------
    override fun setVoiceEffect(type: Int) {
        PlayerUtils.logTagged(
            TAG,
            "setVoiceEffect type:$type",
            enable = true
        )
        // The effect type is only logged. The call refreshes the video and voice-over clips and
        // pushes the timeline.
        setVoiceEffectInternal()
    }

    // ------- magic|transition|sticker -------
    /**
     * 设置 magic|transition|sticker 等渲染信息
     */
    override fun setEffectInfo(renderInfo: SSZRenderAbleInfo?) {
        PlayerUtils.logTagged(
            TAG,
            "setEffectInfo  magicType:${renderInfo?.renderType}",
            enable = true
        )
        // A null render info clears every effect clip type; a non-null one is merged clip by clip.
        // The timeline is pushed in both cases.
        setEffectInfoInternal(renderInfo)
    }

    // ------ video part -------
    /**
     * 设置 视图大小的变化
     */
    override fun onRenderSizeChange(width: Int, height: Int) {
        super.onRenderSizeChange(width, height)
        // After the base size handling, sticker transforms are rescaled to the new measured
        // height.
        setStickerScaleWhenStart()
    }

    /**
     * 截屏实现
     */
    override fun snapshot(): Bitmap? {
        val mediaPlayer = mMediaPlayer
        if (mediaPlayer != null) {
            val player = mediaPlayer.player
            if (player != null) {
                // Returns null when the media player or its inner player is not available.
                return player.dumpCurrentFrame()
            }
        }
        return null
    }

    // ---- other player part forward -----

    override fun notifyWindowFocusChanged(hasFocus: Boolean) {
        // Each lifecycle notification runs the parent's handling first and is then forwarded to
        // the media player when one exists.
        super.notifyWindowFocusChanged(hasFocus)
        mMediaPlayer?.notifyWindowFocusChanged(hasFocus)
    }

    override fun notifyOnPause() {
        super.notifyOnPause()
        mMediaPlayer?.notifyOnPause()
    }

    override fun notifyOnResume() {
        super.notifyOnResume()
        mMediaPlayer?.notifyOnResume()
    }

    override fun addVoiceOverData(data: SszAudioProducerData?) {
        PlayerUtils.logTagged(
            TAG,
            "addVoiceOverData: data:${PlayerUtils.toJsonString(data)}",
            enable = true
        )
        // A null voice-over is logged and ignored, with no timeline push.
        if (data != null) {
            addVoiceOverDataInternal(data)
        }
    }

    override fun setBGM(bgm: SszAudioProducerData?) {
        PlayerUtils.logTagged(
            TAG,
            "SetBGM, bgm:${PlayerUtils.toJsonString(bgm)}",
            enable = true
        )
        // A null BGM, or one with an empty path, removes the BGM clips instead of adding one.
        setBGMInternal(bgm)
    }

    /**
     * A null or empty list removes all voice-over clips.
     */
    override fun setVoiceOverList(list: List<SszAudioProducerData>?) {
        PlayerUtils.logTagged(
            TAG,
            "setVoiceOverList  size:${list?.size}",
            enable = true
        )
        setVoiceOverListInternal(list)
    }

    override fun isReadyToPause(): Boolean {
        // Reports false when no media player exists yet.
        return mMediaPlayer?.isReadyToPause() ?: false
    }

    // ----- ======= private internal methods ========= --------
    private fun setDataSourceInternal() {
        val mediaList = mConfiguration.getMediaList()
        PlayerUtils.logTagged(
            TAG,
            "setDatSourceInternal  data source size: ${mediaList?.size ?: 0}",
            enable = true
        )
        // The media list is read a second time here. An empty list removes every type 100 clip,
        // and any other list syncs the main track. No timeline push happens in this method.
        val configuredMediaList = mConfiguration.getMediaList()
        if (configuredMediaList.isNullOrEmpty()) {
            mRepository.removeClipsByType(100)
        } else {
            mRepository.syncMainTrack(configuredMediaList)
        }
    }

    private fun updateEffectClips() {
        mRepository.refreshClips(103)
        mRepository.refreshClips(106)
        mRepository.refreshClips(104)
        mRepository.refreshClips(105)
    }

    /**
     * With null render info, the clips of types 103, 106, 104, 105 and 107 are gathered through
     * each wrapper's filterClips and removed in one call; types with no wrapper are skipped.
     * Otherwise the info is merged by updateRenderInfoInternal. The push is left to the caller
     * when update is false.
     */
    private fun setEffectInfoInternal(renderInfo: SSZRenderAbleInfo?, update: Boolean = true) {
        PlayerUtils.logTagged(
            TAG,
            "setEffectInfoInternal  renderInfo.type:${renderInfo?.renderType}, update:$update",
            enable = false
        )
        if (renderInfo == null) {
            val allTypes = arrayOf(103, 106, 104, 105, 107)
            val removeList = ArrayList<SSPEditorClip>()
            for (type in allTypes) {
                val wrapper = mRepository.wrappers[type]
                val clipsByType = wrapper?.filterClips(mRepository.getTimeline())
                if (!clipsByType.isNullOrEmpty()) {
                    removeList.addAll(clipsByType)
                }
            }
            mRepository.getTimeline().removeClips(ArrayList(removeList))
        } else {
            updateRenderInfoInternal(renderInfo)
        }
        if (update) {
            notifyUpdateTimeline()
        }
    }

    /**
     * The order of checks decides the handler. Groups recurse first, magic is checked before
     * transition type 8, and once isSticker matches, only list instances of types 6, 12 or 15 are
     * handled. Any other sticker match does nothing, and the single image/GIF and text checks
     * below are never reached for it.
     */
    private fun updateRenderInfoInternal(renderInfo: SSZRenderAbleInfo) {
        if (renderInfo is SSZGroupRenderAbleInfo) {
            for (child in renderInfo.children) {
                updateRenderInfoInternal(child)
            }
        } else if (PlayerUtils.isMagic(renderInfo)) {
            updateMagicInternal(renderInfo)
        } else if (renderInfo.renderType == 8) {
            updateTransitionEffectInternal(renderInfo)
        } else if (PlayerUtils.isSticker(renderInfo)) {
            if (renderInfo is SSZListRenderAbleInfo && renderInfo.renderType == 6) {
                updateStickerListInternal(renderInfo)
            } else if (renderInfo is SSZListRenderAbleInfo && renderInfo.renderType == 12) {
                updateImageOrGifStickerListInternal(renderInfo)
            } else if (renderInfo is SSZListRenderAbleInfo && renderInfo.renderType == 15) {
                updateTextStickerListInternal(renderInfo)
            }
        } else if (renderInfo.renderType == 17) {
            updateDuetInternal(renderInfo)
        } else if (PlayerUtils.isImageOrGifSticker(renderInfo)) {
            updateImageOrGifStickerInternal(renderInfo)
        } else if (PlayerUtils.isText(renderInfo)) {
            updateTextStickerInternal(renderInfo)
        }
    }

    /**
     * Flattens nested template lists depth first. For example, [T1, [T2, T3]] becomes [T1, T2,
     * T3]. Any other render info type yields an empty list.
     */
    private fun flatTransitionEffectList(r: SSZRenderAbleInfo): List<SSZTemplateRenderAbleInfo> {
        val list = LinkedList<SSZTemplateRenderAbleInfo>()
        if (r is SSZTemplateRenderAbleInfo) {
            list.add(r)
        } else if (r is SSZTemplateListRenderAbleInfo) {
            for (template in r.templates) {
                list.addAll(flatTransitionEffectList(template))
            }
        }
        return list
    }

    /**
     * Reconciles the transition clips. oldClips is used as the removal list: a valid template with
     * a matching tag takes its clip off the list, and every clip left on it is removed at the end.
     * A valid template with an empty name keeps its existing clip but creates no new one.
     */
    private fun updateTransitionEffectInternal(renderInfo: SSZRenderAbleInfo) {
        val effectList = flatTransitionEffectList(renderInfo)
        val oldClips = mRepository.getWrapperClips(106)
        PlayerUtils.logTagged(
            TAG,
            "updateTransitionEffectInternal  effectList.size:${effectList.size}, oldClips.size:${oldClips.size}",
            enable = false
        )
        for (template in effectList) {
            val tag = PlayerUtils.toEffectTag(template)
            val valid = template.isValid()
            val oldClip = oldClips.firstOrNull { it.tag == tag }
            if (oldClip != null && valid) {
                oldClips.remove(oldClip)
            }
            val resPath = template.name
            if (valid && !resPath.isNullOrEmpty()) {
                // After conversion, start 2.0, end 3.0 and duration 0.5 give clipStart 0.5 and
                // clipEnd 3.0 − 2.0 + 0.5 = 1.5. The display range runs from 2.0 to 3.0.
                val start = PlayerUtils.millisToSecondsDouble(template.startMillis)
                val finalEnd = PlayerUtils.millisToSecondsDouble(template.endMillis)
                val fadeOutMillis = PlayerUtils.millisToSecondsDouble(template.durationMillis)
                val finalDuration = finalEnd - start + fadeOutMillis
                mRepository.createClip(
                    sourcePath = resPath,
                    type = 106,
                    tag = tag,
                    finalStart = start,
                    finalEnd = finalEnd,
                    clipStart = fadeOutMillis,
                    clipEnd = finalDuration
                )
            }
        }
        mRepository.removeClipList(oldClips)
    }

    private fun updateMagicInternal(renderInfo: SSZRenderAbleInfo) {
        val resPath = PlayerUtils.getMagicResPath(renderInfo)
        val tag = PlayerUtils.toMagicTag(renderInfo)
        // A missing path, a missing tag or an invalid render info removes every magic clip.
        if (resPath.isNullOrEmpty() || !renderInfo.isValid() || tag.isNullOrEmpty()) {
            // magic effect
            mRepository.removeClipsByType(103)
        } else {
            // Only a previous magic clip with the same tag is spared. Every other old magic clip
            // is removed after the new clip is created, so at most one magic tag remains.
            val oldClips = mRepository.getWrapperClips(103)
            val iterator = oldClips.iterator()
            while (iterator.hasNext()) {
                val sspEditorClip = iterator.next()
                if (sspEditorClip.tag == tag) {
                    iterator.remove()
                }
            }
            mRepository.createClip(
                sourcePath = resPath,
                type = 103,
                tag = tag,
            )
            mRepository.removeClipList(oldClips)
        }
    }

    /**
     * Builds a sticker tag from the id and the sticker type. For example, id 7 and type 2 give
     * "7sticker/sticker/2". Null extra info gives an empty tag.
     */
    private fun getTagByExtraInfo(extraInfo: SSZCrossPlatformExtraInfo?): String {
        return if (extraInfo != null) "${extraInfo.id}sticker/sticker/${extraInfo.stickerType}" else ""
    }

    /**
     * Render info that is not coordinate-based, or that has no extra info, is ignored. Action 1
     * adds or updates a clip, action 2 removes the clip with this tag, and any other action does
     * nothing.
     */
    private fun updateImageOrGifStickerInternal(renderInfo: SSZRenderAbleInfo) {
        if (renderInfo !is SSZCoordinateRenderAbleInfo) {
            return
        }
        val extraInfo = renderInfo.extraInfo
        if (extraInfo != null) {
            val tag = getTagByExtraInfo(extraInfo)
            val oldClip = mRepository.findClipByTag(tag)
            if (extraInfo.actionType == 1) {  // 添加 或 更新
                val rectInfo = extraInfo.rectInfo
                // An existing transform is reused, so any fields not set below keep their old
                // values. rectInfo must hold at least four entries: x, y, one scale and the
                // rotation.
                val newTransform = oldClip?.getTransform() ?: SSPEditorTransform()
                newTransform.positionX = rectInfo[0]
                newTransform.positionY = rectInfo[1]
                newTransform.scaleX = rectInfo[2]
                // The same scale entry is used for both axes, so image stickers always scale
                // uniformly.
                newTransform.scaleY = rectInfo[2]
                newTransform.rotateAngle = rectInfo[3]
                val resPath = renderInfo.mPath
                PlayerUtils.logTagged(
                    TAG,
                    "${if (oldClip == null) "添加" else "更新"}Sticker 路径：${resPath}" +
                            "  位置: ${Arrays.toString(rectInfo)} start = ${
                                PlayerUtils.millisToSecondsDouble(
                                    renderInfo.mStartMillSecond
                                )
                            } end = ${PlayerUtils.millisToSecondsDouble(renderInfo.mEndTimeMillSecond)} " +
                            "hidden = ${extraInfo.hidden}",
                    enable = false
                )
                // An end of −1 is passed on as −1.0 instead of being converted.
                val finalEnd = if (renderInfo.mEndTimeMillSecond == -1L) {
                    -1.0
                } else {
                    PlayerUtils.millisToSecondsDouble(renderInfo.mEndTimeMillSecond)
                }
                // The start is moved 0.035 earlier. A start that converts to 1.0 becomes 0.965.
                mRepository.createClip(
                    sourcePath = resPath,
                    type = 104,
                    tag = tag,
                    finalStart = PlayerUtils.millisToSecondsDouble(renderInfo.mStartMillSecond) - 0.035,
                    finalEnd = finalEnd,
                    transform = newTransform,
                    hidden = extraInfo.hidden,
                    zOrder = extraInfo.stickerIndex
                )

            } else if (extraInfo.actionType == 2) {
                PlayerUtils.logTagged(
                    TAG,
                    "移除Image Or Gif Sticker",
                    enable = false
                )
                if (oldClip != null) {
                    mRepository.removeClip(oldClip)
                }
            }
        }
    }

    /**
     * Handles a list that mixes image/GIF children (types 12 and 13) and text children (type 15),
     * each with its own removal list. An old image clip is kept when its child is valid, and an
     * old text clip is kept when the child's text is non-empty. An invalid list clears the image,
     * text and duet clips.
     */
    private fun updateStickerListInternal(renderInfo: SSZListRenderAbleInfo) {
        if (renderInfo.isValid()) {
            val imageClips = mRepository.getWrapperClips(104)
            val textClips = mRepository.getWrapperClips(105)
            for (child in renderInfo.children) {
                if (child is SSZCoordinateRenderAbleInfo) {
                    val renderType = child.renderType
                    if (renderType == 13 || renderType == 12) {
                        // image or gif
                        val oldClip =
                            imageClips.firstOrNull { it.tag == getTagByExtraInfo(child.extraInfo) }
                        if (oldClip != null && child.isValid()) {
                            imageClips.remove(oldClip)
                        }
                        updateImageOrGifStickerInternal(child)
                    }
                    if (child.renderType == 15) {
                        val oldClip =
                            textClips.firstOrNull { it.getTag() == getTagByExtraInfo(child.extraInfo) }
                        if (oldClip != null) {
                            val text = child.extraInfo.text
                            if (text != null && text.length > 0) {
                                textClips.remove(oldClip)
                            }
                        }
                        updateTextStickerInternal(child)
                    }
                }
            }
            // Clips not matched by any child in this list are removed here, so the list replaces
            // the previous set of stickers.
            mRepository.removeClipList(imageClips)
            mRepository.removeClipList(textClips)
        } else {
            mRepository.removeClipsByType(104)
            mRepository.removeClipsByType(105)
            mRepository.removeClipsByType(107)
        }
    }

    /**
     * Same reconciliation as the mixed list, restricted to image/GIF children. Other children are
     * skipped, and an invalid list removes all type 104 clips.
     */
    private fun updateImageOrGifStickerListInternal(renderInfo: SSZListRenderAbleInfo) {
        if (renderInfo.isValid()) {
            val oldClips = mRepository.getWrapperClips(104)
            for (child in renderInfo.children) {
                if (child is SSZCoordinateRenderAbleInfo) {
                    val renderType = child.renderType
                    if (renderType != 13 && renderType != 12) {
                        continue
                    }
                    val oldClip = oldClips.firstOrNull { it.tag == getTagByExtraInfo(child.extraInfo) }
                    if (oldClip != null && child.isValid()) {
                        oldClips.remove(oldClip)
                    }
                    updateImageOrGifStickerInternal(child)
                }
            }
            mRepository.removeClipList(oldClips)
        } else {
            mRepository.removeClipsByType(104)
        }
    }

    /**
     * Text stickers follow the same action codes as image stickers. Here the existing clip's
     * transform is also set on the clip directly before createClip runs, and the text parameters
     * are copied field by field from the extra info onto the old clip's parameter object, or onto
     * a new one.
     */
    private fun updateTextStickerInternal(renderInfo: SSZRenderAbleInfo) {
        if (renderInfo !is SSZCoordinateRenderAbleInfo) {
            return
        }
        val extraInfo = renderInfo.extraInfo
        val tag = getTagByExtraInfo(extraInfo)
        val oldClip = mRepository.findClipByTag(tag)
        if (extraInfo.actionType == 1) { // 添加 或 更新
            val rectInfo = extraInfo.rectInfo
            val newTransform = oldClip?.getTransform() ?: SSPEditorTransform()
            newTransform.positionX = rectInfo[0]
            newTransform.positionY = rectInfo[1]
            newTransform.scaleX = rectInfo[2]
            newTransform.scaleY = rectInfo[2]
            newTransform.rotateAngle = rectInfo[3]
            oldClip?.setTransform(newTransform)

            val newTextParam = oldClip?.getTextParameter() ?: SSPEditorTextParameter()
            newTextParam.setText(extraInfo.text)
            newTextParam.setTextColorString(extraInfo.textColorString)
            newTextParam.setTextBgColorString(extraInfo.textBgColorString)
            newTextParam.setTextFontSize(extraInfo.textFontSize)
            newTextParam.setTextFontPath(extraInfo.fontPath)
            newTextParam.setHorizontalMargin(extraInfo.horizontalMargin)
            newTextParam.setHorizontalPadding(extraInfo.horizontalPadding)
            newTextParam.setVerticalPadding(extraInfo.verticalPadding)
            newTextParam.setCornerRadius(extraInfo.cornerRadius)
            newTextParam.setShadowRadius(extraInfo.shadowRadius)
            newTextParam.setLimitWidth(extraInfo.limitWidth)
            newTextParam.setShadowColorString(extraInfo.shadowColorString)
            newTextParam.setHighlightShadowWidth(extraInfo.highlightShadowWidth)
            newTextParam.setFakeBold(extraInfo.fakeBold)

            PlayerUtils.logTagged(
                TAG,
                "TextSticker的参数：${extraInfo}",
                enable = false
            )

            PlayerUtils.logTagged(
                TAG,
                "${if (oldClip == null) "添加" else "更新 $oldClip"} TextSticker ：tag = ${extraInfo.id} " +
                        "text = ${extraInfo.text}" +
                        "  位置: ${Arrays.toString(rectInfo)} start = ${
                            PlayerUtils.millisToSecondsDouble(
                                renderInfo.mStartMillSecond
                            )
                        } end = ${PlayerUtils.millisToSecondsDouble(renderInfo.mEndTimeMillSecond)} " +
                        "hidden = ${extraInfo.hidden}",
                enable = false
            )

            // Text clips are widened at both ends. A range converting to 1.0–3.0 becomes
            // 0.965–3.035, while an end of −1 stays −1.0.
            val finalEnd = if (renderInfo.mEndTimeMillSecond == -1L) {
                -1.0
            } else {
                PlayerUtils.millisToSecondsDouble(renderInfo.mEndTimeMillSecond) + 0.035
            }
            mRepository.createClip(
                sourcePath = "",
                type = 105,
                tag = tag,
                finalStart = PlayerUtils.millisToSecondsDouble(renderInfo.mStartMillSecond) - 0.035,
                finalEnd = finalEnd,
                transform = newTransform,
                textParameter = newTextParam,
                hidden = extraInfo.hidden,
                zOrder = extraInfo.stickerIndex,
            )

        } else if (extraInfo.actionType == 2) {
            PlayerUtils.logTagged(
                TAG,
                "移除TextSticker",
                enable = false
            )
            if (oldClip != null) {
                mRepository.removeClip(oldClip)
            }
        }
    }


    /**
     * Only coordinate-based type 15 children are processed. An old text clip is kept when the
     * child carries non-empty text, and the remaining old text clips are removed. An invalid list
     * removes all text clips but leaves duet clips alone.
     */
    private fun updateTextStickerListInternal(renderInfo: SSZListRenderAbleInfo) {
        if (renderInfo.isValid()) {
            val textClips = mRepository.getWrapperClips(105)
            for (child in renderInfo.children) {
                if (child !is SSZCoordinateRenderAbleInfo || child.renderType != 15) {
                    continue
                }
                val oldClip = textClips.firstOrNull { it.getTag() == getTagByExtraInfo(child.extraInfo) }
                if (oldClip != null) {
                    val extraInfo = child.extraInfo
                    if (extraInfo != null) {
                        val str = extraInfo.text
                        if (str != null && str.length > 0) {
                            textClips.remove(oldClip)
                        }
                    }
                }
                updateTextStickerInternal(child)
            }
            mRepository.removeClipList(textClips)
            return
        }
        mRepository.removeClipsByType(105)
    }

    /**
     * Keeps at most one duet clip: the one tagged with the render key followed by "duet/duet/".
     * Every other old duet clip is removed. Invalid or non-coordinate render info removes all type
     * 107 clips.
     */
    private fun updateDuetInternal(renderInfo: SSZRenderAbleInfo) {
        if (renderInfo.isValid() && renderInfo is SSZCoordinateRenderAbleInfo) {
            val oldClips = mRepository.getWrapperClips(107)
            val tag = renderInfo.getKey() + "duet/duet/"
            val oldClip = oldClips.firstOrNull { it.getTag() == tag }
            if (oldClip != null) {
                oldClips.remove(oldClip)
            }
            val findClip = mRepository.findClipByTag(tag)
            val newTransform = findClip?.getTransform() ?: SSPEditorTransform()
            val vertexList = renderInfo.mVertextList
            // Unlike stickers, the vertex list gives separate X and Y scales, from entries 2 and
            // 3.
            newTransform.positionX = vertexList[0].toDouble()
            newTransform.positionY = vertexList[1].toDouble()
            newTransform.scaleX = vertexList[2].toDouble()
            newTransform.scaleY = vertexList[3].toDouble()
            val resPath = renderInfo.mPath
            PlayerUtils.logTagged(
                TAG,
                "${if (findClip == null) "添加" else "更新"} Duet 路径：${resPath}  位置: ${Arrays.toString(renderInfo.mVertextList)}" +
                        " start = ${renderInfo.x} end = ${renderInfo.y} ",
                enable = true
            )

            val finalEnd = if (renderInfo.y == -1.0) {
                -1.0
            } else {
                renderInfo.y
            }
            // The x and y fields serve as the display start and end.
            val finalStart = renderInfo.x
            val width = renderInfo.width
            val height = renderInfo.height
            val coordinateType = renderInfo.mCooordinateType

            mRepository.createClip(
                sourcePath = resPath,
                type = 107,
                tag = tag,
                finalStart = finalStart,
                finalEnd = finalEnd,
                clipStart = width,
                clipEnd = height,
                transform = newTransform,
                hidden = coordinateType == -1
            )
            mRepository.removeClipList(oldClips)
        } else {
            mRepository.removeClipsByType(107)
        }
    }

    private fun setVoiceEffectInternal(update: Boolean = true) {
        PlayerUtils.logTagged(
            TAG,
            "setVoiceEffectInternal update:$update",
            enable = false
        )
        // 只刷新 影片声音 和 配音 的 clip
        mRepository.refreshClips(100)
        // No effect type reaches the repository; the refresh rebuilds these two clip types from
        // whatever state it reads.
        mRepository.refreshClips(102)
        if (update) {
            notifyUpdateTimeline()
        }
    }

    /**
     * Rescales text and image stickers when the measured render height differs from the configured
     * surface height. Only the change since lastScale is applied. For example, surface height 1920
     * measured at 960 gives currentScale 0.5 and ratio 0.5 from lastScale 1; a later height of
     * 1920 gives ratio 2, which restores the original size.
     */
    private fun setStickerScaleWhenStart() {
        val target = renderView ?: return
        val renderView = target.getView() ?: return
        val fixSize = mConfiguration.surfaceSize
        // Nothing happens when the configured surface size or the measured view size is zero or
        // negative.
        if (fixSize[0] <= 0 || fixSize[1] <= 0) {
            return
        }

        if (renderView.getMeasuredWidth() <= 0 || renderView.getMeasuredHeight() <= 0) {
            return
        }
        val height = renderView.getMeasuredHeight()
        val oldHeight = fixSize[1]
        val currentScale = height * 1.0f / oldHeight

        if (currentScale == lastScale) {
            return
        }

        val ratio = currentScale / lastScale
        // lastScale is updated even when no sticker clips exist, so stickers created later do not
        // get this ratio applied.
        lastScale = currentScale

        val list0 = mRepository.getWrapperClips(105)
        var updateFlag = false
        if (!list0.isEmpty()) {
            for (editorClip in list0) {
                val oldTransform = editorClip.getTransform() ?: SSPEditorTransform()

                oldTransform.scaleX = oldTransform.scaleX * ratio
                oldTransform.scaleY = oldTransform.scaleY * ratio

                editorClip.setTransform(oldTransform)
                // The clip is recreated with the same display range and z-order. hidden is always
                // false, whatever it was before.
                mRepository.createClip(
                    sourcePath = editorClip.getPath(),
                    type = 105,
                    tag = editorClip.getTag(),
                    finalStart = editorClip.getDisplayRange().start,
                    finalEnd = editorClip.getDisplayRange().start + editorClip.getDisplayRange().duration,
                    transform = oldTransform,
                    textParameter = editorClip.getTextParameter(),
                    hidden = false,
                    zOrder = editorClip.getZOrder()
                )
                updateFlag = true
            }
        }

        val list1 = mRepository.getWrapperClips(104)
        if (!list1.isEmpty()) {
            for (editorClip in list1) {
                val oldTransform = editorClip.getTransform() ?: SSPEditorTransform()
                oldTransform.scaleX = oldTransform.scaleX * ratio
                oldTransform.scaleY = oldTransform.scaleY * ratio
                editorClip.setTransform(oldTransform)
                mRepository.createClip(
                    sourcePath = editorClip.getPath(),
                    type = 104,
                    tag = editorClip.getTag(),
                    finalStart = editorClip.getDisplayRange().start,
                    finalEnd = editorClip.getDisplayRange().start + editorClip.getDisplayRange().duration,
                    transform = oldTransform,
                    hidden = false,
                    zOrder = editorClip.getZOrder()
                )
                updateFlag = true
            }
        }
        // The timeline is pushed only if at least one sticker was rescaled.
        if (updateFlag) {
            notifyUpdateTimeline()
        }
    }


    /**
     * Maps the track name to a clip type and refreshes that type. A null or unknown name refreshes
     * nothing, but the timeline is still pushed when update is true.
     */
    private fun setVolumeInternal(track: String?, update: Boolean = true) {
        PlayerUtils.logTagged(
            TAG,
            "setVolumeInternal track:$track, update:$update",
            enable = false
        )
        when (track) {
            "TRACK_VIDEO" -> {
                mRepository.refreshClips(100)
            }
            "TRACK_BGM" -> {
                mRepository.refreshClips(101)
            }
            "TRACK_MIC" -> {
                mRepository.refreshClips(102)
            }
            "TRACK_OVER_LAY" -> {
                mRepository.refreshClips(107)
            }
        }

        if (update) {
            notifyUpdateTimeline()
        }
    }

    /**
     * Reconciles voice-over clips by tag. A clip whose tag is already present is left as it is and
     * not recreated. New tags get a clip with display and trim ranges. Old clips whose tags are
     * absent from the list are removed one at a time.
     */
    private fun setVoiceOverListInternal(list: List<SszAudioProducerData>?, update: Boolean = true) {
        PlayerUtils.logTagged(
            TAG,
            "setVoiceOverListInternal  size:${list?.size}",
            enable = false
        )
        if (list.isNullOrEmpty()) {
            mRepository.removeClipsByType(102)
        } else {
            val oldClips = mRepository.getWrapperClips(102)
            for (audioData in list) {
                val voiceOverTag = PlayerUtils.toVoiceOverTag(audioData)
                val oldClip = oldClips.firstOrNull { it.getTag() == voiceOverTag }
                if (oldClip != null) {
                    oldClips.remove(oldClip)
                } else {
                    mRepository.createClip(
                        sourcePath = audioData.path,
                        type = 102,
                        tag = voiceOverTag,
                        finalStart = PlayerUtils.millisToSeconds(audioData.startMicro),
                        finalEnd = PlayerUtils.millisToSeconds(audioData.endMicro),
                        clipStart = PlayerUtils.millisToSeconds(audioData.trimStartMicro),
                        clipEnd = PlayerUtils.millisToSeconds(audioData.trimEndMicro)
                    )
                }
            }
            // 这个是当上面创建的 ids 不包含 oldClipIds 时，需要先删除进行一个清理。
            for (clip in oldClips) {
                mRepository.removeClip(clip)
            }
        }
        if (update) {
            notifyUpdateTimeline()
        }
    }

    private fun setBGMInternal(bgm: SszAudioProducerData?, update: Boolean = true) {
        val path = bgm?.path
        PlayerUtils.logTagged(
            TAG,
            "setBGMInternal  path:$path, update:$update",
            enable = false
        )
        if (bgm == null || path.isNullOrEmpty()) {
            mRepository.removeClipsByType(101)
        } else {
            // An end of −1 stays −1.0; every other time field is converted.
            val finalEnd = if (bgm.endMicro == -1L) {
                -1.0
            } else {
                PlayerUtils.millisToSeconds(bgm.endMicro)
            }
            // Every BGM clip is created under the same fixed tag.
            mRepository.createClip(
                sourcePath = path,
                type = 101,
                tag = "audio/bgm",
                finalStart = PlayerUtils.millisToSeconds(bgm.startMicro),
                finalEnd = finalEnd,
                clipStart = PlayerUtils.millisToSeconds(bgm.trimStartMicro),
                clipEnd = PlayerUtils.millisToSeconds(bgm.trimEndMicro)
            )
        }


        if (update) {
            notifyUpdateTimeline()
        }
    }

    /**
     * Adds a voice-over only when no clip with its tag exists, so repeated calls with the same
     * data create one clip. Trim fields are ignored: the clip range is always 0.0 to −1.0.
     */
    private fun addVoiceOverDataInternal(data: SszAudioProducerData, update: Boolean = true) {
        PlayerUtils.logTagged(
            TAG,
            "addVoiceOverDataInternal data:${data}, update:$update",
            enable = false
        )
        val volatileClips = mRepository.getWrapperClips(102)
        val voiceOverTag = PlayerUtils.toVoiceOverTag(data)
        val oldClip = volatileClips.firstOrNull { it.getTag() == voiceOverTag }
        if (oldClip == null) {
            mRepository.createClip(
                sourcePath = data.path,
                type = 102,
                tag = voiceOverTag,
                finalStart = PlayerUtils.millisToSeconds(data.startMicro),
                finalEnd = PlayerUtils.millisToSeconds(data.endMicro),
                clipStart = 0.0,
                clipEnd = -1.0
            )
        }
        if (update) {
            notifyUpdateTimeline()
        }
    }

    /**
     * Without a player this does nothing. Repository changes stay pending and reach the player
     * with the next call that finds a player. Each push logs every clip and then sends the whole
     * timeline.
     */
    private fun notifyUpdateTimeline() {
        val player = mMediaPlayer
        if (player != null) {
            val allClips = mRepository.getTimeline().getAllClips()
            PlayerUtils.logTagged(
                "SSPMultClipRepository",
                "start updateTimeline clipSize:${allClips.size}, duration:${mRepository.getTimeline().duration()}",
                enable = true
            )
            for (clip: SSPEditorClip in allClips) {
                PlayerUtils.logClip(clip, "SSPMultClipRepository")
            }
            PlayerUtils.logTagged(
                "SSPMultClipRepository",
                "updateTimeline done",
                enable = true
            )
            player.updateTimeline(mRepository.getTimeline())
        }
    }

    /**
     * Works out the video size reported to listeners. One video clip without a duet uses the
     * stream size, corrected by the display aspect ratio and the stream rotation. Several clips,
     * or a duet, use a fixed 9:8 when the duet layout type is 0 and 9:16 otherwise, with rotation
     * 0.
     */
    private fun dispatchVideoSizeChange() {
        val videoClips = mRepository.getWrapperClips(100)
        val size = videoClips.size
        if (size == 0) {
            return
        }
        val businessConfig = configuration.timeRangeConfig
        var rotate = 0
        val coordinate = if (size == 1 && businessConfig.duetEntity == null) {
            val clip = videoClips[0]
            val width = clip.getMediaStream().width
            val height = clip.getMediaStream().height
            rotate = clip.getMediaStream().rotate
            val ratio: SSPEditorRational? = clip.getMediaStream().displayAspectRatio
            val coordinate = intArrayOf(width, height)
            if (ratio != null && ratio.valid() && ratio.value() > 0) {
                val aspectRatio = ratio.value()
                // A stored ratio wider than the display ratio shrinks the width; otherwise the
                // height is recomputed. For example, 1920×1080 with ratio 4/3 gives 1.778 > 1.333,
                // so the size becomes 1440×1080. A size of 720×1280 with ratio 0.5625 keeps height
                // 1280.
                if (width / (height * 1.0) > aspectRatio) {
                    coordinate[0] = (coordinate[1] * aspectRatio).toInt()
                } else {
                    coordinate[1] = (coordinate[0] / aspectRatio).toInt()
                }
            }
            MediaUtils.logInfo(
                TAG,
                " dispatchVideoSizeChange single width:${coordinate[0]} height:${coordinate[1]}"
            )
            coordinate
        } else {
            val duetEntity = businessConfig.duetEntity
            val coordinate = if (duetEntity != null && duetEntity.getDuetLayoutType() == 0) {
                MediaUtils.logInfo(TAG, " dispatchVideoSizeChange duet left and right 9:8")
                intArrayOf(9, 8)
            } else {
                MediaUtils.logInfo(TAG, " dispatchVideoSizeChange mult 9:16")
                intArrayOf(9, 16)
            }
            coordinate
        }
        // The size is applied to the view first, then sent as event 3912 with width, height and
        // rotation in the bundle.
        onVideoSizeChanged(coordinate[0], coordinate[1], rotate)
        val bundle = Bundle()
        bundle.putInt("KEY_WIDTH", coordinate[0])
        bundle.putInt("KEY_HEIGHT", coordinate[1])
        bundle.putInt("KEY_ROTATION", rotate)
        onPlayEvent(3912, bundle)
    }
}
