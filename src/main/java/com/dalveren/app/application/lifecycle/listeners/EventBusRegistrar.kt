/*
 * Connects the UI event bus to ActivityTimingListener. registerUI subscribes clickListener to
 * "ACTIVITY_HOMEVIEW_CLICK" on the UI bus. Each event's data is cast to TimedUrl and replaces the
 * listener's currentMonitor. The non-UI register and unregister do nothing.
 */
package com.dalveren.app.application.lifecycle.listeners

import com.ixtefen.android.appkit.eventbus.BusEvent
import com.ixtefen.android.appkit.eventbus.EventBus
import com.ixtefen.android.appkit.eventbus.EventHandler
import com.ixtefen.android.appkit.eventbus.EventListener2
import com.dalveren.app.ui.home.native_home.TimedUrl

class EventBusRegistrar(private val listener: ActivityTimingListener) : EventHandler {
    private val clickListener = object : EventListener2 {
        override fun onEvent(event: BusEvent) {
            // Data that is not a TimedUrl throws ClassCastException here.
            val activityMonitor = event.data as TimedUrl
            listener.currentMonitor = activityMonitor
        }
    }

    override fun register() {}

    override fun unregister() {}

    override fun registerUI() {
        EventBus.register("ACTIVITY_HOMEVIEW_CLICK", clickListener, EventBus.BusType.UI_BUS)

    }

    override fun unregisterUI() {
        // Unregistering needs the same clickListener instance that was registered, which is why it
        // is kept in a field.
        EventBus.unregister("ACTIVITY_HOMEVIEW_CLICK", clickListener, EventBus.BusType.UI_BUS)
    }
}
