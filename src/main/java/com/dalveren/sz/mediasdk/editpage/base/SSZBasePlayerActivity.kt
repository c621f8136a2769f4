/*
 * Base activity for player pages: it reads launch extras, picks a data adapter, builds a business
 * video player from a config that subclasses supply, then sizes the player and calls the subclass
 * hooks. onCreate runs a fixed order: initData, bindViews, setupViews, player creation,
 * createPlayerConfig, the config steps, setDimensions, onPreparePlayer and onAfterPlayerSetup.
 * applyPlayerConfig pushes the start position, render tree, duet, voiceover, BGM and track volumes
 * from dataAdapter into the player. When the config sets lazyInitEffect, onCreate skips it and
 * leaves it for a later call. onRestart checks that the adapter's files still exist.
 */
package com.dalveren.sz.mediasdk.editpage.base

import android.app.Dialog
import android.os.Bundle
import android.widget.FrameLayout
import com.dalveren.sz.mediasdk.SSZMediaManager
import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig
import com.dalveren.sz.mediasdk.data.SSZMediaVoiceoverData
import com.dalveren.sz.mediasdk.editpage.EditPageDataHolder
import com.dalveren.sz.mediasdk.editpage.dataadapter.BottomBarEntityAdapter
import com.dalveren.sz.mediasdk.editpage.dataadapter.ComposeEntityAdapter
import com.dalveren.sz.mediasdk.editpage.dataadapter.EditPageDataSource
import com.dalveren.sz.mediasdk.editpage.entity.SSZBusinessPlayerConfig
import com.dalveren.sz.mediasdk.editpage.entity.SSZEditPageComposeEntity
import com.dalveren.sz.mediasdk.editpage.utils.MultiDataConverter
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils
import com.dalveren.sz.mediasdk.mediautils.utils.notch.NotchManager
import com.dalveren.sz.mediasdk.mediautils.utils.notch.core.NotchInfo
import com.dalveren.sz.mediasdk.mediautils.utils.notch.core.NotchListener
import com.dalveren.sz.mediasdk.ui.activity.BaseActivity
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaEditBottomBarEntity
import com.dalveren.sz.mediasdk.ui.view.dialog.CommonDialog
import com.dalveren.sz.mediasdk.ui.view.dialog.DialogHelper
import com.dalveren.sz.mediasdk.util.BusinessFeaturesUtils
import com.dalveren.sz.mediasdk.util.PlayerUtils
import com.dalveren.sz.player.component.CoverImageView
import com.dalveren.sz.player.controller.PlayerContainer
import com.dalveren.sz.sszplayer.SSZBusinessVideoPlayer
import com.dalveren.sz.sszplayer.SSZPlayerConfig
import com.dalveren.videorecorder.audioprocessor.SszAudioProducerData
import java.io.File

/**
 * Registers itself as its own notch listener in onCreate; the notch callback here does nothing.
 */
abstract class SSZBasePlayerActivity : BaseActivity(), NotchListener {
    // ==================== Common Fields (所有 Player 页面共享) ====================
    @JvmField
    var player: SSZBusinessVideoPlayer? = null
    @JvmField
    var globalConfig: SSZMediaGlobalConfig? = null
    /**
     * Set in initData; stays null when no entity is found or the entity is neither a bottom-bar
     * entity nor a compose entity.
     */
    var dataAdapter: EditPageDataSource? = null
    var playerConfig: SSZBusinessPlayerConfig? = null
    var preSubPageName: String? = null
    /**
     * Created on first access, which happens during onCreate when the config branch runs.
     */
    val mCoverComponent: CoverImageView by lazy {
        CoverImageView(this)
    }

    /**
     * Returns an empty string when no previous sub page name was passed in the extras.
     */
    fun getPreSubPageNameOrEmpty(): String = preSubPageName ?: ""

    /**
     * The job id serves as the key into EditPageDataHolder and BusinessFeaturesUtils; it is empty
     * until globalConfig has been read.
     */
    override fun getPageName(): String = globalConfig?.jobId.orEmpty()

    /**
     * onCreate uses index 0 as the width and index 1 as the height.
     */
    open fun getPlayerSize(): IntArray =
            EditPageDataHolder.getInstance().getRenderSize(getPageName())
    // ==================== Abstract Methods (子类必须实现) ====================
    abstract fun bindViews()

    /**
     * A null result skips every player config step, but the player is still created and sized.
     */
    abstract fun createPlayerConfig(): SSZBusinessPlayerConfig?

