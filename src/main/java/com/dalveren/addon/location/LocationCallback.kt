package com.dalveren.addon.location

import com.dalveren.addon.location.proto.CachedLocationResponse

/**
 * Keeps the last location the add-on found, for pages that only want a cached one.
 */
interface LocationCallback {
    fun getCachedLocation(): CachedLocationResponse?

    fun onLocationUpdate(location: CachedLocationResponse)
}
