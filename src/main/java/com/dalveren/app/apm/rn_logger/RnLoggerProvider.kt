package com.dalveren.app.apm.rn_logger

import com.dalveren.addon.logger.AddonLogger
import com.dalveren.core.context.ComponentContext
import com.dalveren.luban.base.logger.LubanLogger
import com.dalveren.luban.common.rn_bridge.AddonManager

/**
 * Logs RN addon info and forwards it to the RN bridge before handing it to the original logger.
 */
class RnLoggerProvider(val delegate: AddonLogger) :
    AddonLogger by delegate {

    /**
     * Only logEvent is overridden. Every other AddonLogger call goes straight to the delegate
     * through `by delegate`.
     */
    override fun logEvent(
        context: ComponentContext,
        tag: String,
        data: Any?,
        callback: AddonLogger.ExternalLogCallback?
    ) {
        LubanLogger.log("LuBanMgr_RnAddonMgr", "receive RnAddonInfo tag: $tag, data = $data")
        // The bridge gets the tag and data before the wrapped logger. A throw here means the
        // delegate never receives the event.
        AddonManager.onMessage(tag, data)
        delegate.logEvent(context, tag, data, callback)
    }
}
