/*
 * Receives text editor callbacks and applies them to the container's sticker edit view and its
 * view model. onFocusChanged hides an existing sticker while it is edited. onDone drops a sticker
 * whose text is empty, or else passes it to handleTextEdit. It then shows the hidden sticker
 * again, hides the editor and brings back the menu and playback. onEdited resets the text info's
 * display flags and hands it to handleTextEdit. Both onDone and onEdited use !! on the info, so
 * they throw on null.
 */
package com.dalveren.sz.mediasdk.editpage.panel

import android.text.TextUtils
import android.view.View
import com.dalveren.sz.mediasdk.callbackframework.CallbackKeys
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils
import com.dalveren.sz.mediasdk.ui.activity.textsticker.TextEditInfo
import com.dalveren.sz.mediasdk.ui.activity.textsticker.TextEditView
import org.greenrobot.eventbus.EventBus

internal class TextEditCallbackListener(private val container: SSZEditPanelContainerView) :
    TextEditView.TextEditCallback {
    override fun onHighLightChanged() {}

    /**
     * 文字编辑界面结束时回调
     * @param textEditInfo 文字编辑界面的相关数据信息
     * @param bConfirm 是否确认该文字贴纸
     * @param bCreateText 是否是用户新建的文字贴纸
     */
    override fun onEdited(info: TextEditInfo?, bConfirm: Boolean, bCreateText: Boolean, bChange: Boolean) {
        val textEditInfo = info!!
        MediaUtils.logInfo("SSZEditPanelContainerView", "onTextExitAnimationStart: bConfirm = $bConfirm; bCreateText = $bCreateText; bChange = $bChange")
        // These flags are reset on the info before handleTextEdit receives it.
        textEditInfo.controlVisibile = true
        textEditInfo.defaultVisibile = View.GONE
        textEditInfo.hasInit = false
        val stickerEditView = container.stickerEditView
        MediaUtils.logInfo("SSZStickerEditView", "handleTextEditExit : isCreate = $bCreateText; bChange = $bChange")
        val stickerViewModel = stickerEditView.viewModel
        MediaUtils.logInfo("SSZStickerViewModel", "handleTextEditExit : isCreate = $bCreateText ; bChange = $bChange")
        stickerViewModel.handleTextEdit(textEditInfo, bCreateText)
        // Only edits that changed something are tracked as "edit"; bConfirm is logged but does not
        // change this path.
        if (bChange) {
            stickerViewModel.trackStickerActions("edit", listOf(textEditInfo))
        }
    }

    /**
     * 文字编辑输入完成时对文字数据进行处理
     * @param textEditInfo 文字编辑界面的相关数据信息
     * @param bConfirm 是否确认该文字贴纸
     * @param bCreateText 是否是用户新建的文字贴纸
     */
    override fun onDone(info: TextEditInfo?, bConfirm: Boolean, bCreateText: Boolean) {
        val textEditInfo = info!!
        MediaUtils.logInfo("SSZEditPanelContainerView", "onEditDone: bConfirm = $bConfirm ; bCreateText = $bCreateText")
        val stickerEditView = container.stickerEditView
        val editText = textEditInfo.text
        // Null or empty text removes the sticker instead of saving it, and no add tracking or
        // resource-change event follows.
        if (editText == null || editText.isEmpty()) {
            stickerEditView.stickerManager.removeSticker(textEditInfo)
        } else {
            MediaUtils.logInfo("SSZStickerEditView", "handleTextEditDone : isCreate = $bCreateText")
            val stickerViewModel = stickerEditView.viewModel
            MediaUtils.logInfo("SSZStickerViewModel", "handleTextEditDone : isCreateText = $bCreateText")
            // isInitialized is set to whether this is a newly created text sticker.
            stickerViewModel.isInitialized = bCreateText
            if (bCreateText) {
                stickerViewModel.handleTextEdit(textEditInfo, true)
                if (!TextUtils.isEmpty(textEditInfo.text)) {
                    stickerViewModel.trackStickerActions("add", listOf(textEditInfo))
                }
            } else {
                stickerViewModel.handleTextEdit(textEditInfo, false)
            }
            // Posted after every non-empty save, whether the sticker was created or edited.
            EventBus.getDefault().post(com.dalveren.sz.mediasdk.event.MediaEditResourceChangeEvent())
        }

        // 将被隐藏的文字重新显示出来
        if (!TextUtils.isEmpty(textEditInfo.text) && textEditInfo.stickerView != null && !bCreateText) {
            textEditInfo.stickerView!!.visibility = View.VISIBLE
        }
        // Leaves editor mode: hides the editor, brings back the menu, calls handleStart, stops gif
        // playback and ends forced touch interception on the sticker container.
        container.textEditView?.visibility = View.GONE
        container.viewModel?.showMenuContainer()
        container.viewModel?.handleStart()
        container.stickerEditView.setGifPlaying(false)
        container.stickerEditView.container.setForceIntercept(false)
    }

    /**
     * 文字编辑界面打开动画开始时回调
     * @param bCreateText 是否是用户新建的文字贴纸
     */
    override fun onFocusChanged(bCreateText: Boolean) {
        MediaUtils.logInfo("SSZEditPanelContainerView", "onTextAnimationStart: bCreateText = $bCreateText")
        if (!bCreateText) {
            val stickerEditView = container.stickerEditView
            MediaUtils.logInfo("SSZStickerEditView", "changeStickerVisibleState : hidden = true")
            val stickerVm = stickerEditView.selectedStickerVm
            if (stickerVm != null) {
                stickerVm.setVisibility(View.GONE)
                // Reads selectedStickerVm again with !!, which relies on it being unchanged since
                // the null check just above.
                stickerEditView.viewModel.changeStickerVisibleState(stickerEditView.selectedStickerVm!!, true)
            }
        }
    }

    /**
     * @return 回调的 key
     */
    override fun getKey(): String {
        return CallbackKeys.keyOf(this)
    }
}
