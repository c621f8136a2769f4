/*
 * Hosts the multi-segment edit page. A static start method builds a compose entity, stores it in
 * EditPageDataHolder under the job id, and launches this activity for result with the global
 * config and previous sub-page name as extras. The base player activity's hooks inflate the layout
 * into composeView, build the player config from the view model's data source, and wire the
 * player, view model and MultipleEditPageActions bridge together. Player callbacks push progress
 * and size changes into the view, the view model and the data holder. The back key and refresh
 * choose between closing a panel, showing an exit dialog or finishing, and onDestroy releases the
 * panel resources.
 */
package com.dalveren.sz.mediasdk.editpage

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.dalveren.ar.R
import com.dalveren.sz.mediasdk.bgm.trim.BGMVoiceCutView
import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig
import com.dalveren.sz.mediasdk.data.MusicInfo
import com.dalveren.sz.mediasdk.draftbox.ui.DraftSaveDialog
import com.dalveren.sz.mediasdk.draftbox.ui.EditPageDraftSaveDialog
import com.dalveren.sz.mediasdk.editpage.base.SSZBasePlayerActivity
import com.dalveren.sz.mediasdk.editpage.entity.SSZBusinessPlayerConfig
import com.dalveren.sz.mediasdk.editpage.entity.SSZEditPageComposeEntity
import com.dalveren.sz.mediasdk.editpage.entity.SSZTakePageInfoEntity
import com.dalveren.sz.mediasdk.editpage.panel.SSZEditPanelContainerView
import com.dalveren.sz.mediasdk.editpage.panel.sticker.SSZStickerViewModel
import com.dalveren.sz.mediasdk.editpage.utils.MultiDataConverter
import com.dalveren.sz.mediasdk.event.MediaEditResourceChangeEvent
import com.dalveren.sz.mediasdk.media.SSZLocalMedia
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils
import com.dalveren.sz.mediasdk.mediautils.utils.notch.core.NotchInfo
import com.dalveren.sz.mediasdk.sticker.StickerUtils
import com.dalveren.sz.mediasdk.ui.activity.textsticker.TextEditView
import com.dalveren.sz.mediasdk.ui.view.dialog.DialogHelper
import com.dalveren.sz.mediasdk.util.PlayerUtils
import com.dalveren.sz.player.business.listeners.PlayerListener
import com.dalveren.sz.sspeditor.SSPEditorConfig
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.ArrayList
import java.util.concurrent.ExecutorService

class SSZMultipleEditActivity : SSZBasePlayerActivity(), EditPageHost {

    /**
     * Built lazily on first access through SubPageViewModelFactory, keyed on the previous sub-page
     * name and the global config; the globalConfig!! throws at that first access if the config is
     * null.
     */
    val viewModel: SSZEditPageViewModel by lazy {
        ViewModelProvider(this, SubPageViewModelFactory(getPreSubPageNameOrEmpty(), globalConfig!!))
            .get(SSZEditPageViewModel::class.java)
    }

    /**
     * Set in bindViews and cleared in onDestroy, so every use goes through a safe call and
     * silently does nothing outside that window.
     */
    var composeView: SSZEditPageComposeView? = null
    /**
     * Created in onPreparePlayer only when composeView is already bound; the back key with no
     * panel shown routes menu action 11 through it, which is a no-op while it is null.
     */
    private var bridge: MultipleEditPageActions? = null
    /**
     * Created in onPreparePlayer and shown by refresh when the view model asks for a draft save.
     */
    var draftDialog: DraftSaveDialog? = null

    override fun getPlayerSize(): IntArray = intArrayOf(0, 0)
    override fun getTrackingId(): String = "video_edit_page"
    override fun getActivity(): Activity = this

    /**
     * The container view is set only if composeView is already bound, otherwise the builder gets
     * none; the component list holds just the view model's snapshot component, and the data
     * sources are converted from the view model's data source.
     */
    override fun createPlayerConfig(): SSZBusinessPlayerConfig = SSZBusinessPlayerConfig.Builder().apply {
        loopMode = true
        composeView?.let { setContainerView(it.videoContainer) }
        setComponentList(listOf(viewModel.getOrCreateSnapshotComponent()))
        setDataSources(MultiDataConverter.buildMediaDataList(viewModel.getDataSource()))
        MediaUtils.logInfo(TAG, "getPlayerConfig : baseActivity 获取了player config")
    }.build()

