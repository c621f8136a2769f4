package com.dalveren.app.ui.home.native_home.support

import com.dalveren.app.apm.ApmManager
import com.dalveren.leego.support.InternalErrorSupport
import com.ixtefen.android.appkit.logging.Logger2

/**
 * Logs the layout engine's own errors (a cell view it could not create or bind, data it could not
 * parse) and reports those that carry an exception as non-fatal.
 */
class HomeInternalErrorSupport : InternalErrorSupport() {

    override fun onError(code: Int, message: String?, cause: Throwable?) {
        Logger2.log("NativeHomeEngine error $code: $message")
        cause?.let { ApmManager.getNonFatalManager().reportException(it) }
    }
}
