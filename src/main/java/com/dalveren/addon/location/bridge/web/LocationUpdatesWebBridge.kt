package com.dalveren.addon.location.bridge.web

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.dalveren.addon.location.LocationProvider
import com.dalveren.addon.location.proto.GetLocationRequest
import com.dalveren.addon.location.proto.LocationListener2
import com.dalveren.addon.location.proto.LocationResponse
import com.dalveren.addon.permissions.PermissionsService
import com.dalveren.web.sdk.bridge.internal.BridgeModule
import com.facebook.react.bridge.UiThreadUtil

/**
 * Web bridge "getLocation": asks for the location permission and a fresh location fix, as the React
 * module's getLocation does, and answers status 1 with the coordinates, or status 0 with the error
 * code (1 when the permission was not granted). The page's permission and settings results are
 * handed on to the permission service and the provider.
 */
class LocationUpdatesWebBridge(
    context: Context,
    private val provider: LocationProvider,
    private val permissionsService: PermissionsService,
) : BridgeModule<GetLocationRequest, LocationResponse>(context, GetLocationRequest::class.java, LocationResponse::class.java),
    LocationListener2 {

    override fun getModuleName(): String = "getLocation"

    override fun onBridgeCalled(request: GetLocationRequest?) {
        UiThreadUtil.runOnUiThread {
            provider.requestForegroundLocation(
                context as? Activity,
                permissionsService,
                request?.noLocationServiceHint ?: false,
                false,
                this,
            )
        }
    }

    override fun onActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?) {
        provider.onActivityResult(activity, requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(activity: Activity, requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        permissionsService.onRequestPermissionsResult(activity, requestCode, permissions, grantResults)
    }

    override fun onLocation(latitude: Double, longitude: Double) {
        sendResponse(LocationResponse(1, latitude, longitude, 0, 0))
    }

    override fun onNoLocation() = onError(1)

    override fun onError(errorCode: Int) {
        sendResponse(LocationResponse(0, 0.0, 0.0, errorCode, 6))
    }
}