    override fun onAfterPlayerSetup() {
        // Installed only when a player exists; this replaces any business listener already set on
        // it.
        player?.businessListener = object : PlayerListener {
            override fun onProgress(duration: Long, currentPosition: Long) {
                composeView?.updateProgress(duration, currentPosition)
            }

            override fun onPositionChanged(videoWidth: Int, videoHeight: Int, rotationDegree: Int) {
                // A change in width or height triggers the view model, layout and holder updates.
                // The player's own size below is written on every callback.
                if (viewModel.videoWidth != videoWidth || viewModel.videoHeight != videoHeight) {
                    viewModel.videoWidth = videoWidth
                    viewModel.videoHeight = videoHeight
                    // 视频尺寸更新需要重新走一下layout
                    composeView?.updateLayoutSize(videoWidth, videoHeight)
                    // Data holder entries are keyed by getPageName(), e.g. a change from 1080x1920
                    // to 1920x1080 stores the new pair there, while a repeated 1080x1920 skips
                    // this whole block.
                    EditPageDataHolder.getInstance().setRenderSize(getPageName(), intArrayOf(videoWidth, videoHeight))
                    EditPageDataHolder.getInstance().getComposeEntity(getPageName())?.updateRenderSize(videoWidth, videoHeight)
                }
                // Writes into the array returned by config.surfaceSize, so the player's stored
                // surface size follows each callback, e.g. 1080 and 1920 land in slots 0 and 1.
                player?.let {
                    val videoSize = it.config.surfaceSize
                    videoSize[0] = videoWidth
                    videoSize[1] = videoHeight
                }
            }
        }
        // 显示loading
        viewModel.loadingState.observe(this) {
            if (it) {
                MediaUtils.logInfo(TAG, "initListener : show loading")
                composeView?.showProgress()
            } else {
                MediaUtils.logInfo(TAG, "initListener : hide loading")
                composeView?.hideProgress()
            }
        }
        // 监听封面更新的事件
        viewModel.coverUpdateState.observe(this) { path ->
            mCoverComponent.loadCoverFile(path)
        }
    }

    /**
     * The bridge is created only when composeView exists, but the view model still receives the
     * player (possibly null) and the static enableDeleteFile value set by the start methods.
     */
    override fun onPreparePlayer() {
        // 创建逻辑处理的actions
        composeView?.let {
            it.viewModel = viewModel
            bridge = MultipleEditPageActions(it, viewModel, player, globalConfig, this)
            MediaUtils.logInfo(TAG, "initData : SSZMultipleEditBridge init success")
        }
        viewModel.player = player
        viewModel.initDetectKit()
        viewModel.setSelectMusicForPlayer(true)
        viewModel.enableDeleteFile = enableDeleteFile
        // The callback holds this activity, so draft-save outcomes act on this page.
        draftDialog = EditPageDraftSaveDialog(this).apply {
            this.listener = DraftBoxSaveCallback(this@SSZMultipleEditActivity)
        }
    }

    override fun bindViews() {
        this.setContentView(R.layout.media_sdk_activity_multiple_edit)
        composeView = findViewById(R.id.edit_compose_view)
        MediaUtils.logInfo(TAG, "setupContentView : SSZEditPageComposeView has init")
    }

    /**
     * Only the first matching case runs: the game-score dialog comes first, then the draft dialog,
     * then the discard confirmation when a resource-change event was received, and the page
     * finishes only when none applies.
     */
    override fun refresh() {
        // 游戏分数退出弹窗
        if (viewModel.shouldShowGameScoreExitDialog()) {
            DialogHelper().showGameMagicEdit(this, ConfirmPopDialogListener(this))
            viewModel.confirmationPopImpression()
        } else if (viewModel.shouldShowSaveDraftDialog()) {
            draftDialog?.show(this)
        } else if (viewModel.hasResourceChange) {
            DialogHelper().showBackConfirm(this, BackConfirmDialogListener(this))
            viewModel.reportEditGiveUpPopShow()
        } else {
            finish()
        }
        MediaUtils.logInfo(TAG, "onClosePage : showDiscardDialog")
    }

