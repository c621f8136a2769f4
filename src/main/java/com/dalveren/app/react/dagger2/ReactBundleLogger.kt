/*
 * Implements Logger2 by passing each info message to SploggerHelper; error callbacks are
 * swallowed.
 */
package com.dalveren.app.react.dagger2

import com.ixtefen.reactpush.util.Logger2
import com.dalveren.app.tracking.splogger.helper.SploggerHelper

open class ReactBundleLogger constructor(holder: ReactHolder) : Logger2 {

    override fun info(msg: String) {
        SploggerHelper.logMessage(msg, null)
    }

    /**
     * Subclasses can override this, since the class is open.
     */
    override fun onError(e: Throwable) = Unit
}
