package com.dalveren.app.network.http.api

import com.dalveren.app.network.http.data.GeofenceEnterRequest
import com.dalveren.app.network.http.data.GeofenceEnterResponse
import com.dalveren.app.network.http.data.GetPOIResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Url

/**
 * The geofencing service: the points of interest to watch, and the report that the user entered
 * one. The callers pass the full URLs.
 */
interface GeofenceApi {
    @GET
    fun getPointsOfInterest(@Url url: String): Call<GetPOIResponse>

    /** Suspends until the server answers; a body-less answer gives null. */
    @POST
    suspend fun enterGeofence(@Url url: String, @Body request: GeofenceEnterRequest): GeofenceEnterResponse?
}
