/*
 * Logs a debug line under the geofence tag when removeGeofences2 cannot remove the geofences; the
 * exception itself is not logged.
 */
package com.dalveren.app.geofences

import com.google.android.gms.tasks.OnFailureListener
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.logger.manager.LoggerManager

object RemoveGeofencesFailureListener : OnFailureListener {
    override fun onFailure(exception: Exception) {
        LoggerManager.logger().d(ShopeeApplication.get().shopeeContext, "geofence_log_tag", "Failed to remove geofences")
    }
}
