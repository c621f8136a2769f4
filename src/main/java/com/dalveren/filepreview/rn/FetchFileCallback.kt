package com.dalveren.filepreview.rn

import com.dalveren.filepreview.FileDownloader
import java.io.File

/** Shows the downloaded file; a failed download shows the (missing) file, which reports the error. */
class FetchFileCallback(private val delegate: FilePreviewDelegate) : FileDownloader.DownloadListener {
    override fun onSuccess(filePath: String) {
        delegate.showFile(File(filePath))
    }

    override fun onError() {
        delegate.showFile(File(""))
    }
}
