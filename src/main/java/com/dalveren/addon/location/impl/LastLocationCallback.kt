package com.dalveren.addon.location.impl

import com.dalveren.addon.location.LocationCallback
import com.dalveren.addon.location.proto.CachedLocationResponse

/**
 * Holds the latest location in memory for the app's lifetime.
 */
class LastLocationCallback : LocationCallback {
    @Volatile
    private var last: CachedLocationResponse? = null

    override fun getCachedLocation(): CachedLocationResponse? = last

    override fun onLocationUpdate(location: CachedLocationResponse) {
        last = location
    }
}
