/*
 * Hosts the video edit page by inflating one layout with a menu container, an edit panel
 * container, a progress bar and a player container, and passing the view model and callbacks down
 * to the two containers. Results from sub-pages arrive in onActivityResult, which refreshes the
 * view model, rebuilds sticker state and reports tracking events. During playback, updateProgress
 * shows or hides each sticker by its trim window and keeps the audio cut view in step.
 * applyAdaptRegion and updateLayoutSize size the player, menus and sticker container from an
 * AdaptRegion, and the sticker geometry is stored in EditPageDataHolder under the edit page id.
 */
package com.dalveren.sz.mediasdk.editpage

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.gson.JsonObject
import com.dalveren.ar.R
import com.dalveren.sz.mediasdk.bgm.trim.AudioCutView
import com.dalveren.sz.mediasdk.data.AdaptRegion
import com.dalveren.sz.mediasdk.data.MusicInfo
import com.dalveren.sz.mediasdk.editpage.menu.MenuCallback
import com.dalveren.sz.mediasdk.editpage.menu.SSZSMenuContainerView
import com.dalveren.sz.mediasdk.editpage.panel.EditPanelListener
import com.dalveren.sz.mediasdk.editpage.panel.SSZEditPanelContainerView
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils
import com.dalveren.sz.mediasdk.sticker.StickerType
import com.dalveren.sz.mediasdk.ui.activity.textsticker.TextEditInfo
import com.dalveren.sz.mediasdk.ui.view.edit.MediaPickLayerMsg
import com.dalveren.sz.mediasdk.ui.view.edit.gif.SSZMediaGifImageView

