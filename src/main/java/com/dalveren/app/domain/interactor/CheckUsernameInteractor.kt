/*
 * Sends a username change to the user API in one blocking call and reports the result on the data
 * event bus. A feature toggle picks the policy value sent with the request, and the caller sets
 * newUsername before execute runs.
 */
package com.dalveren.app.domain.interactor

import com.dalveren.app.network.http.api.UserApi
import com.dalveren.app.network.http.data.user.ChangeUsernamePolicy
import com.dalveren.app.network.http.data.user.ChangeUsernameRequest
import com.dalveren.app.util.EventBus
import com.dalveren.app.util.FeatureToggleManager

class CheckUsernameInteractor(
        val dataEventBus: EventBus,
        val userApi: UserApi,
        val featureToggleManager: FeatureToggleManager
) : BaseInteractor(dataEventBus) {

    var newUsername: String = ""

    override fun execute() {
        try {
            // The toggle is read with a null fallback argument. When it is on, the request carries
            // the interval policy value; otherwise it carries the change-once value.
            val interval: Int = if (featureToggleManager.isEnabledWithDefault("8abd3a093eadbd7b9b255c6a1073c44e3ee548b7a0202f6ec39c0f434e79105c", null)) {
                ChangeUsernamePolicy.CHANGE_INTERVAL.value
            } else {
                ChangeUsernamePolicy.CHANGE_ONCE.value
            }
            val username = newUsername
            val response = userApi.changeUsername(ChangeUsernameRequest(username, interval)).execute()
            // Success needs an HTTP success status, a non-null body and the body's own isSuccess
            // flag. Anything else posts the error event with whatever body came back, which may be
            // null.
            if (response.isSuccessful && response.body() != null && response.body()!!.isSuccess) {
                val event = dataEventBus.events().changeUsernameSuccess
                event.data = response.body()
                event.post()
            } else {
                val event = dataEventBus.events().changeUsernameError
                event.data = response.body()
                event.post()
            }
        } catch (e: Exception) {
            // Exceptions also post the error event, but with null data, so listeners see the same
            // thing as an error response with no body.
            val event = dataEventBus.events().changeUsernameError
            event.data = null
            event.post()
        }
    }

    override fun getName(): String {
        return "CheckUsernameInteractor"
    }
}
