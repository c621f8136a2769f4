/*
 * Connects four network-bus events to the disk threshold manager's executor. A downloaded script
 * path queues a ScriptFileReader, an up-to-date notice queues a CachedScriptReader, collected
 * storage info queues an ExtremeCleanupTask, and a failed download is only logged. The listeners
 * are kept in fields so that unregister passes the same instances that register added. The UI
 * hooks do nothing.
 */
package com.dalveren.app.diskusagemanager.js

import com.ixtefen.android.appkit.eventbus.BusEvent
import com.ixtefen.android.appkit.eventbus.EventBus
import com.ixtefen.android.appkit.eventbus.EventHandler
import com.ixtefen.android.appkit.eventbus.EventListener2
import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.diskusagemanager.data.StorageInfo2

class JsEventHandler(val manager: DiskThresholdManager) : EventHandler {

    val scriptDownloadedListener = EventListener2 {
        // The event must be a BusEvent whose data is a String; otherwise the cast throws inside
        // the listener and nothing is queued.
        manager.executor.execute(ScriptFileReader(manager, (it as BusEvent).data as String))
    }

    val scriptDownloadFailedListener = EventListener2 {
        Logger2.debug("[Disk Usage Manager] JS script download failed")
    }

    val scriptUpToDateListener = EventListener2 {
        manager.executor.execute(CachedScriptReader(manager))
    }

    val storageInfoListener = EventListener2 {
        // Each event queues its own task, and its data must be a StorageInfo2.
        manager.executor.execute(ExtremeCleanupTask(manager, (it as BusEvent).data as StorageInfo2))
    }

    override fun register() {
        EventBus.register("JS_SCRIPT_DOWNLOADED", scriptDownloadedListener, EventBus.BusType.NETWORK_BUS)
        EventBus.register("JS_SCRIPT_DOWNLOAD_FAILED", scriptDownloadFailedListener, EventBus.BusType.NETWORK_BUS)
        EventBus.register("JS_SCRIPT_UP_TO_DATE", scriptUpToDateListener, EventBus.BusType.NETWORK_BUS)
        EventBus.register("STORAGE_INFO_COLLECTED", storageInfoListener, EventBus.BusType.NETWORK_BUS)
    }

    override fun registerUI() {
    }

    /**
     * This must name the same event keys, listeners and bus type as register, or those
     * registrations stay active.
     */
    override fun unregister() {
        EventBus.unregister("JS_SCRIPT_DOWNLOADED", scriptDownloadedListener, EventBus.BusType.NETWORK_BUS)
        EventBus.unregister("JS_SCRIPT_DOWNLOAD_FAILED", scriptDownloadFailedListener, EventBus.BusType.NETWORK_BUS)
        EventBus.unregister("JS_SCRIPT_UP_TO_DATE", scriptUpToDateListener, EventBus.BusType.NETWORK_BUS)
        EventBus.unregister("STORAGE_INFO_COLLECTED", storageInfoListener, EventBus.BusType.NETWORK_BUS)
    }

    override fun unregisterUI() {
    }
}