    override fun onNotchRegionChanged(notchInfo: NotchInfo) {
        MediaUtils.logInfo(TAG, "onNotchPropertyCallback : 屏幕适配回调来了！！！")
        // The region is computed with a fixed 78dp value and is applied to the view only when the
        // result is non-null.
        viewModel.adaptRegion = PlayerUtils.computeAdaptRegion(
            this,
            MediaUtils.dpToPx(this, 78),
            notchInfo,
            true
        )
        viewModel.adaptRegion?.let { region ->
            composeView?.applyAdaptRegion(region)
        }
        MediaUtils.logInfo(TAG, "updateUIWidthAndHeight : 屏幕视频回调来了，开始更新部分UI")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        MediaUtils.logInfo(TAG, "onActivityResult : requestCode = $requestCode ; resultCode = $resultCode")
        // A result code of 100 closes this page without passing the result on; every other result
        // is forwarded to composeView.
        if (resultCode == 100) {
            this.finish()
        } else {
            composeView?.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // These reports run after super.onCreate; this is the latest point at which the lazy view
        // model gets created.
        viewModel.reportResourceCompressDuration()
        viewModel.reportVideoEditPageView()
    }

    /**
     * Releases run after super.onDestroy and only when composeView is still bound, so the sticker
     * maps, executor, text view and BGM view are left untouched otherwise.
     */
    override fun onDestroy() {
        super.onDestroy()
        // 释放贴纸与面板资源
        composeView?.let { view ->
            val panelContainer: SSZEditPanelContainerView = view.editPanelContainer
            val stickerEditView = panelContainer.stickerEditView
            MediaUtils.logInfo("SSZStickerEditView", "release")
            val stickerViewModel: SSZStickerViewModel = stickerEditView.viewModel
            stickerViewModel.compressEntityMap.clear()
            stickerViewModel.localPathMap.clear()
            stickerViewModel.renderableMap.clear()
            stickerViewModel.trimParamsMap.clear()
            val executorService: ExecutorService? = stickerViewModel.executor
            // shutdown stops new tasks from being accepted but lets already submitted ones finish;
            // nothing here waits for them.
            executorService?.shutdown()
            MediaUtils.logInfo("SSZStickerViewModel", "onClear")
            val textEditView: TextEditView? = panelContainer.textEditView
            textEditView?.release()
            val bgmVoiceCutView: BGMVoiceCutView? = panelContainer.bgmVoiceCutView
            bgmVoiceCutView?.release()
        }
        composeView = null
        bridge = null
    }

    override fun onLowMemory() {
        super.onLowMemory()
        if (FeatureToggle2.isFeatureOff20()) {
            SSPEditorConfig.cleanupImageCache()
        }
    }

    /**
     * Delivered on the main thread; it only sets the flag that refresh reads to decide on the
     * discard confirmation.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMediaEditResourceChangeEvent(event: MediaEditResourceChangeEvent) {
        MediaUtils.logInfo(TAG, "onMediaEditResourceChangeEvent")
        viewModel.hasResourceChange = true
    }

    override fun onResume() {
        super.onResume()
        // Goes through the view model that onPreparePlayer assigned to composeView, so nothing is
        // updated before that assignment.
        composeView?.viewModel?.let {
            it.updateVoiceEffectUsable()
            it.updateVolumeUsable()
        }
    }

    /**
     * Always returns true, so the back key is consumed here in every case: while loading nothing
     * else happens, not even the back-click report.
     */
    override fun onBackPressedHandled(): Boolean {
        val isLoading = viewModel.loadingState.value == true
        if (isLoading) {
            MediaUtils.logInfo(TAG, "onBackKeyPressed : loading")
            return true
        }
        viewModel.reportBackClick()
        // A visible state of 1 means a panel is showing and is closed first; any other value,
        // including null, goes to the bridge's close action.
        if (viewModel.visibleState.value != 1) {
            MediaUtils.logInfo(TAG, "onBackKeyPressed : 无面板显示")
            bridge?.onMenuClick(11)
        } else {
            MediaUtils.logInfo(TAG, "onBackKeyPressed : 有面板显示，先关闭")
            composeView?.viewModel?.hideShowingPanel()
        }
        return true
    }

    companion object {
        private const val TAG = "SSZMultipleEditActivity"

        /**
         * 是否删除原始文件
         */
        @JvmField
        var enableDeleteFile: Boolean? = null

        /**
         * Returns early without launching when setMediaData reports failure; otherwise the entity
         * is stored in the data holder under the job id before the activity starts, with request
         * code 105.
         */
        fun startFromAlbum(
            activity: Activity,
            mediaArrayList: ArrayList<SSZLocalMedia>,
            globalConfig: SSZMediaGlobalConfig,
            info: MusicInfo?,
            subPageName: String
        ) {
            MediaUtils.logInfo(TAG, "startActivity : 从相册开始打开多段拼接页面")
            val intent = Intent(activity, SSZMultipleEditActivity::class.java)
            val composeEntity = SSZEditPageComposeEntity()
            val setMediaResult: Boolean = SSZEditPageComposeEntity.setMediaData(
                mediaArrayList,
                info,
                globalConfig.jobId,
                composeEntity,
                false,
                globalConfig.albumConfig.maxDuration.toInt(),
                globalConfig.albumConfig.minDuration.toInt()
            )
            if (!setMediaResult) {
                // 数据设置失败，直接return
                return
            }
            // Album launches always use the fixed source "media_library", unlike camera launches,
            // which take fromSource as a parameter.
            composeEntity.fromSource = "media_library"
            enableDeleteFile = null
            val bundle = Bundle()
            bundle.putParcelable("global_config", globalConfig)
            intent.putExtras(bundle)
            intent.putExtra("pre_sub_page_name", subPageName)
            EditPageDataHolder.getInstance().composeEntities[globalConfig.jobId] = composeEntity
            activity.startActivityForResult(
                intent,
                105
            )
            MediaUtils.logInfo(
                TAG,
                "startActivity : fromSource=media_library;subPageName =$subPageName"
            )
        }

        /**
         * Unlike the album path, the result of setTakeMediaData is not checked, so this always
         * launches with request code 105.
         */
        fun startFromCamera(
            activity: Activity,
            takeInfo: SSZTakePageInfoEntity,
            globalConfig: SSZMediaGlobalConfig,
            subPageName: String,
            fromSource: String
        ) {
            MediaUtils.logInfo(TAG, "startActivity : 从相机开始打开多段拼接页面")
            val intent = Intent(activity, SSZMultipleEditActivity::class.java)
            val sszEditPageComposeEntity = SSZEditPageComposeEntity()
            SSZEditPageComposeEntity.setTakeMediaData(
                takeInfo,
                sszEditPageComposeEntity,
                globalConfig.albumConfig.minDuration.toInt(),
                globalConfig.albumConfig.maxDuration.toInt()
            )
            val sszMediaGeneralConfig =
                StickerUtils.getGeneralConfig(globalConfig.jobId)
            // Copies the pass-through map from the general config looked up by the same job id
            // that keys the stored entity.
            sszEditPageComposeEntity.passBizMap = sszMediaGeneralConfig.passBizMap
            sszEditPageComposeEntity.fromSource = fromSource
            enableDeleteFile = takeInfo.isShouldDeleteFile
            val bundle = Bundle()
            bundle.putParcelable("global_config", globalConfig)
            intent.putExtras(bundle)
            intent.putExtra("pre_sub_page_name", subPageName)
            // The entity is stored under globalConfig.jobId before launching, replacing any
            // earlier entry for that job.
            EditPageDataHolder.getInstance().composeEntities[globalConfig.jobId] = sszEditPageComposeEntity
            activity.startActivityForResult(
                intent,
                105
            )
            MediaUtils.logInfo(
                TAG,
                "startActivity : fromSource=$fromSource;subPageName =$subPageName"
            )
        }
    }
}
