/*
 * Applies a list of compressed sticker entities to a StickerEditView. run() posts a
 * StickerApplyTask to the sticker container's view queue. That task adds each entity's StickerVm
 * to the container's stickerManager.
 */
package com.dalveren.sz.mediasdk.editpage.panel.sticker

import com.dalveren.sz.mediasdk.ui.view.edit.sticker.StickerCompressEntity

class StickerResultRunnable(
        val container: StickerEditView,
        val stickerList: List<StickerCompressEntity>?) : Runnable {

    override fun run() {
        // A null list posts nothing.
        stickerList?.let {
            container.stickerContainer.post(StickerApplyTask(it, this@StickerResultRunnable))
        }
    }

    class StickerApplyTask(
            val stickerList: List<StickerCompressEntity>,
            val owner: StickerResultRunnable) : Runnable {
        override fun run() {
            val currentStickerList = owner.container.stickerManager.getAllStickers()
            // A null list from the manager skips the count check. For example, 3 current and 3
            // incoming returns early, while 2 current and 3 incoming passes all three to
            // addSticker.
            val stickCount = currentStickerList?.size
            val newStickCount = stickerList.size
            //粘贴时数量没有改变则会直接使用原有的VM,不用再添加
            if (stickCount != null && newStickCount == stickCount) {
                return
            }
            stickerList.forEach {
                val stickerVm = it.stickerVm
                if (stickerVm != null) {
                    stickerVm.resetMoveTime()
                    stickerVm.controlVisibile = false
                    owner.container.viewModel.isInitialized = true
                    val trimParams = it.stickerTrimParams
                    if (trimParams != null) {
                        val viewModel = owner.container.viewModel
                        // An existing entry for this sticker is kept, so later entities never
                        // overwrite it.
                        if (!viewModel.trimParamsMap.containsKey(stickerVm)) {
                            viewModel.trimParamsMap[stickerVm] = trimParams
                        }
                    }
                    owner.container.stickerManager.addSticker(stickerVm)
                }
            }
        }

    }
}
