/*
 * Routes the edit page's menu clicks and panel events to the view model, the video player and the
 * sub-page activities. On construction it registers itself as both the menu and the panel callback
 * of the compose view. A menu click first clears any sticker selection, then branches on the
 * numeric menu id. Some actions run in place, such as volume, sticker panel, close and upload. The
 * others start an activity for result with its own request code, so the host activity's result
 * handling must use the same codes. Data for the sticker duration screen also goes through
 * EditPageDataHolder, keyed by the view model's jobId.
 */
package com.dalveren.sz.mediasdk.editpage

import android.Manifest
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.core.content.ContextCompat
import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig
import com.dalveren.sz.mediasdk.data.MusicInfo
import com.dalveren.sz.mediasdk.editpage.menu.MenuCallback
import com.dalveren.sz.mediasdk.editpage.panel.EditPanelListener
import com.dalveren.sz.mediasdk.editpage.stickerduration.SSZMultipleStickerDurationActivity
import com.dalveren.sz.mediasdk.editpage.trim.SSZMultipleTrimmerActivity
import com.dalveren.sz.mediasdk.effects.multiple.SSZMultipleEffectActivity
import com.dalveren.sz.mediasdk.magicedit.activity.SSZMagicEffectEditNewActivity
import com.dalveren.sz.mediasdk.mediautils.permission.PermissionHelper
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils
import com.dalveren.sz.mediasdk.music.SSZMusicChooseActivity
import com.dalveren.sz.mediasdk.sticker.framwork.model.StickerVm
import com.dalveren.sz.mediasdk.ui.view.dialog.CommonDialog.CommonDialogCallback
import com.dalveren.sz.mediasdk.ui.view.dialog.DialogHelper
import com.dalveren.sz.mediasdk.ui.view.edit.duration.SSZMediaStickerTrimParam
import com.dalveren.sz.mediasdk.ui.view.edit.duration.StickerTrimResult
import com.dalveren.sz.mediasdk.util.track.TrackPageUtils
import com.dalveren.sz.mediasdk.voiceover.SSZMediaVoiceOverActivity
import com.dalveren.sz.sszplayer.SSZBusinessVideoPlayer
import com.dalveren.videorecorder.videoengine.renderable.SSZCoordinateRenderAbleInfo
import java.io.File

