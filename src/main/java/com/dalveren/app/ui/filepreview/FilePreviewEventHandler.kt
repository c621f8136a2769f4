/*
 * Relays download success and error events from the network bus to the DownloadListener held by a
 * FilePreviewPresenter. Each listener compares the event's url with presenter.fileUrl, so it
 * answers only the download that the presenter started. A null listener turns the event into a
 * no-op. Progress events are not subscribed to here.
 */
package com.dalveren.app.ui.filepreview

import com.ixtefen.android.appkit.eventbus.EventBus
import com.ixtefen.android.appkit.eventbus.EventBus.BusType
import com.ixtefen.android.appkit.eventbus.EventHandler
import com.ixtefen.android.appkit.eventbus.EventListener2
import com.dalveren.app.domain.interactor.FileDownloadErrorEvent
import com.dalveren.app.domain.interactor.UrlWithFilePath

class FilePreviewEventHandler(private val presenter: FilePreviewPresenter) : EventHandler {
    val downloadSuccessHandler = EventListener2 { event ->
        val status = event.data as UrlWithFilePath
        if (status.url == presenter.fileUrl) {
            // The listener gets the file path carried by the event, not the url.
            presenter.listener?.onSuccess(status.filePath)
        }
    }

    val downloadErrorHandler = EventListener2 { event ->
        val status = event.data as FileDownloadErrorEvent
        if (status.url == presenter.fileUrl) {
            presenter.listener?.onError()
        }
    }

    override fun register() {
        EventBus.register("FILE_DOWNLOAD_SUCCESS", downloadSuccessHandler, BusType.NETWORK_BUS)
        EventBus.register("FILE_DOWNLOAD_ERROR", downloadErrorHandler, BusType.NETWORK_BUS)
    }

    override fun unregister() {
        EventBus.unregister("FILE_DOWNLOAD_SUCCESS", downloadSuccessHandler, BusType.NETWORK_BUS)
        EventBus.unregister("FILE_DOWNLOAD_ERROR", downloadErrorHandler, BusType.NETWORK_BUS)
    }

    override fun registerUI() {}

    override fun unregisterUI() {}
}
