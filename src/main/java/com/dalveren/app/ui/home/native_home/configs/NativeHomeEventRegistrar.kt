/*
 * Subscribes two listeners on the network event bus: a feature toggle update and a CCMS update
 * each post ToggleConfigUpdater to NativeHomeConfig's main handler. The toggle update also copies
 * a feature toggle into adminBarPref. Because the listeners are fields, register and unregister
 * pass the same instances, so an unregister removes exactly what register added. The UI hooks do
 * nothing.
 */
package com.dalveren.app.ui.home.native_home.configs

import com.ixtefen.android.appkit.eventbus.BusEvent
import com.ixtefen.android.appkit.eventbus.EventBus
import com.ixtefen.android.appkit.eventbus.EventHandler
import com.ixtefen.android.appkit.eventbus.EventListener2
import com.dalveren.app.application.ShopeeApplication

class NativeHomeEventRegistrar(val owner: NativeHomeConfig) : EventHandler {

    val featureToggleListener: EventListener2 = object : EventListener2 {
        override fun onEvent(busEvent: BusEvent?) {
            owner.mainHandler.post(ToggleConfigUpdater)
            // Set directly inside onEvent rather than in the posted runnable, so adminBarPref can
            // already hold the new value before ToggleConfigUpdater runs.
            NativeHomeConfig.adminBarPref.set(
                ShopeeApplication.get().appSession.featureToggleManager().isEnabled(
                    "05cd7fe089032d778e60b01f03b9c6464cb6087e361bf6950362aec7dd967f6a",
                    null
                )
            )
        }
    }

    val ccmsListener: EventListener2 = object : EventListener2 {
        override fun onEvent(busEvent: BusEvent?) {
            owner.mainHandler.post(ToggleConfigUpdater)
        }
    }

    override fun register() {
        EventBus.register("ON_FEATURE_TOGGLE_UPDATE", featureToggleListener, EventBus.BusType.NETWORK_BUS)
        EventBus.register("ON_CCMS_UPDATE", ccmsListener, EventBus.BusType.NETWORK_BUS)
    }

    override fun unregister() {
        EventBus.unregister("ON_FEATURE_TOGGLE_UPDATE", featureToggleListener, EventBus.BusType.NETWORK_BUS)
        EventBus.unregister("ON_CCMS_UPDATE", ccmsListener, EventBus.BusType.NETWORK_BUS)
    }

    override fun registerUI() {
    }

    override fun unregisterUI() {
    }
}
