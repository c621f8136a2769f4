/*
 * Sets up the edit screen for a draft from state already stored on the activity. It shows any
 * pending toast, binds the view model and page actions to the compose view, and hides the loading
 * and error views. It then feeds the player a media list built from the view model's data source
 * and restores the sound menu, voice effect and sticker hash from the data adapter. Because it
 * reads the activity's view model, player and adapter directly, those must be populated before it
 * runs. It finishes by resuming the player, attaching it to the activity lifecycle and requesting
 * the page's job lock.
 */
package com.dalveren.sz.mediasdk.draftbox.ui

import android.text.TextUtils
import android.view.View
import com.dalveren.sz.mediasdk.SSZMediaJobManager
import com.dalveren.sz.mediasdk.editpage.MultipleEditPageActions
import com.dalveren.sz.mediasdk.editpage.utils.MultiDataConverter
import com.dalveren.sz.mediasdk.mediautils.utils.view.ToastUtils

internal class DraftUiInitTask(private val activity: SSZDraftMultipleEditActivity) : Runnable {
    override fun run() {
        // A finishing activity gets no UI setup, lifecycle observer or job lock.
        if (activity.isFinishing) return

        if (!TextUtils.isEmpty(activity.toastMessage)) {
            ToastUtils.showToast(activity, activity.toastMessage, 0, false)
            // Cleared after showing, so a message queued by DraftValidateTask appears only once.
            activity.toastMessage = ""
        }

        if (activity.editComposeView != null) {
            activity.editComposeView?.viewModel = activity.viewModel
            activity.editComposeView?.viewModel?.updateVoiceEffectUsable()
            activity.editComposeView?.viewModel?.updateVolumeUsable()

            MultipleEditPageActions(activity.editComposeView!!, activity.viewModel, activity.player,
                    activity.globalConfig, activity)
        }

        // The player is handed to the view model before initDetectKit and before it receives the
        // media list below.
        activity.viewModel.player = activity.player
        activity.viewModel.initDetectKit()
        activity.errorRoot?.visibility = View.GONE
        activity.loadingView?.visibility = View.GONE
        activity.editComposeView?.visibility = View.VISIBLE
        activity.resourceDeleteLayout?.visibility = View.GONE

        activity.player?.setMediaList(MultiDataConverter
                .buildMediaDataList(activity.viewModel.getDataSource()))

        // setup playback
        activity.applyPlayerConfig()

        activity.viewModel.setSelectMusicForPlayer(true)

        activity.viewModel.updateSoundMenu(activity.dataAdapter?.isVoiceoverEnabled ?: false)

        // The adapter's musicType is passed on as the voice effect index. A value of 0, or a
        // missing adapter, leaves the player and selector untouched, while any other value is
        // applied to both.
        val musicIndex = activity.dataAdapter?.musicType ?: 0
        if (musicIndex != 0) {
            activity.player?.setVoiceEffectIndex(musicIndex)
            activity.editComposeView?.setSelectedVoiceEffect(musicIndex)
        }

        activity.player?.onResume()
        // onResume is called directly, and the player is then registered so it follows later
        // lifecycle events.
        activity.player?.let {
            activity.lifecycle.addObserver(it)
        }
        // stickerHashCode keeps its previous value when the render entity or its hash is null.
        activity.dataAdapter?.getRenderEntity()?.stickerHashCode?.let {
            activity.stickerHashCode = it
        }

        // The lock is requested last, after all UI and player setup. Nothing happens if no job is
        // registered under the page name.
        SSZMediaJobManager.getSharedInstance().getJob(activity.getPageName())?.requireLock()
    }
}
