/*
 * Watches a menu-type value and opens the matching edit panel on the container: text, music,
 * stickers, stitch or duet volume, voice effect, or back. Music and volume panels are built on
 * first use, stored on the container and added with addPanel. Later opens reuse them, refresh
 * their controls from the container's view model and show them with showPanelWhenReady. Text and
 * sticker branches first check a limit of ten items and show a toast once it is reached. The value
 * is cast to Int?, so a null or unlisted number matches no branch and nothing happens.
 */
package com.dalveren.sz.mediasdk.editpage.panel

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.ixtefen.android.appkit.tools.AppKitTools
import com.dalveren.ar.R
import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig
import com.dalveren.sz.mediasdk.editpage.SubPageViewModelFactory
import com.dalveren.sz.mediasdk.editpage.panel.music.MusicPanelView2
import com.dalveren.sz.mediasdk.editpage.panel.music.SSZMusicPanelViewModel
import com.dalveren.sz.mediasdk.editpage.panel.music.VolumePanelView
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils
import com.dalveren.sz.mediasdk.mediautils.utils.view.ToastUtils
import com.dalveren.sz.mediasdk.sticker.StickerType

class PanelStateObserver<T>(private val container: SSZEditPanelContainerView) : Observer<T> {
    override fun onChanged(t: T) {
        when (val menuType = t as Int?) {
            // show text
            4 -> {
                // Called before the limit check, so the text editor is set up even when the toast
                // stops it from opening.
                container.ensureTextEditView()
                // 文字数量限制
                val stickerEditView = container.stickerEditView
                val count: Int = stickerEditView.stickerManager.getStickerCount(StickerType.Text.code)
                // Only text stickers count here; with 10 placed, an eleventh is refused with a
                // toast.
                if (count >= 10) {
                    ToastUtils.showToast(
                        container.context,
                        R.string.media_sdk_toast_max_texts_video
                    )
                } else {
                    container.showEditTextView(null)
                }
            }

            // show music
            3 -> {
                // Shown on every music open, whether the panel is new or reused.
                container.disableMultiFingerView.visibility = View.VISIBLE
                if (container.musicPanel == null) {
                    val context = container.context

                    // Both reads use !!, so the first music open needs a non-null view model or it
                    // throws.
                    val subPageName: String = container.viewModel!!.subPageName
                    val globalConfig: SSZMediaGlobalConfig = container.viewModel!!.globalConfig
                    val sszMusicPanelViewModelFactory = SubPageViewModelFactory(subPageName, globalConfig)
                    // The view model is scoped to the hosting activity, so lookups in the same
                    // activity return the same instance; the cast needs the context to be a
                    // FragmentActivity.
                    val sszMusicPanelViewModel = ViewModelProvider(context as FragmentActivity, sszMusicPanelViewModelFactory)
                        .get(SSZMusicPanelViewModel::class.java)
                    container.musicPanel = MusicPanelView2(
                        context,
                        sszMusicPanelViewModel,
                        container
                    )
                    container.addPanel(container.musicPanel!!)
                }
                // update music ui
                container.viewModel?.let {
                    it.recordMusicPanelValue()
                    // Stored volumes are divided by 100f before they reach the panel, so a stored
                    // 80 arrives as 0.8f.
                    container.musicPanel!!.let { musicPanel ->
                        musicPanel.applyMusicState(
                            it.getSelectedMusic(),
                            it.isKeepOriginalVideoSound(),
                            it.getOriginalVolume() / 100f,
                            it.getMusicVolume() / 100f,
                            false
                        )
                    }
                    // Showing happens only inside this let, so with a null view model the panel is
                    // created and added but never shown.
                    container.showPanelWhenReady(container.musicPanel)
                    container.musicPanel!!.viewModel.handleMusicPanelShow()
                }
            }

            // show sticker
            5 -> {
                val stickerEditView = container.stickerEditView
                // Gif and image stickers share one limit, apart from text; for example 6 gifs plus
                // 4 images give 10 and block another.
                val count: Int = stickerEditView.stickerManager.getStickerCount(StickerType.Gif.code) +
                        stickerEditView.stickerManager.getStickerCount(StickerType.Image.code)
                val stickerMaxCount = 10
                if (count >= stickerMaxCount) {
                    ToastUtils.showToast(
                        container.context,
                        R.string.media_sdk_toast_stickers_limit
                    )
                } else {
                    container.viewModel?.hideMenuContainer()
                    val fragmentManager = (container.context as FragmentActivity).supportFragmentManager
                    // If the editor dialog fails to open, the error is logged and not rethrown,
                    // and the sticker edit view is still made visible below.
                    try {
                        container.stickerEditView.stickerManager.engine.showEditorDialog(fragmentManager)
                    } catch (e: Exception) {
                        MediaUtils.logError("mediasdk sticker", "mediasdk sticker", e)
                    }
                    container.stickerEditView.visibility = View.VISIBLE
                }
            }

            // show volume: 6 -> stitch, 7 -> duet
            6, 7 -> {
                // bar type: 1 -> stitch, 2 -> duet
                val barType: Int
                barType = if (menuType == 7) 2 else 1
                container.disableMultiFingerView.visibility = View.VISIBLE
                if (container.volumePanel == null) {
                    // The bar type given at creation stays with the reused panel; a later open
                    // with the other menu type reuses it, while the title and seek bars below are
                    // set again for the current barType.
                    container.volumePanel = VolumePanelView(container.context, barType, container)
                    container.volumePanel!!.setBackgroundResource(R.drawable.media_sdk_bg_magic_select)
                    container.addPanel(container.volumePanel!!)
                }
                // Unlike the music branch, this panel is shown before its controls are filled, and
                // it is shown even when the view model is null.
                container.showPanelWhenReady(container.volumePanel)
                container.viewModel?.let {
                    it.recordVolumePanelValue(barType)
                    container.volumePanel!!.let { panel ->
                        when (barType) {
                            2 -> {
                                panel.setBottomSeekBarTitle(AppKitTools.string(R.string.media_sdk_duet_volume_duetsound))
                                // For a duet, the top bar is enabled only when original sound is
                                // kept and video sound is used; the bottom bar only when a duet
                                // volume exists.
                                if (it.isKeepOriginalVideoSound() && it.isUseVideoSound()) {
                                    panel.setTopSeekBarState(true)
                                    panel.setTopSeekBarProgress(it.getOriginalVolume() / 100f)
                                } else{
                                    panel.setTopSeekBarState(false)
                                }
                                if (it.hasDuetVolume()) {
                                    panel.setBottomSeekBarState(true)
                                    panel.setBottomSeekBarProgress(it.getDuetVolume() / 100f)
                                } else{
                                    panel.setBottomSeekBarState(false)
                                }
                            }
                            1 -> {
                                panel.setBottomSeekBarTitle(AppKitTools.string(R.string.media_sdk_stitch_sound))
                                if (it.isKeepOriginalVideoSound()) {
                                    panel.setTopSeekBarState(true)
                                    panel.setTopSeekBarProgress(it.getOriginalVolume() / 100f)
                                } else {
                                    panel.setTopSeekBarState(false)
                                }
                                // For a stitch, the bottom bar also needs original sound to be
                                // kept, so turning that off disables both bars.
                                if (it.isKeepOriginalVideoSound() && it.hasStitchVolume()) {
                                    panel.setBottomSeekBarState(true)
                                    panel.setBottomSeekBarProgress(it.getStitchVolume() / 100f)
                                } else {
                                    panel.setBottomSeekBarState(false)
                                }
                            }
                        }
                    }
                }
            }

            // show effect change
            2 -> {
                container.disableMultiFingerView.visibility = View.VISIBLE
                // The voice effect view is created if needed and shown without refreshing any
                // state from the view model.
                container.ensureVoiceEffectView()
                container.showPanelWhenReady(container.voiceEffectView)
            }

            // BACK
            8 -> container.handleBackPress()
        }
    }
}
