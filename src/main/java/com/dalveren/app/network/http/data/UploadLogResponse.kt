/*
 * Gson maps the JSON fields code, message and requestId onto these nullable properties of a log
 * upload result.
 */
package com.dalveren.app.network.http.data

import com.google.gson.annotations.SerializedName

data class UploadLogResponse(
        @SerializedName("code")
    val resultCode: Int?,
        @SerializedName("message")
    val message: String?,
        @SerializedName("requestId")
    val requestId: String?
)
