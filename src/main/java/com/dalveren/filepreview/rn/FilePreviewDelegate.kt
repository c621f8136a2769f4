package com.dalveren.filepreview.rn

import com.dalveren.filepreview.FileDownloader
import com.facebook.react.bridge.LifecycleEventListener
import java.io.File

/** A React Native preview view: given a path, it shows the file, downloading it first if remote. */
interface FilePreviewDelegate : LifecycleEventListener {
    fun loadFile(filePath: String)

    /** Tells JS that loading began. */
    fun dispatchLoadStart()

    fun showFile(file: File)

    fun downloadFile(filePath: String, listener: FileDownloader.DownloadListener)
}
