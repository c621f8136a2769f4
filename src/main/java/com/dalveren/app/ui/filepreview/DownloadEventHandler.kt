/*
 * Forwards file-download events from the network bus to a DownloadPresenter's view: progress
 * updates the loading overlay, success records the file and shows its preview, and an error shows
 * a toast and closes the screen. Each listener acts only when the event's url equals
 * presenter.uriString, so downloads for other screens on the same bus are ignored. The listeners
 * receive events only between register and unregister, which the presenter calls.
 */
package com.dalveren.app.ui.filepreview

import com.ixtefen.android.appkit.eventbus.EventBus
import com.ixtefen.android.appkit.eventbus.EventBus.BusType
import com.ixtefen.android.appkit.eventbus.EventHandler
import com.ixtefen.android.appkit.eventbus.EventListener2
import com.dalveren.app.domain.interactor.FileDownloadErrorEvent
import com.dalveren.app.domain.interactor.UrlWithFilePath
import com.dalveren.app.domain.interactor.UrlWithType
import java.io.File

class DownloadEventHandler(private val presenter: DownloadPresenter) : EventHandler {
    val progressHandler = EventListener2 { event ->
        val status = (event.data as UrlWithType)
        if (status.url == presenter.uriString) {
            presenter.data.setProgress(status.type)
        }
    }

    val successHandler = EventListener2 { event ->
        val status = event.data as UrlWithFilePath
        if (status.url == presenter.uriString) {
            presenter.downloadedFile = File(status.filePath)
            presenter.data.showPreview(presenter.controller, status.filePath)
        }
    }

    val errorHandler = EventListener2 { event ->
        val status = event.data as FileDownloadErrorEvent
        // The extra null check keeps an error with no url from matching a presenter whose
        // uriString is still null.
        if (status.url == presenter.uriString && status.url != null) {
            presenter.data.showNetworkErrorAndFinish()
        }
    }

    override fun register() {
        EventBus.register("FILE_DOWNLOAD_PROGRESS", progressHandler, BusType.NETWORK_BUS)
        EventBus.register("FILE_DOWNLOAD_SUCCESS", successHandler, BusType.NETWORK_BUS)
        EventBus.register("FILE_DOWNLOAD_ERROR", errorHandler, BusType.NETWORK_BUS)
    }

    override fun unregister() {
        EventBus.unregister("FILE_DOWNLOAD_PROGRESS", progressHandler, BusType.NETWORK_BUS)
        EventBus.unregister("FILE_DOWNLOAD_SUCCESS", successHandler, BusType.NETWORK_BUS)
        EventBus.unregister("FILE_DOWNLOAD_ERROR", errorHandler, BusType.NETWORK_BUS)
    }

    override fun registerUI() {}

    override fun unregisterUI() {}
}
