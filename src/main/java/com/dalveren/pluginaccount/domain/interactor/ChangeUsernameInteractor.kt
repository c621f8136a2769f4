/*
 * Submits a username change for an optional user id and publishes success or failure on the
 * account event bus. The caller must set username before doWork runs; userId may stay null and is
 * passed into the request unchanged.
 */
package com.dalveren.pluginaccount.domain.interactor

import com.ixtefen.android.appkit.eventbus.BusEvent
import com.dalveren.pluginaccount.event.EventBusSender
import com.dalveren.pluginaccount.network.http.api.AccountApi
import com.dalveren.pluginaccount.network.http.data.ChangeUsernameRequest2
import com.dalveren.pluginaccount.network.http.data.ChangeUsernameResponse2

class ChangeUsernameInteractor(private val accountEventBus: EventBusSender, val accountApi: AccountApi) : UseCase() {

    lateinit var username: String
    var userId: Int? = null

    override fun doWork() {
        try {
            var result = accountApi.changeUsername(
                    ChangeUsernameRequest2(username, userId)
            ).toParsedResponse()
            // parseBody is called again for each publish, so the event payload comes from a
            // separate call rather than the value tested here.
            if (result.isSuccess && result.parseBody()?.isSuccess() == true) {
                accountEventBus.publish("ACCOUNT_EVENT_USER_CHANGE_USERNAME_SUCCESS", BusEvent(result.parseBody()))
            } else {
                accountEventBus.publish("ACCOUNT_EVENT_USER_CHANGE_USERNAME_FAILURE", BusEvent(result.parseBody()))
            }
        } catch (e: Exception) {
            accountEventBus.publish("ACCOUNT_EVENT_USER_CHANGE_USERNAME_FAILURE", BusEvent(null))
        }

    }

    override fun getTag(): String {
        return "CheckUsernameInteractor"
    }
}
