package com.dalveren.library.dsmodeldownloader.api

import com.google.gson.JsonObject
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Url

/** Retrofit service that asks the auth server for an access token with the WebView's csrf cookie. */
interface KycAuthTokenApi {
    @POST
    fun getAccessToken(
        @Url url: String,
        @Header("X-CSRFToken") csrfToken: String,
        @Header("Referer") referer: String,
        @Header("Cookie") cookie: String,
        @Body body: JsonObject,
    ): Call<JsonObject>
}
