/*
 * Keeps the reply's "data" object as a raw Gson JsonObject, alongside what BaseResponse declares.
 */
package com.dalveren.app.network.http.data

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

data class JsonDataResponse(
    @SerializedName("data") val data: JsonObject
) : BaseResponse()
