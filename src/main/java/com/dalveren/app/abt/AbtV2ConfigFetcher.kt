/*
 * Sends A/B testing config requests as JSON POST calls through AbTestingApi and hands the response
 * body, serialised back to JSON with the shared Gson instance, to the callback. The call uses
 * execute(), so it blocks the calling thread.
 */
package com.dalveren.app.abt

import com.dalveren.abt.base.RequestSender
import com.dalveren.app.network.http.api.AbTestingApi
import com.dalveren.app.web.WebRegister
import okhttp3.MediaType
import okhttp3.RequestBody
import org.json.JSONObject

class AbtV2ConfigFetcher(val apiService: AbTestingApi?) : RequestSender {

    override fun request(
        url: String,
        paramsHeaders: MutableMap<String, String>?,
        paramsPayload: MutableMap<String, *>?,
        callback: RequestSender.RequestCallback
    ) {
        val payLoad = JSONObject()
        // Each payload entry becomes a top-level JSON field; a null payload sends "{}".
        paramsPayload?.keys?.forEach {
            payLoad.put(it, paramsPayload[it])
        }
        val body = RequestBody.create(MediaType.parse("application/json"), payLoad.toString())

        // The caller must handle the thread management.
        apiService?.postUrl(
            url,
            body,
            paramsHeaders as Map<String, Any>?
        )?.execute()?.let {
            // The callback runs only for a successful response with a non-null body; other
            // outcomes, including a null apiService, do not call it.
            if (it.isSuccessful) {
                it.body()?.let {
                    try {
                        // Exceptions from serialisation or from the callback itself are caught
                        // here.
                        callback.onSuccess(WebRegister.GSON.toJson(it))
                    } catch (e: Exception) {
                        e.message
                    }
                }
            } else {
                "Call to A/B Testing V2 Config API  failed with http code ${it.code()}, error code ${it.body()?.error ?: -1}"
            }
        }
    }
}
