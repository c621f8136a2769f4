/*
 * Hosts a file card in a React Native view, built on UnsupportedPreviewView with localFile set and
 * no initial path, and reports progress to JavaScript through the UIManager event dispatcher.
 * downloadFile hands work to the FilePreviewPresenter. showFile either hides the card and sends a
 * PdfPreviewEvent with code 2, or binds the path and sends PdfSuccessEvent.
 */
package com.dalveren.filepreview.rn

import com.facebook.react.bridge.ReactContext
import com.facebook.react.uimanager.UIManagerModule
import com.facebook.react.uimanager.events.EventDispatcher
import com.dalveren.app.ui.filepreview.FilePreviewPresenter
import com.dalveren.filepreview.FileDownloader
import com.dalveren.filepreview.FilePreviewController
import com.dalveren.filepreview.openFile
import com.dalveren.filepreview.unsupported.UnsupportedPreviewView
import java.io.File

class RnFilePreviewView(
    context: ReactContext,
    controller: FilePreviewController,
    private val fileDownloader: FileDownloader
) : UnsupportedPreviewView(context, controller, null, true), FilePreviewDelegate {
    /**
     * Resolved once at construction; the !! throws if the context has no UIManagerModule.
     */
    private val eventDispatcher: EventDispatcher = context.getNativeModule(UIManagerModule::class.java)!!.eventDispatcher

    override fun loadFile(filePath: String) {
        openFile(filePath)
    }

    override fun dispatchLoadStart() {
        eventDispatcher.dispatchEvent(
            PdfPreviewEvent(id, 3)
        )
    }

    override fun showFile(file: File) {
        if (!file.exists()) {
            visibility = INVISIBLE
            eventDispatcher.dispatchEvent(
                PdfPreviewEvent(id, 2)
            )
        } else {
            visibility = VISIBLE
            bindPath(file.path)
            eventDispatcher.dispatchEvent(
                PdfSuccessEvent(id)
            )
        }
    }

    override fun downloadFile(filePath: String, listener: FileDownloader.DownloadListener) {
        (fileDownloader as FilePreviewPresenter).download(filePath, listener)
    }

    override fun onHostPause() {}

    override fun onHostResume() {}

    /**
     * Cancels the presenter's pending call, unregisters its event handler and clears its listener;
     * the cast throws if the downloader is not a FilePreviewPresenter.
     */
    override fun onHostDestroy() {
        val presenter = fileDownloader as FilePreviewPresenter
        presenter.interactor.call?.cancel()
        presenter.eventHandler.unregister()
        presenter.listener = null
    }
}
