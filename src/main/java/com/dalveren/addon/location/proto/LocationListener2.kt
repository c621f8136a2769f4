package com.dalveren.addon.location.proto

/**
 * Gets the answer of one location request: the coordinates, no permission, or an error code.
 */
interface LocationListener2 {
    fun onLocation(latitude: Double, longitude: Double)

    /** The location permission was not granted. */
    fun onNoLocation()

    fun onError(errorCode: Int)
}
