/*
 * Hosts a voiceover recording screen on top of a video player. initData checks the incoming extras
 * and stores either a multi-video or a single-video repository in the view model, and
 * createPlayerConfig reads that repository for its media list and trim view. onCreate binds the
 * player and wires the top bar and the tool panel. stopRecordingInternal appends each finished
 * segment to the repository, draws its normalized range on the tool panel and hands it to the
 * player's audio processors. Leaving goes through onBackAction and saveAndFinish, and the
 * isDestroyed guard makes releaseResources run its cleanup only once.
 */
package com.dalveren.sz.mediasdk.voiceover

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import com.ixtefen.android.appkit.tools.AppKitTools
import com.google.gson.JsonObject
import com.dalveren.ar.R
import com.dalveren.sz.mediacamera.recorder.RecorderController
import com.dalveren.sz.mediasdk.SSZMediaManager
import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig
import com.dalveren.sz.mediasdk.data.SSZMediaVoiceoverData
import com.dalveren.sz.mediasdk.databinding.TrimVoiceOverBinding
import com.dalveren.sz.mediasdk.editpage.EditPageDataHolder
import com.dalveren.sz.mediasdk.editpage.base.SSZBasePlayerActivity
import com.dalveren.sz.mediasdk.editpage.entity.SSZBusinessPlayerConfig
import com.dalveren.sz.mediasdk.event.VoiceoverSaveEvent
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils
import com.dalveren.sz.mediasdk.mediautils.utils.notch.core.NotchInfo
import com.dalveren.sz.mediasdk.sticker.StickerUtils
import com.dalveren.sz.mediasdk.trim.MediaTrimHighlightView
import com.dalveren.sz.mediasdk.trim.data.TrimVideoParams
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaEditBottomBarEntity
import com.dalveren.sz.mediasdk.ui.view.dialog.DialogHelper
import com.dalveren.sz.mediasdk.util.MediaDirs
import com.dalveren.sz.mediasdk.util.PlayerUtils
import com.dalveren.sz.mediasdk.voiceover.bean.VoiceoverTrackData
import com.dalveren.sz.mediasdk.voiceover.compat.VoiceOverComposeInfo
import com.dalveren.sz.mediasdk.voiceover.compat.VoiceOverMultiVideoRepository
import com.dalveren.sz.mediasdk.voiceover.compat.VoiceoverEditorHolder
import com.dalveren.sz.mediasdk.voiceover.compat.VoiceOverSingleVideoInfo
import com.dalveren.sz.mediasdk.voiceover.compat.VoiceOverSingleVideoRepository
import com.dalveren.sz.mediasdk.voiceover.track.VoiceOverTrack
import com.dalveren.sz.mediasdk.voiceover.track.VoiceoverTrackReporter
import com.dalveren.sz.mediasdk.voiceover.view.SSZVoiceOverToolPanel
import com.dalveren.sz.player.component.CoverImageView
import com.dalveren.sz.player.component.PlayIconView
import com.dalveren.sz.sspeditor.SSPEditorThumbnailGenerator
import com.dalveren.sz.sszplayer.SSZPlayerConfig
import java.io.File

class SSZMediaVoiceOverActivity : SSZBasePlayerActivity() {

    /**
     * The layout is inflated without a parent. The first access, setContentView in initData,
     * creates the binding, and every later access such as toolPanel reuses the same instance.
     */
    val mBinding by lazy {
        val root =
            layoutInflater.inflate(R.layout.media_sdk_activity_voice_over_new, null, false)
        TrimVoiceOverBinding.bind(root)
    }

    @get:JvmName("getViewModel")
    val mViewModel: VoiceOverViewModel by lazy {
        // Calling create on the factory directly builds a fresh VoiceOverViewModel, so it is not
        // kept in the activity's ViewModelStore across recreation.
        androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory(application).create(VoiceOverViewModel::class.java)
    }

    /**
     * This is a getter, so each access reads the panel again from the binding instead of caching
     * it.
     */
    val toolPanel
        get() = mBinding.toolPanelView

