/*
 * Builds the broadcast PendingIntent that delivers geofence events to ShopeeGeofenceReceiver, and
 * removes the geofences tied to it. Removal rebuilds the same intent, because the geofencing
 * client finds geofences by this PendingIntent.
 */
package com.dalveren.app.geofences

import android.app.PendingIntent
import android.app.PendingIntent.FLAG_MUTABLE
import android.app.PendingIntent.FLAG_UPDATE_CURRENT
import android.content.Intent
import android.os.Build
import com.google.android.gms.location.LocationServices
import com.dalveren.app.application.ShopeeApplication

object GeofenceHelper {
    @JvmStatic
    fun getGeofencePendingIntent(app: ShopeeApplication): PendingIntent {
        val intent = Intent(app, ShopeeGeofenceReceiver::class.java)
        // From Android 12 (API 31) a mutability flag is required, and it must be mutable so the
        // system can add the geofencing event extras.
        val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            FLAG_MUTABLE or FLAG_UPDATE_CURRENT
        } else {
            FLAG_UPDATE_CURRENT
        }
        return PendingIntent.getBroadcast(app, 0, intent, flags)
    }

    @JvmStatic
    fun removeGeofences2(app: ShopeeApplication) {
        LocationServices.getGeofencingClient(app)
            .removeGeofences(getGeofencePendingIntent(app))
            .addOnSuccessListener(RemoveGeofencesSuccessListener)
            .addOnFailureListener(RemoveGeofencesFailureListener)
    }
}
