/*
 * Logs a debug line under the geofence tag once removeGeofences2 has removed the geofences; the
 * Void result carries nothing and is ignored.
 */
package com.dalveren.app.geofences

import com.google.android.gms.tasks.OnSuccessListener
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.logger.manager.LoggerManager

object RemoveGeofencesSuccessListener : OnSuccessListener<Void> {
    override fun onSuccess(result: Void?) {
        LoggerManager.logger().d(
            ShopeeApplication.get().shopeeContext,
            "geofence_log_tag",
            "Geofences removed successfully"
        )
    }
}
