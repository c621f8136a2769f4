/*
 * Relays image request events to the api of an LcpModule2. onStart reports a started download,
 * onStop a failure and onDestroy a success, and nothing happens while api is null.
 */
package com.dalveren.app.apm.lcp

import com.dalveren.core.imageloader.ImageTarget
import com.dalveren.core.imageloader.RequestLifecycleListener

/**
 * lcp download listener
 */
class LcpDownloadListener(val lcpModule: LcpModule2) : RequestLifecycleListener {
    override fun onStart(event: ImageTarget) {
        lcpModule.api?.onDownloadStarted(event.source, event.imageView)
    }

    override fun onStop(event: ImageTarget) {
        lcpModule.api?.onDownloadFailed(event.source, event.imageView)
    }

    override fun onDestroy(event: ImageTarget) {
        lcpModule.api?.onDownloadSuccess(event.source, event.imageView)
    }
}
