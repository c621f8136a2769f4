/*
 * Asks the server about a username for an optional user id and publishes the parsed response as a
 * success or failure event. Only userId can be set by the caller; the other request arguments are
 * fixed at null and 1.
 */
package com.dalveren.pluginaccount.domain.interactor

import com.ixtefen.android.appkit.eventbus.BusEvent
import com.dalveren.pluginaccount.event.EventBusSender
import com.dalveren.pluginaccount.network.http.api.AccountApi
import com.dalveren.pluginaccount.network.http.data.CheckUsernameRequest2
import com.dalveren.pluginaccount.network.http.data.CheckUsernameResponse2

class CheckUsernameInteractor(private val accountEventBus: EventBusSender, val accountApi: AccountApi) : UseCase() {

    var userId: Int? = null

    override fun doWork() {
        try {
            var result = accountApi.checkUsername(
                    CheckUsernameRequest2(null, userId, 1)
            ).toParsedResponse()
            // A null body makes the safe-call comparison with true false, which sends it to the
            // failure branch with a null payload.
            if (result.isSuccess && result.parseBody()?.isSuccess() == true) {
                accountEventBus.publish("ACCOUNT_EVENT_USER_CHECK_USERNAME_SUCCESS", BusEvent(result.parseBody()))
            } else {
                accountEventBus.publish("ACCOUNT_EVENT_USER_CHECK_USERNAME_FAILURE", BusEvent(result.parseBody()))
            }
        } catch (e: Exception) {
            accountEventBus.publish("ACCOUNT_EVENT_USER_CHECK_USERNAME_FAILURE", BusEvent(null))
        }

    }

    override fun getTag(): String {
        return "CheckUsernameInteractor"
    }
}