class MultipleEditPageActions(
    private var editComposeView: SSZEditPageComposeView,
    private var viewModel: SSZEditPageViewModel,
    private var videoPlayer: SSZBusinessVideoPlayer?,
    private var globalConfig: SSZMediaGlobalConfig?,
    @JvmField var multipleEditPageCallback: EditPageHost,

) : EditPanelListener, MenuCallback {

    /**
     * Wiring both callbacks here means events reach this instance as soon as it is constructed,
     * with no separate setup call.
     */
    init {
        editComposeView.run {
            menuCallback = this@MultipleEditPageActions
            panelCallback = this@MultipleEditPageActions
        }
    }

    /**
     * The sticker cleanup runs before the id is checked, so it also happens for ids that match no
     * branch.
     */
    override fun onMenuClick(menuId: Int) {
        val editPanelContainer = editComposeView.editPanelContainer
        val stickerVm = editPanelContainer.stickerEditView.selectedStickerVm
        val stickerView = stickerVm?.stickerView
        // The cleanup runs only when a sticker view is selected; a null selected sticker or a null
        // view skips it.
        if (stickerView?.isSelected == true) {
            editPanelContainer.stickerEditView.selectedStickerVm?.stickerView?.isSelected = false
            editPanelContainer.stickerEditView.selectMaskView.hide()
            editPanelContainer.stickerEditView.tooltipView.popup.dismissIfShowing()
        }
        when (menuId) {
            // upload
            10 -> {
                // Each media path is checked on disk before compressing. A null entity, a null
                // media list or a null path counts as present, so the upload goes ahead.
                val composeEntity = EditPageDataHolder.getInstance().getComposeEntity(viewModel.jobId)
                var isFileOk = true
                composeEntity?.medias?.map {
                    val path = it.path
                    if (path != null && !File(path).exists()) {
                        isFileOk = false
                    }
                }
                // If any file is missing, both discard and cancel end the host activity with
                // result code 100. In that case no upload reports are sent and no compression
                // starts.
                if (!isFileOk) {
                    DialogHelper().showFileDeleted(
                        multipleEditPageCallback.activity,
                        object : CommonDialogCallback {
                            override fun onDiscard(dialog: Dialog) {
                                //关闭主页面
                                multipleEditPageCallback.activity.run {
                                    setResult(100)
                                    finish()
                                }
                            }

                            override fun onCancel(dialog: Dialog) {
                                onDiscard(dialog)
                            }
                        }
                    )
                    return
                }

                // Progress is shown and every report is sent before doCompress starts.
                editComposeView.showProgress()
                viewModel.reportEditUpload()
                viewModel.reportNextButtonClick()
                editComposeView.reportStickers("upload_click")
                viewModel.reportFullUseDuration()

                viewModel.doCompress()
            }
            // close
            11 -> {
                viewModel.doClosePage()
                editComposeView.closeStickerPage()
                multipleEditPageCallback.refresh()
            }
            // original video volume
            1 -> {
                // The view model's value is divided by 100 before it is applied to the video
                // track, so a stored 100 becomes 1.
                videoPlayer?.setVolume("TRACK_VIDEO", viewModel.getOriginalVolume() / 100)
            }
            // trim
            2 -> {
                // Request code 102 marks the trim result. The bundle passes an empty previous
                // sub-page name and source values of 0.
                val activity = multipleEditPageCallback.activity
                val intent = Intent(activity, SSZMultipleTrimmerActivity::class.java)
                val bundle = Bundle()
                bundle.putString("pre_sub_page_name", "")
                bundle.putParcelable("global_config", globalConfig)
                bundle.putInt("track_from_source", 0)
                bundle.putInt("int_from_source", 0)
                intent.putExtras(bundle)
                activity.startActivityForResult(intent, 102)
            }
            // magic effect
            3 -> {
                // Request code 106 marks the magic effect result; is_multi_video selects
                // multi-video mode.
                val activity = multipleEditPageCallback.activity
                MediaUtils.logInfo("SSZMagicEffectEditNewActivity", "startForMultiVideo")
                val intent = Intent(activity, SSZMagicEffectEditNewActivity::class.java)
                intent.putExtra("is_multi_video", true)
                intent.putExtra("global_config", globalConfig)
                activity.startActivityForResult(intent, 106)
            }
            // sticker
            4 -> {
                // The sticker panel opens in place through the view model, and no activity is
                // started.
                viewModel.showStickerPanel()
            }
            // voice over, needs the microphone permission
            7 -> {
                // If RECORD_AUDIO is already granted, voice over starts at once; otherwise a
                // permission request is built first.
                if (ContextCompat.checkSelfPermission(
                        multipleEditPageCallback.activity,
                        Manifest.permission.RECORD_AUDIO
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    startVoiceOver()
                } else {
                    val permissions = arrayOf(Manifest.permission.RECORD_AUDIO)
                    val permissionRequest = PermissionHelper.create(multipleEditPageCallback.activity)
                    permissionRequest.permissions = permissions
                    permissionRequest.requesting = false
                    // PermissionRequest.onGranted runs deniedCallback; a denial, permanent or not,
                    // runs resultCallback.
                    permissionRequest.deniedCallback = PermissionHelper.DeniedCallback {
                        startVoiceOver()
                    }
                    // The result callback is empty, so after a denial the page stays as it is and
                    // voice over does not start.
                    permissionRequest.resultCallback = PermissionHelper.CompletionCallback { }
                    permissionRequest.request()
                }
            }
            // effect
            8 -> {
                // Request code 109 marks the effect result. The intent passes effect_type 1 and
                // the current sub-page name from TrackPageUtils.
                val activity = multipleEditPageCallback.activity
                MediaUtils.logInfo("SSZMultipleEffectActivity", "startForMultiVideo")
                val intent = Intent(activity, SSZMultipleEffectActivity::class.java)
                intent.putExtra("effect_type", 1)
                intent.putExtra("global_config", globalConfig)
                intent.putExtra("pre_sub_page_name", TrackPageUtils.getSubPageName())
                activity.startActivityForResult(intent, 109)
            }
        }
    }

    override fun onMusicChanged(isDefaultMusic: Boolean, selectedMusic: MusicInfo?) {
        viewModel.musicSelected(isDefaultMusic, selectedMusic)
    }

    /**
     * The trim params go into EditPageDataHolder.durations under this jobId before the duration
     * screen starts. They also travel in the intent bundle.
     */
    override fun onStickerTrimUpdated(
        vm: StickerVm,
        stickerTrimParams: List<SSZMediaStickerTrimParam>
    ) {
        val trimResult = StickerTrimResult(
            "", stickerTrimParams, null
        )
        EditPageDataHolder.getInstance().durations.put(
            viewModel.jobId,
            trimResult
        )
        val activity = multipleEditPageCallback.activity
        val intent = Intent(activity, SSZMultipleStickerDurationActivity::class.java)
        val bundle = Bundle()
        bundle.putString("pre_sub_page_name", "")
        // This bundle takes global_config from the view model, while the other launches use the
        // constructor's globalConfig.
        bundle.putParcelable("global_config", viewModel.globalConfig)
        bundle.putSerializable("selecet_sticker_vm", vm)
        // The bundle keys must match what the receiving activity reads.
        bundle.putSerializable("all_sticker_list", stickerTrimParams as ArrayList<SSZMediaStickerTrimParam>)
        intent.putExtras(bundle)
        activity.startActivityForResult(intent, 107)
    }

    override fun onVolumeChanged(
        originalVolumeIsChanged: Boolean,
        originalVolume: Float,
        isSeekEnd: Boolean
    ) {
        // Only the value at the end of a music-panel seek is applied; intermediate slider
        // positions are ignored.
        if (isSeekEnd) {
            viewModel.updateVolumeFromMusicPanel(originalVolumeIsChanged, originalVolume)
        }
    }

    override fun onTrimChanged(
        type: Int,
        originalVolumeIsChanged: Boolean,
        originalVolume: Float,
        isDragging: Boolean
    ) {
        // 1: stitch panel, 2: duet panel
        if (1 == type) {
            if (isDragging) {
                viewModel.updateVolumeFromStitchPanel(originalVolumeIsChanged, originalVolume)
            }
        } else if (2 == type) {
            if (isDragging) {
                viewModel.updateVolumeFromDuetPanel(originalVolumeIsChanged, originalVolume)
            }
        }
    }

    override fun onPanelDismissed() {
        // When the panel is dismissed, the full music chooser opens with the current selection,
        // page index, trim params and video duration. The fixed argument 2 is passed as it is.
        SSZMusicChooseActivity.launch(
            multipleEditPageCallback.activity,
            viewModel.globalConfig,
            viewModel.getSelectedMusic(),
            2,
            viewModel.pageIndex,
            viewModel.generateTrimVideoParams(),
            viewModel.getVideoMsDuration()
        )
        viewModel.reportJumpAllMusic()
    }

    /**
     * A non-null renderable goes straight to the player, and null makes the view model reapply all
     * effects. In both cases hasResourceChange is set to true.
     */
    override fun onRenderableChanged(renderAbleInfo: SSZCoordinateRenderAbleInfo?) {
        if (renderAbleInfo != null) {
            videoPlayer?.setEffectInfo(renderAbleInfo)
        } else {
            viewModel.updateAllEffect()
        }
        viewModel.hasResourceChange = true
    }

    override fun onDurationChanged(
        playing: Boolean,
        pausing: Boolean,
        seekMsTime: Long,
        stop: Boolean
    ) {
        // The flags are checked independently, so playing and pausing both true calls play and
        // then pause. With both false, the background audio is rebuilt for seekMsTime. For
        // example, seekMsTime 3000 with stop false only calls setBgmAudio for 3000 ms. With stop
        // true it also pauses and seeks back to 0.
        if (playing) {
            videoPlayer?.play()
        }
        if (pausing) {
            videoPlayer?.pause()
        }
        if (!playing && !pausing) {
            videoPlayer?.setBgmAudio(viewModel.generateAudioProducerData(seekMsTime))
            if (stop) {
                videoPlayer?.pause()
                videoPlayer?.seekWithDelay(0, true)
            }
        }
    }

    override fun onTabSelected(selectedPosition: Int) {
        // The selected tab position is passed on as the voice effect index.
        viewModel.updateVoiceEffect(selectedPosition)
    }

    /**
     * Both the already-granted path and the permission callback call this. Request code 108 marks
     * the voice over result.
     */
    fun startVoiceOver() {
        val activity = multipleEditPageCallback.activity
        MediaUtils.logInfo("SSZMediaVoiceOverActivity", "startForMultiVideo")
        val intent = Intent(activity, SSZMediaVoiceOverActivity::class.java)
        intent.putExtra("global_config", globalConfig)
        intent.putExtra("is_multi_video", true)
        activity.startActivityForResult(intent, 108)
    }
}
