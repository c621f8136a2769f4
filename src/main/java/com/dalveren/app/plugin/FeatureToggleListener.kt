/*
 * Keeps DownloadRetryQueue.featureTogglePreference in step with one feature toggle. Each
 * ON_FEATURE_TOGGLE_UPDATE event on the network bus reads that toggle, with true as the default,
 * and stores the result. register and unregister pass the same onToggleUpdate instance, so they
 * must be called as a pair. The UI hooks do nothing.
 */
package com.dalveren.app.plugin

import com.ixtefen.android.appkit.eventbus.BusEvent
import com.ixtefen.android.appkit.eventbus.EventBus
import com.ixtefen.android.appkit.eventbus.EventHandler
import com.ixtefen.android.appkit.eventbus.EventListener
import com.dalveren.app.application.ShopeeApplication

internal class FeatureToggleListener(
    val owner: DownloadRetryQueue
) : EventHandler {

    private val onToggleUpdate = object : EventListener {
        override fun onEvent(event: BusEvent) {
            // If the preference is null, the event is dropped and nothing is stored.
            DownloadRetryQueue.featureTogglePreference?.let {
                it.set(
                    ShopeeApplication.get().appSession.featureToggleManager()
                        .isEnabled("55bb85e8df55b002c081058779fe060dbd9562e70760f7311871d28d0f001c45", true)
                )
            }
        }
    }

    override fun register() {
        EventBus.register("ON_FEATURE_TOGGLE_UPDATE", onToggleUpdate, EventBus.BusType.NETWORK_BUS)
    }

    override fun unregister() {
        EventBus.unregister("ON_FEATURE_TOGGLE_UPDATE", onToggleUpdate, EventBus.BusType.NETWORK_BUS)
    }

    override fun registerUI() {
    }

    override fun unregisterUI() {
    }
}
