/*
 * Forwards the accept-all and reject-all completion events from the network event bus to
 * CookieSettingsPresenter.handleCookieResult. Both listeners cast the payload to CookieResult and
 * act the same way. They are kept as fields so that unregister removes the exact instances that
 * register added.
 */
package com.dalveren.app.ui.cookie

import com.ixtefen.android.appkit.eventbus.EventBus
import com.ixtefen.android.appkit.eventbus.EventHandler
import com.ixtefen.android.appkit.eventbus.EventListener2
import com.dalveren.cookiesmanager.remote.CookieResult
import com.dalveren.cookiesmanager.remote.response.CookieGetPreferencesResponse

class CookieResultSubscriber(val presenter: CookieSettingsPresenter) : EventHandler {
    val acceptAllListener = EventListener2 { event ->
        val cookieResult = event.data as CookieResult<CookieGetPreferencesResponse>
        presenter.handleCookieResult(cookieResult)
    }

    val rejectAllListener = EventListener2 { event ->
        val cookieResult = event.data as CookieResult<CookieGetPreferencesResponse>
        presenter.handleCookieResult(cookieResult)
    }

    override fun register() {
        // The presenter calls this in onStart and calls unregister in onStop, so results that
        // arrive while it is stopped are not delivered.
        EventBus.register("COOKIE_PREFS_ACCEPT_ALL_COMPLETED", acceptAllListener, EventBus.BusType.NETWORK_BUS)
        EventBus.register("COOKIE_PREFS_REJECT_ALL_COMPLETED", rejectAllListener, EventBus.BusType.NETWORK_BUS)
    }

    override fun unregister() {
        EventBus.unregister("COOKIE_PREFS_ACCEPT_ALL_COMPLETED", acceptAllListener, EventBus.BusType.NETWORK_BUS)
        EventBus.unregister("COOKIE_PREFS_REJECT_ALL_COMPLETED", rejectAllListener, EventBus.BusType.NETWORK_BUS)
    }

    override fun registerUI() {}

    override fun unregisterUI() {}
}
