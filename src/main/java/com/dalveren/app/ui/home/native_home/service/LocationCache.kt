/*
 * Keeps the latest known device location and answers location requests for the native home.
 * updateLocation stores a location and queues a report of it on the object's single worker thread.
 * requestLocation asks the fused provider for its last location only when location permission is
 * held. Without permission, or when the lookup throws an Error or fails, it hands back the stored
 * location together with pendingCallbacks. A successful lookup instead goes on to an address fetch
 * on the same worker thread.
 */
package com.dalveren.app.ui.home.native_home.service

import android.location.Location
import com.google.android.gms.location.LocationServices
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.ui.permissions.PermissionUtils
import com.dalveren.app.ui.home.native_home.service.data.LocationInfo2
import com.dalveren.app.util.DisposableHolder
import java.util.concurrent.Executors

object LocationCache {

    @JvmField
    val api = ShopeeApplication.get().appSession.geoAddressApi()

    @JvmField
    var location: Location? = null
    @JvmField
    var cachedLocation: Location? = null

    @JvmField
    val pendingCallbacks = mutableListOf<String>()

    @JvmField
    val disposables = DisposableHolder()

    /**
     * One worker thread runs both location reports and address fetches, so they execute one at a
     * time in submission order.
     */
    @JvmField
    val executor = Executors.newSingleThreadScheduledExecutor()

    /**
     * A null location still replaces the stored one but queues no report.
     */
    fun updateLocation(location: Location?) {
        this.location = location
        location?.let { loc ->
            executor.submit(LocationReportTask(loc))
        }
    }

    fun requestLocation(callback: LocationCallback) {
        if (!PermissionUtils.hasLocationPermission(ShopeeApplication.get())) {
            deliverCachedLocation(callback)
        } else {
            // The catch covers Error subclasses only, so an Exception thrown while building the
            // request reaches the caller.
            try {
                LocationServices
                    .getFusedLocationProviderClient(ShopeeApplication.get())
                    .lastLocation
                    .addOnSuccessListener(LocationSuccessListener(callback))
                    .addOnFailureListener(LocationFailureListener(callback))
            } catch (e: Error) {
                deliverCachedLocation(callback)
            }
        }
    }

    /**
     * The callback runs on the calling thread and may receive a null location if none was ever
     * stored.
     */
    fun deliverCachedLocation(listener: LocationCallback) {
        listener.onLocationResult(
            LocationInfo2(
                location,
                pendingCallbacks
            )
        )
    }

    /** A found location (or null) goes to LocationAddressFetcher on the cache's own thread. */
    class LocationSuccessListener(@JvmField val callback: LocationCallback) : OnSuccessListener<Location?> {
        override fun onSuccess(location: Location?) {
            executor.submit(LocationAddressFetcher(this, location))
        }
    }

    /** When the lookup fails, the callback gets the last location held. */
    class LocationFailureListener(private val callback: LocationCallback) : OnFailureListener {
        override fun onFailure(e: Exception) {
            deliverCachedLocation(callback)
        }
    }
}
