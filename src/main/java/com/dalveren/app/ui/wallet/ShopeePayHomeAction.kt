/*
 * Wallet action that replaces the current screen with the wallet home page, passing a
 * signup-activation referrer and the auth flow source; it is available only when both enabled and
 * hidden are true.
 */
package com.dalveren.app.ui.wallet

import android.app.Activity
import com.google.gson.JsonObject
import com.dalveren.app.ui.auth2.data.AuthFlowState
import com.dalveren.navigator.ActivityNavigatorHandler
import com.dalveren.navigator.Destination

class ShopeePayHomeAction(
    isOnlineAvailable: Boolean?,
    isOfflineAvailable: Boolean?,
) : WalletAction(isOnlineAvailable, isOfflineAvailable) {

    override fun isAvailable(): Boolean {
        return enabled && hidden
    }

    override fun navigate(activity: Activity, navigator: ActivityNavigatorHandler) {
        val trackingJson = JsonObject()
        trackingJson.addProperty(
            "from_source",
            AuthFlowState.source
        )

        // Same payload as ConfirmActiveWalletView.onActivateClicked, with the tracking object
        // embedded as a JSON string.
        val payload = JsonObject().apply {
            addProperty("referrer", "signUpActivation")
            addProperty("version", 2)
            addProperty("trackingData", trackingJson.toString())
        }
        navigator.replace(
            activity,
            Destination.fromPath("n/shopeepay_homepage"),
            payload
        )
    }
}