    @get:JvmName("getRecorder")
    val mRecorder by lazy {
        VoiceoverRecorderHelper(this@SSZMediaVoiceOverActivity)
    }

    // Voiceover 埋点控制器
    @JvmField
    var trackController: VoiceoverTrackReporter? = null

    /**
     * Set by the first releaseResources call, so the second call from onPause or onDestroy returns
     * at once.
     */
    private var isDestroyed = false
    @JvmField var recordStartTime: Long = -1

    /**
     * The flags collected here are read only when releaseResources builds the exit report.
     */
    @JvmField val trackData = VoiceoverTrackData()

    /**
     * Builds the player from the view model's repository. If initData produced no repository, the
     * trim view is null and the media list is empty.
     */
    override fun createPlayerConfig(): SSZBusinessPlayerConfig {
        return SSZBusinessPlayerConfig.Builder().apply {
            // 设置播放容器
            containerView = mBinding.videoContainer
            // 设置生命周期
            lifecycle = this@SSZMediaVoiceOverActivity.lifecycle
        }.apply {
            loopMode = false
            // 封面，可能为空
            val compatTrack = mViewModel.compatTrack
            // The cover is built only when the compat track has a file path. listOfNotNull below
            // drops it otherwise, and drops the seek controller in the same way.
            val coverImageView =
                compatTrack?.filePath?.let { CoverImageView(this@SSZMediaVoiceOverActivity).apply { loadCoverFile(it) } }
            // 监听点击事件
            val playIconView =
                PlayIconView(this@SSZMediaVoiceOverActivity).apply {
                    setControlEventListener(VoiceOverPlayerListener(this@SSZMediaVoiceOverActivity))
                }
            // 监听 Trim View 变化，可能为空
            val seekController =
                mViewModel.voiceOverCompat?.getTrimView()
                    ?.apply { listener = VoiceOverTrimListener(this@SSZMediaVoiceOverActivity) }
            setComponentList(listOfNotNull(coverImageView, playIconView, seekController))
            // 设置数据源
            val mediaList = mViewModel.voiceOverCompat?.getMediaList() ?: ArrayList()
            setDataSources(mediaList)
            // 设置起始播放位置
            startPosition = mViewModel.startPosition
            canSeekToLimit = false
            hiddenCrossPlatformSticker = false
        }.build()
    }

    override fun getPageName(): String {
        return super.getPageName()
    }

    override fun getTrackingId(): String {
        return "voiceover_edit_page"
    }

    /**
     * The content view is set from mBinding in initData, which runs first.
     */
    override fun bindViews() {}

    override fun isActivityReady(): Boolean {
        return false
    }

    override fun onBackPressed() {
        onBackAction()
    }