    open fun initData() {
        //data
        val intent = intent
        // The global config must be read before the feature check below, because getPageName
        // depends on it.
        val bundle = intent.extras
        if (bundle != null) {
            globalConfig = bundle.getParcelable("global_config")
            preSubPageName = bundle.getString("pre_sub_page_name")
        }
        //实例化 adapter
        var entity: Any? = null
        // In multi-video mode the entity comes from the shared holder under this page name;
        // otherwise it comes from the intent extras.
        if (BusinessFeaturesUtils.isMultipleVideoEnabled(getPageName())) {
            entity = EditPageDataHolder.getInstance().getComposeEntity(getPageName())
        } else {
            entity = intent.extras?.getParcelable<MediaEditBottomBarEntity>("media_entity")
        }
        entity?.let {
            // An entity of any other type leaves the adapter null.
            dataAdapter = when (it) {
                is MediaEditBottomBarEntity -> BottomBarEntityAdapter(it)
                is SSZEditPageComposeEntity -> ComposeEntityAdapter(it)
                else -> {
                    null
                }
            }
        }
        //检查 media job
        val mediaManager = SSZMediaManager.getInstance()
        // Calling finish here makes onCreate stop, because it checks isFinishing right after
        // initData.
        if (mediaManager.getMediaJobCount() <= 0) {
            MediaUtils.logInfo("SSZBasePlayerActivity", "SSZMediaManager.getInstance().mediaJobCount <= 0")
            finish()
            return
        }
    }

    open fun setupViews() {}

    open fun onPreparePlayer() {}

    open fun onAfterPlayerSetup() {}

    // ==================== Lifecycle Methods ====================
    override fun onCreate(savedInstanceState: Bundle?) {
        // Registration happens before super.onCreate.
        NotchManager.getInstance().register(this, this)
        super.onCreate(savedInstanceState)
        initData()
        // Returns early when initData finished the activity because no media job exists.
        if (isFinishing) return
        bindViews()
        setupViews()
        //注入player tag
        if (BusinessFeaturesUtils.isMultipleVideoEnabled(getPageName())) {
            // The tag must be in the intent before the player is built, since the player tag is
            // read from the intent.
            intent.putExtra("KEY_PLAYER_TAG", "SSP_MULT/Player")
        }

        player = SSZBusinessVideoPlayer(
            this, PlayerUtils.getPlayerTagFromIntent(getIntent())
        )
        //player config
        playerConfig = createPlayerConfig()

        playerConfig?.let { config ->
            player?.let {
                //1. min/max
                ((it.config) as SSZPlayerConfig).timeRangeConfig.apply {
                    // The album limits are in milliseconds and are converted to seconds: the
                    // default 1000 ms gives 1.0 and the default 60000 ms gives 60.0.
                    minDuration = (globalConfig?.albumConfig?.minDuration ?: 1000L) / 1000.0
                    maxDuration = (globalConfig?.albumConfig?.maxDuration ?: (60L * 1000L)) / 1000.0
                }

                //2. 生命周期处理
                if (playerConfig!!.allowRegisterLifecycle) {
                    // A lifecycle supplied by the config takes priority over the activity's own;
                    // onRestart removes the observer from the same choice.
                    val lifecycle1 = playerConfig!!.lifecycle ?: lifecycle
                    lifecycle1.addObserver(it)
                }
                //3. 加载业务 Component
                if (playerConfig != null && player != null) {
                    // Only non-null config components are added, and the cover component is added
                    // after them.
                    val container = PlayerContainer(this).apply {
                        playerConfig!!.componentList.forEach { component ->
                            if (component != null) {
                                addComponent(component)
                            }
                        }
                    }
                    mCoverComponent.loadCoverFile(dataAdapter?.filePath)
                    container.addComponent(mCoverComponent)

                    // The assembled container becomes the player's controller.
                    player!!.setController(container)
                }
                // 2. 设置显示容器
                it.setContainer(playerConfig!!.containerView as FrameLayout)

                // 4. 设置循环模式
                it.setLooping(playerConfig!!.loopMode)

                // 5. 设置 Seek 范围约束
                it.clampSeekEnabled = playerConfig!!.canSeekToLimit

                // 7. 设置数据源
                it.setMediaList(playerConfig!!.dataSources)

                //不指定延迟加载，在onCreate中就set其它参数
                if (!config.lazyInitEffect) {
                    // Otherwise applyPlayerConfig must be called later, or the render tree, audio
                    // and start position are never set.
                    applyPlayerConfig()
                }
            }
        }
        // Runs even when no config was created.
        val s = getPlayerSize()
        //设置 player 渲染尺寸
        player?.setDimensions(s[0], s[1])
        onPreparePlayer()
        onAfterPlayerSetup()
    }

