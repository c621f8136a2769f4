package com.dalveren.filepreview.rn

import android.view.View
import com.dalveren.filepreview.FileDownloader
import com.dalveren.filepreview.FilePreviewController
import com.facebook.react.common.MapBuilder
import com.facebook.react.uimanager.SimpleViewManager
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.annotations.ReactProp

/**
 * The RN file preview view: a pdf is rendered inline, any other file gets the open-with view. The
 * file comes from the "uri" prop (a local path or a url to download).
 */
class PdfPreviewViewManager(
    private val controller: FilePreviewController,
    private val fileDownloader: FileDownloader
) : SimpleViewManager<View>() {

    override fun getName(): String = NAME

    override fun createViewInstance(reactContext: ThemedReactContext): View =
        RnPdfPreviewView(reactContext, controller, fileDownloader).also {
            reactContext.addLifecycleEventListener(it)
        }

    @ReactProp(name = "uri")
    fun setUri(view: View, uri: String?) {
        if (uri.isNullOrEmpty()) return
        (view as? FilePreviewDelegate)?.run {
            dispatchLoadStart()
            loadFile(uri)
        }
    }

    override fun getExportedCustomDirectEventTypeConstants(): Map<String, Any> = MapBuilder.of(
        PdfPreviewEvent.EVENT_NAME, MapBuilder.of("registrationName", PdfPreviewEvent.EVENT_NAME),
        PdfSuccessEvent.EVENT_NAME, MapBuilder.of("registrationName", PdfSuccessEvent.EVENT_NAME)
    )

    override fun onDropViewInstance(view: View) {
        super.onDropViewInstance(view)
        (view as? FilePreviewDelegate)?.onHostDestroy()
    }

    companion object {
        const val NAME = "PdfPreviewView"
    }
}
