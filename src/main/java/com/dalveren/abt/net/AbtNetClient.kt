/*
 * Sends a JSON POST request asynchronously. The params map becomes a JSON object and the headers
 * map becomes request headers. The OkHttp result goes to PostCallback, which reports to the
 * caller's RequestCallback.
 */
package com.dalveren.abt.net

import com.dalveren.abt.base.RequestSender
import com.dalveren.abt.base.RequestSender.RequestCallback
import okhttp3.Headers
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.json.JSONObject
import java.util.concurrent.TimeUnit

class AbtNetClient : RequestSender {
    private var client: OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(30, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .writeTimeout(30, TimeUnit.SECONDS)
        .build()

    override fun request(url: String, headers: Map<String, String>, params: Map<String, *>, listener: RequestCallback) {
        val h = Headers.of(headers)
        val json = JSONObject()
        // With org.json, putting a null value removes the key, so null params are left out of the
        // body.
        params.keys.forEach {
            json.put(it, params[it])
        }

        val body = RequestBody.create(MediaType.parse("application/json"), json.toString())
        val request = Request.Builder().url(url).headers(h).post(body).build()
        client.newCall(request).enqueue(PostCallback(listener))
    }
}
