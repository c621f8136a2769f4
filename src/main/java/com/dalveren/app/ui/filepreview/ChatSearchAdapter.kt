package com.dalveren.app.ui.filepreview

import com.dalveren.app.ui.actionbar.ActionDropDownMenu

/**
 * Click listener of the preview's "more" menu: item 900 (open in other apps) hands the shown file
 * to another app, the downloaded copy when there is one, else the URL itself.
 */
class ChatSearchAdapter(private val view: FilePreviewView) : ActionDropDownMenu.ItemClickListener {

    override fun onItemClick(id: Int, tag: Any?) {
        if (id != 900) return
        val presenter = view.presenter
        val file = presenter.downloadedFile
        if (file != null) {
            presenter.controller.openLocalFile(file)
        } else {
            presenter.uriString?.let { presenter.controller.openRemoteFile(it) }
        }
    }
}
