package com.dalveren.shopeetracker.eventhandler.sender

import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Url

/** The tracker's http calls to full urls: fetching its config and posting event batches. */
class SendEventAPI {
    private interface Service {
        @GET
        fun get(@Url url: String): Call<ResponseBody>

        @POST
        fun post(@Url url: String, @Body body: RequestBody): Call<ResponseBody>
    }

    private val service: Service = Retrofit.Builder()
        // Every call names its full url, so the base is never used.
        .baseUrl("http://localhost/")
        .client(OkHttpClient())
        .build()
        .create(Service::class.java)

    fun sendGet(url: String): Call<ResponseBody> = service.get(url)

    fun sendPost(url: String, json: String): Call<ResponseBody> =
        service.post(url, RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json))
}
