/*
 * Runs the sticker editing layer of the edit page. It inflates a layout holding the sticker
 * container, the guide lines and the delete area, and puts a selection mask on top. It also builds
 * the panel view and view model that keep sticker state. Selection goes through onStickerClick or
 * onTipClicked: each sets the selected sticker, shows the mask and the menu, then calls
 * notifyStickerStateChanged. That call tells the callback the panel was dismissed and stops
 * visible GIFs. dispatchTouchEvent watches raw touches to dismiss the hint and the menu, and to
 * turn a short tap on a selected sticker into a reselect or a text edit. The size fields must be
 * set before stickers are selected, because they are copied into each sticker. adaptRegion must be
 * set before a touch lands while the mask and menu show, since it is read with a non-null
 * assertion.
 */
package com.dalveren.sz.mediasdk.editpage.panel.sticker

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import com.dalveren.ar.R
import com.dalveren.sz.mediasdk.MediaSDKSupportLibrary
import com.dalveren.sz.mediasdk.data.AdaptRegion
import com.dalveren.sz.mediasdk.editpage.EditPageDataHolder
import com.dalveren.sz.mediasdk.editpage.entity.SSZEditPageComposeEntity
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils
import com.dalveren.sz.mediasdk.sticker.StickerContainer
import com.dalveren.sz.mediasdk.sticker.StickerType
import com.dalveren.sz.mediasdk.sticker.StickerUtils
import com.dalveren.sz.mediasdk.sticker.framwork.model.StickerVm
import com.dalveren.sz.mediasdk.trim.data.TrimVideoParams
import com.dalveren.sz.mediasdk.ui.activity.textsticker.TextEditInfo
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaRenderEntity
import com.dalveren.sz.mediasdk.ui.view.edit.duration.SSZMediaStickerTrimParam
import com.dalveren.sz.mediasdk.ui.view.edit.gif.SSZMediaGifImageView
import com.dalveren.sz.mediasdk.ui.view.edit.line.MediaPickEditLineView
import com.dalveren.sz.mediasdk.ui.view.edit.sticker.SSZMediaStickerContainer
import com.dalveren.sz.mediasdk.ui.view.edit.tooltip.hint.HintTipController
import com.dalveren.sz.mediasdk.ui.view.edit.tooltip.sticker.MenuController
import com.dalveren.sz.mediasdk.ui.view.edit.tooltip.sticker.MenuItem
import com.dalveren.sz.mediasdk.ui.view.edit.tooltip.sticker.SelectionView2
import kotlin.math.abs
import kotlin.math.pow
import kotlin.math.sqrt

/**
 * Serves as the StickerContainer handed to StickerPanelController, as the listener of the menu and
 * as the listener of the hint, so sticker, menu and hint events all land here.
 */
