package com.dalveren.app.util.datapoint.location

import loan.data_point.LocationInfo

/**
 * Told by LocationSync when a location report has been handed to the tracker.
 */
interface LocationListener {
    fun onLocationSynced(locationInfo: LocationInfo)
}
