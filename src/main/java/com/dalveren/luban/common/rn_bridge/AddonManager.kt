package com.dalveren.luban.common.rn_bridge

import com.dalveren.filepreview.lazySynchronized
import com.dalveren.luban.base.logger.LubanLogger
import java.util.concurrent.CopyOnWriteArraySet

/**
 * Forwards bridge messages to every addon listener.
 */
object AddonManager : RnBridgeCallback {
    /**
     * The listener set is built once, on first use; tasks join and leave it through TaskManager.
     */
    val callbacks: MutableSet<RnBridgeCallback> by lazySynchronized { CopyOnWriteArraySet<RnBridgeCallback>() }

    /**
     * Messages are delivered one at a time, never concurrently from here.
     */
    @Synchronized
    override fun onMessage(type: String, value: Any?) {
        // One throwing listener stops delivery to the rest of the set; the error is only logged.
        try {
            callbacks.forEach { listener ->
                listener.onMessage(type, value)
            }
        } catch (t: Throwable) {
            LubanLogger.e("AddonMgr", t, "")
        }
    }
}
