/*
 * Listens on the network event bus for the end of the cookie preferences fetch and passes the
 * result to CookieDialogManager. If the payload is non-null and forceShow is true, the dialog
 * opens first. The preferences are then applied with the application as context. Only register and
 * unregister do any work, and the UI hooks are empty.
 */
package com.dalveren.app.ui.cookie

import com.ixtefen.android.appkit.eventbus.EventBus
import com.ixtefen.android.appkit.eventbus.EventHandler
import com.ixtefen.android.appkit.eventbus.EventListener2
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.cookiesmanager.remote.response.CookieGetPreferencesResponse
import android.util.Log

class CookieEventSubscriber(
    val dialogManager: CookieDialogManager,
) : EventHandler {

    val eventListener = EventListener2 { event ->
        val responseData = event.data as CookieGetPreferencesResponse.Data?
        responseData?.let {
            // A null payload is ignored. Any throwable from showing or applying is logged, and if
            // showDialog throws, the preferences are not applied.
            try {
                if (it.forceShow == true) {
                    dialogManager.showDialog()
                }
                val app = ShopeeApplication.get()
                dialogManager.applyCookiePreferences(app, it.preferences)
            } catch (e: Throwable) {
                Log.e("CookieEventSubscriber", "Failed to handle cookie preferences response", e)
                Result.failure<Unit>(e)
            }
        }
    }

    override fun register() {
        // unregister must pass the same eventListener instance and bus type, which is why the
        // listener is kept in a field.
        EventBus.register(
            "COOKIE_PREFS_GET_COMPLETED",
            eventListener,
            EventBus.BusType.NETWORK_BUS,
        )
    }

    override fun unregister() {
        EventBus.unregister(
            "COOKIE_PREFS_GET_COMPLETED",
            eventListener,
            EventBus.BusType.NETWORK_BUS,
        )
    }

    override fun registerUI() {}

    override fun unregisterUI() {}
}
