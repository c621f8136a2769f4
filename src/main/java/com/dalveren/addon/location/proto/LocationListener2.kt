package com.dalveren.addon.location.proto

/**
 * Gets the answer of one location request: the coordinates, or an error code.
 */
interface LocationListener2 {
    fun onLocation(latitude: Double, longitude: Double)

    fun onError(errorCode: Int)
}
