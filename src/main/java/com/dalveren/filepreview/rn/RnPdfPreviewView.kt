/*
 * Shows a PDF inside a React Native view by extending PdfPreviewView and turning its callbacks
 * into events for JavaScript. showFile passes the File straight to the base loader. onError
 * forwards its code and message in a PdfPreviewEvent, and onSuccess relayouts, then sends
 * PdfSuccessEvent. onHostDestroy detaches the FilePreviewPresenter before calling the base
 * onDestroy.
 */
package com.dalveren.filepreview.rn

import android.view.View
import com.facebook.react.bridge.ReactContext
import com.facebook.react.uimanager.UIManagerModule
import com.facebook.react.uimanager.events.EventDispatcher
import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.app.ui.filepreview.FilePreviewPresenter
import com.dalveren.filepreview.FileDownloader
import com.dalveren.filepreview.FilePreviewController
import com.dalveren.filepreview.openFile
import com.dalveren.filepreview.pdf.PdfPreviewView
import java.io.File

class RnPdfPreviewView(
    context: ReactContext,
    controller: FilePreviewController,
    private val fileDownloader: FileDownloader,
) : PdfPreviewView(context, controller, null), FilePreviewDelegate {
    private val eventDispatcher: EventDispatcher =
        context.getNativeModule(UIManagerModule::class.java)!!.eventDispatcher

    override fun loadFile(filePath: String) {
        openFile(filePath)
    }

    override fun dispatchLoadStart() {
        eventDispatcher.dispatchEvent(
            PdfPreviewEvent(id, 3)
        )
    }

    override fun showFile(file: File) {
        // Calls the File overload inherited from PdfPreviewView, not the String loadFile above,
        // which goes through openFile.
        loadFile(file)
    }

    override fun downloadFile(filePath: String, listener: FileDownloader.DownloadListener) {
        (fileDownloader as FilePreviewPresenter).download(filePath, listener)
    }

    override fun onError(code: Int, error: String?) {
        // The base handling runs first; the event then carries the same code and message
        // unchanged, so the message may be null.
        super.onError(code, error)
        eventDispatcher.dispatchEvent(
            PdfPreviewEvent(id, code, error)
        )
    }

    override fun onSuccess() {
        Logger2.log("[PdfPreview] onSuccess")
        requestLayout()
        eventDispatcher.dispatchEvent(
            PdfSuccessEvent(id)
        )
    }

    override fun onHostPause() {
    }

    override fun onHostResume() {
    }

    override fun onHostDestroy() {
        val presenter = fileDownloader as FilePreviewPresenter
        presenter.interactor.call?.cancel()
        presenter.eventHandler.unregister()
        presenter.listener = null
        // Base teardown runs only after the presenter's call is cancelled and its listener
        // cleared.
        onDestroy()
    }

    override fun requestLayout() {
        super.requestLayout()
        // Queues an explicit measure and layout at the view's current width, height and bounds for
        // the next message-loop turn, so the content is laid out even when no parent layout pass
        // follows.
        post(object : Runnable {
            override fun run() {
                measure(
                    View.MeasureSpec.makeMeasureSpec(
                        width, View.MeasureSpec.EXACTLY
                    ),
                    View.MeasureSpec.makeMeasureSpec(
                        height, View.MeasureSpec.EXACTLY
                    )
                )
                layout(left, top, right, bottom)
            }
        })
    }
}
