/*
 * Fetches cookie preferences through CookieFacade, using the RN config cookie hash code (0 when
 * absent) and a flag of true. It posts the fetched data on getCookiesEvent.
 */
package com.dalveren.app.domain.interactor.cookie

import com.dalveren.app.domain.interactor.BaseInteractor
import com.dalveren.app.react.modules.app.data.RnConfigProvider
import com.dalveren.app.util.EventBus
import com.dalveren.cookiesmanager.CookieFacade
import com.dalveren.cookiesmanager.remote.CookieResult
import java.io.IOException

class GetCookiesInteractor(
    val dataEventBus: EventBus,
    private val rnConfigProvider: RnConfigProvider
) : BaseInteractor(dataEventBus) {
    override fun getName(): String = "GetCookiesInteractor"

    @Throws(IOException::class)
    override fun execute() {
        val result = CookieFacade.fetchPreferences(
            rnConfigProvider.getCookieHashCode() ?: 0,
            true
        )
        // A non-Success result or null data sends no event, so listeners hear nothing in those
        // cases. Only result.data.data is forwarded.
        if (result is CookieResult.Success) {
            val data = result.data.data
            if (data != null) {
                val event = dataEventBus.events().getCookiesEvent
                event.data = data
                event.send()
            }
        }
    }
}
