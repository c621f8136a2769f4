package com.dalveren.app.geofences

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.google.android.gms.location.Geofence
import com.google.android.gms.location.GeofenceStatusCodes
import com.google.android.gms.location.GeofencingEvent
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.logger.manager.LoggerManager

class ShopeeGeofenceReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        if (!ShopeeApplication.get().component.featureToggleManager()
                .isEnabled("d39298252f03f70c94cfd87473b8750a065d65ea30b8982e1def2e96c1435ef1", null)
        ) {
            return
        }
        var geofencingEvent = GeofencingEvent.fromIntent(intent!!)!!

        LoggerManager.logger()
            .d(ShopeeApplication.get().shopeeContext, "geofence_log_tag", "Received geofence event")

        if (geofencingEvent.hasError()) {
            val errorMessage =
                GeofenceStatusCodes.getStatusCodeString(geofencingEvent.errorCode)

            LoggerManager.logger()
                .d(ShopeeApplication.get().shopeeContext, "geofence_log_tag", errorMessage)
            return
        }

        val geofenceTransition = geofencingEvent.geofenceTransition

        if (geofenceTransition == Geofence.GEOFENCE_TRANSITION_ENTER) {

            LoggerManager.logger().d(
                ShopeeApplication.get().shopeeContext,
                "geofence_log_tag",
                "Received geofence enter event"
            )

            val triggeringGeofences = geofencingEvent.triggeringGeofences!!

            val loginStore = ShopeeApplication.get().component.loginStore()
            val user = loginStore.loginInfo
            val userId = user.userId

            if (userId > 0 && context != null) {

                LoggerManager.logger().d(
                    ShopeeApplication.get().shopeeContext,
                    "geofence_log_tag",
                    triggeringGeofences.toString()
                )

                triggeringGeofences.forEach {
                    val businessId = it.requestId.substringBefore("$$$").toInt()
                    val geofenceId = it.requestId.substringAfter("$$$").toInt()

                    val inputData = workDataOf(
                        "business-id-key" to businessId,
                        "geofence-id-key" to geofenceId,
                        "user-id-key" to userId
                    )

                    val constraints = Constraints.Builder()
                        .setRequiredNetworkType(NetworkType.CONNECTED)
                        .build()

                    val enqueueMediaConversionRequest =
                        OneTimeWorkRequestBuilder<GeofenceWorker>()
                            .setInputData(inputData)
                            .setConstraints(constraints)
                            .build()

                    WorkManager.getInstance(context).enqueue(enqueueMediaConversionRequest)
                }
            }
        }
    }

}
