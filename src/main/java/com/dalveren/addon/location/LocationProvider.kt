package com.dalveren.addon.location

import android.app.Activity
import android.content.Intent
import com.dalveren.addon.location.proto.CachedLocationResponse
import com.dalveren.addon.location.proto.LocationListener2
import com.dalveren.addon.permissions.PermissionsService

/**
 * The device location for pages: the last known one, or a fresh fix after the permission and
 * location settings checks.
 */
interface LocationProvider {
    fun getCachedLocation(): CachedLocationResponse?

    fun requestForegroundLocation(
        activity: Activity?,
        permissionProvider: PermissionsService,
        foregroundOnly: Boolean,
        backgroundRequest: Boolean,
        listener: LocationListener2
    )

    fun onActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?)
}
