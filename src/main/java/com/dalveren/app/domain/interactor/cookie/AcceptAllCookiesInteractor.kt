/*
 * Accepts all cookie preferences through either the remote or the local cookie store, chosen by
 * CookieFacade.useRemoteCookies. It then publishes whatever acceptAll returned on
 * acceptAllCookiesEvent.
 */
package com.dalveren.app.domain.interactor.cookie

import com.dalveren.app.domain.interactor.BaseInteractor
import com.dalveren.app.react.modules.app.data.RnConfigProvider
import com.dalveren.app.util.EventBus
import com.dalveren.cookiesmanager.CookieFacade
import java.io.IOException

class AcceptAllCookiesInteractor(
    val dataEventBus: EventBus,
    private val rnConfigProvider: RnConfigProvider
) : BaseInteractor(dataEventBus) {
    override fun getName(): String = "AcceptAllCookiesInteractor"

    @Throws(IOException::class)
    override fun execute() {
        val result = if (CookieFacade.useRemoteCookies) {
            CookieFacade.remoteCookies
        } else {
            CookieFacade.localCookies
        }.acceptAll(rnConfigProvider.getCookieHashCode() ?: 0)

        // The event is sent only if acceptAll returns; an exception from it propagates out of
        // execute and nothing is sent.
        val event = dataEventBus.events().acceptAllCookiesEvent
        event.data = result
        event.send()
    }
}
