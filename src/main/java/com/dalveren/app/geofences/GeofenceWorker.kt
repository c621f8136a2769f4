/*
 * Background job that reports a geofence entry to the server. It reads the business, geofence and
 * user ids that the receiver put in its input data, posts them to the enter endpoint, and logs the
 * response.
 */
package com.dalveren.app.geofences

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.network.http.data.GeofenceEnterRequest
import com.dalveren.logger.manager.LoggerManager

class GeofenceWorker(context: Context, workerParams: WorkerParameters) :
    CoroutineWorker(context, workerParams) {
    override suspend fun doWork(): Result {
        val geofenceAPI = ShopeeApplication.get().component.geofenceApi()

        // These keys must match the ones written in ShopeeGeofenceReceiver, and a missing key
        // reads as 0.
        val businessIdInt: Int = inputData.getInt("business-id-key", 0)
        val geofenceIdInt: Int = inputData.getInt("geofence-id-key", 0)
        val userIdInt = inputData.getLong("user-id-key", 0L)

        val enterGeofenceRequest = GeofenceEnterRequest(userIdInt, businessIdInt, geofenceIdInt)

        val url = StringBuilder()
            .append("https://marketplace.example/")
            .append("api/geo-fencing/poi/enter")
            .toString()

        // A null response becomes Result.failure(), which is only logged below.
        val result = geofenceAPI.enterGeofence(url, enterGeofenceRequest) ?: Result.failure()

        LoggerManager.logger()
            .d(ShopeeApplication.get().shopeeContext, "geofence_log_tag", result.toString())

        return Result.success()
    }
}
