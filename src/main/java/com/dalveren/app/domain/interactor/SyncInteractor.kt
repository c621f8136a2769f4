/*
 * When a feature toggle is on, downloads points of interest and registers one enter-triggered
 * geofence per point with the location services geofencing client. onExecute checks the toggle and
 * fetches the list, then startTracking builds the request and attaches two listener objects that
 * only log the outcome. A second toggle chooses which logger records fetch errors.
 */
package com.dalveren.app.domain.interactor

import com.google.android.gms.location.Geofence
import com.google.android.gms.location.GeofencingRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.dalveren.app.application.MainApplication
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.geofences.GeofenceHelper
import com.dalveren.app.network.http.api.GeofenceApi
import com.dalveren.app.network.http.data.PointOfInterest
import com.dalveren.app.tracking.splogger.helper.SpLoggerConfigurator
import com.dalveren.app.util.AppConstants
import com.dalveren.app.util.EventBus
import com.dalveren.app.util.FeatureToggleManager
import com.dalveren.logger.manager.LoggerManager

class SyncInteractor(
    private val app: ShopeeApplication,
    dataEventBus: EventBus,
    private val geofenceApi: GeofenceApi,
    private val featureToggleManager: FeatureToggleManager
) : BaseInteractor(dataEventBus) {

    /**
     * Stateless singletons, so the same listener instances are attached on every sync.
     */
    object AddSuccessListener : OnSuccessListener<Void> {
        override fun onSuccess(result: Void?) {
            LoggerManager.getLogger().debug(MainApplication.get().shopeeContext, "geofence_log_tag", "Successfully added geofences")
        }
    }

    object AddFailureListener : OnFailureListener {
        override fun onFailure(e: Exception) {
            LoggerManager.getLogger().debug(MainApplication.get().shopeeContext, "geofence_log_tag", "Failed to add geofences " + e.message)
        }
    }

    override fun onExecute() {
        // Returns before any network call when the toggle is off; this method neither adds nor
        // removes geofences.
        if (!featureToggleManager.isEnabled("d39298252f03f70c94cfd87473b8750a065d65ea30b8982e1def2e96c1435ef1", null)) return
        try {
            val urls = AppConstants.urls
            val response = geofenceApi.getPointsOfInterest("https://store.example/api/geo-fencing/poi/list").execute()
            // A null body, which includes any non-2xx status, or a null list returns from
            // onExecute through the elvis and registers nothing. Exceptions from execute or
            // startTracking go to the catch.
            startTracking(response.body()?.pointsOfInterest ?: return)
        } catch (ex: Exception) {
            if (featureToggleManager.isEnabled("e4ce113e15522ed6ee57f5f93dee8b2d65d56781c052f3e83796e7b279159d77", null)) {
                SpLoggerConfigurator.error("geofence_log_tag", ex.toString())
            } else {
                LoggerManager.getLogger().debug(MainApplication.get().shopeeContext, "geofence_log_tag", ex.toString())
            }
        }
    }

    private fun startTracking(geoFences: List<PointOfInterest>) {
        // The safe calls skip registration and listeners if the client or task is null. The
        // listener results arrive asynchronously, after onExecute has returned.
        LocationServices.getGeofencingClient(app)?.addGeofences(buildGeofencingRequest(geoFences), GeofenceHelper.getGeofencePendingIntent(app))
            ?.apply {
                addOnSuccessListener(AddSuccessListener)
                addOnFailureListener(AddFailureListener)
            }
    }

    fun buildGeofencingRequest(geofences: List<PointOfInterest>): GeofencingRequest {
        val geofenceObjects: MutableList<Geofence> = ArrayList()
        geofences.forEach {
            val geofence = Geofence.Builder()
                .setRequestId("${it.businessId}\$\$\$${it.geofenceId}")
                .setCircularRegion(
                    it.latitude,
                    it.longitude,
                    it.radiusInMeters.toFloat()
                )
                .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER)
                .setExpirationDuration(Geofence.NEVER_EXPIRE)
                .build()
            geofenceObjects.add(geofence)
        }
        val builder = GeofencingRequest.Builder()
        // Makes an enter event fire immediately for any fence the device is already inside when it
        // is added.
        builder.setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_ENTER)
        builder.addGeofences(geofenceObjects)
        return builder.build()
    }

    override fun getName(): String {
        return "GetGeofencesInteractor"
    }
}
