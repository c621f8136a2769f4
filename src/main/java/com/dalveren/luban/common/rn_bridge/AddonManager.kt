package com.dalveren.luban.common.rn_bridge

import com.dalveren.filepreview.lazySynchronized
import com.dalveren.luban.base.logger.LubanLogger

/**
 * Forwards bridge messages to every addon listener.
 */
object AddonManager : RnBridgeCallback {
    /**
     * The listener set is built once, on first message.
     */
    private val listeners: Set<RnBridgeCallback> by lazySynchronized { ListenersInitializer.get() }

    /**
     * Messages are delivered one at a time, never concurrently from here.
     */
    @Synchronized
    override fun onMessage(type: String, value: Any?) {
        // One throwing listener stops delivery to the rest of the set; the error is only logged.
        try {
            listeners.forEach { listener ->
                listener.onMessage(type, value)
            }
        } catch (t: Throwable) {
            LubanLogger.e("AddonMgr", t, "")
        }
    }
}
