package com.dalveren.addon.location.bridge.react

import com.dalveren.addon.location.proto.LocationListener2
import com.dalveren.addon.location.proto.LocationResponse
import com.dalveren.navigator.JsonConfig
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver

/**
 * Answers a React getLocation call as LocationResponse JSON: status 1 with the coordinates, or
 * status 0 with the error code (1 when the location permission was not granted).
 */
class LocationPromiseListener(private val resolver: PromiseResolver<Any>) : LocationListener2 {
    override fun onLocation(latitude: Double, longitude: Double) {
        resolver.promise.resolve(JsonConfig.gson.toJson(LocationResponse(1, latitude, longitude, 0, 0)))
    }

    override fun onNoLocation() = onError(1)

    override fun onError(errorCode: Int) {
        // Mask 6 leaves the coordinates at 0.
        resolver.promise.resolve(JsonConfig.gson.toJson(LocationResponse(0, 0.0, 0.0, errorCode, 6)))
    }
}
