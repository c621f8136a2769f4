/*
 * Rejects all cookie preferences through either the remote or the local cookie store, chosen by
 * CookieFacade.useRemoteCookies. It publishes the returned result on rejectAllCookiesEvent.
 */
package com.dalveren.app.domain.interactor.cookie

import com.dalveren.app.domain.interactor.BaseInteractor
import com.dalveren.app.react.modules.app.data.RnConfigProvider
import com.dalveren.app.util.EventBus
import com.dalveren.cookiesmanager.CookieFacade
import java.io.IOException

class RejectAllCookiesInteractor(
    val dataEventBus: EventBus,
    private val rnConfigProvider: RnConfigProvider
) : BaseInteractor(dataEventBus) {
    override fun getName(): String = "RejectAllCookiesInteractor"

    @Throws(IOException::class)
    override fun execute() {
        // Same store choice and 0 default as accepting.
        val result = if (CookieFacade.useRemoteCookies) {
            CookieFacade.remoteCookies
        } else {
            CookieFacade.localCookies
        }.rejectAll(rnConfigProvider.getCookieHashCode() ?: 0)

        // The event is sent only after rejectAll returns; if it throws, the exception leaves
        // execute and no event goes out.
        val event = dataEventBus.events().rejectAllCookiesEvent
        event.data = result
        event.send()
    }
}
