/*
 * Scans a draft's stickers for a text sticker with a nonzero font ID and, whatever the scan finds,
 * schedules a FontDownloadTask in the background. When none is found, resource state 7 is reported
 * done at once through refreshResourceState.
 */
package com.dalveren.sz.mediasdk.draftbox.network

import com.dalveren.sz.mediasdk.editpage.dataadapter.EditPageDataSource
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils
import com.dalveren.sz.mediasdk.ui.activity.textsticker.TextEditInfo
import com.dalveren.sz.mediasdk.ui.view.fontpicker.FontPickerHelper
import java.lang.ref.WeakReference

/**
 * Checks whether the draft's text stickers use a non-default font and starts preparing the font packages
 */
class TextFontRequest(
    jobId: String,
    draftEntity: EditPageDataSource,
    resourceDownloader: ResourceDownloader
) : DraftBoxBaseRequest(jobId, draftEntity, resourceDownloader) {

    var hasTextFont = false
    var callback = RequestCallback(this)

    class RequestCallback(request: TextFontRequest) : FontPickerHelper.FontLoadCallback {

        // Held weakly so the callback stored on FontPickerHelper does not by itself keep the
        // request reachable.
        var requestRef: WeakReference<TextFontRequest>? = WeakReference(request)
    }

    override fun execute() {
        val dataSource = draftEntity

        // A null source, render entity or sticker list, or an empty list, skips the scan and
        // leaves hasTextFont false.
        if (dataSource != null
            && dataSource.renderEntity != null
            && dataSource.renderEntity.stickerCompressEntityList != null
            && dataSource.renderEntity.stickerCompressEntityList.isNotEmpty()
        ) {
            for (entity in dataSource.renderEntity.stickerCompressEntityList) {
                val vm = entity.stickerVm
                if (vm != null && vm is TextEditInfo) {
                    if (vm.getFontId() != 0) {
                        hasTextFont = true
                        break
                    }
                }
            }
        }

        // This is scheduled before hasTextFont is checked, so font preparation starts even when no
        // sticker uses a custom font.
        bolts.Task.callInBackground(FontDownloadTask(this))

        MediaUtils.logInfo("SSZDraftTextFontRequest", "hasTextFont=" + hasTextFont)
        if (!hasTextFont) {
            refreshResourceState(7, true)
        }
    }

    override fun getTag(): String {
        return "textFont"
    }
}
