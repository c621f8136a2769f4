package com.dalveren.filepreview

/** Downloads a remote file for previewing. */
interface FileDownloader {
    fun download(url: String, listener: DownloadListener)

    interface DownloadListener {
        /** The file is on disk at filePath. */
        fun onSuccess(filePath: String)

        fun onError()
    }
}
