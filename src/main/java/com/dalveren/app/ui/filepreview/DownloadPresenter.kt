/*
 * Holds the state of one preview screen (source string, parsed Uri, local file and preview
 * controller) and ties its download listeners to lifecycle calls: FilePreviewView calls onStop to
 * start listening and onStart when it is destroyed.
 */
package com.dalveren.app.ui.filepreview

import android.net.Uri
import com.dalveren.app.domain.interactor.FileDownloadInteractor
import com.dalveren.app.ui.base.ScreenPresenter
import com.dalveren.filepreview.FilePreviewController
import com.ixtefen.android.appkit.eventbus.EventHandler
import java.io.File

class DownloadPresenter(val interactor: FileDownloadInteractor) : ScreenPresenter<FilePreviewView>() {
    val eventHandler: EventHandler = DownloadEventHandler(this)

    var uriString: String? = null

    var uri: Uri? = null

    var downloadedFile: File? = null

    val controller = FilePreviewController("com.dalveren.ar.fileprovider")

    override fun onStart() {
        // Stops an in-flight download call, if any, before the listeners are detached.
        interactor.call?.cancel()
        eventHandler.unregister()
    }

    override fun onStop() {
        eventHandler.register()
    }
}
