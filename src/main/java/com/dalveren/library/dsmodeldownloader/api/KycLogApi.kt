package com.dalveren.library.dsmodeldownloader.api

import com.google.gson.JsonObject
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Url

/** Retrofit service that uploads a log body, authorised by the code that the auth call gave. */
interface KycLogApi {
    @POST
    fun uploadLog(
        @Url url: String,
        @Header("Authorization") authCode: String,
        @Body body: JsonObject,
    ): Call<JsonObject>
}
