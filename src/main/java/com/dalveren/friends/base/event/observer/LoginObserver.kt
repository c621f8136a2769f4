/*
 * Turns login-status events from the bus into one call on loginEventListener. The lazily built
 * observer reads three boolean flags from the event's JSON data and passes them on. An event that
 * arrives while the listener is null is read and then dropped.
 */
package com.dalveren.friends.base.event.observer

import com.dalveren.sdk.event.EventObserver
import com.dalveren.sdk.event.JsonEvent
import com.dalveren.sz.bizcommon.logger.AppLogger

object LoginObserver {

    val observer: EventObserver by lazy {
        EventObserver { event ->
            try {
                // An event that is not a JsonEvent throws here and is logged by the catch below,
                // so the listener is not called.
                val safeEvent = event as JsonEvent
                // Null data or a missing key gives false, so for example data containing only
                // isLoggedIn=true yields (true, false, false).
                val isLoggedIn = if (safeEvent.data?.has("isLoggedIn") == true) {
                    safeEvent.data?.get("isLoggedIn")?.asBoolean ?: false
                } else {
                    false
                }
                val isNewLogin = if (safeEvent.data?.has("isNewLogin") == true) {
                    safeEvent.data?.get("isNewLogin")?.asBoolean ?: false
                } else {
                    false
                }

                val isSwitchAccount = if (safeEvent.data?.has("isSwitchAccount") == true) {
                    safeEvent.data?.get("isSwitchAccount")?.asBoolean ?: false
                } else {
                    false
                }

                loginEventListener?.onLoginStatusChanged(isLoggedIn, isNewLogin, isSwitchAccount)
            } catch (err: Throwable) {
                AppLogger.error(err, "FriendCampaignService#loginObserver")
            }
        }
    }

    var loginEventListener: LoginStatusListener? = null
}
