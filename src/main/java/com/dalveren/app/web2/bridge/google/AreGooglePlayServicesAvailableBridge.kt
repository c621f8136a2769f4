/*
 * Checks whether Google Play services can be used on this device and answers the page with success
 * or with an error that names the status code. When it can, it also offers the system's fix-up
 * dialog.
 */
package com.dalveren.app.web2.bridge.google

import android.app.Activity
import android.content.Context
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.dalveren.navigator.Jsonable
import com.dalveren.web.sdk.bridge.internal.BridgeModule
import com.dalveren.web.sdk.bridge.internal.BridgeResponse

class AreGooglePlayServicesAvailableBridge(ctx: Context) :
    BridgeModule<Any, BridgeResponse<Jsonable>>(
        ctx,
        Any::class.java,
        BridgeResponse::class.java as Class<BridgeResponse<Jsonable>>
    ) {

    override fun onBridgeCalled(event: Any?) {
        val context = context
        val apiAvailability = GoogleApiAvailability.getInstance()
        val status = apiAvailability.isGooglePlayServicesAvailable(context)

        // The dialog appears only for a user-resolvable error and only when the context is an
        // Activity. The response below is sent at once in every case, without waiting for the user
        // to act on the dialog.
        if (status != ConnectionResult.SUCCESS) {
            if (apiAvailability.isUserResolvableError(status)) {
                (context as? Activity)?.let {
                    val PLAY_SERVICES_RESOLUTION_REQUEST = 2404
                    apiAvailability.getErrorDialog(it, status, PLAY_SERVICES_RESOLUTION_REQUEST)?.show()
                }
            }
        }

        if (status == ConnectionResult.SUCCESS) {
            sendResponse(BridgeResponse.ofSuccess())
        } else {
            sendResponse(BridgeResponse.ofError("Play Services status: $status"))
        }
    }

    override fun getModuleName(): String {
        return "areGooglePlayServicesAvailable"
    }
}
