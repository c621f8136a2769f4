package com.ixtefen.reactpush.v4.load

import com.ixtefen.reactpush.sync.BundleInfo2
import com.ixtefen.reactpush.v4.download.PluginDownloader

/** Tells the listener, on the UI thread, that the missing plugins are being downloaded. */
internal class LoadRunnable(
    private val listener: BundleInfo2,
    private val plugins: List<String>,
    private val handle: PluginDownloader.DownloadHandle?,
    private val inCatalog: Boolean
) : Runnable {
    override fun run() {
        listener.onPluginsLoadBegin(plugins, handle, inCatalog)
    }
}
