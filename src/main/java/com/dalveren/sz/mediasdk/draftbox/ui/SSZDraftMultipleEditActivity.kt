/*
 * Reopens a saved multi-item draft for editing on a looping player. initData reads the draft
 * model, directory, user and compose entity from the intent extras and registers the entity under
 * its job id before the base setup runs. setupViews wraps the extra data in an adapter and builds
 * a ResourceDownloader whose listener holds this activity weakly. It then starts background
 * validation if storage read permission is granted, or requests it. Back handling reads shared
 * state (isExiting, hasResourceChanged, stickerHashCode, and loading and panel state in the view
 * model) to ignore the press, close a panel, show a save or discard dialog, or finish.
 */
package com.dalveren.sz.mediasdk.draftbox.ui

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import bolts.Task
import com.ixtefen.android.appkit.tools.AppKitTools
import com.dalveren.ar.R
import com.dalveren.sz.mediasdk.SSZMediaJobManager
import com.dalveren.sz.mediasdk.SSZMediaManager
import com.dalveren.sz.mediasdk.config.SSZMediaDraftBoxConfig
import com.dalveren.sz.mediasdk.draftbox.data.SSZMediaDraftBoxModel
import com.dalveren.sz.mediasdk.draftbox.network.ResourceDownloader
import com.dalveren.sz.mediasdk.editpage.EditPageDataHolder
import com.dalveren.sz.mediasdk.editpage.EditPageHost
import com.dalveren.sz.mediasdk.editpage.SSZEditPageComposeView
import com.dalveren.sz.mediasdk.editpage.SSZEditPageViewModel
import com.dalveren.sz.mediasdk.editpage.SubPageViewModelFactory
import com.dalveren.sz.mediasdk.editpage.base.SSZBasePlayerActivity
import com.dalveren.sz.mediasdk.editpage.dataadapter.BottomBarEntityAdapter
import com.dalveren.sz.mediasdk.editpage.dataadapter.ComposeEntityAdapter
import com.dalveren.sz.mediasdk.editpage.dataadapter.EditPageDataSource
import com.dalveren.sz.mediasdk.editpage.entity.SSZBusinessPlayerConfig
import com.dalveren.sz.mediasdk.editpage.entity.SSZEditPageComposeEntity
import com.dalveren.sz.mediasdk.editpage.panel.sticker.StickerResultRunnable
import com.dalveren.sz.mediasdk.editpage.utils.MultiDataConverter
import com.dalveren.sz.mediasdk.event.MediaEditResourceChangeEvent
import com.dalveren.sz.mediasdk.mediautils.permission.PermissionHelper
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils
import com.dalveren.sz.mediasdk.mediautils.utils.network.NetworkUtils
import com.dalveren.sz.mediasdk.mediautils.utils.notch.core.NotchInfo
import com.dalveren.sz.mediasdk.mediautils.utils.notch.core.NotchListener
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaEditBottomBarEntity
import com.dalveren.sz.mediasdk.ui.view.dialog.DialogHelper
import com.dalveren.sz.mediasdk.ui.view.edit.MediaPickEditToolView
import com.dalveren.sz.mediasdk.util.PlayerUtils
import com.dalveren.sz.mediasdk.util.track.TimeStatisticsRecorder
import com.dalveren.sz.mediasdk.widget.loading.SSZMediaLoadingView
import com.dalveren.sz.player.business.listeners.PlayerListener
import com.dalveren.sz.szwidget.roboto.RobotoTextView
import java.lang.ref.WeakReference
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SSZDraftMultipleEditActivity : SSZBasePlayerActivity(), EditPageHost, NotchListener {
    @JvmField var editComposeView: SSZEditPageComposeView? = null

    @JvmField var errorRoot: RelativeLayout? = null
    @JvmField var loadingView: SSZMediaLoadingView? = null
    @JvmField var networkErrorLayout: LinearLayout? = null
    @JvmField var errorTitle: RobotoTextView? = null
    @JvmField var errorContent: RobotoTextView? = null
    @JvmField var retryButton: RobotoTextView? = null
    @JvmField var resourceDeleteLayout: LinearLayout? = null
    private var resourceDeleteContent: RobotoTextView? = null
    private var errorToolView: MediaPickEditToolView? = null

    /**
     * Kept as a field so the downloader's listener stays strongly reachable while the activity
     * lives; the callback itself holds the activity only weakly.
     */
    private var callback: ActivityCallback? = null
    /**
     * Set only by ActivityCallback when the downloader reports a non-empty message; an empty
     * message keeps the previous value, and it is null until the first such report.
     */
    var toastMessage: String? = null

    var draftBoxModel: SSZMediaDraftBoxModel? = null
    var draftBoxDir: String? = null
    /**
     * Overwritten from the "userId" extra, with an empty fallback when the key is missing.
     */
    @JvmField
    var userId: String = ""
    private var draftBoxRequest: ResourceDownloader? = null

    // 草稿箱退出最新的stickerHashCode
    var stickerHashCode = 0

    //草稿箱资源是否修改
    private var hasResourceChanged = false

    var draftBoxDialog: DraftSaveDialog? = null

    /**
     * Volatile, so a write from any thread is seen by the back handler; while true, every back
     * press is consumed without action.
     */
    @Volatile
    var isExiting = false


    companion object

    /**
     * Created on first access, which happens in createPlayerConfig or onAfterPlayerSetup;
     * globalConfig must be non-null by then or the !! throws.
     */
    private val viewModel by lazy {
        val viewModelFactory = SubPageViewModelFactory(getPreSubPageNameOrEmpty(), globalConfig!!)
        ViewModelProvider(viewModelStore, viewModelFactory).get(SSZEditPageViewModel::class.java)
    }

    /**
     * The player loops, gets the compose view's video container only if bindViews has already set
     * the view, skips lifecycle registration, and builds its sources from the view model's data
     * source.
     */
    override fun createPlayerConfig(): SSZBusinessPlayerConfig {
        val configBuilder = SSZBusinessPlayerConfig.Builder()
        // 死循环播放
        configBuilder.loopMode = true
        //业务容器
        editComposeView?.let {
            configBuilder.setContainerView(it.videoContainer)
        }
        configBuilder.allowRegisterLifecycle = false
        val dataList = MultiDataConverter.buildMediaDataList(viewModel.getDataSource())
        configBuilder.setDataSources(dataList)
        configBuilder.lazyInitEffect = true
        return configBuilder.build()
    }

    /**
     * Extras are read before super.initData(). If there are no extras, nothing is registered, but
     * super still runs.
     */
    override fun initData() {
        intent.extras?.let { b ->
            userId = b.getString("userId", "")
            draftBoxModel = b.getParcelable("draft_box_model")
            draftBoxDir = b.getString("draft_box_dir", "")
            val jobId = b.getString("jobId", "")
            val composeEntity: SSZEditPageComposeEntity = b.getSerializable("draft_box_entity") as SSZEditPageComposeEntity
            // The entity's userId comes from the draft model, not from the "userId" extra, so it
            // is null when the model is missing.
            composeEntity.userId = draftBoxModel?.userId
            // A missing jobId extra stores the entity under the empty-string key; a repeated jobId
            // replaces the earlier entity.
            EditPageDataHolder.getInstance().composeEntities[jobId] = composeEntity
            TimeStatisticsRecorder.Holder.INSTANCE.startFullUseDuration(jobId, "draft")
        }
        super.initData()
    }

    override fun onAfterPlayerSetup() {
        // The listener reads its arguments as width and height: they update the view model, the
        // layout and the holder's render size only when either value differs from the stored one.
        player?.businessListener = object : PlayerListener {
            override fun onProgress(part: Long, total: Long) {
                editComposeView?.updateProgress(part, total)
            }

            override fun onPositionChanged(currentWindowIndex: Int, currentPosition: Int, duration: Int) {
                // A change in width or height triggers the relayout and updates the stored
                // render size.
                if (viewModel.videoWidth != currentWindowIndex || viewModel.videoHeight != currentPosition) {
                    viewModel.videoWidth = currentWindowIndex
                    viewModel.videoHeight = currentPosition
                    editComposeView?.updateLayoutSize(currentWindowIndex, currentPosition)
                    EditPageDataHolder.getInstance().setRenderSize(getPageName(), intArrayOf(currentWindowIndex, currentPosition))
                }
                // The surface size array is written in place on every callback, even when the size
                // is unchanged; for example, (720, 1280) leaves it as [720, 1280].
                player?.let {
                    val videoSize = it.config.surfaceSize
                    videoSize[0] = currentWindowIndex
                    videoSize[1] = currentPosition
                }
                // Each callback makes the sticker view visible and posts a StickerResultRunnable
                // to the sticker container's queue. The runnable receives the panel view model's
                // sticker entities, or null when that view model is null.
                editComposeView?.let { composeView ->
                    val stickerEditView = composeView.editPanelContainer.stickerEditView
                    stickerEditView.visibility = View.VISIBLE
                    //调用sticker渲染
                    stickerEditView.stickerContainer.post(
                        StickerResultRunnable(
                            stickerEditView,
                            composeView.editPanelContainer.viewModel?.getStickerEntities()
                        )
                    )
                }
            }
        }
        // Observed with this activity as lifecycle owner, so updates arrive only while it is
        // active: true shows the compose view's progress and false hides it.
        viewModel.loadingState.observe(this) { showLoading ->
            if (showLoading) {
                editComposeView?.showProgress()
            } else {
                editComposeView?.hideProgress()
            }
        }
    }

    /**
     * Inflates the layout before any lookup. The retry button, the error tool view and the save
     * dialog each get a listener built from this activity.
     */
    override fun bindViews() {
        setContentView(R.layout.media_sdk_activity_multiple_draft_box)
        editComposeView = findViewById(R.id.edit_compose_view)
        errorRoot = findViewById(R.id.lyt_error_root)
        loadingView = findViewById(R.id.middle_loading)
        networkErrorLayout = findViewById(R.id.lyt_network_error)
        errorTitle = findViewById(R.id.tv_error_title)
        errorContent = findViewById(R.id.tv_error_content)
        retryButton = findViewById(R.id.tv_retry)
        resourceDeleteLayout = findViewById(R.id.lyt_resource_delete)
        resourceDeleteContent = findViewById(R.id.tv_resource_delete_content)
        resourceDeleteContent?.text = AppKitTools.getString(R.string.media_sdk_draft_delete_toast)
        retryButton?.setOnClickListener(DraftMultipleEditRetryClickListener(this))
        errorToolView = findViewById(R.id.edit_error_top_tool)
        errorToolView?.setOnEditToolCallback(DraftMultipleEditToolListener(this))
        draftBoxDialog = DraftSaveDialog(this)
        draftBoxDialog?.listener = DraftSaveDialogListener(this@SSZDraftMultipleEditActivity)
    }

    /**
     * Asks for READ_EXTERNAL_STORAGE. One callback reruns setupViews and the other shows the music
     * access dialog. The listener's own methods do nothing.
     */
    private fun requestStoragePermission() {
        PermissionHelper.create(context as Activity).apply {
            permissions = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
            // PermissionRequest.onGranted runs deniedCallback and onDenied runs resultCallback.
            deniedCallback = PermissionHelper.DeniedCallback { setupViews() }
            resultCallback = PermissionHelper.CompletionCallback {
                DialogHelper().showMusicAccess(
                    this@SSZDraftMultipleEditActivity,
                    PermissionDialogListener(this@SSZDraftMultipleEditActivity)
                )
            }
            permissionListener = object : PermissionHelper.PermissionListener {
                override fun onRequested(result: LinkedHashMap<String, Boolean>) {}

                override fun onResult(
                    requestCode: Int,
                    allResults: LinkedHashMap<String, Boolean>,
                    deniedPermissions: List<String>
                ) {}
            }
        }.request()
    }

    override fun setupViews() {

        val mediaJobCount = SSZMediaManager.getInstance().getMediaJobCount()
        // With no media jobs there is nothing to edit, so the activity finishes and returns before
        // any loading UI or request is created.
        if (mediaJobCount <= 0) {
            finish()
            return
        }
        val jobId = getPageName()
        // Null extra data throws here. A bottom-bar entity or a compose entity gets its matching
        // adapter, and any other type passes a null data source to the downloader.
        val editPageDataSource: EditPageDataSource? = when (val extraData = dataAdapter?.extraData ?: throw NullPointerException()) {
            is MediaEditBottomBarEntity -> BottomBarEntityAdapter(extraData)
            is SSZEditPageComposeEntity -> ComposeEntityAdapter(extraData)
            else -> null
        }
        // The downloader is keyed by the page name and reads from the draft directory taken from
        // the extras.
        draftBoxRequest = ResourceDownloader(jobId, editPageDataSource, draftBoxDir, 0)
        callback = ActivityCallback(this@SSZDraftMultipleEditActivity)
        draftBoxRequest?.listener = callback

        // Posted before the permission check, so the loading UI runs on both the granted and the
        // request path.
        runOnUiThread(DraftMultipleEditLoadingRunnable(this))
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
            == PackageManager.PERMISSION_GRANTED
        ) {
            MediaUtils.logDebug("SSZDraftMultipleEditActivity", "SSZDraftMultipleEditActivity有权限 initData")
            // 说明已经获取到读写权限
            //是否需要重新校验
            if (SSZMediaManager.getInstance().getMediaJobCount() > 0 && dataAdapter != null) {
                // The job count and adapter are rechecked before the validation task runs on a
                // Bolts background thread.
                Task.callInBackground(DraftValidateTask(this))
            }
        } else {
            // 没有获取到读写权限 进行申请
            MediaUtils.logDebug("SSZDraftMultipleEditActivity", "SSZDraftMultipleEditActivity无权限，申请权限")
            requestStoragePermission()
        }
    }

    /**
     * With no network the error runnable gets false; a failed download in ActivityCallback passes
     * true, so the flag separates the two cases. If setupViews has not created the downloader,
     * execute is skipped.
     */
    fun loadDraftData() {
        if (!NetworkUtils.isNetworkAvailable()) {
            runOnUiThread(DraftMultipleEditNetworkErrorRunnable(this, false))
        } else draftBoxRequest?.execute()
    }

    /**
     * The weak reference lets the activity be collected even while the downloader still holds this
     * listener; a collected or finishing activity makes the result a no-op.
     */
    private class ActivityCallback(activity: SSZDraftMultipleEditActivity) : ResourceDownloader.RefreshListener {
        private val weakReference: WeakReference<SSZDraftMultipleEditActivity?>?

        init {
            weakReference = WeakReference<SSZDraftMultipleEditActivity?>(activity)
        }

        override fun onRefreshed(success: Boolean, toastMsg: String) {
            val activity: SSZDraftMultipleEditActivity? = weakReference?.get()
            if (activity != null && !activity.isFinishing) {
                if (!TextUtils.isEmpty(toastMsg)) {
                    activity.toastMessage = toastMsg
                }
                if (success) {
                    // runOnUiThread runs the task immediately on the main thread, or posts it
                    // otherwise. Success runs DraftUiInitTask, and failure shows the error layout
                    // with the flag set to true.
                    activity.runOnUiThread(DraftUiInitTask(activity))
                } else {
                    activity.runOnUiThread(DraftMultipleEditNetworkErrorRunnable(activity, true))
                }
            }
        }
    }

    /**
     * Refresh does not reload. It goes through back handling, so it can show the save or discard
     * dialog or finish.
     */
    override fun refresh() {
        onBackPressedHandled()
    }

    override fun finish() {
        super.finish()
        // Job data is cleared after super.finish(), and a null globalConfig passes a null job id.
        SSZMediaJobManager.getSharedInstance().clearJobData(globalConfig?.jobId)
    }

    override fun getTrackingId() = "video_edit_page"

    override fun getActivity() = this

    override fun onNotchRegionChanged(notchInfo: NotchInfo) {
        // The region is computed from the notch info and a 78 dp value converted to pixels. It is
        // stored in the view model, then applied, and the layout is resized to its uiWidth and
        // uiHeight.
        val adaptRegion =
            PlayerUtils.computeAdaptRegion(this, MediaUtils.dpToPx(this, 78), notchInfo, true)
        viewModel.adaptRegion = adaptRegion
        viewModel.adaptRegion?.let { info ->
            editComposeView?.applyAdaptRegion(info)
            editComposeView?.updateLayoutSize(info.uiWidth, info.uiHeight)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Request code 10001 rechecks storage permission: if granted it reruns setupViews,
        // otherwise it asks again. Other codes go to the compose view. super runs in every case.
        if (requestCode == 10001) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                setupViews()
            } else {
                requestStoragePermission()
            }
        } else {
            editComposeView?.onActivityResult(requestCode, resultCode, data)
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Delivered on the main thread, so the flag is written there; the event's contents are not
     * read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMediaEditResourceChangeEvent(event: MediaEditResourceChangeEvent?) {
        MediaUtils.logDebug("SSZDraftMultipleEditActivity", "onMediaEditResourceChangeEvent")
        hasResourceChanged = true
    }

    /**
     * Checks run in order: exiting, compose view missing or hidden, loading, then an open panel
     * (visibleState 1). Only after these does change detection run, and every path returns true.
     */
    override fun onBackPressedHandled(): Boolean {
        //1. 面板在显示：2. loading
        if (isExiting) return true
        if (editComposeView == null || editComposeView?.visibility != View.VISIBLE) {
            editComposeView?.closeStickerPage()
            finish()
            return true
        }
        if (viewModel.loadingState.value == true) {
            MediaUtils.logDebug("SSZDraftMultipleEditActivity", "onBackKeyPressed : loading")
            return true
        }
        if (viewModel.visibleState.value == 1) {
            MediaUtils.logDebug("SSZDraftMultipleEditActivity", "onBackKeyPressed : 有面板显示，先关闭")
            editComposeView?.viewModel?.hideShowingPanel()
            return true
        }

        MediaUtils.logDebug("SSZDraftMultipleEditActivity", "onBackKeyPressed : 无面板显示")
        var stickerChanged = false
        if (!hasResourceChanged) {
            // 说明没有资源改变，需要判断贴纸是否改变
            val dataSource = dataAdapter
            if (dataSource != null) {
                val renderEntity = dataSource.getRenderEntity()
                // Example: with no render entity, a stored hash of 0 means unchanged and 5 means
                // changed. With a render entity of hash 42, a stored 42 and no sticker removal,
                // nothing has changed.
                if (renderEntity == null) {
                    if (stickerHashCode != 0) {
                        stickerChanged = true
                    }
                } else if (renderEntity.hasStickerRemove() || renderEntity.stickerHashCode != stickerHashCode) {
                    stickerChanged = true
                }
            }
        }
        if (hasResourceChanged || stickerChanged) {
            // A missing config falls back to a default SSZMediaDraftBoxConfig, which decides
            // between the save dialog and the discard confirmation.
            val draftBoxConfig: SSZMediaDraftBoxConfig = globalConfig?.draftBoxConfig
                ?: SSZMediaDraftBoxConfig()
            //未设置退出不保存时显示草稿保存弹窗，否则显示退出确认弹窗
            if (draftBoxDialog != null && !draftBoxConfig.isExitNoSave()) {
                draftBoxDialog!!.show(this)
            } else {
                DialogHelper().showBackConfirm(this, DiscardDialogListener(this))
            }
            return true
        }
        // When nothing changed, the sticker page is closed and the activity finishes without any
        // dialog.
        editComposeView?.closeStickerPage()
        finish()
        return true
    }
}
