package com.dalveren.app.ui.home.native_home.service

import com.dalveren.app.ui.home.native_home.service.data.LocationInfo2

/** Gets the location (or the cached one) that LocationCache.requestLocation found. */
interface LocationCallback {
    fun onLocationResult(locationInfo: LocationInfo2)
}
