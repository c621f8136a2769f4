/*
 * Asks the server whether the user may change their username and reports the answer as a success
 * or error event. A feature toggle picks the policy sent with the request, and the call runs
 * synchronously inside onExecute.
 */
package com.dalveren.app.domain.interactor

import com.dalveren.app.network.http.api.UserApi
import com.dalveren.app.network.http.data.user.ChangeUsernamePolicy
import com.dalveren.app.network.http.data.user.CheckUsernameRequest
import com.dalveren.app.util.EventBus
import com.dalveren.app.util.FeatureToggleManager

class CheckUsernameInteractor2(
        val dataEventBus: EventBus,
        val userApi: UserApi,
        val featureToggleManager: FeatureToggleManager) : BaseInteractor(dataEventBus) {

    override fun getName(): String = "CheckUsernameInteractor"

    override fun onExecute() {
        try {

            // With the toggle on, the request carries the interval policy value; with it off, or
            // when the toggle falls back to its default, it carries the change-once value.
            val policy = if (featureToggleManager.isEnabledWithDefault("8abd3a093eadbd7b9b255c6a1073c44e3ee548b7a0202f6ec39c0f434e79105c", null)) {
                ChangeUsernamePolicy.CHANGE_INTERVAL.value
            } else {
                ChangeUsernamePolicy.CHANGE_ONCE.value
            }

            val response = userApi.checkUsername(CheckUsernameRequest(null, policy)).execute()

            // Success needs both an HTTP success and a body that reports success. Any other
            // response fires the error event carrying that body, which may be null.
            if (response.isSuccessful && response.body()?.isSuccess() == true) {
                val successEvent = dataEventBus.events().checkUsernameSuccess
                successEvent.data = response.body()
                successEvent.fire()

            } else {

                val event = dataEventBus.events().checkUsernameError
                event.data = response.body()
                event.fire()
            }
        } catch (e: Exception) {
            // A thrown call fires the error event with null data, so listeners can tell a failed
            // call from a server rejection, which carries a body.
            val event = dataEventBus.events().checkUsernameError
            event.data = null
            event.fire()
        }
    }

}
