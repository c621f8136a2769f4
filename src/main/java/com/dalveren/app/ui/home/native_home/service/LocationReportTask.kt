/*
 * Saves one location to the app session's location store as longitude, latitude and fix time, with
 * milliseconds divided down to whole seconds.
 */
package com.dalveren.app.ui.home.native_home.service

import android.location.Location
import com.dalveren.addon.location.proto.CachedLocationResponse
import com.dalveren.app.application.ShopeeApplication

class LocationReportTask(private val location: Location) : Runnable {
    override fun run() {
        val fgsWrapper = ShopeeApplication.get().appSession.locationStore()
        fgsWrapper.save(CachedLocationResponse(
            location.longitude, location.latitude, location.time / 1000L
        ))
    }
}
