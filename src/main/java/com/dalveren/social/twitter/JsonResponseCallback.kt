/*
 * Passes a BaseResponse<JsonObject> reply to one of two optional lambdas. The success lambda runs
 * only when the HTTP call succeeded and the envelope's error code is 0.
 */
package com.dalveren.social.twitter

import com.google.gson.JsonObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class JsonResponseCallback(
    private val errorCallback: ((String) -> Unit)?,
    private val successCallback: (() -> Unit)?,
) : Callback<BaseResponse<JsonObject>> {
    override fun onResponse(
        call: Call<BaseResponse<JsonObject>>,
        response: Response<BaseResponse<JsonObject>>,
    ) {
        // A null body also counts as an error, because null != 0. Missing messages become an empty
        // string.
        if (!response.isSuccessful || response.body()?.error != 0) {
            errorCallback?.invoke(response.body()?.errorMsg ?: "")
            return
        }
        successCallback?.invoke()
    }

    override fun onFailure(call: Call<BaseResponse<JsonObject>>, t: Throwable) {
        errorCallback?.invoke(t.message ?: "")
    }
}