    /**
     * Does nothing without a playerConfig; the voiceover, BGM, volume and voice effect steps are
     * also skipped when dataAdapter is null.
     */
    fun applyPlayerConfig() {
        playerConfig?.let {
            //2. 设置起始位置
            player?.config?.startPosition = it.startPosition

            // 4. 渲染树相关配置
            player?.setEffectInfo(
                MultiDataConverter.buildRenderTree(
                    dataAdapter?.renderEntity,
                    dataAdapter?.duetEntity,
                    dataAdapter?.magicEffect,
                    dataAdapter?.transitionEffects,
                    it.stickerEnable,
                    it.hiddenCrossPlatformSticker,
                    dataAdapter?.videoSize,
                )
            )

            // 5. 画中画 / 跟拍
            player?.let { p ->
                val duetEntity = dataAdapter?.duetEntity
                (p.config as SSZPlayerConfig).timeRangeConfig.duetEntity = duetEntity
            }

            // The shadowed name refers to the non-null adapter inside this block.
            dataAdapter?.let { dataAdapter ->
                //14. Voiceover
                player?.let { p ->
                    val voiceOverTracks = ArrayList<SszAudioProducerData>()
                    // A null voiceover list leaves the track list empty, and the empty list is
                    // still passed to the player.
                    dataAdapter.voiceoverList?.forEach { data: SSZMediaVoiceoverData ->
                        voiceOverTracks.add(
                            SszAudioProducerData(
                                data.path,
                                data.startMillTime,
                                data.endMillTime,
                                data.trimStartMillTime,
                                data.trimEndMillTime
                            )
                        )
                        MediaUtils.logInfo(
                            "SSZMultDataConverter",
                            " convert2VoiceOverDataList startTime" + data.startMillTime + " endTime" + data.endMillTime
                        )
                    }
                    // Passed even when empty.
                    p.setVoiceOverTracks(voiceOverTracks)
                }

                // 15. BGM
                player?.setBgmAudio(
                    MultiDataConverter.buildBgmData(
                        dataAdapter.stitchAudio,
                        dataAdapter.musicInfo,
                        null,
                    )
                )

                //16. 各音轨音量
                player?.setVolume(
                    "TRACK_BGM",
                    if (dataAdapter.stitchAudio != null) {
                        // With stitch audio present, the BGM track uses duetVolume only when the
                        // inner stitch audio exists and video sound is on, and is muted otherwise;
                        // without stitch audio it uses originalVolume.
                        if (dataAdapter.stitchAudio?.stitchAudio != null && dataAdapter.isUseVideoSound) dataAdapter.duetVolume else 0f
                    } else {
                        dataAdapter.originalVolume
                    }

                )
                // The video track is muted whenever voiceover is enabled or video sound is off;
                // otherwise it uses stitchVolume.
                player?.setVolume(
                    "TRACK_VIDEO",
                    if (!dataAdapter.isVoiceoverEnabled && dataAdapter.isUseVideoSound) dataAdapter.stitchVolume else 0f
                )
                player?.setVolume(
                    "TRACK_OVER_LAY",
                    dataAdapter.bgmVolume
                )
                // The adapter's music type is passed as the voice effect index.
                player?.setVoiceEffectIndex(dataAdapter.musicType)
            }
        }
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onRestart() {
        super.onRestart()
        // Checks each non-null path; the first missing file triggers the dialog and ends the
        // check.
        dataAdapter?.filePaths?.let { paths ->
            paths.forEach { path ->
                // 文件已被删除时提示并返回上一页
                if (path != null && !File(path).exists()) {
                    // Detaching the observer stops the player from receiving lifecycle events
                    // while the dialog is shown.
                    player?.let {
                        (playerConfig?.lifecycle ?: lifecycle).removeObserver(it)
                    }
                    // Both dialog callbacks set result code 100 and finish.
                    DialogHelper().showFileDeleted(context,
                        object : CommonDialog.CommonDialogCallback {
                            override fun onDiscard(dialog: Dialog?) {
                                setResult(100)
                                finish()
                            }

                            override fun onCancel(dialog: Dialog?) {
                                setResult(100)
                                finish()
                            }
                        }
                    )
                    return
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onNotchRegionChanged(notchInfo: NotchInfo) {}
    /**
     * Always reports that release is allowed.
     */
    override fun tryRelease(isForce: Boolean): Boolean = true
    /**
     * Always reports the activity as ready.
     */
    override fun isActivityReady(): Boolean {
        return true
    }

    open override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
    }
}
