package com.dalveren.intercomprotocol

import android.content.Context
import android.location.Location
import android.widget.FrameLayout

/**
 * The map view that the HMS module (loaded at runtime through the intercom registry) hands to the
 * app: a view showing a Huawei map, with the calls the location picker makes on it.
 */
abstract class HmsMapProtocol(context: Context) : FrameLayout(context) {

    /** Told once the map can be used, or that it failed to load. */
    interface OnMapReadyListener {
        fun onMapReady()

        fun onMapFailed()
    }

    /** Told the centre of the map each time the camera stops moving. */
    interface CameraIdleListener {
        fun onCameraIdle(latitude: Double, longitude: Double)
    }

    abstract fun setOnMapReadyListener(listener: OnMapReadyListener)

    abstract fun setCameraIdleListener(listener: CameraIdleListener)

    abstract fun addMarker(latitude: Float, longitude: Float, title: String?, snippet: String?, iconRes: Int)

    /** After this, the camera no longer follows device fixes. */
    abstract fun lockCamera()

    abstract fun isCameraLocked(): Boolean

    /** Shows the device's position on the map. */
    abstract fun setOnLocationChanged(location: Location)

    abstract fun moveCamera(latitude: Double, longitude: Double)

    /** Redraws the map, e.g. after the location permission was granted. */
    abstract fun refresh()
}