class StickerEditView(context: Context, private val callback: StickerPanelListener)
    : FrameLayout(context), StickerContainer, MenuController.MenuCallback, HintTipController.TipClickCallback {
    val selectMaskView: SelectionView2
    private val hintView: HintTipController
    val tooltipView: MenuController

    var stickerRootView: FrameLayout
    val stickerContainer: SSZMediaStickerContainer
    val viewModel: SSZStickerViewModel
    var stickerManager: StickerPanelView
    var lineView: MediaPickEditLineView
    private var deleteView: RelativeLayout
    /**
     * Set by onStickerClick and onTipClicked and read by showTextEditView; null there means a new
     * text sticker is being created rather than an existing one edited.
     */
    var selectedStickerVm: StickerVm? = null
    /**
     * Turns true on the first move of a gesture that counts as a long press, so the menu is
     * dismissed once per drag; ACTION_UP resets it.
     */
    var isLongPressed = false
    @JvmField
    var isGifPlaying = false

    /**
     * Stay 0 until outside code sets them; setContainerInfoForSticker copies all six into a
     * sticker before it is selected or hinted.
     */
    var uiWidth = 0
    var uiHeight = 0
    var containerWidth = 0
    var containerHeight = 0
    var halfUiHeight = 0
    var halfUiWidth = 0

    /**
     * Down coordinates are recorded only when ACTION_DOWN arrives while the mask and menu are
     * showing; otherwise MOVE and UP distances are measured from the values left by an earlier
     * gesture.
     */
    private var downRawX = 0
    private var downRawY = 0
    private var upRawX = 0
    private var upRawY = 0

    /**
     * Platform slop in pixels: a finger that moves further than this from the down point counts as
     * a drag, not a tap.
     */
    private var touchSlop = 0
    private var isDragging = false
    private var adaptRegion: AdaptRegion? = null

    init {
        selectMaskView = SelectionView2(context)
        hintView = HintTipController(context)
        tooltipView = MenuController(context)

        // Attaching to this view makes the layout's children its own children, so the findViewById
        // calls below resolve against it.
        LayoutInflater.from(context).inflate(R.layout.media_sdk_sticker_container, this, true)
        stickerContainer = findViewById(R.id.sticker_container)
        lineView = findViewById(R.id.view_line)
        deleteView = findViewById(R.id.rl_delete)
        stickerRootView = findViewById(R.id.fl_sticker_root)
        selectMaskView.visibility = GONE
        // The mask lives in the same container as the sticker views, so it shares their coordinate
        // space; it stays hidden until show is called with a sticker.
        stickerContainer.addView(selectMaskView, RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        // The order matters: the controller wraps this view, the view model needs the panel view,
        // and the two caches can only be registered once the view model exists.
        stickerManager = StickerPanelView(context, StickerPanelController(this))
        viewModel = SSZStickerViewModel(callback, stickerManager)
        stickerManager.registerPlugin(viewModel.textEditorCache)
        stickerManager.registerPlugin(viewModel.stickerCache)
        tooltipView.listener = this
        hintView.listener = this
        val configuration = ViewConfiguration.get(context)
        touchSlop = configuration.scaledTouchSlop
    }

    /**
     * Gives the sticker the current UI and container sizes, so it can position itself against
     * them.
     */
    private fun setContainerInfoForSticker(vm: StickerVm) {
        vm.run {
            this.uiHeight = this@StickerEditView.uiHeight
            this.uiWidth = this@StickerEditView.uiWidth
            this.containerHeight = this@StickerEditView.containerHeight
            this.containerWidth = this@StickerEditView.containerWidth
            this.halfUiHeight = this@StickerEditView.halfUiHeight
            this.halfUiWidth = this@StickerEditView.halfUiWidth
            MediaUtils.logInfo("SSZStickerEditView", "setContainerInfoForSticker : stickerVm.id = $objectId")
        }
    }

    /**
     * Runs when the panel reports a newly selected sticker. The add hint is tracked with separate
     * flags for text stickers and for all other kinds, stored per business id. The first call for
     * a kind sets its flag and shows the hint, and later calls skip it. For example, a first text
     * sticker shows the hint and a second does not, while a first image sticker still shows it.
     */
    override fun onSelected(stickerVm: StickerVm) {
        setContainerInfoForSticker(stickerVm)
        // the add-sticker hint is shown only once per sticker kind
        var enableStickerTipShow = true
        if (stickerVm.type == StickerType.Text.code) {
            if (!MediaUtils.isTextStickerHintTipShown(MediaSDKSupportLibrary.get().applicationContext, StickerUtils.getBusinessId(viewModel.editPageId))) {
                MediaUtils.setTextStickerHintTipState(MediaSDKSupportLibrary.get().applicationContext, true, StickerUtils.getBusinessId(viewModel.editPageId))
                MediaUtils.logInfo("SSZStickerViewModel", "enableStickerTipShow : enableTextStickerTipShow = true ")
            } else {
                MediaUtils.logInfo("SSZStickerViewModel", "enableStickerTipShow : enableStickerTipShow = false")
                enableStickerTipShow = false
            }
        } else {
            if (!MediaUtils.isStickerHintTipShown(MediaSDKSupportLibrary.get().applicationContext, StickerUtils.getBusinessId(viewModel.editPageId))) {
                MediaUtils.setStickerHintTipState(MediaSDKSupportLibrary.get().applicationContext, true, StickerUtils.getBusinessId(viewModel.editPageId))
                MediaUtils.logInfo("SSZStickerViewModel", "enableStickerTipShow : enableStickerTipShow = true")
            } else {
                MediaUtils.logInfo("SSZStickerViewModel", "enableStickerTipShow : enableStickerTipShow = false")
                enableStickerTipShow = false
            }
        }
        if (enableStickerTipShow) {
            MediaUtils.logInfo("SSZStickerEditView", "onAddStickerView : enableStickerTipShow")
            hintView.show(this, stickerVm, adaptRegion, viewModel.bizType)
        }
        MediaUtils.logInfo("SSZStickerViewModel", "handleAddSticker \uff1aisCreateText = ${viewModel.isInitialized} ")
        // Only a text sticker being created is passed to handleStickerResult, with an empty path.
        if (viewModel.isInitialized && stickerVm is TextEditInfo) {
            viewModel.handleStickerResult(stickerVm, "")
        }
        // Only non-text stickers are tracked as "add" here.
        if (StickerType.Text.code != stickerVm.type) {
            viewModel.trackStickerActions("add", listOf(stickerVm))
        }
    }

    /**
     * Each sticker view is added with wrap-content size into the same container as the selection
     * mask.
     */
    override fun attachView(view: View) {
        MediaUtils.logInfo("SSZStickerEditView", "addStickerView : view = $view")
        stickerContainer.addView(view, RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }

    override fun onDismiss() {
    }

    override fun getSourceView(): FrameLayout {
        return this
    }

    /**
     * Turns the hinted sticker into the selection: it shows the menu, notifies the panel, shows
     * the mask, removes the hint and tracks a select action.
     */
    override fun onTipClicked() {
        val vm = hintView.sticker
        selectedStickerVm = vm
        tooltipView.show(this, vm, adaptRegion, viewModel.bizType)
        notifyStickerStateChanged()
        selectMaskView.show(vm)
        hintView.dismiss()
        viewModel.trackStickerAction(true, vm)
        MediaUtils.logInfo("SSZStickerEditView", "onHintClick")
    }

    /**
     * Watches every touch before the children see it. Most paths still pass the event on. The
     * exception is a short tap on a selected text sticker, which is consumed here.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN) {
            if (hintView.isShowing()) {
                hintView.dismiss()
            }
            if (selectMaskView.isShown && tooltipView.isShowing()) {
                val curStickerVm = selectMaskView.curStickerVm
                // The rect is shifted by the status bar offset so it compares with raw screen
                // coordinates, and the sticker angle is passed so a rotated sticker is hit-tested
                // on its own outline.
                val rect = StickerUtils.getStickerRect(curStickerVm, adaptRegion!!.isUseStatusBar, adaptRegion!!.statusBarHeight)
                downRawX = ev.rawX.toInt()
                downRawY = ev.rawY.toInt()
                val isPointInRect = StickerUtils.isPointInRect(downRawX, downRawY, rect, curStickerVm.angle)
                // A down outside the selected sticker closes the menu but keeps the mask.
                if (!isPointInRect) {
                    tooltipView.popup.dismissIfShowing()
                }
            }
        }
        if (ev.action == MotionEvent.ACTION_MOVE) {
            if (!isDragging) {
                // Uses a 300 ms long-press threshold measured from the gesture's down time; once
                // true it stays true until ACTION_UP.
                isDragging = StickerUtils.isLongPress(downRawX.toFloat(), downRawY.toFloat(), ev.rawX, ev.rawY, ev.downTime, ev.eventTime, 300L)
            }
            if (isDragging && !isLongPressed) {
                tooltipView.popup.dismissIfShowing()
                isLongPressed = true
            }
            // The squared x and y offsets from the down point give the straight-line distance. A
            // move of 3 px by 4 px gives 5, which stays under a slop of, say, 8 and keeps the
            // menu.
            val verticalDiff = abs((downRawX - ev.rawX).toDouble()).pow(2.0)
            val horizontalDiff = abs((downRawY - ev.rawY).toDouble()).pow(2.0)
            val distance = sqrt(horizontalDiff + verticalDiff)
            if (distance > touchSlop.toDouble()) {
                if (tooltipView.isShowing()) {
                    tooltipView.popup.dismissIfShowing()
                }
            }
        }
        if (ev.action == MotionEvent.ACTION_UP) {
            if (isDragging) {
                isDragging = false
                isLongPressed = false
            }
            upRawX = ev.rawX.toInt()
            upRawY = ev.rawY.toInt()
            val verticalDiff = abs((downRawX - upRawX).toDouble()).pow(2.0)
            val horizontalDiff = abs((downRawY - upRawY).toDouble()).pow(2.0)
            val upDownDistance = sqrt(horizontalDiff + verticalDiff)
            // A release within the slop is a tap; it only acts while a sticker is selected and its
            // menu is showing.
            if (upDownDistance <= touchSlop.toDouble()) {
                if (selectMaskView.isShown && tooltipView.isShowing()) {
                    if (selectMaskView.curStickerVm.type == StickerType.Text.code) {
                        viewModel.trackStickerAction(false, selectMaskView.curStickerVm)
                        tooltipView.popup.dismissIfShowing()
                        showTextEditView()
                        MediaUtils.logInfo("SSZStickerEditView", "dispatchTouchEvent : showTextEditView")
                    } else {
                        // For other stickers, the mask and menu are hidden now and shown again 100
                        // ms later through post on this view. The event then still goes to the
                        // children.
                        val curStickerVm = selectMaskView.curStickerVm
                        selectMaskView.hide()
                        tooltipView.popup.dismissIfShowing()
                        postDelayed({
                            selectMaskView.show(curStickerVm)
                            tooltipView.show(this, curStickerVm, adaptRegion, viewModel.bizType)
                            notifyStickerStateChanged()
                        }, 100)
                        viewModel.trackStickerAction(true, curStickerVm)
                        return super.dispatchTouchEvent(ev)
                    }
                    // Consuming the release keeps the children from handling the tap that opened
                    // the text editor.
                    return true
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Does nothing while the delete area is hidden; otherwise the vertical guide line follows
     * enabled.
     */
    override fun setDeleteEnabled(enabled: Boolean) {
        if (deleteView.visibility == VISIBLE) {
            lineView.verticalLine.visibility = if (enabled) VISIBLE else GONE
        }
    }

    fun getAdaptRegion(): AdaptRegion? {
        return adaptRegion
    }

    fun setAdaptRegion(adaptRegion: AdaptRegion?) {
        this.adaptRegion = adaptRegion
    }

    override fun getCenterLocation(): IntArray {
        return lineView.centerLocation
    }

    override fun getContainer(): SSZMediaStickerContainer {
        return stickerContainer
    }

    override fun getDeleteView(): ViewGroup {
        return deleteView
    }

    fun getStickerInstance(): StickerPanelView {
        return stickerManager
    }

    /**
     * Showing operations unclips the sticker root so sticker views can draw past its bounds.
     * Hiding them clips again and switches off both guide lines.
     */
    override fun setOperateVisible(visible: Boolean) {
        if (visible) {
            stickerRootView.clipChildren = false
        } else {
            stickerRootView.clipChildren = true
            setMoveEnabled(false)
            setDeleteEnabled(false)
        }
    }

    /**
     * Like setDeleteEnabled, but for the horizontal guide line.
     */
    override fun setMoveEnabled(enabled: Boolean) {
        if (deleteView.visibility == VISIBLE) {
            lineView.horizontalLine.visibility = if (enabled) VISIBLE else GONE
        }
    }

    /**
     * The item must not be null, since it is read with a non-null assertion. Type 0 sends the
     * callback a trim parameter for every sticker, together with the sticker whose menu was used.
     * Type 1 opens the text editor.
     */
    override fun onMenuItemClick(item: MenuItem?, index: Int, vm: StickerVm) {
        tooltipView.popup.dismissIfShowing()
        // 0: edit duration, 1: edit text
        when (item!!.type) {
            0 -> {
                val stickers = viewModel.stickerInstance.allStickers
                val trimParams = ArrayList<SSZMediaStickerTrimParam>()
                if (stickers != null && stickers.isNotEmpty()) {
                    for (sticker in stickers) {
                        // A sticker with no stored trim entry gets null params; with no stickers
                        // the list is empty but the callback is still called.
                        val params: TrimVideoParams? = if (viewModel.trimParamsMap.containsKey(sticker)) viewModel.trimParamsMap[sticker] else null
                        trimParams.add(SSZMediaStickerTrimParam(sticker, params))
                    }
                }
                callback.applyTrimParams(vm, trimParams)
                MediaUtils.logInfo("SSZStickerEditView", "onStickerToolTipMenuClick : jump to sticker duration page")
            }
            1 -> {
                MediaUtils.logInfo("SSZStickerEditView", "onStickerToolTipMenuClick : showTextEditView")
                showTextEditView()
            }
        }
    }

    /**
     * Handles removal of a sticker view. It drops the view, the renderable, the compress entity in
     * the view model and the one in this edit page's render entity, whichever of them exist.
     */
    override fun onViewChanged(view: View?, vm: StickerVm, fromUser: Boolean) {
        stickerContainer.removeView(view)
        val renderable = viewModel.renderableMap[vm.objectId]
        if (renderable != null) {
            // The renderable is dropped from the map first, then sent to the panel callback
            // with actionType 2.
            viewModel.renderableMap.remove(vm.objectId)
            viewModel.ensureExtraInfo(renderable).actionType = 2
            viewModel.callback.onRenderableChanged(renderable)
        }
        viewModel.compressEntityMap.remove(vm)
        val entity: SSZEditPageComposeEntity? = EditPageDataHolder.getInstance().getComposeEntity(viewModel.editPageId)
        val mediaRenderEntity: MediaRenderEntity? = entity?.mediaRenderEntity
        mediaRenderEntity?.removeStickerCompressEntity(vm)
        MediaUtils.logInfo("SSZStickerViewModel", "removeSticker $vm")
        MediaUtils.logInfo("SSZStickerEditView", "removeStickerView : fromUser = $fromUser")
        // Only removals the user made are tracked as "delete".
        if (fromUser) {
            val list: MutableList<StickerVm> = mutableListOf()
            list.add(vm)
            viewModel.trackStickerActions("delete", list)
        }
    }

    /**
     * Always hides the mask. While a sticker is still being touched, the panel, GIF flag and guide
     * lines are left alone; otherwise the panel is told it is hidden and both lines are switched
     * off.
     */
    override fun onStickerChanged(vm: StickerVm) {
        MediaUtils.logInfo("SSZStickerEditView", "onStickerToolTipViewDismiss")
        selectMaskView.hide()
        if (!viewModel.isStickerTouchDown) {
            isGifPlaying = false
            callback.onPanelHidden()
            setMoveEnabled(false)
            setDeleteEnabled(false)
        }
    }

    /**
     * Passing true stops, and false starts, every visible GIF sticker that has a view with a
     * gif_image child. The flag is stored after the loop, even when no sticker matched.
     */
    fun setGifPlaying(isPlaying: Boolean) {
        val stickers = stickerManager.allStickers
        if (stickers != null) {
            for (vm in stickers) {
                if (vm.stickerView != null && StickerType.Gif.code == vm.type && vm.stickerView!!.visibility == VISIBLE) {
                    val ivGif = vm.stickerView!!.findViewById<SSZMediaGifImageView?>(R.id.gif_image)
                    if (ivGif != null) {
                        if (isPlaying) {
                            ivGif.stopGif()
                        } else {
                            ivGif.startGif()
                        }
                    }
                }
            }
        }
        this.isGifPlaying = isPlaying
    }

    /**
     * Every selection path ends here, so the panel callback and stopping the GIFs always follow a
     * selection.
     */
    fun notifyStickerStateChanged() {
        callback.onPanelDismissed()
        setGifPlaying(true)
    }

    /**
     * Marks creation of a text sticker when nothing is selected or the selected text sticker's
     * text is empty. Example: tapping a text sticker reading "Hi" gives false, so it is edited.
     * onSelected later reads this flag to decide whether to call handleStickerResult.
     */
    fun showTextEditView() {
        viewModel.isInitialized = selectedStickerVm == null || (selectedStickerVm is TextEditInfo && TextUtils.isEmpty((selectedStickerVm as TextEditInfo).text))
        MediaUtils.logInfo("SSZStickerEditView", "showTextEditView : isCreateText = ${viewModel.isInitialized}")
        callback.onStickerSelected(selectedStickerVm)
        notifyStickerStateChanged()
    }

    /**
     * Reads the root's measured size at attach time; before the first measure pass both values are
     * 0.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        viewModel.videoParentWidth = stickerRootView.measuredWidth
        viewModel.videoParentHeight = stickerRootView.measuredHeight
    }

    /**
     * The sticker must already have a view, since it is used with a non-null assertion; the sizes
     * are copied in before the mask and menu position against it.
     */
    fun onStickerClick(vm: StickerVm) {
        setContainerInfoForSticker(vm)
        selectedStickerVm = vm
        vm.stickerView!!.isSelected = true
        selectMaskView.show(vm)
        tooltipView.show(this, vm, adaptRegion, viewModel.bizType)
        notifyStickerStateChanged()
        viewModel.trackStickerAction(true, vm)
        MediaUtils.logInfo("SSZStickerEditView", "stickerClick : stickerVm.id = ${vm.objectId}")
    }

}
