/*
 * Fetches the user's Instagram profile and publishes its username on the account event bus under
 * ACCOUNT_EVENT_GET_INSTAGRAM_NAME. If there is no client or no access token, a null username is
 * published instead. If an exception is thrown, it is only logged and nothing is published.
 */
package com.dalveren.pluginaccount.domain.interactor.socialaccount

import com.dalveren.pluginaccount.domain.interactor.UseCase
import com.dalveren.pluginaccount.event.EventBusSender
import com.dalveren.social.instagram.InstagramClient

class GetInstagramInfoInteractor(
        private val accountEventBus: EventBusSender,
) : UseCase() {

    override fun getTag(): String {
        return "GetInstagramInfoInteractor"
    }

    /**
     * Must be set by the caller before doWork runs; while it is null, the interactor publishes a
     * null username.
     */
    public var instagramClient: InstagramClient? = null

    override fun doWork() {
        try {
            val authManager = instagramClient?.authManager()
            val authToken = if (instagramClient != null && authManager != null) {
                authManager.getAccessToken()
            } else {
                null
            }

            if (authToken != null) {
                // Reached only when authToken is non-null, which needed a non-null client above.
                val profileInfo = instagramClient!!.api().getProfileSync(authToken)
                accountEventBus.publish("ACCOUNT_EVENT_GET_INSTAGRAM_NAME", com.ixtefen.android.appkit.eventbus.BusEvent(profileInfo.username))
            } else {
                accountEventBus.publish("ACCOUNT_EVENT_GET_INSTAGRAM_NAME", com.ixtefen.android.appkit.eventbus.BusEvent(null))
            }
        } catch (e: Exception) {
            com.ixtefen.android.appkit.logging.Logger2.c("onExecute: Exception while fetching instagram profile.", e)
        }
    }

}