    /**
     * Order matters here. The content view and the LiveData observers are set up before any early
     * exit. Then a non-positive job count, missing extras or a failed repository each log, call
     * finish and return before the recorder is configured.
     */
    override fun initData() {
        // 配置
        setContentView(mBinding.root)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.navigationBarColor = resources.getColor(R.color.media_sdk_black)
        }
        // 监听
        mViewModel.voiceOverListLiveData.observe(this, VoiceoverListObserver(this))
        mViewModel.keepVoiceLiveData.observe(this, KeepVoiceToggleObserver(this))
        val mediaCount = SSZMediaManager.getInstance().getMediaJobCount()
        if (mediaCount <= 0) {
            MediaUtils.logInfo(TAG, "mediaJobCount <= 0 return!!")
            finish()
            return
        }
        // 检查上游透传数据
        val bundle = intent.extras
        if (bundle == null) {
            MediaUtils.logInfo(TAG, "bundle is null return!!")
            finish()
            return
        }
        // 初始化 ViewModel
        val viewModel = mViewModel
        var initSuccess = false
        // This flag decides which repository is built, and it is stored later as trackReady.
        val isMultipleVideo = bundle.getBoolean("is_multi_video", false)
        MediaUtils.logInfo("SSZVoiceOverViewModel", "init, isMultipleVideoFeatures: $isMultipleVideo")
        var repository: VoiceoverEditorHolder? = null
        if (isMultipleVideo) {
            // The multi-video path needs three things: a global_config, a non-empty jobId in it,
            // and a compose entity stored under that jobId in EditPageDataHolder. If any of them
            // is missing, composeInfo is null and no repository is created.
            val globalConfig = bundle.getParcelable<SSZMediaGlobalConfig>("global_config")
            val composeInfo: VoiceOverComposeInfo? = if (globalConfig == null) {
                MediaUtils.logWarning("VoiceOverMultiVideoEntity", "create, globalConfig is null")
                null
            } else {
                val jobId = globalConfig.jobId
                if (jobId.isNullOrEmpty()) {
                    MediaUtils.logWarning("VoiceOverMultiVideoEntity", "create, jobId: $jobId, isNullOrEmpty")
                    null
                } else {
                    val entity = EditPageDataHolder.getInstance().getComposeEntity(jobId)
                    if (entity != null) {
                        VoiceOverComposeInfo(jobId, entity)
                    } else {
                        MediaUtils.logWarning("VoiceOverMultiVideoEntity", "create, entity is null")
                        null
                    }
                }
            }
            if (composeInfo != null) {
                repository = VoiceOverMultiVideoRepository(composeInfo)
            }
        } else {
            // A missing media_entity yields null here, and so does one of another type, because of
            // the safe cast.
            val entity = bundle.get("media_entity") as? MediaEditBottomBarEntity
            val singleVideoInfo: VoiceOverSingleVideoInfo? = if (entity == null) {
                MediaUtils.logInfo("VoiceOverOneVideoEntity", "create, entity is null!!")
                null
            } else {
                val trimmerEntity = entity.trimmerEntity
                var trimVideoParams: TrimVideoParams? = trimmerEntity?.trimVideoParams
                // If the trimmer has no params, new ones are made with the entity's path. They are
                // stored back on the trimmer entity when one exists, so later readers share the
                // same object.
                if (trimVideoParams == null) {
                    trimVideoParams = TrimVideoParams()
                    trimmerEntity?.trimVideoParams = trimVideoParams
                    trimVideoParams.videoPath = entity.path
                }
                // The normalized range is always reset to the whole clip, 0 to 1, before
                // fillTrimMetadata fills in the times from the video path.
                trimVideoParams.normalizedMinValue = 0.0
                trimVideoParams.normalizedMaxValue = 1.0
                StickerUtils.fillTrimMetadata(trimVideoParams, trimVideoParams.videoPath)
                // An empty or inverted range is rejected. For example, with left 5000 and right
                // 5000 the params become null, so no single-video repository is built.
                if (trimVideoParams.chooseLeftTime >= trimVideoParams.chooseRightTime) {
                    MediaUtils.logInfo(
                        "VoiceOverOneVideoEntity",
                        "setupTrimmerEntity  trimVideoParams illegal range: " +
                                "${trimVideoParams.chooseLeftTime}-${trimVideoParams.chooseRightTime} return!!"
                    )
                    trimVideoParams = null
                }
                if (trimVideoParams != null) {
                    VoiceOverSingleVideoInfo(entity, trimVideoParams)
                } else {
                    null
                }
            }
            if (singleVideoInfo != null) {
                repository = VoiceOverSingleVideoRepository(singleVideoInfo)
            }
        }
        // Only this null case leaves initSuccess false, which leads to the finish call below.
        if (repository == null) {
            MediaUtils.logInfo("SSZVoiceOverViewModel", "repository is null!!")
        } else {
            viewModel.voiceOverCompat = repository
            // trackReady records whether this is multi-video. saveAndFinish uses it to choose the
            // compose-entity path over the EventBus path, and releaseResources uses it to decide
            // whether to cancel thumbnail generation.
            viewModel.trackReady = isMultipleVideo
            val compatTrack = repository.editInfo
            MediaUtils.logInfo(
                "SSZVoiceOverViewModel",
                "\u521d\u59cb\u5316\uff0cstart: ${viewModel.startPosition}, end: ${viewModel.endPosition}"
            )
            // Stores the track's enabled state as it was on entry.
            viewModel.initState = VoiceOverViewModel.InitState(compatTrack.isEnabled)
            repository.getVoiceoverData().init()
            viewModel.trackController = if (isMultipleVideo) {
                VoiceOverTrack(compatTrack)
            } else {
                VoiceOverTrack(compatTrack)
            }
            initSuccess = true
        }
        if (!initSuccess) {
            MediaUtils.logInfo(TAG, "viewModel init fail return!!")
            finish()
            return
        }
        // 录音保存目录
        mViewModel.compatTrack?.let {
            // Recordings go into a temporary directory derived from the track's audio path. The
            // trailing separator lets file names be appended directly.
            mRecorder.currentPath = MediaDirs.getTmpDir(it.audioPath) + File.separator
            mRecorder.recorder.sourceListener = VoiceOverVolumeListener(this)
        }
    }

    /**
     * The at-end flag is true when the position has reached endPosition or the player reports it
     * is near the end. A null player counts as position 0.
     */
    fun getToolPanelState(): SSZVoiceOverToolPanel.IdleState {
        val voiceOverList = mViewModel.voiceOverList
        return SSZVoiceOverToolPanel.IdleState(
            voiceOverList.isEmpty(), mRecorder.isRecording,
            (player?.currentPosition ?: 0L) >= mViewModel.endPosition
                    || PlayerUtils.isPlayerNearEnd(player?.currentPosition ?: 0L, player)
        )
    }

    /**
     * An active recording is stopped first, at the current position, so its segment is already in
     * the data when hasVoiceover is checked. If any voiceover exists, playback resumes and a
     * confirm dialog is shown, and nothing is saved here. Otherwise the submit event is saved
     * right away.
     */
    fun onBackAction() {
        mViewModel.compatTrack?.let {
            trackController?.trackEnter()
        }

        if (mRecorder.isRecording) {
            stopRecordingInternal(player?.currentPosition ?: 0L)
        }
        val hasVoiceover = mViewModel.voiceOverCompat?.getVoiceoverData()?.hasVoiceover ?: false
        if (hasVoiceover) {
            player?.play()
            DialogHelper().showBackConfirm(this@SSZMediaVoiceOverActivity, DialogConfirmListener(this))
            mViewModel.compatTrack?.let {
                trackController?.trackError("video")
            }
            return
        }

        saveAndFinish(mViewModel.buildSubmitEvent())
    }

    /**
     * Returns null when there is no repository or no voiceover covers the position.
     */
    fun getVoiceoverAt(position: Long): SSZMediaVoiceoverData? {
        return mViewModel.voiceOverCompat?.getVoiceoverData()?.findVoiceoverAt(position)
    }

    /**
     * A position counts as out of range when it is at or past endPosition, or when the player
     * reports it near the end.
     */
    fun isPositionOutOfRange(position: Long): Boolean {
        return PlayerUtils.isPlayerNearEnd(position, player) ||
                position >= mViewModel.endPosition
    }

    /**
     * Cleanup runs in a fixed order. The recorder is aborted and its encoder released first, then
     * the frame view is reset, then the repository is released and cleared, and finally the exit
     * report is sent.
     */
    fun releaseResources() {
        if (isDestroyed) {
            return
        }
        isDestroyed = true

        val recorderController = mRecorder.recorder
        MediaUtils.logInfo(RecorderController.TAG, "notify onDestroy")
        if (recorderController.recording) {
            recorderController.abortRecord()
            recorderController.recording = false
        }
        // The encoder reference is cleared after release so nothing reuses a released encoder.
        recorderController.audioEncoder?.let {
            it.release()
            recorderController.audioEncoder = null
        }
        toolPanel.resetFrameView()

        val viewModel = mViewModel
        MediaUtils.logInfo("SSZVoiceOverViewModel", "release, isMultipleVideoFeatures: ${viewModel.trackReady}")
        viewModel.voiceOverCompat?.release()
        viewModel.voiceOverCompat = null
        // Thumbnail generation is cancelled only for multi-video sessions.
        if (viewModel.trackReady) {
            SSPEditorThumbnailGenerator.cancelAllThumbnailGeneration()
        }

        // 退出埋点
        if (mViewModel.compatTrack != null) {
            // moved_focus_frame is always reported as false. The other three values come from
            // trackData.
            val extParam = JsonObject().also {
                it.addProperty("stopped_video", trackData.stoppedVideo)
                it.addProperty("played_video", trackData.playedVideo)
                it.addProperty("moved_focus_frame", false)
                it.addProperty("moved_slider", trackData.movedSlider)
            }
            trackController?.reportVoiceover(mViewModel.voiceOverCompat?.getVoiceoverData()?.beanList ?: emptyList(), extParam)
        }

    }

    companion object {

        private const val TAG = "SSZMediaVoiceOverActivity"

    }

    /**
     * super.onCreate runs first. The player listeners, clampSeekEnabled = false and autoplay are
     * applied only when the view model has a compat track.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 绑定播放器
        mViewModel.voiceOverCompat?.bindPlayer(player)
        mViewModel.compatTrack?.apply {
            player?.clampSeekEnabled = false
            player?.eventListener = VoiceOverPlayStateListener(this@SSZMediaVoiceOverActivity)
            player?.businessListener = PlayerProgressListener(this@SSZMediaVoiceOverActivity)
            player?.play()
        }

        mBinding.trimTopView.apply {
            tvTitle.text = AppKitTools.getString(R.string.media_sdk_title_voiceover)
            tvTitle.visibility = View.VISIBLE
            setTxtVisible(false)
            setMediaTopViewCallback(VoiceoverTrimListener(this@SSZMediaVoiceOverActivity))
        }
        // The panel is configured only when a compat track exists. Its first progress is the start
        // position, with a flag for whether a voiceover already covers that point.
        toolPanel.apply {
            val compatTrack = mViewModel.compatTrack
            if (compatTrack != null) {
                setKeepVideoChecked(compatTrack.isRecording, compatTrack.isEnabled)
                setup(mViewModel)
                setEventListener(VoiceOverControlListener(this@SSZMediaVoiceOverActivity))
                setItemClickListener(ToolPanelListener(this@SSZMediaVoiceOverActivity))
                setFrameViewListener(VoiceOverFrameViewListener(this@SSZMediaVoiceOverActivity))
                setDataFetcher(VoiceOverRangeProvider(this@SSZMediaVoiceOverActivity))
                val currentPosition = mViewModel.startPosition
                val currentVoice = getVoiceoverAt(currentPosition)
                onProgressUpdate(currentPosition, currentVoice != null, false)
            }
        }
        // Pushes the current values into the LiveData so the observers registered in initData
        // receive the initial list and keep-voice state. keep-voice defaults to true when there is
        // no track.
        mViewModel.run {
            voiceOverListLiveData.setValue(voiceOverList)
            keepVoiceLiveData.setValue(compatTrack?.isEnabled ?: true)
        }
        // 进入埋点
        trackController = mViewModel.trackController
        trackController?.trackExit()
    }

    override fun onDestroy() {
        super.onDestroy()
        releaseResources()
    }

    override fun onPause() {
        super.onPause()
        // Releasing while finishing frees the recorder before onDestroy. The later call from
        // onDestroy then returns at once because of the isDestroyed guard.
        if (isFinishing) {
            releaseResources()
        }
    }

    /**
     * A null result just finishes the screen. In multi-video mode the list is written into the
     * compose entity keyed by super.getPageName(), and keepVideoSound is applied only when that
     * entity uses the video's sound. The screen then returns RESULT_OK with has_edit. In
     * single-video mode the event is posted on the default EventBus instead.
     */
    fun saveAndFinish(result: VoiceoverSaveEvent?) {
        MediaUtils.logInfo(TAG, "saveAndFinish, isMultipleVideoFeatures: ${mViewModel.trackReady}, result: $result")

        if(result != null) {
            if (mViewModel.trackReady) {
                val dataHolder = EditPageDataHolder.getInstance()
                val jobId = super.getPageName()
                val voiceOverList = result.voiceoverList
                val keepVideoSound = result.keepVideoSound
                dataHolder.composeEntities[jobId]?.let {
                    it.voiceoverList = voiceOverList
                    if (it.audioAttribute.isUseVideoSound) {
                        it.audioAttribute.setKeepVideoSound(keepVideoSound)
                    }
                }
                setResult(Activity.RESULT_OK, Intent().also { it.putExtra("has_edit", true) })
            } else {
                org.greenrobot.eventbus.EventBus.getDefault().post(result)
            }
        }

        finish()
    }

    fun stopRecordingInternal(progress: Long) {
        MediaUtils.logDebug(TAG, "stopRecordingInternal, progress: $progress")

        // Playback resumes unmuted. The pending segment is detached from the recorder, and its
        // startMillis is set to the given progress before it is appended.
        player?.play()
        player?.setMute(false)
        val recorder = mRecorder
        val segment = recorder.segment
        segment?.startMillis = progress
        recorder.segment = null
        // Marked before StopRecordTask is handed off, so the flag is already set when the task
        // starts.
        recorder.recording.set(true)
        bolts.Task.callInBackground(StopRecordTask<Any?>(recorder))
        // If the segment or the repository is null, voiceover is null, so no range is drawn and
        // the player gets no audio data.
        val voiceover = mViewModel.voiceOverCompat?.getVoiceoverData()?.appendVoiceOverData(segment)
        voiceover?.let { newVoiceover ->
            val updateFrameView = { width: Float, startX: Float ->
                toolPanel.updateLastRange(
                    MediaTrimHighlightView.Segment(
                        startX,
                        width
                    )
                )
            }

            val startPosition = mViewModel.startPosition
            val endPosition = mViewModel.endPosition
            // Positions are shifted relative to the clip start and then divided by the clip
            // length. For example, with start 2000, end 12000 and a voiceover from 1000 to 5000:
            // startValue is max(1000, 2000) - 2000 = 0, durationValue is min(5000, 12000) - 2000 =
            // 3000, and the clip length is 10000. updateFrameView therefore gets 0.3 as its first
            // argument and 0 as its second.
            val toPlayerClipSourceOffsetMs = { value: Long ->
                value.coerceAtLeast(startPosition) - startPosition
            }
            val startValue = toPlayerClipSourceOffsetMs.invoke(newVoiceover.startMillTime).toFloat()
            val clipDurationMillis = (endPosition - startPosition).toFloat()
            val durationValue = (
                    newVoiceover.endMillTime.coerceAtMost(endPosition)
                            - startPosition
                    ).toFloat()
            updateFrameView.invoke(durationValue / clipDurationMillis, startValue / clipDurationMillis)

            // The segment is added to the config's audio processors, so it is part of the
            // configuration. It is also pushed to the live player, but only when the holder is
            // owned by this player.
            player?.let { videoPlayer ->
                val producerData = PlayerUtils.toProducerData(newVoiceover)
                videoPlayer.config.audioProcessors.add(producerData)
                val playerHolder = videoPlayer.playerRef
                if (playerHolder.isOwnedBy(videoPlayer)) {
                    playerHolder.player.addVoiceOverData(producerData)
                }
            }
        }

        // The panel returns to idle with an end flag and a list-empty flag that reflect the newly
        // appended segment.
        toolPanel.showIdleState(getToolPanelState())
    }

    /**
     * The top bar's margin is recomputed from a 78dp region whenever the notch region changes, and
     * the updated params are then reassigned so the change takes effect.
     */
    override fun onNotchRegionChanged(info: NotchInfo) {
        val adaptRegion =
            PlayerUtils.computeAdaptRegion(
                this,
                MediaUtils.dpToPx(this, 78),
                info, true
            )
        val layoutParams = mBinding.trimTopView.layoutParams as LinearLayout.LayoutParams
        layoutParams.topMargin = adaptRegion.marginTop
        mBinding.trimTopView.layoutParams = layoutParams
    }

}
