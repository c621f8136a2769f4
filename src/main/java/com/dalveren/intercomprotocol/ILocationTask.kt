package com.dalveren.intercomprotocol

import android.location.Location

/**
 * A pending request for the device's location, from Google Play services or, through the
 * "HmsModule", from Huawei's location kit.
 */
interface ILocationTask {
    /**
     * Calls [listener] once the request ends: with true and the location (null when none is
     * known), or with false and null when it failed.
     */
    fun addListener(listener: (Boolean, Location?) -> Unit)
}
