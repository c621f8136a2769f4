package com.dalveren.app.web.bridge.modules

import android.content.Context
import com.dalveren.app.web.bridge.BaseBridgeModule

/**
 * A bridge module bound to its page's context, with no handler name of its own: it answers only
 * the calls its subclass takes on.
 */
open class ContextBridgeModule(context: Context) : BaseBridgeModule(context) {

    override fun getHandlerName(): String? = null

    override fun onBridgeCalled(message: Any?) {
    }

    override fun onDestroy() {
    }
}
