/*
 * Implements FileDownloader by running FileDownloadInteractor and answering the caller's
 * DownloadListener through FilePreviewEventHandler when the matching event arrives.
 */
package com.dalveren.app.ui.filepreview

import com.ixtefen.android.appkit.eventbus.EventHandler
import com.dalveren.app.domain.interactor.FileDownloadInteractor
import com.dalveren.filepreview.FileDownloader

class FilePreviewPresenter(val interactor: FileDownloadInteractor) : FileDownloader {
    val eventHandler: EventHandler = FilePreviewEventHandler(this)

    var listener: FileDownloader.DownloadListener? = null
    var fileUrl: String? = null

    override fun download(url: String, listener: FileDownloader.DownloadListener) {
        // The listeners go on the bus before the interactor starts, so the result events have a
        // receiver.
        eventHandler.register()
        this.listener = listener
        fileUrl = url
        interactor.url = url
        interactor.execute()
    }
}