class SSZEditPageComposeView(context: Context, attrs: AttributeSet) :
    FrameLayout(context, attrs) {

    /**
     * Assigned in init from the inflated layout; the setters below use them, so they must exist
     * before any property is set.
     */
    val menuContainer: SSZSMenuContainerView
    val editPanelContainer: SSZEditPanelContainerView
    val progressLayout: LinearLayout
    val videoContainer: FrameLayout

    /**
     * The null initializer writes the backing field directly and does not run this setter, so the
     * setter never sees the containers before init has filled them.
     */
    var viewModel: SSZEditPageViewModel? = null
        set(value) {
            // Every assignment pushes the same model to both containers and, when it is non-null,
            // reports entering the page with true; onActivityResult later reports with false.
            field = value
            menuContainer.viewModel = viewModel
            editPanelContainer.viewModel = viewModel
            viewModel?.reportEnterVideoEditPage(true)
        }
    var panelCallback: EditPanelListener? = null
        set(value) {
            // Only forwarded to the edit panel container; this view keeps the field just so it can
            // be read back.
            field = value
            editPanelContainer.panelCallback = panelCallback
        }

    var menuCallback: MenuCallback? = null
        set(value) {
            // Forwarded to the menu container as its callback.
            field = value
            menuContainer.callback = menuCallback
        }

    init {
        // attachToRoot is true, so the layout's children hang under this FrameLayout and the
        // findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.media_sdk_edit_page_compose_view, this, true)
        menuContainer = findViewById(R.id.menu_container)
        editPanelContainer = findViewById(R.id.edit_panel_container)
        progressLayout = findViewById(R.id.ll_progress_layout)
        videoContainer = findViewById(R.id.player_container)
    }

    /**
     * Closing only dismisses the sticker tooltip popup, and only when it is showing; the sticker
     * view itself is left as it is.
     */
    fun closeStickerPage() {
        val stickerEditView = editPanelContainer.stickerEditView
        MediaUtils.logInfo("SSZStickerEditView", "closePage")
        if (stickerEditView.tooltipView.isShowing()) {
            stickerEditView.tooltipView.popup.dismissIfShowing()
        }
    }

    fun hideProgress() {
        // GONE rather than INVISIBLE, so the progress layout takes no space until showProgress
        // makes it VISIBLE again.
        progressLayout.visibility = View.GONE
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The snapshot is reset on every result, including cancelled ones and ones without data,
        // before any branch runs.
        viewModel?.resetSnapshot()
        if (resultCode == Activity.RESULT_OK && data != null) {
            // Most branches act only when the sub-page set has_edit to true; the 111 branch
            // ignores this flag.
            val hasEdit = data.getBooleanExtra("has_edit", false)
            when (requestCode) {
                102 -> {
                    if (hasEdit) {
                        // After the trim refresh, each sticker from the sticker instance is
                        // reported once; a null or empty list reports nothing.
                        viewModel?.updateTrim()
                        val stickerEditView = editPanelContainer.stickerEditView
                        val stickerViewModel = stickerEditView.viewModel
                        val stickerViews = stickerViewModel.stickerInstance.allStickers
                        if (!stickerViews.isNullOrEmpty()) {
                            for (stickerView in stickerViews) {
                                // Both objects are always sent to reportObjectPair, but only one
                                // is filled: text for a text sticker that is a TextEditInfo,
                                // sticker for everything else. The other object goes out empty.
                                val text = JsonObject()
                                val sticker = JsonObject()
                                if (stickerView.type == StickerType.Text.code && stickerView is TextEditInfo) {
                                    text.apply {
                                        addProperty("text_content", stickerView.text)
                                        // The move, rotate and resize counts are reported as 0
                                        // here, whatever the sticker has recorded.
                                        addProperty("move_time", 0)
                                        addProperty("rotate_time", 0)
                                        addProperty("resize_time", 0)
                                        addProperty("duration", stickerViewModel.getStickerDuration(stickerView))
                                        addProperty("text_accumulate", stickerView.accumulate)
                                        addProperty("in_video", stickerViewModel.isStickerInVideo(stickerView))
                                    }
                                } else {
                                    sticker.apply {
                                        addProperty("sticker_id", stickerView.id)
                                        addProperty("move_time", 0)
                                        addProperty("rotate_time", 0)
                                        addProperty("resize_time", 0)
                                        addProperty("duration", stickerViewModel.getStickerDuration(stickerView))
                                        addProperty("sticker_accumulate", stickerView.accumulate)
                                        addProperty("in_video", stickerViewModel.isStickerInVideo(stickerView))
                                    }
                                }
                                stickerViewModel.trackReporter.reportObjectPair(
                                    stickerViewModel.editPageId,
                                    text, "video", stickerViewModel.bizType, sticker
                                )
                            }
                        }
                    }
                }
                107 -> {
                    if (hasEdit) {
                        viewModel?.run {
                            // Inside run, jobId and updateAllEffect belong to the view model, and
                            // the local data below is the holder entry, which shadows the Intent
                            // parameter.
                            val editPageId = jobId
                            val dataHolder = EditPageDataHolder.getInstance()
                            val data = dataHolder.durations[editPageId]
                            // The whole durations map is cleared, not only this page's entry, and
                            // it is cleared even when no entry was found.
                            dataHolder.durations.clear()
                            // With no entry for this page, effects and stickers are left
                            // untouched.
                            if (data != null) {
                                updateAllEffect()
                                val stickerViewModel = editPanelContainer.stickerEditView.viewModel
                                val videoStickerData = data.stickers
                                // Trim windows are rebuilt from scratch. A sticker that gets no
                                // entry again has no window, so updateProgress keeps it displayed
                                // for the whole video.
                                stickerViewModel.trimParamsMap.clear()
                                if (!videoStickerData.isNullOrEmpty()) {
                                    stickerViewModel.isInitialized = true
                                    for (vm in videoStickerData) {
                                        // The returned stickers come back with controls hidden and
                                        // accumulation off, and they take over the interaction
                                        // counters of any matching sticker still on screen.
                                        vm.controlVisibile = false
                                        // keep the interaction counters of the sticker already on screen
                                        val existingSticker = stickerViewModel.stickerInstance.findSticker(vm)
                                        if (existingSticker != null) {
                                            vm.resizeTime = existingSticker.resizeTime
                                            vm.moveTime = existingSticker.moveTime
                                            vm.rotateTime = existingSticker.rotateTime
                                        }
                                        vm.needAccumulate = false
                                        // Removing before adding replaces the on-screen entry with
                                        // the returned instance instead of adding a second one
                                        // alongside it.
                                        stickerViewModel.stickerInstance.removeSticker(vm)
                                        stickerViewModel.stickerInstance.addSticker(vm)
                                    }
                                }
                                val mediaRenderEntity =
                                    EditPageDataHolder.getInstance().getComposeEntity(stickerViewModel.editPageId)?.mediaRenderEntity
                                // For each trim item whose sticker matches one on screen, a
                                // non-null trim sets its window, for example chooseLeftTime 2000
                                // and chooseRightTime 5000. A null trim resets the range to the
                                // full video, from 0 to getVideoDuration(), and leaves the sticker
                                // out of trimParamsMap.
                                data.trimParams?.let {
                                    for (item in it) {
                                        val srcSticker = item.stickerVm
                                        val trimParams = item.trimVideoParams
                                        val targetSticker = editPanelContainer.stickerEditView.viewModel.stickerInstance.findSticker(srcSticker)
                                        if (targetSticker != null) {
                                            if (trimParams != null) {
                                                editPanelContainer.stickerEditView.viewModel.trimParamsMap[targetSticker] = trimParams
                                                editPanelContainer.stickerEditView.viewModel.updateStickerRange(
                                                    targetSticker,
                                                    trimParams.chooseLeftTime, trimParams.chooseRightTime
                                                )
                                            } else {
                                                editPanelContainer.stickerEditView.viewModel.updateStickerRange(
                                                    targetSticker, 0, editPanelContainer
                                                        .stickerEditView.viewModel.getVideoDuration()
                                                )
                                            }
                                            mediaRenderEntity?.let {
                                                // Only the first compress entity whose stickerVm
                                                // equals the target is applied; the break stops the
                                                // search after it.
                                                for (entity in it.stickerCompressEntityList) {
                                                    if (targetSticker == entity.stickerVm) {
                                                        editPanelContainer.stickerEditView.viewModel.applyTrimParams(
                                                            entity, targetSticker, isAutoChooseVideoStartTime = false, autoChooseVideoTrimTime = true
                                                        )
                                                        break
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                111 -> {
                    // Runs even when the result has no has_edit flag; a missing music_info reaches
                    // musicSelected as false with a null MusicInfo, and music_trim defaults to
                    // false.
                    val musicInfo: MusicInfo? =
                        data.getParcelableExtra("music_info")
                    val trim = data.getBooleanExtra("music_trim", false)
                    viewModel?.musicSelected(musicInfo != null, musicInfo, trim, true)
                }
                // Codes 106, 109 and 108 each trigger a single view-model refresh, and only when
                // has_edit is true; any other request code changes nothing.
                106 -> {
                    if (hasEdit) {
                        viewModel?.updateMagic()
                    }
                }
                109 -> {
                    if (hasEdit) {
                        viewModel?.updateTransitionEffect()
                    }
                }
                108 -> {
                    if (hasEdit) {
                        viewModel?.updateVoiceOver()
                    }
                }
            }
        }
        // Both reports run after every result, whether it was OK or cancelled, and after any
        // branch.
        viewModel?.reportEnterVideoEditPage(false)
        viewModel?.reportMenuImpression()
    }

    fun updateProgress(progress: Long, duration: Long) {
        // While the audio cut view is visible it follows the video as a fraction of its length,
        // for example progress 3000 of 12000 gives 0.25. When progress reaches duration exactly,
        // the audio position goes back to the start of the selection.
        if (editPanelContainer.bgmVoiceCutView?.visibility == View.VISIBLE) {
            editPanelContainer.bgmVoiceCutView?.seekToFraction(progress.toFloat() / duration)
            if (progress == duration) {
                editPanelContainer.bgmVoiceCutView?.audioCutView?.run {
                    audioProgressNormalized = audioSelectionNormalizedStartingPos
                    seekTo(AudioCutView.PlayOption.VIDEO_PLAY_COMPLETED)
                }
            }
        }
        val stickerViews = editPanelContainer.stickerEditView.stickerManager.allStickers
        stickerViews?.let {
            for (it in stickerViews) {
                var display = true
                // A sticker with no trim entry is always displayed; one with a window is hidden
                // outside it, inclusive at both ends. With a window of 2000..5000, progress 6000
                // hides the sticker and 5000 keeps it shown.
                val limit = editPanelContainer.stickerEditView.viewModel.trimParamsMap[it]
                if (limit != null) {
                    if (progress < limit.chooseLeftTime || progress > limit.chooseRightTime) {
                        display = false
                    }
                }
                val stickerView = it.stickerView
                // Stickers without a view, or not yet initialised, are skipped entirely.
                if (stickerView != null && it.hasInit) {
                    if (!display) {
                        if (editPanelContainer.stickerEditView.selectMaskView.visibility == VISIBLE) {
                            // The selection mask and tooltip are closed only when the sticker
                            // leaving its window is the one the mask currently marks.
                            if (it == editPanelContainer.stickerEditView.selectMaskView.curStickerVm) {
                                editPanelContainer.stickerEditView.selectMaskView.visibility = View.GONE
                                editPanelContainer.stickerEditView.tooltipView.popup.dismissIfShowing()
                            }
                        }
                    }
                    if (StickerType.Gif.code == it.type) {
                        val gif = stickerView.findViewById<SSZMediaGifImageView>(R.id.gif_image)
                        if (gif != null && !editPanelContainer.stickerEditView.isGifPlaying) {
                            // The visibility checked here is the value from before this update, so
                            // a sticker coming back into its window starts its GIF on the next
                            // progress tick, not this one. Nothing starts while the sticker edit
                            // view reports isGifPlaying.
                            if (stickerView.visibility == View.VISIBLE && (display && !gif.isGifRunning)) {
                                gif.startGif()
                            }
                        }
                    }
                    // INVISIBLE keeps the sticker's layout slot, so its position holds while it is
                    // hidden.
                    stickerView.visibility = if (display) VISIBLE else View.INVISIBLE
                }
            }
        }
    }

    fun reportStickers(actionType: String) {
        // The tracking call receives the stickers from the sticker manager, paired with the
        // caller's action type.
        MediaUtils.logInfo("SSZEditPanelContainerView", "reportStickers: actionType = $actionType")
        val stickerEditView = editPanelContainer.stickerEditView
        stickerEditView.viewModel.trackStickerActions(actionType, stickerEditView.stickerManager.allStickers)
    }

    fun showProgress() {
        progressLayout.visibility = View.VISIBLE
    }


    fun applyAdaptRegion(adaptRegion: AdaptRegion) {
        // A non-positive uiHeight leaves the player container at its inflated size; otherwise it
        // becomes uiWidth by uiHeight, centred horizontally.
        if (adaptRegion.uiHeight > 0) {
            videoContainer.layoutParams = LayoutParams(adaptRegion.uiWidth, adaptRegion.uiHeight)
            (videoContainer.layoutParams as LayoutParams).gravity = Gravity.CENTER_HORIZONTAL
        }

        var lp = menuContainer.bottomView.layoutParams as ConstraintLayout.LayoutParams
        // In function-bottom mode the bottom view is resized only when the bottom menu has
        // children; in the other mode it always takes functionBottomHeight.
        if (adaptRegion.isUseFunctionBottom) {
            if (menuContainer.bottomMenu.childCount > 0) {
                lp.height = adaptRegion.functionBottomHeight
            }
        } else {
            lp.height = adaptRegion.functionBottomHeight
        }
        // Reassigning the params makes the view lay out again with the new height.
        menuContainer.bottomView.layoutParams = lp

        // A positive marginTop moves the close button down. It also moves the music menu when
        // there is one, and the top-right menu only when it has children.
        if (adaptRegion.marginTop > 0) {
            lp = menuContainer.closeButton.layoutParams as ConstraintLayout.LayoutParams
            lp.topMargin = adaptRegion.marginTop
            menuContainer.closeButton.layoutParams = lp

            val musicMenu = menuContainer.musicMenu
            musicMenu?.let {
                lp = musicMenu.layoutParams as ConstraintLayout.LayoutParams
                lp.topMargin = adaptRegion.marginTop
                musicMenu.layoutParams = lp
            }
            if (menuContainer.topRightMenu.childCount > 0) {
                lp = menuContainer.topRightMenu.layoutParams as ConstraintLayout.LayoutParams
                lp.topMargin = adaptRegion.marginTop
                menuContainer.topRightMenu.layoutParams = lp
            }
        }
    }

    fun updateLayoutSize(width: Int, height: Int) {
        val stickerEditView = editPanelContainer.stickerEditView
        // The region comes from the edit panel's view model, and it is passed to the sticker view
        // even when null. In that case nothing else is resized and only the logs run.
        val adaptRegion = editPanelContainer.viewModel?.adaptRegion
        stickerEditView.setAdaptRegion(adaptRegion)
        if (adaptRegion != null) {
            stickerEditView.uiWidth = adaptRegion.uiWidth
            stickerEditView.uiHeight = adaptRegion.uiHeight
            // fit the video frame into the ui region, centred along the free axis
            val ratio = width * 1.0f / height
            val containerWidth: Int
            val containerHeight: Int
            val topMargin: Int
            val leftMargin: Int
            // The content aspect width/height is compared with the UI region's aspect. For
            // example, 1080x1920 gives 0.5625 against a 720x1440 region at 0.5, so the width fills
            // at 720. The height is then 1280, with topMargin 80 and leftMargin 0.
            if (ratio > adaptRegion.uiWidth * 1.0f / adaptRegion.uiHeight) {
                containerWidth = adaptRegion.uiWidth
                containerHeight = (containerWidth / ratio).toInt()
                topMargin = (adaptRegion.uiHeight - containerHeight) / 2
                leftMargin = 0
            } else {
                // For a narrower content, say 800x2000 at a ratio of 0.4 against 0.5, the height
                // fills at 1440. The width is then 576 and leftMargin is (720-576)/2 = 72.
                containerHeight = adaptRegion.uiHeight
                containerWidth = (containerHeight * ratio).toInt()
                leftMargin = (adaptRegion.uiWidth - containerWidth) / 2
                topMargin = 0
            }
            val params = stickerEditView.stickerContainer.layoutParams as FrameLayout.LayoutParams
            params.width = containerWidth
            params.height = containerHeight
            params.leftMargin = leftMargin
            params.topMargin = topMargin
            // The halfUi fields receive the centring margins, and the container fields receive the
            // fitted size, so that they match the params just set.
            stickerEditView.halfUiWidth = leftMargin
            stickerEditView.halfUiHeight = topMargin
            stickerEditView.containerWidth = containerWidth
            stickerEditView.containerHeight = containerHeight
            stickerEditView.stickerContainer.layoutParams = params
            val editLineView = stickerEditView.lineView
            val lineParams = editLineView.horizontalLineContainer.layoutParams as RelativeLayout.LayoutParams
            // The guide-line container covers the whole UI region, not only the fitted sticker
            // area.
            lineParams.width = adaptRegion.uiWidth
            lineParams.height = adaptRegion.uiHeight
            editLineView.horizontalLineContainer.layoutParams = lineParams
            val stickerViewModel = stickerEditView.viewModel
            val layerMsg = MediaPickLayerMsg(
                containerWidth, containerHeight, leftMargin, topMargin,
                adaptRegion.uiWidth, adaptRegion.uiHeight
            )
            MediaUtils.logInfo(
                "SSZStickerViewModel",
                "updateStickerRelatedUIInfo : containerWidth  = $containerWidth ; containerHeight = $containerHeight"
            )
            // The fitted container, its margins and the region size are stored by edit page id,
            // replacing any earlier entry for that page.
            EditPageDataHolder.getInstance().pickLayerMsgs[stickerViewModel.editPageId] = layerMsg
        }
        MediaUtils.logInfo("SSZStickerEditView", "addStickerView : width = $width ; height = $height")
        MediaUtils.logInfo("SSZEditPanelContainerView", "updateLayoutSize: width = $width;height = $height ")
    }

    fun setSelectedVoiceEffect(voiceStrength: Int) {
        // Passed straight to the edit panel container, which owns the voice effect selection.
        editPanelContainer.setSelectedVoiceEffect(voiceStrength)
    }
}
