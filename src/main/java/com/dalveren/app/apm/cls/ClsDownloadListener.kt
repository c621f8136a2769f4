/*
 * Relays image request events to the api of a ClsModule. onStart reports a started download,
 * onStop a failure and onDestroy a success, and nothing is reported while api is null.
 */
package com.dalveren.app.apm.cls

import com.dalveren.core.imageloader.ImageTarget
import com.dalveren.core.imageloader.RequestLifecycleListener

class ClsDownloadListener(val clsModule: ClsModule) : RequestLifecycleListener {
    override fun onStart(event: ImageTarget) {
        clsModule.api?.onDownloadStarted(event.source, event.imageView)
    }

    override fun onStop(event: ImageTarget) {
        clsModule.api?.onDownloadFailed(event.source, event.imageView)
    }

    override fun onDestroy(event: ImageTarget) {
        clsModule.api?.onDownloadSuccess(event.source, event.imageView)
    }
}
